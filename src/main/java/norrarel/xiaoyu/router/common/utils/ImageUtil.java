/*
 * Static helpers that convert between Bitmap objects, image files and Base64 strings, and that
 * make a blurred copy of a Bitmap. Each method stands alone and shares no state, so callers can
 * use any of them in any order. Encoders return null and decoders return null or false when their
 * input is null or a step throws, instead of passing the exception on.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {
    /**
     * Encodes the bitmap as JPEG at quality 80, so the result is lossy and has no alpha. A null
     * bitmap or an IOException gives null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                // Flushing or closing a ByteArrayOutputStream does nothing, so toByteArray still
                // returns the whole buffer after close.
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP leaves line breaks out of the output, so the string stays on one line
                // and can be sent as a single field.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /*Bitmap->Base64*/
    public static String newBitmapToBase64(Bitmap bitmap) {
        //   将Bitmap转换成字符串
        String string = null;
        // Unlike bitmapToBase64, a null bitmap is not checked, so compress throws a
        // NullPointerException on null.
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so transparency is kept and the result
        // is usually larger than the JPEG one.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return string;
    }


    /*图片路径转base64*/
    public static String imageToBase64(String imgUrl) {
        String data = null;
        // A null or empty path returns null before any file is opened.
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(imgUrl);
            //创建一个字节数组
            byte[] buffer = new byte[in.available()];
            in.read(buffer);   //图片数据存放在buffer里面
            data = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable file lands here and makes the method return null.
            data = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /*Base64->图片文件*/
    public static boolean Base64ToPic(String base64, String path) {
        // Null input returns false. Any failure while decoding or writing is caught below and also
        // returns false, so callers only learn success or failure.
        if (base64 == null) {
            return false;
        }
        try {
            byte[] bitmapArray = EncodeUtils.base64Decode(base64);
            for (int i = 0; i < bitmapArray.length; ++i) {
                if (bitmapArray[i] < 0) {
                    bitmapArray[i] += 256;
                }
            }
            // FileOutputStream creates the file or truncates an existing one, so a previous image
            // at path is replaced.
            OutputStream os = new FileOutputStream(path);
            os.write(bitmapArray);
            os.flush();
            os.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /*Base64->Bitmap*/
    public static Bitmap Base64ToBitmap(String base64, String path) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] array = EncodeUtils.base64Decode(base64);
            // BitmapFactory returns null when the bytes are not a decodable image. Bad Base64
            // throws and is caught, which also returns null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /*
    * 对Bitmap进行模糊处理，保持原图不变，生成新的图片。
    * */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap setImageVague(Context context,Bitmap bitmap) {
         /* 1 Bitmap也有个copy的方法，可以获得一个bitmap
         * 2 createBitmap(width, height, config);  宽高，图片质量参数
         * 3 是我们处理完毕之后返回的Bitmap*/
        Bitmap bmp_out = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());
        // The RenderScript context is created on every call and destroyed before returning, so
        // calls do not share native resources.
        RenderScript mRs = RenderScript.create(context);

        /* 4 Allocation是Renderscript的内存分配器，
         * Allocation存在的意义是Renderscript的运算环境和我们的运算环境是两个不同的运算系统*/
        Allocation mInAllocation = Allocation.createFromBitmap(mRs, bitmap);
        // The output allocation is backed by the new bitmap, which has the same size and config as
        // the input, so the source bitmap is never written.
        Allocation mOutAllocation = Allocation.createFromBitmap(mRs, bmp_out);
        // 5.创建高斯模糊脚本,Element元素
        // Create the Intrinsic Script that will blur an Allocation:
        ScriptIntrinsicBlur mBlurScript = ScriptIntrinsicBlur.create(
                mRs, Element.U8_4(mRs));
        // The intrinsic accepts radii above 0 up to 25. At 20 the blur is near the strongest it
        // allows.
        mBlurScript.setRadius(20.0f);
        // 6.一个Allocation出数据，另一个接受
        mBlurScript.setInput(mInAllocation);
        // Blurs every pixel of the input allocation into the output allocation. copyTo then moves
        // the result from RenderScript memory back into bmp_out.
        mBlurScript.forEach(mOutAllocation);
        mOutAllocation.copyTo(bmp_out);// 将输出数据保存到目标Bitmap中
        // 销毁RenderScript
        mRs.destroy();
        return bmp_out;

    }


    /**
     * Same lossless PNG encoding as newBitmapToBase64, but returns the raw bytes without Base64.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
