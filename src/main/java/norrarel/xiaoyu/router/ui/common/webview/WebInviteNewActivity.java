package norrarel.xiaoyu.router.ui.common.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.Marquee;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.MarqueeView;
import norrarel.xiaoyu.router.common.widget.dialog.InviteDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteBean;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteDataBean;
import norrarel.xiaoyu.router.ui.myzone.bean.MyBean;
import norrarel.xiaoyu.router.ui.myzone.fragment.MyFragment;
import norrarel.xiaoyu.router.utils.webutil.WebActivityResultHelper;
import norrarel.xiaoyu.router.utils.webutil.WebChromeHost;

/**
 * 邀请好友
 */

public class WebInviteNewActivity extends BaseActivity {

    /**
     * Must stay a direct child of webLayout, because onDestroy detaches it by calling
     * webLayout.removeView before destroying it.
     */
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Overlay whose background is set red and whose alpha follows the NestedScrollView's vertical
     * offset (see setupClickListeners).
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.webLayout)
    FrameLayout webLayout;
    @BindView(R.id.nest)
    NestedScrollView nest;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    /**
     * invite, valid and predict show invite_num, effect_invite_num and expect_coins as plain
     * number text.
     */
    @BindView(R.id.invite)
    TextView invite;
    @BindView(R.id.valid)
    TextView valid;
    @BindView(R.id.predict)
    TextView predict;

    @BindView(R.id.iv_invite)
    ImageView iv_invite;
    /**
     * Hidden when invite_num is 0 and shown otherwise.
     */
    @BindView(R.id.ll_invitearea)
    LinearLayout ll_invitearea;

    @Override
    public int getLayoutId() {
        return R.layout.activity_newwebinvite;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    /**
     * Shown at the end of setupWebSettings and dismissed by the chrome client once progress
     * reaches 100; the final true argument lets the user cancel it.
     */
    private ProgressDialog loadingDialog;
    /**
     * Read from the intent's "url" extra in initData.
     */
    private String url;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both requests run on the io scheduler and deliver on the main thread, so they can finish
        // before or after the page loads; openshare does nothing until inviteBean has arrived.
        loadInviteInfo();
        loadInviteIndex();

        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText("邀请好友");
        titlePanel.setTitleColor(getResources().getColor(R.color.white));
        titlePanel.setLeftVisible(true);
        titlePanel.setLeftSrc(R.drawable.ic_back_white);
        // Tapping this text opens the invite-code page; the listener is attached in
        // setupClickListeners.
        titlePanel.setRightText("输入邀请码");
        titlePanel.setRight2Visible(true);
        titlePanel.tv_right.setTextColor(getResources().getColor(R.color.white));

        url = getIntent().getStringExtra("url");
        setupMarquee();
        setupClickListeners();
        // Must run before loadUrl so that the JavaScript interface and both clients are in place
        // for the first page.
        setupWebSettings();
        if (TextUtils.isEmpty(url)) {
            ll_nonetwork.setVisibility(View.VISIBLE);
        } else {
            ll_nonetwork.setVisibility(View.GONE);
        }
        if (!NetworkUtils.isConnected()) {
            ll_nonetwork.setVisibility(View.VISIBLE);
        } else {
            ll_nonetwork.setVisibility(View.GONE);
        }
        webview.loadUrl(url);
    }

    /**
     * Posts an empty parameter map after StringToolKit.MapSercet has processed it; AutoDispose
     * ties the subscription to this activity's lifecycle so callbacks stop once that scope ends.
     */
    private void loadInviteIndex() {
        Map<String, Object> map = new HashMap<>();
        map = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton()
                .inviteIndex(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<InviteDataBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<InviteDataBean> model) {
                        // A null result or null data leaves the labels as laid out; the error and
                        // failure callbacks are empty, so a failed request shows nothing.
                        if (model != null) {
                            inviteDataBean = model.getData();
                            if (inviteDataBean != null) {
                                showInviteStats();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(MyResult<InviteDataBean> model) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * Requires a non-null inviteDataBean, which onSuccess checks first. Example: invite_num 3,
     * effect 1, coins 50 makes the area visible and sets the texts "3", "1" and "50"; appending ""
     * turns each number into a string.
     */
    private void showInviteStats() {
        if (inviteDataBean.getInvite_num() == 0) {
            ll_invitearea.setVisibility(View.GONE);
        } else {
            ll_invitearea.setVisibility(View.VISIBLE);
        }
        invite.setText(inviteDataBean.getInvite_num() + "");
        valid.setText(inviteDataBean.getEffect_invite_num() + "");
        predict.setText(inviteDataBean.getExpect_coins() + "");
    }

    @BindView(R.id.ll_nonetwork)
    LinearLayout ll_nonetwork;

    /**
     * Reads the static list shared with MyFragment; if it is null, the marquee stays empty after
     * removeAllViews. Each pic and text goes through dealNullOrEmpty, and item clicks do nothing.
     */
    private void setupMarquee() {
        marqueeView.removeAllViews();
        if (MyFragment.inviteList != null) {
            List<Marquee> listTemp = new ArrayList<>();
            for (MyBean.InviteListBean b : MyFragment.inviteList) {
                Marquee m = new Marquee();
                m.setImgUrl(StringToolKit.dealNullOrEmpty(b.getPic()));
                m.setTitle(StringToolKit.dealNullOrEmpty(b.getText()));
                listTemp.add(m);
            }
            marqueeView.setText(-1);
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View textView) {
                }
            });
            marqueeView.setImage(true);
            marqueeView.startWithList(listTemp);
        }
    }

    /**
     * Every result goes to both the share SDK and WebActivityResultHelper, whatever its request
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        WebActivityResultHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @SuppressWarnings("deprecation")
    private void setupWebSettings() {
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath(new File(WebInviteNewActivity.this.getCacheDir(), "QM_GEO_CACHE").getPath());
        ws.setAppCacheEnabled(true);
        ws.setAppCachePath(new File(WebInviteNewActivity.this.getCacheDir(), "QM_APP_CACHE").getPath());
        webview.addJavascriptInterface(this, "xnkk");
        setupWebClients();
        // Shown after the clients are attached, so onProgressChanged can dismiss it.
        loadingDialog = ProgressDialog.show(WebInviteNewActivity.this, "", "加载中...", true, true);
    }

    private void setupWebClients() {
        // The WebResourceRequest overload is used from API 24 and the String overload before that;
        // both handle URLs the same way.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            @TargetApi(24)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url != null && url.startsWith("weixin://")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    try {
                        WebInviteNewActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("weixin://")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    try {
                        WebInviteNewActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int prog) {
                // Progress below 100 keeps the dialog up for the whole first load; later loads
                // call dismiss on an already-closed dialog.
                if (loadingDialog != null && prog >= 100) {
                    loadingDialog.dismiss();
                }
            }

            // Accepts any openable file of any MIME type; WebChromeHost takes the callback, and
            // the picked file comes back through onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                return new WebChromeHost(WebInviteNewActivity.this).chooseFile(filePathCallback, Intent.createChooser(intent, "File Chooser"));
            }
        });
    }

    private InviteBean inviteBean;

    private InviteDataBean inviteDataBean;

    /**
     * Called both from page script, on a WebView thread, and from the iv_invite click, so the work
     * is posted to the UI thread where the dialog must be built. It returns silently when invite
     * info has not loaded, when the activity is finishing or when a dialog is already showing.
     * Otherwise it logs an analytics event and builds a fresh InviteDialog whose Pic and Link
     * callbacks go to savePic and copyLink.
     */
    @JavascriptInterface
    public void openshare() {
        WebInviteNewActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                if (inviteBean == null) {
                    return;
                }
                if (WebInviteNewActivity.this.isFinishing()) {
                    return;
                }
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    return;
                }
                MobclickAgentUtils.onEvent("i_invite_invite_4_0_0");
                inviteDialog = null;
                inviteDialog = new InviteDialog(WebInviteNewActivity.this, new InviteDialog.CallBack() {
                    @Override
                    public void Pic(String pic) {
                        savePic(pic);
                    }

                    @Override
                    public void Link(String link) {
                        copyLink(link);
                    }
                }, inviteBean);
                inviteDialog.show();
            }
        });

    }

    @JavascriptInterface
    public void toast(String msg) {
        ToastUtils.showShort(msg);
    }


    @JavascriptInterface
    public void openweb(String link) {
        UIHelper.toWebTestActivity(WebInviteNewActivity.this, link);
    }


    /**
     * Kept only so openshare can tell whether a dialog is already on screen; each share replaces
     * it.
     */
    private InviteDialog inviteDialog;

    private String unusedText = "";
    /**
     * Compared case-insensitively in copyLink to choose the toast text.
     */
    private String inviteCode = "";
    private String inviteLink = "";
    private String inviteText = "";

    /**
     * Same request pattern as loadInviteIndex; a non-null InviteBean is kept in the field for
     * openshare and also persisted through MySPUtils.
     */
    private void loadInviteInfo() {
        Map<String, Object> map = new HashMap<>();
        map = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton()
                .inviteFriend(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<InviteBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<InviteBean> model) {
                        if (model != null) {
                            inviteBean = model.getData();
                            if (inviteBean != null) {
                                MySPUtils.setInviteBean(inviteBean);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(MyResult<InviteBean> model) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * A null or empty link only shows a toast. Otherwise the link is copied and the message is
     * chosen by comparing it to inviteCode: with inviteCode "ABC", the link "abc" gets the
     * invite-code message and any other link gets the referral-link message.
     */
    private void copyLink(String link) {
        if (TextUtils.isEmpty(link)) {
            ToastUtils.showShort("链接不存在！");
        } else {
            CopyTxtUtils.copyTxtToClipboard(link);
            if (link.equalsIgnoreCase(inviteCode)) {
                ToastUtils.showShort("邀请码与链接已复制到剪贴板：\n\n" + link);
            } else {
                ToastUtils.showShort("推荐链接已复制到剪贴板：\n\n" + link);
            }
        }
    }

    private void savePic(String url) {
        // A null or empty URL gives the "link missing" toast.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("图片链接不存在！");
        } else {
            ToastUtils.showShort("保存成功!");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupClickListeners() {

        // The invite image shares the same path as the page's xnkk.openshare call.
        iv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openshare();
            }
        });
        // 在API23上才有setOnScrollChangeListener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nest.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    view.setBackgroundResource(R.color.red_CD2B2B);
                    // Maps scroll offset to opacity over the first 800 px: scrollY 200 gives 0.25,
                    // and 800 gives 1.0.
                    float alpha = scrollY * 1.0f / 800;
                    view.setAlpha(alpha);
                }
            });
        }
        // iv_back steps back through web history first, iv_back_2 closes the screen outright, and
        // iv_right reloads the page.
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
                // Does nothing when no user config is loaded; a null code URL goes through
                // dealNullOrEmpty before the web activity opens.
                if (MainApplication.getUserConfig() != null) {
                    UIHelper.toWebTestActivity(WebInviteNewActivity.this, StringToolKit.dealNullOrEmpty(MainApplication.getUserConfig().getInvite_friend_code_url()));
                }
            }
        });
        // The retry panel reloads only when a connection exists and shows a toast when the device
        // is still offline.
        if (ll_nonetwork != null) {
            ll_nonetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("无法连接到网络 请稍后再试");
                    } else {
                        if (webview != null)
                            webview.reload();
                    }
                }
            });
        }
    }

    /**
     * Falls back to the activity's default back behaviour once the WebView has no history left.
     */
    private void goBackOrExit() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView every time the activity resumes.
        if (webview != null)
            webview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused only when the activity is finishing; when the activity merely goes
        // to the background, the page keeps running.
        if (isFinishing() && webview != null) {
            webview.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy so the destroyed view is no longer
        // attached. Cookies are cleared at the same time.
        super.onDestroy();
        if (webLayout != null) {
            webLayout.removeView(webview);
            clearCookies();
            webview.removeAllViews();
            webview.destroy();
        }
    }

    public static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    public void clearCookies() {
        // createInstance is needed before CookieManager is used on platforms below API 21.
        // CookieManager is process-wide, so removeAllCookie clears cookies for every WebView in
        // the app, not only this one.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
