/*
 * Configures a WebView with JavaScript, storage, file access and app cache, exposes a JsBridge to
 * pages as xnNative, and installs default clients. Each loadUrl rechecks connectivity into
 * netIsNormal. While offline, onDraw shows a caller-supplied empty-state view and returns;
 * otherwise it hides that view and reports the offline or online state to nullCallback. Touch
 * events report scroll positions to a ScrollListener straight away, and after a lift ScrollHandler
 * keeps polling every 5 ms so positions from a fling still arrive, while onScrollChanged forwards
 * every change to an OnScrollChangedListener. release detaches and destroys the view and stops the
 * polling.
 */
package norrarel.xiaoyu.router.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.mylistener.DownloadHandler;
import norrarel.xiaoyu.router.mylistener.JsBridge;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.mylistener.ScrollListener;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NetworkUtils;

public class MyWebView extends WebView {
    Paint paint;
    public static final String cachePath = "/webcache"; // WebView的缓存路径
    private static final int pageCacheCapacity = 5; // WebView页面缓存个数
    private ScrollListener scrollListener;
    private OnScrollChangedListener scrollChangedListener;
    /**
     * Static handler holding a weak reference, so queued polling messages do not keep the view
     * alive; release empties its queue.
     */
    private Handler scrollHandler = new ScrollHandler(this); // 滑动处理
    /**
     * Polls still allowed after scrollY stops changing; set to 5 on a lift and on each poll that
     * sees movement.
     */
    private int scrollCountdown = 0;
    /**
     * Written by every touch event and by each poll that sees movement, so later polls report only
     * positions that differ from it.
     */
    private int lastScrollY;
    /**
     * True while a finger is down; onOverScrolled reports to the listener only when it is false.
     */
    private boolean scrolling = false;
    private Bitmap cachedBitmap = null; // 占位Bitmap
    private boolean netIsNormal = true; // 网络是否正常
    /**
     * Empty-state view that onDraw shows while the network is down. It is not added to any layout
     * here, so the caller places it.
     */
    View nullStyleView;
    /**
     * Told on each draw whether the page is offline, unless the offline branch with an empty-state
     * view has already returned.
     */
    ResultCallback nullCallback;
    /**
     * A plain flag read and written through its accessors; nothing in this class acts on it.
     */
    boolean openTaskCenter = false;

