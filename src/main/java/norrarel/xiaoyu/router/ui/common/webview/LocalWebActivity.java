/*
 * Shows one page, whose address comes from the launching intent's "url" extra, in a MyWebView
 * placed inside fl_web, with a title bar for back, close and reload. initData stores the url,
 * builds and loads the view, then wires the title bar. onPause destroys the WebView and nulls the
 * field, and onResume rebuilds it through loadWebView whenever the field is null, so the page
 * loads again from the start after every pause. The page title reported by the WebChromeClient is
 * copied into tvTitle.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.base.BaseActivity;

public class LocalWebActivity extends BaseActivity {

  @BindView(R.id.fl_web)
  FrameLayout fl_web;
  //标题栏
  @BindView(R.id.lv_back_img)
  ImageView lvBackImg;
  @BindView(R.id.lv_back)
  LinearLayout lvBack;
  @BindView(R.id.img_close)
  TextView imgClose;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;

  private MyWebView webView;
  private String url;

  @Override
  public boolean isLightStatusBar() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_localweb;
  }


  @Override
  public void initViews() {

  }

  @Override
  public void initData(Bundle savedInstanceState) {

    // May be null when the extra is absent; it is passed straight to loadUrl in loadWebView.
    url = getIntent().getStringExtra("url");

    loadWebView();

    initTitleListeners();
  }


  @Override
  public void initListeners() {

  }


  /**
   * Replaces the default clients that MyWebView installs in its constructor, so it must run after
   * the view is created and before the first load; the WebViewClient overrides only delegate to
   * the base class.
   */
  private void setupWebClients() {
    // Set web view client
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      @TargetApi(24)
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
      }

    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        tvTitle.setText(title);
      }
    });
  }


  /**
   * Steps back through the WebView history first; the activity's own back handling runs only when
   * there is no history or the view has been released.
   */
  private void goBack() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }


  public void initTitleListeners() {

    lvBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        goBack();
      }
    });
    imgClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    tvRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        webView.reload();
      }
    });

  }



  @Override
  public void onDestroy() {
    // Release runs before super.onDestroy; after an onPause the field is already null, so only the
    // container is cleared here.
    releaseWebView();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    releaseWebView();
  }

  /**
   * onPause 释放了 WebView，回到页面时重新加载
   */
  @Override
  public void onResume() {
    super.onResume();
    // The field is null only after releaseWebView has run, so this creates a new view and loads
    // url again.
    if (webView == null) {
      loadWebView();
    }
  }

  @SuppressLint("JavascriptInterface")
  private void loadWebView() {


    // An existing view is reused and only reloaded with url, so the clients are set up once per
    // created view.
    if (webView != null) {
      webView.loadUrl(url);
      return;
    }

    webView = new MyWebView(LocalWebActivity.this);
    webView.setLayerType(View.LAYER_TYPE_NONE, null);

    setupWebClients();

    // Removes any earlier child so that fl_web holds exactly one WebView; -1, -1 means
    // MATCH_PARENT for both width and height.
    int count = fl_web.getChildCount();
    if (count > 0) {
      fl_web.removeAllViews();
    }
    fl_web.addView(webView, -1, -1);
    if (webView != null) {
      webView.loadUrl(url);
    }

  }


  /**
   * 释放webview
   */
  public void releaseWebView() {
    // Any exception from destroyWebView is swallowed, and the container is still emptied
    // afterwards.
    if (webView != null) {

      try {
        webView.destroyWebView();
        webView = null;
      } catch (Exception e) {
      }
    }

    if (fl_web != null) {
      fl_web.removeAllViews();
    }

  }

}
