/*
 * Shows a task-center web page inside a fragment, under a header bar that holds a title and an
 * animated balance. The WebView is built in code into the aflItem container. Its URL comes from
 * the static HomeFragment.taskCenterUrl. When that URL is empty, initWebView asks HomeBarUtil to
 * load home data, and onHomeDataLoaded or onHomePageUpdated then fills in the URL and loads the
 * page. The firstLoad flag stops onResume from refreshing until a page has finished once. The
 * WebView is released only on every eleventh pause and always on destroy. EventBus events can hide
 * or show the bar.
 */
package norrarel.xiaoyu.router.uifor3version.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.MainActivity;
import norrarel.xiaoyu.router.ui.activity.MyWalletActivity;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.uifor3version.model.HomePageModel;
import norrarel.xiaoyu.router.uifor3version.utils.HomeBarUtil;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NumberAnimator;
import norrarel.xiaoyu.router.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DataCallback2 for home-page data and HomeBarCallback for the shared header bar, both
 * driven through HomeBarUtil.
 */
public class WebForTaskFragment extends BaseFragment implements DataCallback2<HomePageModel> , HomeBarUtil.HomeBarCallback{


    /**
     * This field is not bound by ButterKnife: it is created in initWebView, and releaseWebView and
     * onDestroy set it back to null. A null value makes the next initWebView build a fresh
     * WebView.
     */
    MyWebView webView;
    @BindView(R.id.tv_money)
    AppCompatTextView tvMoney;
    @BindView(R.id.toaster)
    AutoFrameLayout toaster;
    @BindView(R.id.afl_item)
    AutoFrameLayout aflItem;
    @BindView(R.id.arl_bar)
    AutoRelativeLayout arlBar;
    @BindView(R.id.arl_sign_item)
    AutoRelativeLayout arlSignItem;
    @BindView(R.id.sign_title)
    TextView title;
    @BindView(R.id.img_sign)
    AppCompatImageView imgSign;
    @BindView(R.id.tv_CountDownTime)
    TextView tvCountDownTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webtask;
    }
    /**
     * Stays true until the first onPageFinished, so onResume skips refresh while the initial load
     * started in onViewCreated is still in progress.
     */
    boolean firstLoad=true;
    @Override
    public void onResume() {
        super.onResume();
        // A refresh on resume happens only when the fragment is attached, visible and past its
        // first finished page.
        if (isAdded()) {
            if (!isHidden()) {
                if (!firstLoad) {
                    refresh();
                }

            }
        }
    }
    /**
     * Either reloads or rebuilds the WebView, then re-registers this fragment's bar with
     * HomeBarUtil. The cast means the host activity must be a MainActivity.
     */
    public void refresh() {
        LogUtils.log("onPause:刷新");
        if (!isAdded() || isDetached())
            return;
        initWebView();
        HomeBarUtil.getInstance().refreshOrRegister((MainActivity) getActivity(), this);
    }
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        HomeBarUtil.getInstance().register((MainActivity) getActivity(), this);
        title.setText("任务中心");
        title.setTextColor(Color.WHITE);
        title.getPaint().setFakeBoldText(true);
        tvMoney.setTextColor(Color.WHITE);
        // The loading view is hidden again in onPageFinished, or in onReceivedError for a
        // main-frame failure.
        showLoading("");
        initWebView();
    }
    /**
     * Counts pauses since the last release; releaseWebView uses it.
     */
    int reloadCounter=0;
    /**
     * If a WebView exists, this reloads it, or loads the known URL if it has no page yet. When no
     * URL is known yet, it requests the home
     * page instead, whose callback supplies the URL. Otherwise it builds a new WebView.
     */
    private void initWebView() {
        if (webView != null) {
            if (TextUtils.isEmpty(HomeFragment.taskCenterUrl)) {
                HomeBarUtil.getInstance().loadHomePage();
            } else {
                // An empty getUrl means nothing was ever loaded into this WebView, so the URL is
                // loaded rather than reloaded.
                if (webView != null && TextUtils.isEmpty(webView.getUrl()))
                    webView.loadUrl(HomeFragment.taskCenterUrl);
                else if (webView != null)
                    webView.reload();
            }
            return;
        }
        webView = new MyWebView(getContext());
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // The container is cleared only when it holds more than one child, so a single existing
        // child stays beside the new WebView.
        if(aflItem.getChildCount()>1)
            aflItem.removeAllViews();
        aflItem.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the URL cached in HomeBarUtil's model before falling back to a network request for
        // the home page.
        if (TextUtils.isEmpty(HomeFragment.taskCenterUrl) && HomeBarUtil.getInstance().getHomePageModel() != null)
            HomeFragment.taskCenterUrl = HomeBarUtil.getInstance().getHomePageModel().getTaskcenter_url();
        if (!TextUtils.isEmpty(HomeFragment.taskCenterUrl)) {
            if (webView != null) {
                webView.loadUrl(HomeFragment.taskCenterUrl);
            }

        } else
            HomeBarUtil.getInstance().loadHomePage();
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.log("weburlload:" + url);
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("shang.qq.com/wpa/qunwpa")) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        getContext().startActivity(intent);
                        return true;
                    } else if (url.startsWith("mqqopensdkapi:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.show("请先安装QQ!");
                        }

                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    LogUtils.log("onPageStarted");
                    // Clearing the flag at each start lets a later successful retry hide the error
                    // overlay in onPageFinished.
                    hasError = false;
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // This overload is called only on API 23 and later. Failures of subresources
                    // such as images are ignored, so only a main-frame failure shows the toaster
                    // overlay.
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    hideLoading();
                    LogUtils.log("onReceivedError");
                    hasError = true;
                    if (toaster != null)
                        toaster.setVisibility(View.VISIBLE);
                }

                //是否已经访问网络失败，根据这个状态决定 加载时 是否显示重新加载Loadingview
                boolean hasError = false;

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.log("onReceivedTitle:   onPageFinished:" + url);
                    super.onPageFinished(view, url);
                    hideLoading();
                    // The page's pushServer JavaScript function runs once, after the first page
                    // finishes. Clearing firstLoad here also enables refresh on later resumes.
                    if (firstLoad) {
                        firstLoad = false;
                        if (webView != null) {
                            webView.loadUrl("javascript:pushServer();");
                        }
                    }
                    // The overlay is hidden only after a real page (not about:blank) finished with
                    // no main-frame error since its onPageStarted.
                    if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("about:blank") && !hasError && toaster != null && toaster.getVisibility() == View.VISIBLE)
                        toaster.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Releases only on every eleventh call. Starting from 0, calls 1 to 10 raise the counter to 10
     * and return, and call 11 resets it to 0 and releases.
     */
    public void releaseWebView() {
        if (reloadCounter < 10) {
            reloadCounter++;
            return;
        }
        reloadCounter = 0;
        if (webView != null) {
            // Exceptions from release are swallowed.
            try {
                webView.release();
                webView = null;


            } catch (Exception e) {
            }

        }
        LogUtils.log("onPause:removeAllViews");
        // Clearing the container, together with a null webView, makes the next initWebView build
        // and attach a new WebView.
        aflItem.removeAllViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause counts toward the release threshold rather than releasing right away.
        releaseWebView();
        LogUtils.log("onPause:隐藏");


    }
    @Override
    public void onDestroy() {
        // Unlike onPause, destroy releases the WebView whatever the counter's value.
        if(webView!=null){
            try {
                webView.release();
                webView=null;
            }catch (Exception e){

            }
        }
        super.onDestroy();
    }

    @OnClick({R.id.all_money, R.id.toaster, R.id.arl_sign_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_money:
                // While the global clickLocked flag is set, the wallet tap is ignored.
                if (AppConfig.clickLocked)
                    return;
                EventTracker.onEvent("wallettop_3_3_0");
                openActivity(MyWalletActivity.class);
                break;
            case R.id.toaster:
                // Tapping the error overlay acts as a retry.
                refresh();
                break;
            case R.id.arl_sign_item:
                // A tap on the sign item is bound but does nothing.
                break;

        }
    }
    @Override
    public void onHomeDataLoaded(HomePageModel model) {
        if (model == null)
            return;
        // The model's URL is taken only when none is known yet, and refresh then loads it into the
        // WebView.
        if (TextUtils.isEmpty(HomeFragment.taskCenterUrl)) {
            HomeFragment.taskCenterUrl = model.getTaskcenter_url();
            refresh();
        }
        HomeBarUtil.getInstance().updateHomePage(model);
        if (tvMoney != null) {
            try {
                // Animates the balance over 300 ms. If getPoint is not a parseable number, or is
                // null, the exception is caught and the raw value is shown as text.
                NumberAnimator.animate(Float.valueOf(model.getPoint()).floatValue(), 300L, tvMoney);
            } catch (Exception e) {
                tvMoney.setText(model.getPoint() + "");
            }

        }
    }
    HomeBarUtil.Hollder barHolder=null;
    @Override
    public HomeBarUtil.Hollder getHolder() {
        // The holder wraps arlBar and is created on first use, so every later call returns the
        // same instance.
        if(barHolder==null)
            barHolder=new HomeBarUtil.Hollder(arlBar);
        return barHolder;
    }
    @Override
    public void onHomePageUpdated(HomePageModel model) {
        // Unlike onHomeDataLoaded, this loads the URL straight into an existing WebView without
        // refreshing the bar.
        if(TextUtils.isEmpty(HomeFragment.taskCenterUrl)&&model!=null){
            HomeFragment.taskCenterUrl=model.getTaskcenter_url();
            if (webView != null) {
                webView.loadUrl(HomeFragment.taskCenterUrl);
            }
        }

    }
    @Override
    public boolean onBackPressed() {
        // Back steps through the WebView's history first and goes to the base class only when
        // there is nothing to go back to.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();  //后退
                return true;
            }
        }
        return super.onBackPressed();
    }
    /**
     * Only event indexes 9 and 10 have an effect, hiding and showing the bar. Other indexes are
     * ignored, and exceptions are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void makemoney(final EventBean event){
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        switch (event.getIndex()) {
                            case 9://赚钱中隐藏底部bar
                                if (arlBar != null && arlBar.getVisibility() != View.GONE) {
                                    arlBar.setVisibility(View.GONE);
                                }

                                break;
                            case 10://赚钱中显示底部bar
                                if (arlBar != null && arlBar.getVisibility() != View.VISIBLE) {
                                    arlBar.setVisibility(View.VISIBLE);
                                }

                                break;

                        }
                    } catch (Exception e) {
                        LogUtils.log("e:" + e.getMessage());
                    }
                }
            });
        }

    }
}
