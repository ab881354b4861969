/*
 * A WebView that sets its own height to the height of the loaded page and reports load progress to
 * an optional ProgressListener. initSettings applies fixed WebSettings, registers this object to
 * page script as "Resize" and then installs the view's clients. After each finished page, and on
 * each link tap, requestHeight runs script that calls back fetchHeight with the body height in CSS
 * pixels. fetchHeight converts that to device pixels and posts an update of the LinearLayout
 * height on handler, delayed by 50 ms. destroyWebView tears the view down the same way MyWebView
 * does.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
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

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NewsWebView extends WebView {

  /**
   * Created when the view is constructed, so it posts to the looper of that thread, normally the
   * main thread where layout changes must happen.
   */
  private Handler handler = new Handler();
  /**
   * Holds only the most recently posted update; earlier posts are not removed and still run.
   */
  private Runnable pendingHeightUpdate;


  /**
   * Stores the listener used by onProgressChanged; passing null stops progress reports.
   */
  public void setOnWebViewListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  private ProgressListener progressListener;

  /**
   * Receives each load progress change reported by the WebChromeClient.
   */
  public interface ProgressListener {

    void onProgress(WebView webView, int i);
  }

  @SuppressWarnings("SetJavaScriptEnabled")
  public NewsWebView(Context context) {
    super(context);
    initSettings(context);
  }


  @SuppressWarnings("SetJavaScriptEnabled")
  public NewsWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSettings(context);
  }

  @SuppressWarnings("SetJavaScriptEnabled")
  public NewsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initSettings(context);
  }


  @SuppressWarnings({"SetJavaScriptEnabled", "all"})
  private void initSettings(Context context) {

    WebSettings settings = getSettings();
    if (settings == null) {
      return;
    }

    settings.setTextZoom(100);//设置 WebView 字体的大小。
    settings.setDefaultTextEncodingName("utf-8");
    settings.setAllowContentAccess(true);
    settings.setAllowFileAccess(true);
    // The layout algorithm is set only from KitKat on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }
    settings.setJavaScriptCanOpenWindowsAutomatically(true);

    settings.setDatabaseEnabled(true);
    settings.setJavaScriptEnabled(true);

    settings.setBuiltInZoomControls(false); // 设置显示缩放按钮
    settings.setAppCachePath(context.getFilesDir().getAbsolutePath() + "/webcache");
    settings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", 0).getPath());//启用地理定位功能所必需的。
    settings.setDomStorageEnabled(true);

    settings.setAppCacheEnabled(true);

    settings.setGeolocationEnabled(true);//是否开启定位的功能。

    settings.setUseWideViewPort(true);

    settings.setLoadWithOverviewMode(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置web缓存。


    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    settings.setBlockNetworkImage(false);//禁止或允许WebView从网络加载图片.

    settings.setPluginState(WebSettings.PluginState.ON);//设置启用或禁用插件

    if (android.os.Build.VERSION.SDK_INT >= 21) {
      settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // No layer from KitKat on, and a software layer on earlier versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      setLayerType(View.LAYER_TYPE_NONE, null);
    } else {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    setWebChromeClient(new WebChromeClient() {

      @Override
      public boolean onJsAlert(WebView view,
          String url,
          String message,
          JsResult result) {
        return super.onJsAlert(view, url, message, result);
      }

    });

    //通过javascript接口获取webview的高度
    this.addJavascriptInterface(this, "Resize");
    // Installs the final clients after the script interface is registered; the WebChromeClient set
    // there replaces the one set just above.
    setWebViewClient(this);
  }


  /**
   * Installs a WebViewClient that triggers height requests and a WebChromeClient that forwards
   * progress on the given view.
   */
  private void setWebViewClient(WebView webView) {
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

      }

      @Override
      public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);

      }

      // Returning true tells the WebView that the link has been handled, so the current page stays
      // loaded; the tap only triggers a new height measurement.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        requestHeight();
        return true;
      }


      @Override
      public void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);
        // Measured after the page finishes, so document.body reflects the loaded content.
        requestHeight();
      }


      @Override
      public void onReceivedSslError(WebView webView,
          SslErrorHandler handler,
          SslError error) {
        // Any SSL error cancels the load instead of proceeding.
        handler.cancel();
      }

    });
    webView.setWebChromeClient(new WebChromeClient() {


      /**
       * onProgressChanged(int newProgress)：当前页面加载进度，0~100
       */
      @Override
      public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // The listener is optional; progress is dropped when none is set.
        if (progressListener != null) {
          progressListener.onProgress(view, progress);
        }
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    });

  }


  /**
   * Detaches the view, clears history and child views, destroys it, then nulls the static
   * sConfigCallback field by reflection. The same version split as in MyWebView applies, and
   * missing classes, missing fields and access errors are all ignored. The instance must not be
   * used afterwards.
   */
  public void destroyWebView() {
    if (getParent() != null) {
      ((ViewGroup) getParent()).removeView(this);
    }
    this.clearHistory();
    this.removeAllViews();
    this.destroy();
    if (Build.VERSION.SDK_INT < 16) {
      try {
        Class<?> clazz = WebView.class;
        Field mWebViewCoreField = null;
        Field mBrowserFrameField = null;
        Field sConfigCallbackField = null;
        mWebViewCoreField = clazz.getDeclaredField("mWebViewCore");
        Class<?> mWebViewCoreClass = mWebViewCoreField.getType();
        mBrowserFrameField = mWebViewCoreClass.getDeclaredField("mBrowserFrame");
        Class<?> mBrowserFrame = mBrowserFrameField.getType();
        sConfigCallbackField = mBrowserFrame.getDeclaredField("sConfigCallback");
        sConfigCallbackField.setAccessible(true);
        sConfigCallbackField.set(null, null);
      } catch (NoSuchFieldException e) {
      } catch (IllegalAccessException e) {
      }
    } else {
      try {
        Class<?> sConfigCallback = Class.forName("android.webkit.BrowserFrame");
        Field sConfigCallbackField = sConfigCallback.getDeclaredField("sConfigCallback");
        if (sConfigCallbackField != null) {
          sConfigCallbackField.setAccessible(true);
          sConfigCallbackField.set(null, null);
        }
      } catch (NoSuchFieldException e) {
      } catch (ClassNotFoundException e) {
      } catch (IllegalAccessException e) {
      }
    }
  }

  /**
   * Runs script in the page through a javascript: URL; the page passes the bounding-box height of
   * document.body, in CSS pixels, to fetchHeight through the "Resize" interface registered in
   * initSettings.
   */
  private void requestHeight() {
    this.loadUrl("javascript:Resize.fetchHeight(document.body.getBoundingClientRect().height)");
  }

  /**
   * setLayoutParams  改变view的布局
   */
  @JavascriptInterface
  public void fetchHeight(float height) {
    // Page script calls this on a WebView background thread rather than the UI thread, which is
    // why the layout change is posted to handler below. The CSS height becomes device pixels, for
    // example 600 at density 3.0 gives 1800, and is then truncated to an int.
    height = height * getResources().getDisplayMetrics().density;

    final int h = (int) height;


    pendingHeightUpdate = new Runnable() {
      @Override
      public void run() {
        // The height is applied only when this view carries LinearLayout params; with any other
        // params the update is skipped without notice.
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
          layoutParams.height = h;
          setLayoutParams(layoutParams);
        }
      }
    };


    if (handler != null) {
      // The update runs 50 ms later on the handler's thread; every call queues a new update, so
      // the last one to run decides the height.
      handler.postDelayed(pendingHeightUpdate, 50);
    }

  }

  /**
   * Uses reflection to call setPageCacheCapacity(5) on android.webkit.WebSettingsClassic with the
   * given settings. When that class or method is missing, or the call fails, the exception is
   * printed and nothing changes.
   */
  protected void setPageCacheCapacity(WebSettings webSettings) {
    try {
      Class<?> webSettingClass = Class.forName("android.webkit.WebSettingsClassic");
      if (webSettingClass != null) {
        Method method = webSettingClass.getMethod("setPageCacheCapacity", int.class);
        if (method != null) {
          method.invoke(webSettings, 5);
        }
      }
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

}
