/*
 * Builds a splash ad. The constructor adds an XAdView to the caller's container and asks
 * AdNativeClient to load ads; the result comes back through showInit. showInit takes the first
 * complete material. It shows that image from native.png in the external cache when the saved
 * image url matches; otherwise a worker thread downloads it and posts the bitmap to SplashHandler.
 * It then starts CountdownRunnable. The handler, views, skipSeconds, cachedImgUrl and linkUrl are
 * shared with the listeners and runnables in this package, which read and change them.
 */
package com.selmedex.nativesdk.category.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmedex.nativesdk.R;
import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;
import com.selmedex.nativesdk.common.bean.OpenScreenBean;
import com.selmedex.nativesdk.common.config.SdkConfig;
import com.selmedex.nativesdk.common.listener.SplashAdListener;
import com.selmedex.nativesdk.common.adnative.AdNativeCallbacks;
import com.selmedex.nativesdk.common.adnative.AdNativeClient;
import com.selmedex.nativesdk.common.view.XAdView;
import com.selmedex.nativesdk.util.SharedPrefsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏开屏类广告
 */

public class NativeSplashAd implements AdNativeCallbacks.InitCallback {
    Context context;
    AdNativeCallbacks.AdNativeActions tracker;
    String appKey;
    String adId;
    SplashAdListener listener;
    ViewGroup container;
    /**
     * Both views are found in the XAdView layout. SplashHandler sets the image and
     * CountdownRunnable writes the label.
     */
    ImageView splashImage;
    TextView skipText;

    private XAdView adView;
    // 广告详情页面URL
    String linkUrl;

    /**
     * Holds the caller's delay only when it is non-zero; otherwise it stays 0.
     */
    private int delaySeconds;
    /**
     * Taken from the saved open-screen entry, or set by SplashBitmapLoaderRetry after a successful
     * first download. SplashAdClickListener ignores taps while it is empty.
     */
    String cachedImgUrl;

    @SuppressLint("HandlerLeak")
    Handler handler = new SplashHandler(this);;
    /**
     * CountdownRunnable decrements this. The constructor replaces it with a non-zero delaySeconds.
     */
    int skipSeconds = SdkConfig.skipSeconds;
    Runnable countdownTask = new CountdownRunnable(this);


    /**
     * 创建闪屏对象
     *
     * @param context
     *            上下文
     * @param listener
     *            闪屏广告监听器
     * @param viewGroup
     *            广告容器
     */
    public NativeSplashAd(Context context, SplashAdListener listener,
                          ViewGroup viewGroup, String appKey, String adId,int delaySeconds,boolean isDebug) {

        // Checks context, then container, then app key, logging a message for the first one that
        // is missing.
        this.validateParams(context, viewGroup, appKey);
        this.listener = listener;
        this.context = context;
        this.container = viewGroup;
        // The debug flag is stored before AdNativeClient is created and loadAd is called.
        SharedPrefsUtils.putValue(this.context, "isdebug", isDebug);


        // A zero delay keeps the SdkConfig default. For example, passing 3 shows 2, 1, 0 on the
        // label, and the ad is dismissed about three seconds after the countdown starts.
        if(delaySeconds != 0){
            this.delaySeconds = delaySeconds;
            skipSeconds = delaySeconds;
        }

        this.appKey = appKey;
        this.adId = adId;
        tracker = new AdNativeClient(context,this);
        tracker.loadAd(appKey, adId);
        adView = new XAdView(this.context);
        adView.setListener(new SplashViewListener(this));
        splashImage = (ImageView) adView.findViewById(R.id.splash_ad);
        skipText = (TextView) adView.findViewById(R.id.skip_text);

        this.container.addView(adView);

    }

    /**
     * 验证参数
     *
     * @param context
     *            上下文
     * @param viewGroup
     *            广告容器
     * @param appkey
     *            appkey
     */
    private void validateParams(Context context, ViewGroup viewGroup,
                                String appkey) {
        if (context == null) {
            Log.d("tag","context is not null !!");
            return;
        }

        if (viewGroup == null) {
            Log.d("tag","viewGroup is not null !!");
            return;
        }

        if (TextUtils.isEmpty(appkey)) {
            Log.d("tag","请您输入正确的广告位ID");
            return;
        }
    }

