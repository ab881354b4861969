/*
 * Hosts a web page in a full-screen WebView with one of two title bars, chosen by intent extras
 * that the static start methods set. initView reads the extras, sets up the bar and loads the URL.
 * initListener installs a chrome client for titles and a WebViewClient that routes links; when
 * needJs is set, that client also injects stored script after each load and takes the title from
 * preferences. Back presses walk the WebView history and set reloadPending, which the next page
 * finish or link load consumes. onDestroy clears all cookies and releases the WebView, which is
 * why reloadPage checks for null.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.mylistener.ScrollListener;
import norrarel.xiaoyu.router.ui.view.LongPressPopup;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.utils.ActivityCollector;
import norrarel.xiaoyu.router.utils.ClipboardUtil;
import norrarel.xiaoyu.router.utils.ImageSaver;
import norrarel.xiaoyu.router.utils.LinkUtil;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.ScreenUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.webutil.TitleWebChromeClient;
import norrarel.xiaoyu.router.utils.webutil.WebActivityResultHelper;
import norrarel.xiaoyu.router.utils.webutil.WebChromeHost;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webLayout)
    MyWebView webLayout;
    @BindView(R.id.coordinatorLayout)
    RelativeLayout coordinatorLayout;
    private Context context;

    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.lv_back2)
    LinearLayout lvBack2;
    @BindView(R.id.ll_bar_item2)
    LinearLayout ll_bar_item2;
    @BindView(R.id.ll_bar_item)
    LinearLayout ll_bar_item;
    @BindView(R.id.ll_bar_item_view)
    LinearLayout llBarItemView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_back_img)
    ImageView backImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;


    /**
     * Rejects a null or empty URL with a toast instead of launching. When isRef is true, every
     * resume after the first reloads the page (see onResume).
     */
    public static void startWithRef(Activity activity, String url, boolean isRef) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(activity.getString(R.string.empty_link));
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("first", true);
        intent.putExtra("isref", isRef);
        activity.startActivity(intent);
    }

    /**
     * Plain launch, the same as startWithRef with isRef false, so resumes do not reload the page.
     */
    public static void start(Activity activity, String url) {
        startWithRef(activity, url, false);
    }

    /**
     * Launches with the transparent title bar that fades in on scroll; because transbar is set,
     * every resume after the first reloads the page.
     */
    public static void startFromIndex(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(context.getString(R.string.empty_link));
            return;
        }
        boolean isIndex = true;
        // isIndex is always true, so this stores false under a key made of "INDEX" followed by the
        // saved phone string.
        SpUtils.putBoolean("INDEX" + SpUtils.getString("phone", "", AppConfig.getContext()), !isIndex, AppConfig.getContext());
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("transbar", true);
        intent.putExtra("first", true);

        context.startActivity(intent);
    }

    /**
     * The needjs extra makes onPageFinished inject the script stored under Js_content and take the
     * title from JS_TITLE.
     */
    public static void startWithJs(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(activity.getString(R.string.empty_link));
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("needjs", true);
        intent.putExtra("first", true);
        activity.startActivity(intent);
    }


    private String url = null;
    public boolean needJs = false;


    /**
     * Scroll distance over which the bar fades in. It is left at 0 here and set to 50 on the first
     * scroll event, so the listeners never divide by zero.
     */
    int scrollThreshold = 0;
    boolean transparentBar = false;
    boolean isRef = false;

    /**
     * Lets onResume skip the resume that follows creation, when the page is already loading.
     */
    boolean firstResume = true;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_demomakemoneyitem;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reload only for the transparent-bar or isRef launches.
        if (!firstResume) {
            if (transparentBar || isRef) {
                reloadPage();
            }
        }
        firstResume = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        super.initView();
        context = this;
        tvTitle.setText("加载中");
        tvTitle2.setText("加载中");
        tvRight.setVisibility(View.GONE);
        tvRight.setText("分享");
        showWaitingDialog("加载中...");

        isFirst = getIntent().getBooleanExtra("first", false);
        isRef = getIntent().getBooleanExtra("isref", false);
        needJs = getIntent().getBooleanExtra("needjs", false);
        transparentBar = getIntent().getBooleanExtra("transbar", false);
        StatusBarUtils.setStatusBar(this);
        if (transparentBar) {
            webLayout.setOpenTaskCenter(true);
            ll_bar_item.setVisibility(View.GONE);
            llBarItemView.setVisibility(View.VISIBLE);
            ll_bar_item2.setVisibility(View.VISIBLE);

            // View.OnScrollChangeListener does not exist below API 23, so on those releases
            // MyWebView's own ScrollListener reports the vertical offset instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                webLayout.setOnScrollListener(new ScrollListener() {
                    @Override
                    public void onScroll(float y) {
                        if (scrollThreshold == 0) {
                            scrollThreshold = 50;
                        }

                        // At the top the bar is transparent. Elsewhere it becomes opaque and its
                        // alpha follows the offset: y = 25 with a threshold of 50 gives alpha 0.5,
                        // and any y at or past 50 gives 1.
                        if (y == 0) {
                            llBarItemView.setBackgroundColor(0x00ffffff);
                            llBarItemView.setAlpha(1f);
                        } else {
                            llBarItemView.setBackgroundColor(0xff152130);
                            if (y > scrollThreshold) {
                                if (llBarItemView.getAlpha() != 1f) {
                                    llBarItemView.setAlpha(1f);
                                }
                            } else if (y == scrollThreshold) {
                                llBarItemView.setAlpha(1f);
                            } else {
                                float alpha = y / scrollThreshold;
                                llBarItemView.setAlpha(alpha);
                            }
                        }
                    }
                });
            } else {
                webLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollThreshold == 0) {
                            scrollThreshold = 50;
                        }
                        // The bar is cleared only when both offsets are zero, but alpha still
                        // comes from scrollY alone. For example, scrollX 30 with scrollY 0 gives
                        // an opaque background at alpha 0.
                        if (scrollX == 0 && scrollY == 0) {
                            llBarItemView.setBackgroundColor(0x00ffffff);
                            llBarItemView.setAlpha(1f);
                        } else {
                            llBarItemView.setBackgroundColor(0xff152130);
                            if (scrollY > scrollThreshold) {
                                if (llBarItemView.getAlpha() != 1f) {
                                    llBarItemView.setAlpha(1f);
                                }
                            } else if (scrollY == scrollThreshold) {
                                llBarItemView.setAlpha(1f);
                            } else {
                                float alpha = ((float) scrollY) / scrollThreshold;
                                llBarItemView.setAlpha(alpha);
                            }
                        }
                    }
                });
            }
        }

        url = getIntent().getStringExtra("url");
        LogUtils.log("weburl:" + url);
        LinkUtil.handleUrl(url, this);
        // noDate is handed to the web view through setNullStyle and reloads the page when tapped.
        webLayout.setNullStyle(noDate);
        noDate.setOnClickListener(this::onReloadClick);
        webLayout.loadUrl(url);

        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(this::onCloseClick);

        ActivityCollector.addActivity(this);
    }

    private void onReloadClick(View view) {
        webLayout.reload();
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public void initListener() {
        super.initListener();
        initGestureAndLongClick();

        TitleWebChromeClient client = new TitleWebChromeClient(new WebChromeHost(this)) {
            @Override
            public void onReceivedTitle(WebView view, String title2) {
                super.onReceivedTitle(view, title2);
                LogUtils.log("onReceivedTitle:   title=" + title2);
                // with injected JS the title comes from JS_TITLE instead
                if (needJs) {
                    if (!title2.contains(".") && !title2.contains("/")) {
                        return;
                    }
                }

                // Titles containing a dot or a slash are ignored, so a title such as
                // example.com/page never replaces the bar text.
                if (title2.contains(".")) {
                    return;
                }
                if (title2.contains("/")) {
                    return;
                }

                tvTitle2.setText("" + title2);
                tvTitle.setText("" + title2);
            }
        };

        webLayout.setWebChromeClient(client);

        webLayout.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log("weburlload:" + url);

                // Any link navigation cancels the reload that a back press scheduled, so
                // onPageFinished reloads only a page restored from history.
                reloadPending = false;

                // Following a link to the start URL reloads the page in place, and returning false
                // also lets the WebView load it.
                if (url.equals(WebViewActivity.this.url)) {
                    webLayout.reload();
                    return false;
                }
                // tel: links open the dialer with the number filled in. ACTION_DIAL needs no call
                // permission.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // Links matching this host path open in a new WebViewActivity with no extras, so
                // it gets the default title bar and no injected script.
                if (url.contains("shang.qq.com/wpa/qunwpa")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                    return true;
                }

                // This custom scheme is handed to whatever app handles it. When no app does, a
                // toast is shown, and the WebView still does not load the link.
                if (url.startsWith("mqqopensdkapi:")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        context.startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("请先安装QQ!");
                    }
                    return true;
                } else if (url.indexOf("https") == -1 && url.indexOf("http") == -1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.log("onReceivedTitle:   onPageFinished");
                // The script runs on every finished load, including the extra reload below.
                if (needJs)
                    injectJs();
                // After a back press, the restored page is reloaded once when needJs is set. The
                // flag is cleared straight after, so the reload's own finish does not loop.
                if (reloadPending && needJs) {
                    LogUtils.log("onPageFinished:   reload   " + url);
                    webLayout.reload();
                }
                reloadPending = false;

                if (needJs) {
                    String t = SpUtils.getString("JS_TITLE", "", WebViewActivity.this);
                    if (!TextUtils.isEmpty(t)) {
                        tvTitle.setText("" + t);
                        tvTitle2.setText("" + t);
                    }
                }
                super.onPageFinished(view, url);
                hideWaitingDialog();
            }
        });

        lvBack.setOnClickListener(this::onBackButtonClick);
        lvBack2.setOnClickListener(this::onBackButton2Click);
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void onBackButton2Click(View view) {
        onBackPressed();
    }

    /**
     * Posts to the UI thread so it can be called from any thread. The null check covers calls
     * after onDestroy has released the WebView.
     */
    public void reloadPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webLayout != null) {
                    webLayout.reload();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Set by onBackPressed when it moves back in history. onPageFinished reads and clears it, and
     * shouldOverrideUrlLoading clears it.
     */
    boolean reloadPending = false;

    @Override
    public void onBackPressed() {
        // Moves back through the WebView history first, and finishes the activity only when no
        // history is left.
        if (webLayout.canGoBack()) {
            webLayout.goBack();
            reloadPending = true;
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (webLayout != null) {
            try {
                // Cookies are cleared before release. Any exception from either step is swallowed,
                // so super.onDestroy still runs.
                clearCookies();
                webLayout.release();
                webLayout = null;
            } catch (Exception ignored) {

            }
        }
        super.onDestroy();
    }

    public void clearCookies() {
        // Older Android releases need the sync manager created before CookieManager is used.
        // removeAllCookie clears cookies for the whole app, not just this page.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the shared helper after the default handling, whatever the
        // request code.
        WebActivityResultHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @BindView(R.id.img_close)
    TextView imgClose;
    @BindView(R.id.rl_no_date)
    LinearLayout noDate;
    private boolean isFirst;

    private void injectJs() {
        if (needJs) {
            // The script text is read from preferences on each call, so a value stored after
            // launch is picked up by the next page load.
            String js = SpUtils.getString("Js_content", "", this);
            LogUtils.log("loadUrl:addJS" + js);
            webLayout.loadUrl("javascript:" + js);
        }
    }

    private GestureDetector gestureDetector;
    private int pressX;
    private int pressY;

    private void initGestureAndLongClick() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                pressX = (int) e.getX();
                pressY = (int) e.getY();
            }
        });
        webLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The hit test tells what lies under the long press, and its extra carries the
                // image URL for image hits.
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                // Unknown hits return false, so the WebView's default long-press handling runs.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;
                final LongPressPopup popup = new LongPressPopup(WebViewActivity.this, 5, ScreenUtils.dp2px(120f), ScreenUtils.dp2px(40f));
                // Only image hits record imageUrl and show the popup. For other types the popup is
                // built and wired up but never shown.
                switch (type) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                        imageUrl = result.getExtra();
                        popup.showAtLocation(v, Gravity.CENTER, 0, 0);
                        break;
                }

                popup.findView(R.id.item_longclicked_viewImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
                popup.findView(R.id.item_longclicked_saveImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        // Copies the image URL to the clipboard, then saves the image under a
                        // time-stamped name of the form code_<millis>.jpg.
                        ClipboardUtil.copy(imageUrl);
                        new ImageSaver(WebViewActivity.this).saveImage("code_" + System.currentTimeMillis() + ".jpg", imageUrl, (isCompleted, path1) -> this.showSaveResult(isCompleted, path1), new String[]{""});
                    }

                    private void showSaveResult(boolean isCompleted, String path) {
                        // Toasts are posted to the UI thread, so the save callback can arrive on
                        // any thread.
                        WebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isCompleted)
                                    ToastUtil.show("图片已保存到" + path + "！");
                                else ToastUtil.show("图片保存失败！");
                            }
                        });
                    }

                });
                return true;
            }
        });
    }

    /**
     * Holds the last long-pressed image URL from the moment the popup is shown until Save is
     * tapped.
     */
    private String imageUrl = "";

}
