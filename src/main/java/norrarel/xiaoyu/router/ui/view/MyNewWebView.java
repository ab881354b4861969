/*
 * Configures a WebView with JavaScript, DOM storage, file access and app cache. It exposes a
 * JsBridge to pages as "native" and this view itself as "Resize", so a page can report its content
 * height and the view can grow to fit inside a LinearLayout. After a page finishes, or a link
 * click is intercepted, requestHeight runs a script that calls fetchHeight, which converts the
 * height to pixels and posts the layout change through mainHandler. Touch and overscroll callbacks
 * forward scroll positions to a ScrollListener and a ScrollCallback, and the scrolling flag
 * decides when the listener is told. loadUrl records whether the network is connected, and onDraw
 * covers the page with a placeholder while it is not; release destroys the view, so it must be the
 * last call made on it.
 */
package norrarel.xiaoyu.router.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.mylistener.DownloadHandler;
import norrarel.xiaoyu.router.mylistener.JsBridge;
import norrarel.xiaoyu.router.mylistener.ScrollListener;
import norrarel.xiaoyu.router.utils.NetworkUtils;

public class MyNewWebView extends WebView {

    /**
     * Appended to the app's files directory in init to form the app cache path, giving
     * <filesDir>/webcache.
     */
    public static final String cachePath = "/webcache"; // WebView的缓存路径

    /**
     * Page cache size that setPageCacheCapacity passes through reflection.
     */
    private static final int pageCacheCapacity = 5; // WebView页面缓存个数
    private GestureDetector gestureDetector;
    private OnProgressListener webViewListener;
    private ScrollListener scrollListener;
    /**
     * Static handler that holds only a weak reference to this view, so queued polling messages do
     * not keep a detached view alive.
     */
    private Handler scrollHandler = new ScrollHandler(this); // 滑动处理
    /**
     * Number of further 5 ms polls ScrollHandler makes after scrollY stops changing; it is reset
     * to 5 on a finger lift and on each poll that sees movement.
     */
    private int scrollCountdown = 0;
    /**
     * Scroll position seen at the last poll; ScrollHandler compares the current scrollY against it
     * to tell whether the page is still moving.
     */
    private int lastScrollY;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is set, onOverScrolled does
     * not notify scrollListener.
     */
    private boolean scrolling = false;
    /**
     * Decoded lazily in onDraw and dropped in onDetachedFromWindow, then decoded again on the next
     * draw made while offline.
     */
    private Bitmap placeholderBitmap = null; // 占位Bitmap
    /**
     * Recomputed on every loadUrl, forced to true by reload, and read by onDraw to decide whether
     * to paint the placeholder.
     */
    private boolean netIsNormal = true; // 网络是否正常
    /**
     * Holds the most recent runnable posted by fetchHeight; each call replaces it, but runnables
     * posted earlier still run.
     */
    private Runnable heightUpdater;
    /**
     * Created in each constructor, so it binds to the Looper of the constructing thread;
     * fetchHeight uses it to move the layout change off the JavaScript bridge thread.
     */
    private Handler mainHandler;
    private ScrollCallback scrollCallback;

    public MyNewWebView(Context context) {
        super(context);
        mainHandler = new Handler();
        init(context);
    }