    public MyWebView(Context context) {
        super(context);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化设置
     *
     * @param context
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // 获取配置
        WebSettings settings = getSettings();
        // 如果获取配置失败，直接返回
        if (settings == null) {
            // Returning early leaves the JavaScript interface, the download listener and the
            // clients unset.
            return;
        }

        settings.setDefaultTextEncodingName("utf-8"); // 默认使用utf-8
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true); // 开启WebView的JavaScript支持
        // Pages reach the bridge as window.xnNative; it is built with the context and this view.
        this.addJavascriptInterface(new JsBridge(context, this), "xnNative"); // 注入实现JavaScript调用Android代码的对象
        settings.setAppCachePath(context.getFilesDir().getAbsolutePath() + cachePath); // 设置缓存路径
        settings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true); // 开启Dom缓存
        settings.setAppCacheEnabled(true); // 开启缓存
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setDownloadListener(new DownloadHandler(context));
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//优先加载可视页面
        settings.setBlockNetworkImage(false);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        settings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容用兼容模式：不安全的脚本不加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // API 19 and later draw through a hardware layer; older versions are left unlayered.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        this.setWebChromeClient(new WebChromeClient());
        this.setWebViewClient(new WebViewClient());
    }

    /**
     * release webview and destroy
     */
    public void release() {
        // 从父背景ViewGroup移除当前WebView
        if ((ViewGroup) getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // 清除浏览器回退历史
        clearHistory();
        // 移除WebView所有的子View
        removeAllViews();
        // 销毁WebView内部
        destroy();

        // 通过反射清空静态的sConfigCallback
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Before Jelly Bean, the static sConfigCallback is reached through mWebViewCore and
            // mBrowserFrame and cleared after destroy(); any failure is printed only in debug
            // builds.
            try {
                Field mWebCoreField = WebView.class
                        .getDeclaredField("mWebViewCore");
                Class<?> mWebCoreClass = mWebCoreField.getType();
                Field mBrowserFrameField = mWebCoreClass
                        .getDeclaredField("mBrowserFrame");
                Class<?> mBrowserFrameClass = mBrowserFrameField.getType();
                Field sConfigCallbackField = mBrowserFrameClass
                        .getDeclaredField("sConfigCallback");
                sConfigCallbackField.setAccessible(true);
                sConfigCallbackField.set(null, null);
            } catch (NoSuchFieldException e) {
                if (AppConfig.isDebug) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                if (AppConfig.isDebug) {
                    e.printStackTrace();
                }
            }
        } else {
            // On Jelly Bean and later, BrowserFrame is looked up by name, and a missing class or
            // field is swallowed the same way.
            try {
                Class<?> browserFrameClass = Class
                        .forName("android.webkit.BrowserFrame");
                Field sConfigCallbackField = browserFrameClass
                        .getDeclaredField("sConfigCallback");
                if (sConfigCallbackField != null) {
                    sConfigCallbackField.setAccessible(true);
                    sConfigCallbackField.set(null, null);
                }
            } catch (NoSuchFieldException e) {
                if (AppConfig.isDebug) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException e) {
                if (AppConfig.isDebug) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                if (AppConfig.isDebug) {
                    e.printStackTrace();
                }
            }
        }

        // Drops any pending polls, so ScrollHandler stops reading the scroll state of the
        // destroyed view.
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnScrollListener(ScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All bookkeeping runs only when a listener is set. Each touch event reports the current
        // scrollY and records it as lastScrollY, so the polls that follow report only changes.
        if (scrollListener != null) {
            int scrollY = getScrollY();
            lastScrollY = scrollY;
            scrollListener.onScroll(scrollY);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrolling = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                // After a lift or cancel, polling starts 5 ms later with a countdown of 5, so a
                // fling that keeps scrolling goes on being reported.
                case MotionEvent.ACTION_UP:
                    scrolling = false;
                    scrollCountdown = 5;
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 滚动时通知监听者
     *
     * @param scrollX
     * @param scrollY
     * @param clampedX
     * @param clampedY
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // Overscroll is reported only while no finger is down; during a drag, onTouchEvent already
        // reports the position on every event.
        if (scrollListener != null && !scrolling) {
            scrollListener.onScroll(scrollY);
        }
    }

    @Override
    public void loadUrl(String url) {
        LogUtils.log("url:" + url);
        // netIsNormal is refreshed before every load, so onDraw reflects the state at the latest
        // request.
        checkNetwork();
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        // 重新加载网络是正常状态，且加载中
        netIsNormal = true;
        super.reload();
    }

    public boolean isNetIsNormal() {
        return netIsNormal;
    }

    public void setNetIsNormal(boolean netIsNormal) {
        this.netIsNormal = netIsNormal;
        // 通知系统进行界面刷新
        invalidate();
    }

    public void setNullStyle(View nullStyle) {
        this.nullStyleView = nullStyle;
        //通知系统进行界面刷新
        invalidate();
    }

    public void setNullCallback(ResultCallback nullCallback) {
        this.nullCallback = nullCallback;
        //通知系统进行界面刷新
        invalidate();
    }

    /**
     * Assumes a connection and clears the flag only when NetworkUtils reports none; it also
     * returns the new value.
     */
    public boolean checkNetwork() {
        netIsNormal = true;//先假定网络正常
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            netIsNormal = false;
        }
        return netIsNormal;
    }

    /**
     * 处理布局显示
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Visibility is changed on every draw. With no empty-state view set, an offline page falls
        // through to the callback instead.
        if (!netIsNormal && nullStyleView != null) {
            //页面为空的处理
            nullStyleView.setVisibility(VISIBLE);
            return;
        } else {
            //正常显示网页
            if (nullStyleView != null && nullStyleView.getVisibility() == VISIBLE)
                nullStyleView.setVisibility(GONE);
        }

        // Receives true while offline and false otherwise, on every draw, with an empty message.
        if (nullCallback != null) {
            if (!netIsNormal)
                nullCallback.result(true, "");
            else
                nullCallback.result(false, "");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cachedBitmap = null; // 内存回收
    }

    /**
     * Each 5 ms poll that sees a new scrollY notifies scrollListener and resets the countdown to
     * 5. Once the position holds, five polls count down from 5 to 0 and the sixth unchanged poll
     * sends nothing, about 30 ms after motion ends.
     */
    private static class ScrollHandler extends Handler {

        WeakReference<MyWebView> viewRef;

        public ScrollHandler(MyWebView view) {
            //传递对象弱引用，防止内存泄露
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Does nothing once the view has been collected, which ends the chain of messages.
            if (viewRef.get() != null) {
                MyWebView view = viewRef.get();
                int scrollY = view.getScrollY();
                // 监听滑动停顿，优化多次回调问题
                if (view.lastScrollY != scrollY) {
                    view.scrollCountdown = 5;
                    view.lastScrollY = scrollY;
                    view.scrollHandler.sendMessageDelayed(view.scrollHandler.obtainMessage(), 5);
                    view.scrollListener.onScroll(scrollY);
                } else if (view.scrollCountdown > 0) {
                    view.scrollCountdown--;
                    view.scrollHandler.sendMessageDelayed(view.scrollHandler.obtainMessage(), 5);
                }
            }
        }
    }

    public boolean isOpenTaskCenter() {
        return openTaskCenter;
    }

    public void setOpenTaskCenter(boolean openTaskCenter) {
        this.openTaskCenter = openTaskCenter;
    }

    /**
     * Called for every scroll change, whether from touch or from code, and passes on both the new
     * and the old positions.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null)
            scrollChangedListener.onScrollChanged2(l, t, oldl, oldt);
    }

    public void setOnScrollChanged(OnScrollChangedListener onScrollChangedListener) {
        scrollChangedListener = onScrollChangedListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

}
