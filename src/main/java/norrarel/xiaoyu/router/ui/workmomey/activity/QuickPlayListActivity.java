/*
 * Shows a web page, whose address arrives as the "url" intent extra, inside a WebView titled with
 * the quickplaylist string. The WebView gets JavaScript and a bridge object, and the page is
 * loaded from url again on every resume. Each resume also finishes a pending phone-binding dialog
 * action. When a shared flag is set, it shows a first-task dialog whose confirm button opens the
 * main screen's task tab.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.io.File;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.BindPhoneNumDialog;
import norrarel.xiaoyu.router.common.widget.dialog.FristTaskDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.webview.bridge.TaskWebBridge;

public class QuickPlayListActivity extends BaseActivity {

  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.webview) WebView webview;

  private String url;
  private FristTaskDialog firstTaskDialog;

  @Override public void initViews() {

  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Stored once here and reused by every onResume. The WebView settings applied below have to be
    // in place before that load.
    url = getIntent().getStringExtra("url");
    tvTitle.setText(getResources().getString(R.string.quickplaylist));
    initWebView();
  }

  @Override protected void onResume() {
    super.onResume();
    webview.loadUrl(url);
    // The pending action is consumed only while the static dialog instance is showing. In that
    // case the flag is cleared whether or not the action ran; if the dialog is absent or hidden,
    // the flag is left untouched.
    if (BindPhoneNumDialog.act!=null){
      if (BindPhoneNumDialog.act.isShowing()){
        if (MainApplication.bindPhonePending){
          BindPhoneNumDialog.act.setOnCLick();
        }
        MainApplication.bindPhonePending = false;
      }
    }
    if (MainApplication.firstTaskFlag == 1){
      // Resetting the shared flag before showing the dialog makes it appear once per time the flag
      // is set to 1, not on every later resume.
      MainApplication.firstTaskFlag = 0;
      showFirstTaskDialog();
    }
  }

  private void showFirstTaskDialog() {
    if (isFinishing()) {
      return;
    }

    // A still-visible earlier dialog is dismissed first, so two first-task dialogs never stack.
    if (firstTaskDialog != null && firstTaskDialog.isShowing()) {
      firstTaskDialog.dismiss();
    }
    firstTaskDialog = new FristTaskDialog(this);
    firstTaskDialog.setCallBack(new FristTaskDialog.CallBack() {
      @Override
      public void IKnow() {
        UIHelper.toMainActivity(QuickPlayListActivity.this,MainActivity.TAB_TASK);
      }

    });
    firstTaskDialog.show();
  }

  @SuppressLint("SetJavaScriptEnabled") private void initWebView() {
    WebSettings settings = webview.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setDefaultTextEncodingName("utf-8");
    //html5缓存
    settings.setAppCacheEnabled(true);
    File cacheDirFile = new File(getCacheDir(), "QM_APP_CACHE");
    settings.setAppCachePath(cacheDirFile.getPath());
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    webview.setVerticalScrollBarEnabled(false);
    // setMixedContentMode exists only from API 21, so older devices skip it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    // Page JavaScript reaches the TaskWebBridge methods through the global name xnkk.
    webview.addJavascriptInterface(new TaskWebBridge(this, webview), "xnkk");
  }

  @Override public int getLayoutId() {
    return R.layout.activity_tryplaylist;
  }

  @Override
  public void initListeners() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

}