    public MyNewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainHandler = new Handler();
        init(context);
    }

    public MyNewWebView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainHandler = new Handler();
        init(context);
    }

    /**
     * The only receiver of page progress; the chrome client installed in setWebViewClient calls it
     * on every change while it is non-null.
     */
    public void setOnWebViewListener(OnProgressListener onWebviewListener) {
        this.webViewListener = onWebviewListener;
    }

    /**
     * 初始化设置
     *
     * @param context
     */
    private void init(Context context) {

        // Created before the settings check, so onTouchEvent always has a detector even when init
        // returns early.
        gestureDetector = new GestureDetector(getContext(), new GestureLogger());

        // 获取配置
        WebSettings settings = getSettings();
        // 如果获取配置失败，直接返回
        if (settings == null) {
            // Returning here skips the JavaScript interfaces, the clients and the download
            // listener, so the view then loads pages with WebView defaults.
            return;
        }
        settings.setDefaultTextEncodingName("utf-8"); // 默认使用utf-8
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true); // 开启WebView的JavaScript支持
        // Pages reach the bridge as window.native; it is built with the context and this view.
        this.addJavascriptInterface(new JsBridge(context, this), "native"); // 注入实现JavaScript调用Android代码的对象
        settings.setAppCachePath(context.getFilesDir().getAbsolutePath() + cachePath); // 设置缓存路径
        settings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true); // 开启Dom缓存
        settings.setAppCacheEnabled(true); // 开启缓存
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Every load bypasses the HTTP cache and goes to the network. The download listener set
        // next casts the view's context to Activity, so this view must be created with an Activity
        // context.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//控制是否使用缓存。有四个可用值，分别是LOAD_DEFAULT、
        // LOAD_NORMAL、LOAD_CACHE_ONLY、LOAD_NO_CACHE。默认值是LOAD_DEFAULT。
        setDownloadListener(new DownloadHandler((Activity) getContext()));
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//优先加载可视页面
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Pre-Lollipop WebViews keep their default mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容用兼容模式：不安全的脚本不加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // On API 19 and later the view is left unlayered; older versions draw through a software
        // layer.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            this.setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // This chrome client only defers to the default alert handling, and it is replaced by the
        // one that setWebViewClient installs just below.
        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
        // Installs the navigation client and the progress-forwarding chrome client. It must run
        // after the chrome client above, because it overwrites it.
        setWebViewClient(this);
        // 供页面回传内容高度
        addJavascriptInterface(this, "Resize");

    }

    /**
     * Called only with this view; it sets both the WebViewClient and the WebChromeClient that
     * stays active.
     */
    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //加载开始
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            // Returning true means the WebView does not navigate to the clicked URL itself; the
            // click only triggers a height request for the current page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                requestHeight();
                return true;
            }

            // The body height is final once the page has finished loading, so the height is
            // requested here as well.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                requestHeight();
            }

            // Any certificate error cancels the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();// 证书错误时中止加载
            }
        });
        // Forwards each progress value, from 0 to 100, to webViewListener when one is set.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (webViewListener != null) {
                    webViewListener.onProgressChanged2(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Logs taps and double taps but returns the default results, which do not consume the event,
     * so touch handling carries on in onTouchEvent.
     */
    private class GestureLogger extends GestureDetector.SimpleOnGestureListener {
        private static final String TAG = "SimpleOnGestureListener";

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {  // 确定的 单点的，有信心的 轻击事件
            Log.d(TAG, "onSingleTapConfirmed: ");
            return super.onSingleTapConfirmed(e);
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {  // 手指离开屏幕的一刹那
            Log.d(TAG, "onSingleTapUp: ");
            return super.onSingleTapUp(e);
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {  // 双击
            Log.d(TAG, "onDoubleTap: ");
            return super.onDoubleTap(e);
        }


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
            // Before Jelly Bean, the static sConfigCallback is reached through the type of
            // WebView.mWebViewCore and then the type of its mBrowserFrame field, and is then
            // cleared. Both steps run after destroy().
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
                // Passing a null target sets the static field, so the reference it held is
                // dropped.
                sConfigCallbackField.set(null, null);
            } catch (NoSuchFieldException e) {
                // A missing field or denied access is printed only in debug builds and is
                // otherwise ignored; release still completes.
                if (AppConfig.isDebug) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                if (AppConfig.isDebug) {
                    e.printStackTrace();
                }
            }
        } else {
            // On Jelly Bean and later, BrowserFrame is looked up by name; if the class or the
            // field is absent, the exception is swallowed the same way.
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

    }

    /**
     * Runs script in the current page that measures the body height in CSS pixels and passes it to
     * fetchHeight through the Resize interface. It goes through the overridden loadUrl, so each
     * call also rechecks the network state.
     */
    private void requestHeight() {
        loadUrl("javascript:Resize.fetchHeight(document.body.getBoundingClientRect().height)");
    }


    /**
     * The listener receives overscroll positions only while no finger is down.
     */
    public void setOnScrollListener(ScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    /**
     * The callback receives the position on every ACTION_MOVE and on every overscroll, whatever
     * the scrolling flag says.
     */
    public void setScrollInterface(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }


    /**
     * Called from page script on a thread other than the UI thread, so the layout change is posted
     * to mainHandler with a 50 ms delay. The height arrives in CSS pixels and is scaled by display
     * density and truncated: for example, 600 at density 2.5 gives 1500 px.
     */
    @JavascriptInterface
    public void fetchHeight(float height) {
        final float density = getResources().getDisplayMetrics().density;
        final int pixelHeight = (int) (height * density);
        heightUpdater = new Runnable() {
            public void run() {
                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // Only LinearLayout params are resized; under any other parent the reported height
                // is ignored.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) layoutParams;
                    linearLayoutParam.height = pixelHeight;
                    setLayoutParams(linearLayoutParam);
                }
            }
        };
        if (mainHandler != null) {
            mainHandler.postDelayed(heightUpdater, 50);
        }
    }

    /**
     * 调大WebView页面缓存个数
     *
     * @param settings
     */
    protected void setPageCacheCapacity(WebSettings settings) {
        Method m = null;
        try {
            // If the class or method cannot be found or called, the exception is printed and the
            // settings stay as they were.
            Class<?> classType = Class
                    .forName("android.webkit.WebSettingsClassic");
            if (classType != null)
                m = classType.getMethod("setPageCacheCapacity",
                        new Class[]{int.class});
            if (m != null)
                m.invoke(settings, pageCacheCapacity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector reports the event handled, it is hidden from both the scroll
        // bookkeeping and the WebView's own touch handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        switch (event.getAction()) {
            // A finger down sets scrolling, which stops onOverScrolled from notifying
            // scrollListener until the finger lifts.
            case MotionEvent.ACTION_DOWN:
                scrolling = true;
                break;
            // Every move reports the current scroll position to scrollCallback.
            case MotionEvent.ACTION_MOVE:
                if (scrollCallback != null){
                    scrollCallback.onScroll(getScrollY());
                }
                break;
            // Lift and cancel clear scrolling and reset scrollCountdown to 5, then queue an empty
            // message on mainHandler after 5 ms.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrolling = false;
                scrollCountdown = 5;
                mainHandler.sendMessageDelayed(mainHandler.obtainMessage(), 5);
                break;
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
        if (scrollListener != null && !scrolling) {
            scrollListener.onScroll(scrollY);
        }
        if (scrollCallback != null){
            scrollCallback.onScroll(scrollY);
        }
    }

    /**
     * netIsNormal is set from a connectivity check before each load, including the javascript:
     * calls made by requestHeight.
     */
    @Override
    public void loadUrl(String url) {
        netIsNormal = true;
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            netIsNormal = false;
        }
        super.loadUrl(url);
    }

    /**
     * No connectivity check runs here, so the placeholder stops being painted on the next draw
     * even when the device is offline.
     */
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

    /**
     * 处理布局显示
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paints after the page content, so the background colour and the bitmap cover whatever
        // the WebView drew.
        if (!netIsNormal) { // 显示网络异常占位图标
            if (placeholderBitmap == null) { // 如果占位图尚未准备好，则初始化它
                placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher); // 初始化占位Bitmap
            }
            // 在Canvas中画Bitmap
            int bitmapWidth = placeholderBitmap.getWidth();
            // The bitmap is centred horizontally, with its bottom edge on the vertical middle. For
            // a 1080x1920 canvas and a 144x144 bitmap it is drawn at (468, 816).
            int bitmapHeight = placeholderBitmap.getHeight();
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();

            // A plain colour background is reused as the cover; any other background, or none,
            // gives opaque white.
            Drawable drawable = getBackground();
            if (drawable instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) drawable;
                int color = colorDrawable.getColor();
                canvas.drawColor(color);
            } else {
                canvas.drawColor(0xffffffff);
            }

            // 设置Bitmap显示在界面中心
            canvas.drawBitmap(placeholderBitmap, (canvasWidth - bitmapWidth) / 2,
                    (canvasHeight) / 2 - bitmapHeight, null);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // onDraw decodes the bitmap again if the view is drawn while offline after being
        // reattached.
        placeholderBitmap = null; // 内存回收
    }

    /**
     * Implemented by callers of setOnWebViewListener to receive page load progress.
     */
    public interface OnProgressListener {
        public void onProgressChanged2(WebView view, int newProgress);
    }

    /**
     * Polls scrollY every 5 ms. Each poll that sees a new position notifies scrollListener and
     * resets the countdown to 5, and each unchanged poll decrements it, so the chain stops once
     * the position has held still long enough.
     */
    private static class ScrollHandler extends Handler {

        WeakReference<MyNewWebView> viewRef;

        public ScrollHandler(MyNewWebView view) {
            //传递对象弱引用，防止内存泄露
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Does nothing once the view has been collected, which ends the chain of messages.
            if (viewRef.get() != null) {
                MyNewWebView view = viewRef.get();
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

}
