/*
 * A WebView subclass that applies a fixed set of WebSettings in every constructor, for plain pages
 * without script interaction. JavaScript is never switched on here, so pages run with the WebView
 * default of scripts disabled. File and content access, DOM storage, the database, the app cache
 * and geolocation are enabled. Each constructor calls initSettings right after super, so a view
 * inflated from XML gets the same settings as one built in code.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * 只能用于简单的没有js交互的web项目
 */
public class MyTestWebView extends WebView {

  @SuppressWarnings("SetJavaScriptEnabled")
  public MyTestWebView(Context context) {
    super(context);

    initSettings(context);
  }


  @SuppressWarnings("SetJavaScriptEnabled")
  public MyTestWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSettings(context);
  }

  @SuppressWarnings("SetJavaScriptEnabled")
  public MyTestWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initSettings(context);
  }


  @SuppressWarnings("SetJavaScriptEnabled")
  private void initSettings(Context context) {

    WebSettings settings = getSettings();
    // Without settings nothing is configured, and the view keeps the WebView defaults.
    if (settings == null) {
      return;
    }

    settings.setDefaultTextEncodingName("utf-8");
    settings.setAllowContentAccess(true);
    settings.setAllowFileAccess(true);

    settings.setJavaScriptCanOpenWindowsAutomatically(true);


    settings.setDatabaseEnabled(true);

    settings.setAppCacheEnabled(true);
    // The cache lives under the app's private files directory, for example <filesDir>/webcache.
    settings.setAppCachePath(context.getFilesDir().getAbsolutePath() + "/webcache");

    settings.setDomStorageEnabled(true);

    settings.setGeolocationEnabled(true);
    settings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", 0).getPath());


    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);


    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

    settings.setPluginState(WebSettings.PluginState.ON);

    // Mixed content mode exists only from API 21, so older devices keep their default handling of
    // http resources on https pages.
    if (Build.VERSION.SDK_INT >= 21) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }


    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      setLayerType(View.LAYER_TYPE_NONE, null);
    } else {
      setLayerType(View.LAYER_TYPE_NONE, null);
      setLayerType(View.LAYER_TYPE_NONE, null);
    }


  }


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    NetworkUtils.isConnected();

  }
}
