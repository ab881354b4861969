/*
 * Hosts a web page in a MyWebView placed inside aflItem, under a title bar registered through
 * HomeBarUtil. The page address is fetched once from WebPlayPresenter through loadCallback and
 * then reused. initWebView either builds the web view and its client, or reloads or loads the
 * address on the view it already has. The lifecycle methods share url, pageLoaded and webView.
 * Every resume after the first calls refreshOnReturn; every eleventh pause releases the web view;
 * and the error panel, shown on failures, offers a retry.
 */
package norrarel.xiaoyu.router.uifor3version.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.ActivityUtils;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.MainActivity;
import norrarel.xiaoyu.router.ui.activity.MyWalletActivity;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.uifor3version.model.HomePageModel;
import norrarel.xiaoyu.router.uifor3version.presenter.WebPlayPresenter;
import norrarel.xiaoyu.router.uifor3version.utils.HomeBarUtil;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.LogUtils;

public class WebForPlayFragment extends BaseFragment implements DataCallback2<HomePageModel>, HomeBarUtil.HomeBarCallback{

  @BindView(R.id.toaster)
  AutoFrameLayout toaster;
  @BindView(R.id.afl_item)
  AutoFrameLayout aflItem;
  @BindView(R.id.arl_bar)
  AutoRelativeLayout arlBar;
  @BindView(R.id.arl_sign_item)
  AutoRelativeLayout arlSignItem;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_webplay;
  }


  WebPlayPresenter presenter = new WebPlayPresenter(this);
  /**
   * Empty until the presenter returns an address; while it is empty, initWebView requests one
   * instead of loading.
   */
  String url = "";

  /**
   * The first resume is skipped because onViewCreated has already started the load.
   */
  boolean firstResume = true;
  /**
   * True once a loadUrl for url has been issued; initWebView then reloads instead of loading
   * again.
   */
  boolean pageLoaded = false;
  /**
   * Counts pauses between releases. Pauses 1 to 10 raise it from 0 to 10, and the 11th finds 10,
   * resets it and releases the web view.
   */
  int pauseCount = 0;
  
  MyWebView webView;
  @Override
  public void onResume() {
    super.onResume(); 

    if(!isAdded() || isHidden()){
      return ;
    }

    if(!firstResume){
      refreshOnReturn();
    }

    firstResume = false;
  }

  public void refreshOnReturn() {

    if(!isAdded() || isDetached()){
      return ;
    }

    initWebView();
    if(!pageLoaded && webView != null){
       webView.loadUrl(url);
    }

    // The cast requires the hosting activity to be MainActivity; any other host throws here.
    HomeBarUtil.getInstance().refreshOrRegister((MainActivity) getActivity(), this);
  }

  @Override
  public void onViewCreated(View view) {
    super.onViewCreated(view);

    HomeBarUtil.getInstance().register((MainActivity) getActivity(), this);

    title.setText("玩币");
    title.getPaint().setFakeBoldText(true);
    showLoading("");

    initWebView();
  }

  /**
   * Receives the presenter's answer; data must be a String, or the cast throws.
   */
  ResultCallback loadCallback = new ResultCallback() {
    @Override
    public void result(boolean success, Object data) {
      handleResult(success,(String) data);
    }

    public void handleResult(boolean success, String url) {
      // Results that arrive after the activity or fragment is gone are dropped.
      if(ActivityUtils.isInvalid(getActivity()) || isDetached() || !isAdded()){
        return ;
      }

      // A non-empty address is stored and loaded; a failure or an empty address shows the error
      // panel.
      if (success && !TextUtils.isEmpty(url)) {
        pageLoaded = true;
        WebForPlayFragment.this.url = url;
        if(webView != null){
          webView.loadUrl(url);
        }
      } else {
        if (toaster != null)
          toaster.setVisibility(View.VISIBLE);
      }
    }
  };
  @BindView(R.id.sign_title)
  TextView title;

  private void initWebView() {

    // With a web view present: no address yet means request one, a loaded page is reloaded, and
    // otherwise the stored address is loaded.
    if(webView != null){
      if(TextUtils.isEmpty(url)){
        pageLoaded = false;
        presenter.requestUrl(loadCallback);
      }else {
        if(pageLoaded){
          if(webView != null){
            webView.reload();
          }
        }else{
          pageLoaded = true;
         if(webView != null){
           webView.loadUrl(url);
         }
        }
      }
      return ;
    }

    // Old children are cleared only when more than one is present before the new web view goes in.
    if(aflItem.getChildCount() > 1){
      aflItem.removeAllViews();

      LogUtils.log("onPause1:addWebView");
    }

    LogUtils.log("onPause1:addWebView1");
    //添加webview
    webView = new MyWebView(getContext());
    webView.setLayerType(View.LAYER_TYPE_NONE, null);

    // The -1 values are MATCH_PARENT, so the page fills aflItem in both width and height.
    aflItem.addView(webView, -1, -1);
    if (null == webView) {
      return;
    }
    webView.setWebViewClient(new WebViewClient() {
      // Reset at each page start and set on a main-frame error, so onPageFinished does not hide
      // the error panel for a failed page.
      boolean errorOccurred = false;

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        LogUtils.log("weburlload:" + str);
        // tel: links open the dialer. QQ group links open in WebViewActivity. mqqopensdkapi: links
        // try an external app, with a toast if none exists, and are consumed.
        if (str.startsWith("tel:")) {
          Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(str));
          WebForPlayFragment.this.startActivity(intent);
          return true;
        } else if (str.contains("shang.qq.com/wpa/qunwpa")) {
          Intent intent = new Intent(getContext(), WebViewActivity.class);
          intent.putExtra("url", str);
          getContext().startActivity(intent);
          return true;
        } else {
          if (str.startsWith("mqqopensdkapi:")) {
            try {
              Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
              getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
              ToastUtil.show("请先安装QQ!");
            }
            return true;
          }
          return false;
        }
      }


      @Override
      public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        LogUtils.log("onPageStarted:" + url);
        errorOccurred = false;
        super.onPageStarted(webView, url, bitmap);
      }

      @Override
      public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        LogUtils.log("onReceivedError:");
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Errors from images, scripts and other sub-resources are ignored; only main-page failures
        // show the panel.
        if (!webResourceRequest.isForMainFrame()) {
          return;
        }
        refreshOnReturnLoadFinished();
        errorOccurred = true;

        if (toaster != null) {
          toaster.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onPageFinished(WebView webView, String url) {
        LogUtils.log("onReceivedTitle:   onPageFinished:" + url);
        super.onPageFinished(webView, url);
        refreshOnReturnLoadFinished();

        // An empty or about:blank finish leaves the panel as it is.
        if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("about:blank")) {
          if (!errorOccurred && toaster != null && toaster.getVisibility() == View.VISIBLE) {
            toaster.setVisibility(View.GONE);
          }
        }
      }
    });

    if(TextUtils.isEmpty(url)){
      pageLoaded = false;
      presenter.requestUrl(loadCallback);
    }else {
      pageLoaded = true;
      if(webView != null){
        webView.loadUrl(url);
      }
    }

  }

  public void recycleWebView() {
    if(pauseCount < 10){
      pauseCount++;
      return ;
    }else {
      pauseCount = 0;
    }

    if(webView != null){
      // Failures are swallowed, and webView is cleared only when release returns normally.
      try {
        webView.release();
        webView = null;
      }catch (Exception e){

      }
    }

    LogUtils.log("onPause1:removeAllViews");
    // With the container empty and webView null, the next initWebView builds a fresh web view.
    aflItem.removeAllViews();
  }

  @Override
  public void onPause() {
    super.onPause();
    recycleWebView();

    LogUtils.log("onPause:隐藏");
  }

  @Override
  public void onDestroy() {

    if(webView != null){
      try {
        webView.release();
        webView = null;
      }catch (Exception e){

      }
    }
    super.onDestroy();
  }

  @OnClick({R.id.all_money, R.id.arl_sign_item, R.id.toaster})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.all_money:
        // The wallet stays closed while AppConfig.isRestricted is set.
        if(AppConfig.isRestricted){
          return ;
        }
        EventTracker.onEvent("wallettop_3_3_0");

        openActivity(MyWalletActivity.class);
        break;
      case R.id.toaster:
        // Retry: with no address yet it asks the presenter again, otherwise it reloads through
        // refreshOnReturn.
        if(TextUtils.isEmpty(url)){
          presenter.requestUrl(loadCallback);
        }else {
          refreshOnReturn();
        }

        break;
    }
  }

  @Override
  public HomeBarUtil.Hollder getHolder() {
    // Built from arlBar on first use and reused afterwards, so HomeBarUtil always gets the same
    // holder.
    if (barHolder == null) {
      barHolder = new HomeBarUtil.Hollder(arlBar);
    }
    return barHolder;
  }

  @Override
  public void onHomePageUpdated(HomePageModel data) {

  }

  HomeBarUtil.Hollder barHolder = null;

  @Override
  public boolean onBackPressed() {

    // Back steps through the page's own history first; true means the press was used.
    if(webView != null && webView.canGoBack()){
      webView.goBack();
      return true;
    }else {
      return super.onBackPressed();
    }
  }

  @Override
  public void onDataLoaded(HomePageModel model) {

    if (model == null)
      return;


  }
}
