/*
 * Shows one web page in an in-app browser screen with a title bar, a back control and a close
 * control. Callers start it through startWebView, which puts the link in the "url" extra. initView
 * reads the link, loads it and shows a waiting dialog that onPageFinished hides. initListener
 * installs a chrome client that copies suitable page titles into the bar, and a client that sends
 * phone links, one group link and one app scheme outside the page. Back walks the page history
 * before closing, and onDestroy releases the web view.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.webutil.TitleWebChromeClient;
import norrarel.xiaoyu.router.utils.webutil.WebChromeHost;
import norrarel.xiaoyu.router.utils.webutil.WebActivityResultHelper;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class PublicWebViewActivity extends BaseActivity {

    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.webLayout)
    MyWebView webLayout;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.img_close)
    TextView imgClose;
    @BindView(R.id.rl_no_date)
    LinearLayout noDate;
    /**
     * Set to this activity in initView; the link handler uses it to start activities.
     */
    private Context context;

    /**
     * The link this screen was opened with. A navigation to exactly this string reloads instead of
     * opening anything else.
     */
    private String currentUrl = null;

    /**
     * Shows the empty-link toast and starts nothing when url is null or empty. Otherwise it opens
     * this screen with the url as given.
     */
    public static void startWebView(
            Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(activity.getString(R.string.empty_link));
            return;
        }

        Intent it = new Intent(activity, PublicWebViewActivity.class);

        it.putExtra("url", url);

        activity.startActivity(it);

    }

    /**
     * Same as the Activity overload, except that spaces at either end of url are trimmed before it
     * is stored, so " a " becomes "a".
     */
    public static void startWebView(
            Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(context.getString(R.string.empty_link));
            return;
        }

        Intent intent = new Intent(context, PublicWebViewActivity.class);

        intent.putExtra("url", url.trim().toString());

        context.startActivity(intent);

    }

    @Override
    protected int provideContentViewId() {
        // Sets the status bar to opaque white before handing back the layout id.
        StatusBarUtils.setColor(PublicWebViewActivity.this, 0xffffffff);
        return R.layout.activity_publicwebview;
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        // Can be null if the screen was started without the extra; startWebView never passes an
        // empty url.
        currentUrl = getIntent().getStringExtra("url");
        LogUtils.debug("weburl:" + currentUrl);
        tvTitle.setText("加载中");
        // noDate is given to the web view as its empty-state view, and tapping it reloads the
        // current page.
        noDate.setOnClickListener(this::onReloadClick);
        webLayout.setNullStyle(noDate);
        webLayout.loadUrl(currentUrl);
        // Stays up until onPageFinished hides it.
        showWaitingDialog("");
    }

    private void onReloadClick(View view) {
        webLayout.reload();
    }

    @Override
    public void initListener() {
        super.initListener();
        TitleWebChromeClient webChromeClient = new TitleWebChromeClient(
                new WebChromeHost(PublicWebViewActivity.this)) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Skips any title that contains a dot or a slash, e.g. "example.com/a". For pages
                // whose title looks like an address, the bar keeps its earlier text, which at
                // first is the loading text.
                if (!title.contains(".") && !title.contains("/")) {
                    tvTitle.setText("" + title);
                }

            }
        };
        webLayout.setWebChromeClient(webChromeClient);
        webLayout.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false after the reload also lets the web view load the link itself.
                if (url.equals(currentUrl)) {
                    webLayout.reload();
                    return false;
                }
                Log.i("webview", "url:" + url);
                // Phone links open the dialer with the number filled in, without placing a call,
                // and the page does not navigate.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Links containing this address are opened in a separate WebViewActivity instead
                // of inside this screen.
                if (url.contains("shang.qq.com/wpa/qunwpa")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                    return true;
                }
                // Hands the link to an external app and closes this screen. If no app can take it,
                // only a toast is shown and the screen stays open. In both cases the link is
                // consumed.
                if (url.startsWith("mqqopensdkapi:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("请先安装QQ!");
                    }
                    return true;
                }
                // Any other link loads in this web view as usual.
                return false;
            }

            //开始加载网页时要做的工作
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //加载完成的时候要做的工作
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, so later navigations call hide again.
                hideWaitingDialog();
            }

        });
        lvBack.setOnClickListener(this::onBackClick);
        // Close finishes the screen at once, whatever the history, while back walks the history
        // first.
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(this::onCloseClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, two back presses return to the first page and a
        // third closes the screen.
        if (webLayout.canGoBack()) {
            webLayout.goBack();
            //返回键退回
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy and then set to null. Any exception from release is
        // ignored, so destruction still completes.
        if (webLayout != null) {
            try {
                webLayout.release();
                webLayout = null;
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the shared helper after super has handled it.
        WebActivityResultHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

}
