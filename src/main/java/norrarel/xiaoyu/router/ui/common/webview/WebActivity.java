/*
 * Shows one web page in a WebView that is built at runtime inside a frame. The integer "type"
 * extra decides which JavaScript bridges and download listener the view gets. The page URL comes
 * from the "url" extra, or else from the "url" query parameter of the launching intent's data; in
 * that second case the back key relaunches the app instead of walking the page history. Links to
 * several app URL schemes are handed to external activities, page progress drives a loading dialog
 * and a progress bar, and the page title fills the header. For types 0 and 3 the activity itself
 * is exposed to page scripts, which can set up a download button, ask whether a package is
 * installed, open links and apps, or open an invite-sharing dialog; the button downloads an APK
 * and starts the system installer.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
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
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.BindPhoneNumDialog;
import norrarel.xiaoyu.router.common.widget.dialog.InviteDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.webview.bridge.JsWebBridge;
import norrarel.xiaoyu.router.ui.common.webview.bridge.JsAppBridge;
import norrarel.xiaoyu.router.ui.common.webview.bridge.JsChatBridge;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteBean;
import norrarel.xiaoyu.router.utils.webutil.WebActivityResultHelper;
import norrarel.xiaoyu.router.utils.webutil.WebChromeHost;

public class WebActivity extends BaseActivity {

    @BindView(R.id.ll_nonetwork)
    LinearLayout ll_nonetwork;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_start_download)
    TextView tv_start_download;

    /**
     * Chooses the bridge setup in setupWebView and how alerts and file choosers behave. It is -1
     * when the extra is missing, which falls to the default branch. Type 1 also rebuilds the view
     * on resume and releases it on pause.
     */
    private int type;
    /**
     * Sequence number taken once in initData. Every download listener passes it to the
     * application's downloadApk, so all downloads from this screen share one id.
     */
    private int appId;
    private String url;
    /**
     * Set by the page through initPceggsData and read when the download button is clicked; the
     * button shows a toast while it is empty.
     */
    private String downloadUrl;
    /**
     * Set by CheckInstall. If this package is installed, the download button launches it instead
     * of downloading; it stays null until the page calls CheckInstall.
     */
    private String checkPackage;
    /**
     * Null before setupWebView runs and after releaseWebView, which type 1 calls on every pause;
     * this is why several methods check it before use.
     */
    private MyWebView webView;

    @BindView(R.id.fl_web)
    FrameLayout fl_web;
    @BindView(R.id.iv_invite)
    ImageView iv_invite;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_close)
    TextView imgClose;
    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.lv_back_img)
    ImageView lvBackImg;

    /**
     * Filled by a successful requestInvite; openshare returns at once while it is still null.
     */
    private InviteBean inviteBean;
    private InviteDialog inviteDialog;

    /**
     * False when the URL came from the intent data instead of the extra; onBackPressedSupport then
     * relaunches the app rather than going back.
     */
    private boolean isWebFlow = true;
    /**
     * copyLink compares the copied text with this value, ignoring case, to pick its toast wording.
     */
    private String inviteCode= "";


    /**
     * Shown at the end of initData. It is dismissed once progress reaches 50, and onStop dismisses
     * it and sets it to null.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "url" extra takes priority; the intent data is read only when the extra is null or
        // empty.
        this.url = getIntent().getStringExtra("url");
        this.type = getIntent().getIntExtra("type", -1);
        this.appId = MainApplication.nextSequence();

        // Example: a deep link with data "...?url=X" and no extra gives url X and sets isWebFlow
        // to false. With no data either, url stays null and the page load gets a null URL.
        if (TextUtils.isEmpty(url)) {
            Uri data = getIntent().getData();
            if(data !=null){
                url = data.getQueryParameter("url");
                isWebFlow = false;
            }
        }
        // The dialog is created after the first load has started, so onProgressChanged may dismiss
        // it on any later update that reports 50 or more.
        setupWebView();
        initTitleListeners();
        progressDialog = ProgressDialog.show(this, "", "加载中...", true, true);
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go both to the base class and to the WebActivityResultHelper singleton, with
        // this activity passed along.
        WebActivityResultHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Installs both clients on the current webView. setupWebView calls it for each newly created
     * view, so a view rebuilt after release gets fresh clients.
     */
    private void initWebClients() {

        webView.setWebViewClient(new WebViewClient() {
            // This overload and the string overload below share the same logic. Returning true
            // stops the WebView from loading the URL itself.
            @Override
            @TargetApi(24)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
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
                } else {
                    try {
                        // This scheme is launched only when one specific package is installed;
                        // otherwise a long toast appears. Both paths return true.
                        if (url.startsWith("pinduoduo://")) {
                            if (AppUtils.isAppInstalled("com.xunmeng.pinduoduo")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                                startActivity(intent);
                            } else {
                                ToastUtils.showLong("未安装拼多多");
                            }
                            return true;
                        }
                        // These schemes are started with a plain VIEW intent. If no activity
                        // handles them, the exception lands in the catch below.
                        if (url.startsWith("weixin://wap/pay?")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        }

                        if (url.startsWith("alipays://platformapi/startApp?")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        // Any exception while starting an activity returns false, so the WebView
                        // tries to load the URL itself.
                        return false;
                    }

                }
                // Every other URL, http and https included, gets the default WebViewClient
                // decision.
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Same rules as the request-based overload above, for callers that pass the URL as
                // a string.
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
                } else {
                    try {
                        if (url.startsWith("pinduoduo://")) {
                            if (AppUtils.isAppInstalled("com.xunmeng.pinduoduo")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                                startActivity(intent);
                            } else {
                                ToastUtils.showLong("未安装拼多多");
                            }
                            return true;
                        }
                        if (url.startsWith("weixin://wap/pay?")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        }
                        if (url.startsWith("alipays://platformapi/startApp?")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }

                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView webView, String s, String s2, JsResult jsResult) {
                // For type 0 each alert is confirmed silently and true is returned, so no dialog
                // appears. Other types get the default handling and return false.
                if (type != 0) {
                    super.onJsAlert(webView, s, s2, jsResult);
                    return false;
                } else {
                    jsResult.confirm();
                    return true;
                }
            }

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // For non-zero types, a chooser for any openable content is started through
                // WebChromeHost, which receives the page's callback. For type 0 the method returns
                // false after the default call.
                if (type != 0) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    return new WebChromeHost(WebActivity.this).chooseFile(filePathCallback, Intent.createChooser(intent, "File Chooser"));
                } else {
                    super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                    return false;
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading dialog closes at 50% rather than at 100%. Later updates call dismiss
                // again, which is harmless until onStop sets the field to null.
                if (progressDialog !=null && newProgress>=50){
                    progressDialog.dismiss();
                }
                // The bar is hidden at both ends, at 0 or 1 and at 100. Example: an update of 30
                // makes the bar visible and sets it to 30; a later 100 hides it.
                if (newProgress== 100 || newProgress <= 1) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // The header text follows the title reported by the page.
                tvTitle.setText(s);
            }

        });


    }


    /**
     * Wires the header controls. Back steps through web history, close finishes even when history
     * exists, the right-hand text reloads, and the no-network panel reloads only when a connection
     * is present.
     */
    public void initTitleListeners() {

        lvBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                }
        );
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();

            }
        });
        ll_nonetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload is skipped with a toast while offline, so tapping the panel cannot
                // start a load that would fail right away.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("无法连接到网络 请稍后再试");
                    return;
                }
                if (webView != null) {
                    webView.reload();
                }
            }
        });

    }

    /**
     * With no history this falls to super.onBackPressed and leaves the screen whatever isWebFlow
     * says, unlike onBackPressedSupport.
     */
    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // BindPhoneNumDialog.act is a static dialog reference. The pending flag is acted on only
        // while that dialog is showing, and it is cleared at that point, so each pending request
        // triggers setOnCLick at most once.
        if (BindPhoneNumDialog.act != null && BindPhoneNumDialog.act.isShowing()) {
            if (MainApplication.bindPhonePending) {
                BindPhoneNumDialog.act.setOnCLick();
            }
            MainApplication.bindPhonePending = false;
        }
        // For type 1 the view built in initData already exists on the first resume, so this call
        // loads the URL into it again. After each pause it builds a new view with new bridges.
        if (type == 1) {
           this.setupWebView();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause means a type 1 page keeps no state while the screen is in the
        // background.
        if (type == 1) {
            this.releaseWebView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The field is set to null so that later progress callbacks skip the dialog; it is not
        // shown again when the screen returns.
        if (progressDialog !=null){
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    @Override
    public void onBackPressedSupport() {
        // A screen opened from intent data never pops its history on back. It relaunches the app's
        // own launch activity instead.
        if (isWebFlow){
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressedSupport();
            }
        }else{
            AppUtils.launchApp(this.getPackageName());
        }

    }

    @Override
    public void onDestroy() {
        // The view is destroyed and the frame emptied before the base class finishes its teardown.
        this.releaseWebView();
        super.onDestroy();
    }

    private void setupWebView() {
        // Panel visibility is set twice and the connectivity test runs last, so its result is what
        // remains. Example: an empty URL while connected leaves the panel hidden.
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

        // When a view already exists, only the URL is reloaded. Its bridges, clients and listeners
        // stay as they were when it was created.
        if (this.webView != null) {
            this.webView.loadUrl(url);
            return;
        }
        webView = new MyWebView(this);
        // The view is given no hardware or software layer (LAYER_TYPE_NONE).
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        this.initWebClients();
        switch (type) {
            case 0:
                // Type 0 exposes JsWebBridge as "xnkk" and this activity as "android", so page
                // scripts can call every @JavascriptInterface method below. Caching is turned off.
                webView.addJavascriptInterface(new JsWebBridge(this, webView), "xnkk");
                webView.addJavascriptInterface(this, "android");
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                        // Each download the page starts goes to the application-wide downloader
                        // together with appId. It is dropped silently if the static application
                        // instance is null.
                        if (MainApplication.appInstance != null)
                            MainApplication.appInstance.downloadApk(appId, url);
                    }
                });
                break;
            case 1:
                webView.addJavascriptInterface(new JsAppBridge(this, webView), "xnkk");
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                        if (MainApplication.appInstance != null)
                            MainApplication.appInstance.downloadApk(appId, url);
                    }
                });
                break;
            case 2:

                webView.addJavascriptInterface(new JsChatBridge(this, webView), "xnkk");
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                        if (MainApplication.appInstance != null)
                            MainApplication.appInstance.downloadApk(appId, url);
                    }
                });
                break;
            case 3:
                // Type 3 exposes this activity itself as "xnkk", starts the invite request and
                // shows the invite button. This branch sets no download listener.
                webView.addJavascriptInterface(this, "xnkk");
                this.requestInvite();
                iv_invite.setVisibility(View.VISIBLE);
                iv_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openshare();
                    }
                });
                break;
            // Any other type, -1 included, gets the same setup as type 1.
            default:
                webView.addJavascriptInterface(new JsAppBridge(this, webView), "xnkk");
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                        if (MainApplication.appInstance != null)
                            MainApplication.appInstance.downloadApk(appId, url);
                    }
                });
                break;
        }
        // Old views are removed so that a rebuilt view never sits on top of a destroyed one; -1
        // and -1 are MATCH_PARENT for both width and height.
        if (fl_web.getChildCount() > 0) {
            fl_web.removeAllViews();
        }
        fl_web.addView(webView, -1, -1);

        // The first load of url into the view that was just built.
        if (this.webView != null)
            this.webView.loadUrl(url);
    }


    /**
     * Bridge calls arrive on a JavaScript thread, so the button updates are posted to the UI
     * thread while downloadUrl is stored at once. Any value other than "0", null included, means
     * show or enable.
     */
    @JavascriptInterface
    public void initPceggsData(final String showButton, final String enableButton, final String buttonText, final String downloadUrl) {
        //showButton 1 显示 0 不显示
        //enableButton 1 可以 0 不可以
        //buttonText 按钮上文字
        //downloadUrl 下载地址
        this.downloadUrl = downloadUrl;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(showButton)) {
                    tv_start_download.setVisibility(View.GONE);
                } else {
                    tv_start_download.setVisibility(View.VISIBLE);
                }
                tv_start_download.setText(buttonText);
                if ("0".equals(enableButton)) {
                    tv_start_download.setEnabled(false);
                } else {
                    tv_start_download.setEnabled(true);
                }
            }
        });
    }

    /**
     * Answers asynchronously by calling the page's CheckInstall_Return function with 1 or 0 on the
     * WebView's thread. The package is also remembered for the download button.
     */
    @JavascriptInterface
    public void CheckInstall(String packageName) {
        //packageName 检测包名
        //安装返回1，未安装返回0
        this.checkPackage = packageName;
        if (AppUtils.isAppInstalled(packageName)) {
            webView.post(new Runnable() {
                public void run() {
                    // 此处为 js 返回的结果
                    if (webView != null)
                        webView.loadUrl("javascript:CheckInstall_Return(1)");
                }
            });
        } else {
            webView.post(new Runnable() {
                public void run() {
                    // 此处为 js 返回的结果
                    if (webView != null)
                        webView.loadUrl("javascript:CheckInstall_Return(0)");
                }
            });
        }

    }

    /**
     * Null or empty messages are ignored.
     */
    @JavascriptInterface
    public void popout(String msg) {
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShort(msg);
    }

    /**
     * The reload is posted because calls from the page do not arrive on the UI thread.
     */
    @JavascriptInterface
    public void refresh() {

        if (webView != null) {
            webView.post(new Runnable() {
                public void run() {
                    webView.reload();
                }
            });
        }
    }

    /**
     * Hands the URL to whichever app handles an ACTION_VIEW intent for it.
     */
    @JavascriptInterface
    public void openBrowser(String url) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);

    }

    /**
     * The id is used as a package name.
     */
    @JavascriptInterface
    public void AwallOpen(String id) {
        this.launchAppByPackage(id);
    }

    /**
     * Starts the first launcher activity of an installed package. It returns without doing
     * anything if the package is missing or has no launcher activity.
     */
    private void launchAppByPackage(String packageName) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {

            return;
        }

        //创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        //通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // Only the first matching activity is used, and its package and class name build an
        // explicit intent.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            //packagename = 参数packname
            String packagename = resolveinfo.activityInfo.packageName;
            //这个就是我们要找的该App的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            //LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            //设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packagename, className);

            intent.setComponent(cn);
            startActivity(intent);

        }
    }

    /**
     * Works like openBrowser: the URL is given to an external handler rather than downloaded in
     * the app.
     */
    @JavascriptInterface
    public void AwallDownLoad(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * If destroyWebView throws, the exception is swallowed and the field keeps its old value, so
     * the next setupWebView reloads into that same view.
     */
    public void releaseWebView() {
        if (this.webView != null) {
            try {
                this.webView.destroyWebView();
                this.webView = null;
            } catch (Exception e) {
            }
        }
        if (fl_web != null) {
            fl_web.removeAllViews();
        }
    }

    @Override
    public void initListeners() {

        // The click either launches the package remembered by CheckInstall or downloads
        // downloadUrl to external storage.
        tv_start_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(downloadUrl)) {
                    ToastUtils.showShort("下载连接异常");
                    return;
                }
                if (AppUtils.isAppInstalled(checkPackage)) {
                    AppUtils.launchApp(checkPackage);
                } else {
                    // The file name is the last path segment. Example: ".../dl/game.apk" stays
                    // "game.apk", while ".../d?id=123456789012" (17 characters) keeps its last 10
                    // characters and becomes "3456789012.apk".
                    int lastIndexOf = downloadUrl.lastIndexOf("/") + 1;
                    String substring = downloadUrl.substring(lastIndexOf);
                    if (!substring.contains(".apk")) {
                        if (substring.length() > 10) {
                            substring = substring.substring(substring.length() - 10);
                        }
                        substring += ".apk";
                    }
                    // The file is saved in a "pceggs" folder under the external storage root, and
                    // the button's own text reports progress.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pceggs" + File.separator + substring;
                    downloadApk(substring, path, downloadUrl, tv_start_download);
                    // The page's startDownApp function is called after the download has been
                    // queued.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:startDownApp()");
                        }
                    });
                }

            }
        });
    }


    /**
     * Runs one FileDownloader task. Progress callbacks are capped at about 100 per download and
     * speed updates are spaced at least 100 ms apart. The callbacks rewrite the given TextView,
     * and completion passes the file to installApk.
     */
    public void downloadApk(final String fileName, final String filePath, String url, final TextView mProgressBar) {
        FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setCallbackProgressTimes(100)
                .setMinIntervalUpdateSpeed(100)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // A total of -1 means the length is unknown, so no percentage is shown.
                        if (totalBytes == -1) {
                            mProgressBar.setText("正在下载");
                        } else {
                            // Both values are widened to long before the multiplication so that
                            // large files do not overflow int. Example: 30,000,000 of 60,000,000
                            // bytes gives 3,000,000,000 / 60,000,000 = 50, shown as 50%.
                            int i = (int) (Long.valueOf(soFarBytes) * 100 / Long.valueOf(totalBytes));
                            String str = "正在下载(" + i + "%)";
                            mProgressBar.setText(str);
                        }
                        // The button stays disabled while progress arrives, so a second tap cannot
                        // start another download.
                        mProgressBar.setEnabled(false);

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // The button is re-enabled with new text after the installer has been
                        // requested.
                        mProgressBar.setText("立即试玩");
                        installApk(new File(filePath), fileName);
                        mProgressBar.setEnabled(true);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // An error changes nothing in the UI, so the button keeps its last
                        // progress text and stays disabled.
                        super.error(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                }).start();

    }

    /**
     * 安装应用的流程
     */
    protected void installApk(File file, String fileName) {
        // Returns quietly if the download produced no file.
        if (!file.exists()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {

            File filedir = new File(this.getFilesDir().getPath() + "/downloads");
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            // The copy is named after fileName, so a later download with the same name overwrites
            // it.
            String str = filedir.getPath() + "/" + fileName;
            copyFile(file.getPath(), str);
            data = FileProvider.getUriForFile(this, "norrarel.xiaoyu.router.fileprovider", new File(str));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            // 7.0 以下的版本
            data = Uri.parse("file://" + file.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        startActivity(intent);
    }

    /**
     * Copies in 1444-byte chunks. Nothing happens when the source is missing, and errors are
     * printed and swallowed, so installApk still goes on to build its URI.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    // Prints the running byte total after every chunk.
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    /**
     * Sends an empty parameter map through StringToolKit.MapSercet and then to the inviteFriend
     * endpoint. The work runs on the io scheduler, results arrive on the main thread, and
     * AutoDispose ends the subscription with this activity's lifecycle.
     */
    private void requestInvite() {
        Map<String, Object> baseMap = new HashMap<>();
        Map<String, Object> map = StringToolKit.MapSercet(baseMap);
        HttpManager.getApiStoresSingleton()
                .inviteFriend(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<InviteBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<InviteBean> bean) {
                        // Only success is handled. Errors and failures leave inviteBean as it was,
                        // so openshare keeps returning early.
                        if (bean != null) {
                            inviteBean = bean.getData();
                        }
                    }

                    @Override
                    public void onError(MyResult<InviteBean> bean) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * Opens another web screen through UIHelper.
     */
    @JavascriptInterface
    public void openweb(String url) {

        UIHelper.toWebTestActivity(this, url);
    }

    /**
     * Called by page scripts or by the invite button. The work runs on the UI thread and stops
     * when there is no invite data, the activity is finishing, or a dialog is already showing.
     */
    @JavascriptInterface
    public void openshare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == inviteBean) {
                    return;
                }

                if (isFinishing()) {
                    return;
                }

                if (null != inviteDialog && inviteDialog.isShowing()) {
                    return;
                }
                // The analytics event is logged once for each dialog actually created.
                MobclickAgentUtils.onEvent("i_invite_invite_4_0_0");
                inviteDialog = null;
                // The dialog's callbacks send picture URLs to savePic and link text to copyLink.
                inviteDialog = new InviteDialog(WebActivity.this, new InviteDialog.CallBack() {
                    @Override
                    public void Pic(String url) {
                        savePic(url);
                    }

                    @Override
                    public void Link(String str) {
                        copyLink(str);
                    }
                }, inviteBean);
                inviteDialog.show();


            }
        });

    }


    /**
     * Shows an error toast for an empty URL and a success toast otherwise.
     */
    private void savePic(String mInviteImgUrl) {
        if (TextUtils.isEmpty(mInviteImgUrl)) {
            ToastUtils.showShort("图片链接不存在！");
            return;
        }

        ToastUtils.showShort("保存成功!");
    }

    /**
     * Copies the text to the clipboard first, then picks the toast wording by comparing it with
     * inviteCode, ignoring case.
     */
    private void copyLink(String mMyInvitecode) {
        if (TextUtils.isEmpty(mMyInvitecode)) {
            ToastUtils.showShort("链接不存在！");
            return;
        }
        CopyTxtUtils.copyTxtToClipboard(mMyInvitecode);
        if (mMyInvitecode.equalsIgnoreCase(inviteCode) ) {
            ToastUtils.showShort("邀请码与链接已复制到剪贴板：" + "\n\n" + mMyInvitecode);
        } else {
            ToastUtils.showShort("推荐链接已复制到剪贴板：" + "\n\n" + mMyInvitecode);
        }

    }




}
