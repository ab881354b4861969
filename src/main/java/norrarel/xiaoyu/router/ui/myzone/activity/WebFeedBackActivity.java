/*
 * Loads a feedback page from the "url" extra in a MyWebView that is built in code and placed in
 * the fl_web container. initData styles the title bar, calls initWebView, wires the back and right
 * title buttons, and shows a loading dialog that the chrome client's progress callback later
 * closes. When the page asks for a file, onShowFileChooser stores the page's callback and opens an
 * image picker with requestCode. onActivityResult returns the chosen Uris and clears the callback,
 * so each request is answered once. onStop drops the loading dialog, and onDestroy tears down the
 * web view before the superclass runs.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.webview.MyWebView;
import norrarel.xiaoyu.router.ui.common.webview.bridge.JsWebBridge;

public class WebFeedBackActivity extends BaseActivity {
    private String url;//当前加载的url
    /**
     * Created once in initWebView and destroyed in releaseWebView; the layout supplies only its
     * container.
     */
    private MyWebView webView;
    @BindView(R.id.fl_web)
    FrameLayout fl_web;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Shown at the end of initData; dismissed once progress reaches 50 and nulled in onStop.
     */
    private ProgressDialog progressDialog;
    /**
     * Pending answers to a page's file request; each is set to null right after it receives a
     * value, so the page is answered only once.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * Request code for the image chooser; onActivityResult ignores results that carry any other
     * code.
     */
    private int requestCode = 5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webfeedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");

        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        titlePanel.setRightText("反馈记录");
        titlePanel.setRightColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setRight2Visible(true);

        initWebView();
        initTitleListeners();
        progressDialog = ProgressDialog.show(this, "", "加载中...", true, true);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading dialog covers only the first half of loading; it is dismissed at 50
                // percent or more, but the field keeps the dialog.
                if (progressDialog != null && newProgress >= 50) {
                    progressDialog.dismiss();
                }
                // The bar is hidden at 100 and at 0 or 1, and shows the value in between; for
                // example 30 shows the bar at 30, 60 also dismisses the dialog, and 100 hides the
                // bar.
                if (newProgress == 100 || newProgress <= 1) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar follows the page's title.
                titlePanel.setTitleText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                /**
                 * 执行选择图片方法
                 */
                filePathCallbackLollipop = filePathCallback;
                // The page's callback is stored before the picker opens so onActivityResult can
                // answer it; returning true tells the WebView this activity will deliver the
                // value.
                WebFeedBackActivity.this.openFileChooser();
                return true;
            }
        });
    }

    //选择图片后回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results for other request codes are handled only by super.
        if (requestCode == this.requestCode) {
            // With no pending callback there is nothing to answer.
            if (null == filePathCallback && null == filePathCallbackLollipop) {
                return;
            }
            // A cancelled pick or a missing intent becomes null, which still answers the callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback takes priority and gets multi-select handling; the single-Uri
            // callback gets only the intent's data.
            if (null != filePathCallbackLollipop) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (null != filePathCallback) {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }
    }

    @TargetApi(value = 21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Repeats the caller's checks, so it returns early for another code or when no array
        // callback is pending.
        if (requestCode != this.requestCode || null == filePathCallbackLollipop) {
            return;
        }
        Uri[] result = null;
        // A cancel or a missing intent leaves result null, which tells the page no file was
        // chosen.
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Each ClipData item supplies one Uri; for example, three picked images give an array
            // of three.
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }
            // A non-null data string replaces the ClipData array with a one-element array, so when
            // both are set, only the data string is returned.
            if (dataString != null)
                result = new Uri[]{Uri.parse(dataString)};
        }
        // Once past the guard the callback is always answered and then dropped, so a later call
        // returns at the guard.
        filePathCallbackLollipop.onReceiveValue(result);
        filePathCallbackLollipop = null;
    }

    private void openFileChooser() {
        // GET_CONTENT with CATEGORY_OPENABLE asks for images that can be opened as a stream, shown
        // inside a system chooser.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), requestCode);
    }

    public void initTitleListeners() {
        //返回
        titlePanel.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        //右
        titlePanel.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button opens the feedback-list address from the user config,
                // passed through dealNullOrEmpty.
                UIHelper.toWebTestActivity(WebFeedBackActivity.this, StringToolKit.dealNullOrEmpty(MainApplication.getUserConfig().getFeedback_list()));
            }
        });
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen closes the loading dialog; nulling the field also stops
        // onProgressChanged from touching it afterwards.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        // The web view and its container are released before super.onDestroy runs.
        releaseWebView();
        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // A later call only reloads url into the existing view.
        if (webView != null) {
            webView.loadUrl(url);
        } else {
            webView = new MyWebView(this);
            // The chrome client and the JS bridge are attached before the view is added and
            // loaded, so the first page already has both; page scripts reach the bridge under the
            // name "xnkk".
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
            initWebChromeClient();
            webView.addJavascriptInterface(new JsWebBridge(this, webView), "xnkk");

            // Anything already in the container is cleared, so only this view fills it.
            if (fl_web.getChildCount() > 0) {
                fl_web.removeAllViews();
            }
            fl_web.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    public void releaseWebView() {
        if (webView != null) {
            try {
                // Exceptions while destroying are swallowed; the container is cleared below either
                // way.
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
