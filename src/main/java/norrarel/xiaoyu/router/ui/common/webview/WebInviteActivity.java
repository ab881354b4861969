/*
 * Hosts an invite-friends web page in a WebView and fetches InviteBean data over the network at
 * start, so that page script can later open a native share dialog. initData starts the fetch, sets
 * up the title bar and its listeners, then configures JavaScript, caches and clients before it
 * loads the URL from the intent extra "url". The page calls back through the "xnkk" JavaScript
 * bridge (toast, openshare, openweb), and openshare only shows InviteDialog once inviteBean has
 * arrived. Lifecycle overrides resume and pause the WebView, and finally detach and destroy it and
 * clear all cookies.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.InviteDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteBean;
import norrarel.xiaoyu.router.utils.webutil.WebActivityResultHelper;
import norrarel.xiaoyu.router.utils.webutil.WebChromeHost;

public class WebInviteActivity extends BaseActivity {

    public static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /*邀请好友状态实体*/
    private InviteBean inviteBean;
    private String shareTitle = "";
    /**
     * Compared case-insensitively in copyLink to choose the toast wording; it starts empty.
     */
    private String inviteCode = "";
    private String shareContent = "";
    private String shareLink = "";
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Overlay whose alpha follows the WebView's vertical scroll on API 23 and above.
     */
    @BindView(R.id.view)
    View view;

    @BindView(R.id.webLayout)
    FrameLayout webLayout;
    /**
     * No-network panel; tapping it reloads the page once connectivity is back.
     */
    @BindView(R.id.ll_nonetwork)
    LinearLayout ll_nonetwork;
    private String currentUrl;
    /**
     * Created in initWebSettings and dismissed once page progress reaches 50 or when the activity
     * stops; onStop also nulls it, so the progress callback skips it after that.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so that a second openshare call while the dialog is showing does nothing.
     */
    private InviteDialog inviteDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_webinvite;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request is asynchronous, so the page may load and call openshare before inviteBean
        // is set; openshare simply returns in that case.
        fetchInviteInfo();
        titlePanel.setTitleText("邀请好友");
        titlePanel.setTitleColor(getResources().getColor(R.color.white));
        titlePanel.setLeftVisible(true);
        titlePanel.setLeftSrc(R.drawable.ic_back_white);
        titlePanel.setRightText("输入邀请码");
        titlePanel.setRight2Visible(true);
        titlePanel.tv_right.setTextColor(getResources().getColor(R.color.white));
        currentUrl = getIntent().getStringExtra("url");
        initTitleListeners();
        // Listeners, settings and clients are in place before loadUrl, so the first navigation
        // already goes through the custom clients and the JavaScript bridge.
        initWebSettings();
        if (TextUtils.isEmpty(currentUrl)) {
            ll_nonetwork.setVisibility(View.VISIBLE);
        } else {
            ll_nonetwork.setVisibility(View.GONE);
        }
        // This check runs after the URL check, so connectivity decides the panel's final
        // visibility.
        if (!NetworkUtils.isConnected()) {
            ll_nonetwork.setVisibility(View.VISIBLE);
        } else {
            ll_nonetwork.setVisibility(View.GONE);
        }
        webview.loadUrl(currentUrl);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered to both the share SDK and WebActivityResultHelper
        // after the superclass has handled it.
        UMShareAPI.get(WebInviteActivity.this).onActivityResult(requestCode, resultCode, data);
        WebActivityResultHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebSettings() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode lets the page lay out at its own viewport
        // width and zoom out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setGeolocationEnabled(true);
        // Geolocation and app-cache data are kept in named folders under the app's cache
        // directory.
        settings.setGeolocationDatabasePath(new File(getCacheDir(), "QM_GEO_CACHE").getPath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(new File(getCacheDir(), "QM_APP_CACHE").getPath());
        // Exposes this activity's @JavascriptInterface methods to page script as the object xnkk,
        // e.g. xnkk.openshare().
        webview.addJavascriptInterface(this, "xnkk");
        initWebClients();
        // Indeterminate and cancelable, so the user can close it before loading reaches the
        // dismiss threshold.
        progressDialog = ProgressDialog.show(WebInviteActivity.this, "", "加载中...", true, true);
    }

    private void initWebClients() {
        // setOnScrollChangeListener on View exists only from API 23, so on older devices the
        // overlay never changes.
        if (Build.VERSION.SDK_INT >= 23) {
            webview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    view.setBackgroundResource(R.color.tran_ffe72a2a);
                    // Alpha rises linearly with scroll: at scrollY 400 the overlay is half opaque,
                    // and at 800 it is fully opaque.
                    view.setAlpha(((float) scrollY) / 800f);
                }
            });
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url != null && url.startsWith("weixin://")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(v, request);
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView v, String url) {
                if (url != null && url.startsWith("weixin://")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(v, url);
            }
        });


        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check is needed because onStop dismisses and nulls the dialog while the
                // page may still report progress.
                if (progressDialog != null) {
                    // Dismissing at half progress shows content sooner; later progress calls
                    // dismiss an already hidden dialog again.
                    if (newProgress >= 50) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Asks for openable content of any MIME type. WebChromeHost gets the page's
                // callback and the chooser, and its return value tells the WebView whether a
                // result will be delivered.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                return new WebChromeHost(WebInviteActivity.this).chooseFile(filePathCallback, Intent.createChooser(intent, "File Chooser"));
            }
        });
    }

    @JavascriptInterface
    public void toast(String s) {
        ToastUtils.showShort(s);
    }

    @JavascriptInterface
    public void openshare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The call does nothing if invite data is missing, the activity is finishing, or a
                // dialog is already showing, so repeated taps from the page open at most one
                // dialog.
                if (null == inviteBean) {
                    return;
                }

                if (isFinishing()) {
                    return;
                }
                if (inviteDialog != null) {
                    if (inviteDialog.isShowing()) {
                        return;
                    }

                }
                // The analytics event is logged only when a dialog is actually about to be shown.
                MobclickAgentUtils.onEvent("i_invite_invite_4_0_0");
                inviteDialog = null;
                // The dialog's picture choice goes to saveImage and its link choice goes to
                // copyLink.
                inviteDialog = new InviteDialog(WebInviteActivity.this, new InviteDialog.CallBack() {
                    @Override
                    public void Pic(String url) {
                        saveImage(url);
                    }

                    @Override
                    public void Link(String url) {
                        copyLink(url);
                    }
                }, inviteBean);
                inviteDialog.show();
            }
        });

    }

    @JavascriptInterface
    public void openweb(String url) {
        UIHelper.toWebTestActivity(WebInviteActivity.this,url);
    }

    /**
     * 获取邀请好友数据
     */
    private void fetchInviteInfo() {
        // An empty parameter map is passed through MapSercet and then turned into the request
        // body.
        Map<String, Object> map = StringToolKit.MapSercet(new HashMap<>());
        // The call runs on the IO scheduler and delivers on the main thread. AutoDispose ends the
        // subscription with the activity lifecycle, so callbacks don't arrive after the activity
        // is gone.
        HttpManager.getApiStoresSingleton().inviteFriend(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<InviteBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<InviteBean> response) {
                        // Only a non-null success response sets inviteBean. Failures and errors
                        // leave it null, so openshare stays inert.
                        if (null != response) {
                            inviteBean = response.getData();
                        }
                    }

                    @Override
                    public void onFail(Throwable msg) {
                    }

                    @Override
                    public void onError(MyResult<InviteBean> myResult) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * //拷贝到剪贴板
     *
     * @param url 　邀请码/链接
     */
    private void copyLink(final String url) {
        // A null or empty url shows a toast and nothing is copied.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("链接不存在！");
            return;
        }
        CopyTxtUtils.copyTxtToClipboard(url);
        // An empty inviteCode can never match here, because empty urls have already returned
        // above.
        if (url.equalsIgnoreCase(inviteCode)) {
            ToastUtils.showShort("邀请码与链接已复制到剪贴板：\n\n" + url);
        } else {
            ToastUtils.showShort("推荐链接已复制到剪贴板：\n\n" + url);
        }
    }

    /**
     * 保存图片
     *
     * @param url 　图片链接
     */
    private void saveImage(final String url) {

        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("图片链接不存在！");
            return;
        }
        ToastUtils.showShort("保存成功!");
    }

    public void initTitleListeners() {
        // The back arrow steps back through WebView history before leaving; the second back icon
        // closes the activity outright.
        titlePanel.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackOrExit();
            }
        });
        titlePanel.iv_back_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titlePanel.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webview.reload();
            }
        });
        titlePanel.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a user config the tap does nothing; dealNullOrEmpty normalises the
                // invite-code URL before it is opened in a web activity.
                if (MainApplication.getUserConfig() != null) {
                    UIHelper.toWebTestActivity(WebInviteActivity.this, StringToolKit.dealNullOrEmpty(MainApplication.getUserConfig().getInvite_friend_code_url()));
                }
            }
        });
        if (ll_nonetwork != null)
            ll_nonetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries only when the device is connected, by reloading the current page;
                    // otherwise it shows a toast.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("无法连接到网络 请稍后再试");
                    } else {
                        if (webview != null) {
                            webview.reload();
                        }
                    }

                }
            });
    }

    private void goBackOrExit() {
        // Falls back to the default back behaviour only when the WebView has no history left.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused only when the activity is finishing; a temporary pause, such as
        // switching apps, leaves it running.
        if (isFinishing() && webview != null) {
            webview.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here avoids leaking the dialog window if the activity stops before progress
        // reaches 50.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent and its children are cleared before destroy,
        // which must come last because the WebView cannot be used after it.
        if (webLayout != null) {
            webLayout.removeView(webview);
            clearCookies();
            webview.removeAllViews();
            webview.destroy();
        }
    }

    public void clearCookies() {
        // createInstance initialises CookieSyncManager before CookieManager is used.
        // removeAllCookie wipes cookies for every site in the app's WebViews, not just this page.
        CookieSyncManager.createInstance(this);
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookie();
    }
}
