/*
 * A WebView subclass with JavaScript enabled, caching turned off and a fixed text size, plus a
 * teardown method. Every constructor runs initSettings, which ends by installing plain
 * WebChromeClient and WebViewClient instances so that links load inside this view; callers such as
 * LocalWebActivity may replace these clients afterwards. destroyWebView detaches the view from its
 * parent, clears its history and child views, destroys it, and then uses reflection to set a
 * static sConfigCallback field to null. After that call the instance must not be used again.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.util.Map;

@SuppressWarnings("all")
public class MyWebView extends WebView {

  public MyWebView(Context context) {
    super(context);
    initSettings(context);
  }

  public MyWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSettings(context);
  }

  public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initSettings(context);
  }

  private void initSettings(Context context) {

    WebSettings settings = getSettings();
    if (settings == null) {
      return;
    }

    // Pages are always fetched from the network and the HTTP cache is ignored, even though the app
    // cache is enabled further down.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置web缓存。
    settings.setDefaultTextEncodingName("utf-8");
    settings.setAllowContentAccess(true);
    settings.setAllowFileAccess(true);
    settings.setBuiltInZoomControls(false);
    // At 100 percent, page text stays at its CSS size regardless of the system font scale.
    settings.setTextZoom(100);//设置 WebView 字体的大小。

    settings.setJavaScriptCanOpenWindowsAutomatically(true);

    settings.setDatabaseEnabled(true);
    settings.setJavaScriptEnabled(true);

    settings.setDomStorageEnabled(true);

    settings.setAppCacheEnabled(true);

    settings.setGeolocationEnabled(true);//是否开启定位的功能。

    settings.setUseWideViewPort(true);

    settings.setLoadWithOverviewMode(true);


    settings.setAppCachePath(context.getFilesDir().getAbsolutePath() + "/webcache");
    settings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", 0).getPath());//启用地理定位功能所必需的。

    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    settings.setBlockNetworkImage(false);//禁止或允许WebView从网络加载图片.

    setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

    settings.setPluginState(WebSettings.PluginState.ON);//设置启用或禁用插件


    if (android.os.Build.VERSION.SDK_INT >= 21) {
      settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // Uses a hardware layer from KitKat on; earlier versions get no layer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      setLayerType(View.LAYER_TYPE_HARDWARE, null);
    } else {
      setLayerType(View.LAYER_TYPE_NONE, null);
    }

    setWebChromeClient(new WebChromeClient());

    setWebViewClient(new WebViewClient());

  }


  /**
   * The view is detached before destroy, so the parent no longer holds it when it is torn down.
   */
  public void destroyWebView() {
    if (getParent() != null) {
      ((ViewGroup) getParent()).removeView(this);
    }
    clearHistory();
    removeAllViews();
    destroy();
    // Below API 16, the field is reached by walking from WebView.mWebViewCore to its mBrowserFrame
    // type; from API 16 on, android.webkit.BrowserFrame is looked up by name. Missing classes,
    // missing fields and access errors are caught and ignored, so on devices without them this
    // step does nothing.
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


  @Override
  public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    super.loadUrl(url, additionalHttpHeaders);
  }

}
