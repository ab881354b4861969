/*
 * Displays a task list web page, loaded from the "url" intent extra, in a WebView with a
 * JavaScript bridge. The red title bar's right-hand text opens the task history screen. A refresh
 * icon reloads the current page, and every resume loads url again. Resume also finishes a pending
 * phone-binding dialog action and, when a shared flag is set, shows the first-task dialog once.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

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

public class TryPlayListActivity extends BaseActivity {

  @BindView(R.id.iv_refresh) ImageView iv_refresh;
  @BindView(R.id.webview) WebView webview;

  private String url;
  private FristTaskDialog firstTaskDialog;

  @Override public void initViews() {

  }

  @Override
  public void initData(Bundle savedInstanceState) {
    url = getIntent().getStringExtra("url");
    titlePanel.setTitleText(getResources().getString(R.string.tryplaylist));
    titlePanel.setTitleVisible(true);
    titlePanel.setLeftSrc(R.drawable.ic_back_white);
    titlePanel.setLeftVisible(true);
    // initListeners makes this right-hand text clickable to open the task history.
    titlePanel.setRightText("我的进度");
    titlePanel.setRight2Visible(true);
    titlePanel.view.setBackgroundColor(getResources().getColor(R.color.red_f54137));
    // Reloads whatever page the WebView currently shows, which may differ from url after in-page
    // navigation.
    iv_refresh.setOnClickListener(v -> onRefreshClick(v));
    initWebView();
  }

  private void onRefreshClick(View v) {
    if (webview != null) {
      webview.reload();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    if (webview != null) {
      // Each return to this screen starts again from url, dropping any in-page navigation made
      // before leaving.
      webview.loadUrl(url);
      webview.reload();
    }
    // The pending flag is acted on only while the static dialog is showing. In that case it is
    // cleared whether or not it was set.
    if (BindPhoneNumDialog.act != null) {
      if (BindPhoneNumDialog.act.isShowing()) {
        if (MainApplication.bindPhonePending) {
          BindPhoneNumDialog.act.setOnCLick();
        }
        MainApplication.bindPhonePending = false;
      }
    }
    if (MainApplication.firstTaskFlag == 1) {
      // Cleared before showing, so the dialog appears once per time the flag is set to 1.
      MainApplication.firstTaskFlag = 0;
      showFirstTaskDialog();
    }
  }

  private void showFirstTaskDialog() {
    if (isFinishing()) {
      return;
    }

    // An older instance still on screen is dismissed before a new one replaces the field
    // reference.
    if (firstTaskDialog != null && firstTaskDialog.isShowing()) {
      firstTaskDialog.dismiss();
    }
    firstTaskDialog = new FristTaskDialog(this);
    firstTaskDialog.setCallBack(new FristTaskDialog.CallBack() {
      @Override public void IKnow() {
        UIHelper.toMainActivity(TryPlayListActivity.this, MainActivity.TAB_TASK);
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
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    // Page scripts call into TaskWebBridge through the global name xnkk.
    webview.addJavascriptInterface(new TaskWebBridge(this, webview), "xnkk");
  }

  @Override public int getLayoutId() {
    return R.layout.activity_tryplaylist;
  }

  private void goToTaskHistory(View v) {
    // Ignores the clicked view and opens the task history screen.
    UIHelper.toTaskHisActivity(activity);
  }

  @Override public void initListeners() {
    titlePanel.tv_right.setOnClickListener(v -> goToTaskHistory(v));
  }

}