    @Override
    public void showInit(NativeAdSourceBean initBean) {
        // Code 0 means success. Any other code hands the server message to the listener and shows
        // it as a toast.
        if (initBean.getCode() == 0) {

            List<OpenScreenBean> resultList = new ArrayList<>();

            // Keeps only materials that have a destination link, at least one picture url, and
            // non-empty pg and cg lists, taking the first picture of each. For example, of three
            // items where only the second has pictures, resultList holds just that one.
            for (NativeAdSourceBean.AdSourceBeanItem adSource : initBean.getData().getList()) {

                // 每次校验当前这条素材是否完整
                if (!TextUtils.isEmpty(adSource.getDstlink()) && adSource.getMate() != null
                        && adSource.getMate().getPicurl() != null && !adSource.getMate().getPicurl().isEmpty() &&
                        adSource.getPg() != null && !adSource.getPg().isEmpty() && adSource.getCg() != null && !adSource.getCg().isEmpty()) {
                    String imgUrl = adSource.getMate().getPicurl().get(0);
                    String dstLink = adSource.getDstlink();
                    OpenScreenBean adBean = new OpenScreenBean();
                    adBean.setLinkUrl(dstLink);
                    adBean.setImgUrl(imgUrl);
                    resultList.add(adBean);
                    continue;
                }
            }

            // 没能获取到链接
            if(resultList.isEmpty()){
                // 回调提示，没有图片
                if(listener != null){
                    listener.onError("后台没有素材图片");
                }
                return;
            }

            // 正常获取到链接

            // 闪屏广告-开屏
            OpenScreenBean openScreenBean = new OpenScreenBean();
            if (!resultList.isEmpty() && resultList.get(0) != null) {
                // Only the first kept material is used. Its link is what SplashAdClickListener
                // opens.
                linkUrl = resultList.get(0).getLinkUrl();
                // 封装开屏数据到实体
                openScreenBean.setImgUrl(resultList.get(0).getImgUrl());
                openScreenBean.setLinkUrl(linkUrl);
            } else {
                OpenScreenBean openScreen = null;
                SharedPrefsUtils.saveOpenScreen(context, openScreen);
                listener.onError("数据获取失败");
                return;
            }

            // 加载图片
            OpenScreenBean openScreenCached = SharedPrefsUtils.getOpenScreen(context);
            if(openScreenCached != null){
                cachedImgUrl = openScreenCached.getImgUrl();

                if(resultList.get(0).getImgUrl().equals(cachedImgUrl)){
                    // 从本地加载展示
                    Bitmap bitmap = getBitmapFromLocal(context, "native.png");
                    if(bitmap != null){
                        splashImage.setImageBitmap(bitmap);
                    } else {
                        new Thread(new SplashBitmapLoader(this,openScreenBean)).start();
                    }
                }else {
                    // 更换了图片，保存数据到本地
                    SharedPrefsUtils.saveOpenScreen(context, openScreenBean);
                    new Thread(new SplashBitmapLoader(this,openScreenBean)).start();
                }
            }else {
                // 第一次从网络加载图片
                SharedPrefsUtils.saveOpenScreen(context, openScreenBean);
                new Thread(new SplashBitmapLoaderRetry(this,openScreenBean)).start();
            }

            // 广告点击事件
            splashImage.setOnClickListener(new SplashAdClickListener(this));
            skipText.setVisibility(View.VISIBLE);

            skipText.setOnClickListener(new SplashSkipClickListener(this));
            // 开启计数器
            if (handler != null && countdownTask != null) {
                handler.removeCallbacks(countdownTask);
                handler.removeCallbacksAndMessages(null);
                // A zero delay runs the first tick as soon as the looper reaches it, and that tick
                // decrements skipSeconds at once.
                handler.postDelayed(countdownTask, 0);
            }

        } else {
            // 提示数据错误
            listener.onError(initBean.getMsg());
            Toast.makeText(context, initBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取网络图片
     *
     * @param imgUrl
     *            图片链接
     * @return Bitmap对象
     */
    public Bitmap getURLimage(String imgUrl) {
        // Blocks on the network, so it runs only on the loader threads. It returns null when the
        // url is malformed, connecting takes over 6 seconds or fails, or the stream does not
        // decode. Exceptions are printed, not thrown.
        Bitmap bmp = null;
        try {
            URL url = new URL(imgUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setConnectTimeout(6000);// 设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);// 不缓存
            conn.connect();
            InputStream is = conn.getInputStream();// 获得图片的数据流
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 保存 bitmap 到本地
     */
    public static void saveBitmapToLocal(Context context, String bitName, Bitmap mBitmap) {
        try {
            // Always writes the same file name in the external cache directory, replacing the
            // previous image. A null cache directory throws inside the try, and nothing is saved.
            File f = new File(context.getExternalCacheDir().getAbsolutePath(), bitName);
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream fOut = null;
            fOut = new FileOutputStream(f);

            // PNG is lossless, so the quality value of 100 is ignored.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地缓存读取图片
     */
    public static Bitmap getBitmapFromLocal(Context context, String fileName) {
        try {
            File f = new File(context.getExternalCacheDir().getAbsolutePath(), fileName);
            // A missing file is created empty. Decoding an empty file gives null, which showInit
            // treats as a cache miss.
            if (!f.exists()) {
                f.createNewFile();
            }
            if (f.exists()) {
                return BitmapFactory.decodeStream(new FileInputStream(f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
