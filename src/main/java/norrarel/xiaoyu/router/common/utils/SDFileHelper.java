/*
 * Starts an image download through LoadImageUtils, after an optional toast, and defines the
 * callback interface that reports the result.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.Context;
import android.widget.Toast;

public class SDFileHelper{
    private Context context;
    public SDFileHelper() {
    }
    public SDFileHelper(Context context) {
        this.context = context;
    }
    /**
     * 保存图片到SD卡
     * @param filePath 保存的文件名称
     * @param filename 图片下载地址
     */
    public void savePicture(String filePath,String filename,DownLoadImageResult listener,String ... avg) {
        // A varargs parameter is an empty array when no extra arguments are given, so the toast
        // appears only when null is passed explicitly. It needs a non-null context.
        if(avg==null){
            Toast.makeText(context, "开始下载分享图片...", Toast.LENGTH_LONG).show();
        }
        LoadImageUtils.startThread(filePath, filename, listener);
    }
    /**
     * 线程运行状态的返回值接口
     */
    public interface DownLoadImageResult{
        public void back(boolean resultCode,String path);
    }
}
