/*
 * Hosts a web page inside a slide-up news panel. initView builds the presenter, the web view and
 * the panel, then reloadPage either fetches index data through the presenter or reloads the known
 * page. The fetched data comes back through onDataLoaded and bindIndexData, which store the page
 * address, load it and attach NewsFragment once. WebView callbacks, network events and the web
 * view's null callback share the isError flag and the bdcErrorItem overlay to decide when the
 * error cover is shown or hidden. Touch, back and resume handling move newsItem between y=0 and
 * panelHeight, and the static reloadState defers a page reload until the panel is collapsed.
 */
package norrarel.xiaoyu.router.uifor2version.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import ixbedex.NewsFragment;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.base.MyApplication;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.model.NewIndexBean;
import norrarel.xiaoyu.router.ui.activity.MainActivity;
import norrarel.xiaoyu.router.ui.view.IndexDataView;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.uifor2version.presenter.EarnMoneyPresenter;
import norrarel.xiaoyu.router.utils.IndexDataHolder;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NetworkUtils;
import norrarel.xiaoyu.router.utils.UrlOpener;
import norrarel.xiaoyu.router.utils.ViewAnimUtils;
import norrarel.xiaoyu.router.wiget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melvedor.utils.ScreenUtils;

public class EarnMoneyFragment extends BaseFragment implements IndexDataView {
    @BindView(R.id.mywebview)
    MyWebView mywebview;
    @BindView(R.id.routing_wifi_icon)
    ImageView routingWifiIcon;
    @BindView(R.id.routing_error_msg)
    TextView errorMsg;

    @BindView(R.id.routing_error_ref)
    TextView routingErrorRef;
    @BindView(R.id.routing_error_button)
    AutoLinearLayout routingErrorButton;
    @BindView(R.id.all_routing_error)
    AutoLinearLayout allRoutingError;
    @BindView(R.id.news_item)
    AutoFrameLayout newsItem;
    @BindView(R.id.bdc_error_item)
    AutoRelativeLayout bdcErrorItem;
    @BindView(R.id.arl_item)
    AutoRelativeLayout arlItem;

    /**
     * Created once in initView and kept, so views rebuilt by initView reuse the same presenter.
     */
    EarnMoneyPresenter presenter;
    NewsFragment newsFragment = null;
    /**
     * Set only by a main-frame load error and cleared whenever a load starts; it stops the delayed
     * hides from removing an error cover that is still valid.
     */
    boolean isError = false;

    String miningUrl;

    /**
     * The touch listener works only while this is true, and onBackPressed uses it to decide
     * between collapsing the panel and normal back handling.
     */
    boolean expanded = true;
    /**
     * Lower bound of newsItem's travel: y runs from 0 to this value, and every animation duration
     * is scaled against it.
     */
    int panelHeight;
    float startY;
    float downY;
    float moveY;
    /**
     * Static, so it outlives the fragment: 0 means nothing pending, 2 asks onResume to expand the
     * panel, and 1 makes the next collapseNews reload the page.
     */
    public static int reloadState = 0;

    @Override
    public void onDataLoaded(Object object) {
        setIndexBean((NewIndexBean) object);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earnmoney;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (presenter == null) {
            presenter = new EarnMoneyPresenter(this);
        }
//        设置panel高度
        if (panelHeight == 0) {
            // Keeps a 870:750 height-to-width ratio; a 1080 px wide screen gives 1080*870/750 =
            // 1252 (integer division).
            panelHeight = ScreenUtils.getScreenWidth() * 870 / 750;
        }
        initWebView();
        moveNewsTo(panelHeight);
        // Loading an empty address clears miningUrl, so the reloadPage call below fetches index
        // data instead of reloading.
        loadMiningUrl("");

        ((BaseActivity) getActivity()).addTouchListener(touchListener);
        LogUtils.log("earnmoney initView:" + isFirstResume);

        reloadPage();
    }

    /**
     * Lets the first onResume skip reloadPage, because initView has just called it.
     */
    boolean isFirstResume = true;

    public void reloadPage() {
        reloadState = 0;
        // With no page address yet, the data must be fetched first; the address arrives through
        // onDataLoaded.
        if (TextUtils.isEmpty(miningUrl)) {
            presenter.loadIndexData();
        } else {
            isError = false;
            mywebview.reload();
        }
    }

    public void setIndexBean(NewIndexBean indexBean) {
        bindIndexData(indexBean);
    }

    private void bindIndexData(NewIndexBean data) {
        // A null result only ends the loading state; the current page and the news fragment are
        // left as they are.
        if (data == null) {
            hideLoading();
            return;
        }

        IndexDataHolder.getInstance().setData(data);

//       BDC挖矿网页
        loadMiningUrl(data.getMining_url());

        /*new articls*/
        if (newsFragment == null) {
            newsFragment = NewsFragment.newInstance("新闻赚币", 2);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.news_item, newsFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        hideLoading();
    }

    private void loadMiningUrl(String miningUrl) {
        this.miningUrl = miningUrl;
        isError = false;
        // The overlay covers the page while it loads and is hidden only by onPageFinished or the
        // null callback when no error was recorded.
        bdcErrorItem.setVisibility(View.VISIBLE);
        mywebview.loadUrl(miningUrl);
    }

    public void initWebView() {
        // Software layer rendering for this web view.
        mywebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mywebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Each link is handed to UrlOpener and is also loaded into the same web view;
                // returning true tells WebView the load was handled here.
                UrlOpener.open(s, getActivity());
                view.loadUrl(s);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.log("onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)");
                // Failed sub-resources such as images are ignored, so only a failed main document
                // shows the error cover.
                if (!request.isForMainFrame()) {
                    return;
                }
                hideLoading();
                isError = true;
                checkNetworkAndShowError();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.log("onReceivedError(WebView view, int errorCode, String description, String failingUrl)  ");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError
                    (WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                LogUtils.log("onReceivedHttpError  ");
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LogUtils.log("onPageFinished  url:" + url);
                // The 700 ms delay keeps the overlay up briefly after the page finishes; after an
                // error it stays so the message remains visible.
                if (!isError) {
                    MyApplication.handler.postDelayed(
                            ()->{
                                hideErrorView();
                            }, 700);
                }

                hideLoading();
            }

            final void hideErrorView(){
                bdcErrorItem.setVisibility(View.GONE);
            }
        });
        mywebview.setWebChromeClient(new WebChromeClient());
        /*bind click listener*/
        routingErrorButton.setOnClickListener(v -> {
            onErrorButtonClick(v);
        });
        /*null callback */
        mywebview.setNullCallback((isCheck, object) -> {
            onNullCallback(isCheck, object);
        });
    }

    private void onErrorButtonClick(View v) {
        // The retry button asks MainActivity to reload rather than reloading only this web view.
        MainActivity activity = (MainActivity) getActivity();
        activity.reload();
    }

    private void onNullCallback(boolean isCheck, Object object) {
        // isCheck asks for a network check and error display; otherwise a visible overlay is
        // hidden 500 ms later, unless an error was recorded by then.
        if (isCheck) {
            LogUtils.log("setNullCallback  checkNetwork ");
            checkNetworkAndShowError();

        } else {
            if (bdcErrorItem.getVisibility() == View.VISIBLE) {
                MyApplication.handler.postDelayed(()->{
                    hideErrorItem();
                }, 500);
            }
        }
    }

    final void hideErrorItem() {
        // isError is read when the delayed call runs, not when it was posted, so an error arriving
        // in the meantime keeps the cover.
        if (!isError) {
            bdcErrorItem.setVisibility(View.GONE);
        }
        LogUtils.log("setNullCallback  isError: " + isError);
    }

    final void checkNetworkAndShowError() {
        // A connected device means the page itself failed, so the two cases show different
        // messages on the same cover.
        if (NetworkUtils.isConnected(getActivity())) {
            showPageLoadError();
        } else {
            showNetworkError();
        }
    }

    private void showPageLoadError() {
        String message = "页面加载失败";
        errorMsg.setText(message);
        LogUtils.log("加载失败:" + message);
        bdcErrorItem.setVisibility(View.VISIBLE);
        allRoutingError.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        String message = "网络异常，请检查网络状态";
        errorMsg.setText(message);
        LogUtils.log("加载失败:" + message);
        bdcErrorItem.setVisibility(View.VISIBLE);
        allRoutingError.setVisibility(View.VISIBLE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        switch (event.getIndex()) {
//            网络列表改变
            case -1:
                if (mywebview != null) {
                    if (!mywebview.isNetworkConnected()) {
                        showNetworkError();
                    } else {
                        /*页面未发生错误时 关闭恢复错误界面*/
                        if (!isError) {
                            bdcErrorItem.setVisibility(View.GONE);
                        }
                    }
                }
                break;

        }

    }

    @Override
    public boolean onBackPressed() {
        // While the panel is up (expanded false), back collapses it and consumes the press.
        if (expanded) {
            return super.onBackPressed();
        } else {
            collapseNews();
            return true;
        }
    }

    private void moveNewsTo(float endValue) {
        animateNewsTo(endValue, 0);
    }

    private void animateNewsTo(float endValue, int duration) {
        // Clamps the target to [0, panelHeight]; with panelHeight 1252, a drag target of 1400
        // becomes 1252 and -30 becomes 0.
        if (endValue < 0) {
            endValue = 0;
        }
        if (endValue > panelHeight) {
            endValue = panelHeight;
        }
        ViewAnimUtils.animateY(newsItem.getY(), endValue, newsItem, null, animatorUpdateListener, duration);
    }

    ValueAnimator.AnimatorUpdateListener animatorUpdateListener = valueAnimator -> onNewsAnimUpdate(valueAnimator);

    private void onNewsAnimUpdate(ValueAnimator valueAnimator) {
        updateNewsProgress(valueAnimator);
    }

    private void updateNewsProgress(ValueAnimator valueAnimator) {
        float currentValue = (float) valueAnimator.getAnimatedValue();
        // Close to the top the news fragment gets a fraction: if dp2px(56) is 168, a y of 84 gives
        // 0.5; lower down it is only told whether the panel has left its rest position.
        if (currentValue <= DensityUtil.dp2px(56)) {
            float progress = (currentValue / DensityUtil.dp2px(56));
            if (newsFragment != null) {
                newsFragment.setOffsetProgress(progress);
            }
        } else {
            if (newsFragment != null) {
                newsFragment.setMoved(currentValue != panelHeight);
            }
        }
    }

    public void expandNews() {
        // The panel rises to y=0 in time proportional to the distance: from y=626 with panelHeight
        // 1252 that is 626*500/1252 = 250 ms.
        expanded = false;

        int duration = (int) (Math.abs(newsItem.getY()) * 500.0F / panelHeight);
        ViewAnimUtils.animateY(newsItem.getY(), 0, newsItem, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onExpanded runs only when the animation ends, after the panel has reached the
                // top.
                if (newsFragment != null) {
                    newsFragment.onExpanded();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }, animatorUpdateListener, duration);
    }

    public void collapseNews() {
        expanded = true;

        if (newsFragment != null) {
            newsFragment.onCollapsed();
        }
//        恢复reload状态 需要刷新界面
        if (reloadState == 1) {
            reloadPage();
        }
        // Same scale as expandNews: a full drop from 0 to panelHeight takes 500 ms.
        int duration = (int) (Math.abs(panelHeight - newsItem.getY()) * 500.0F / panelHeight);
        animateNewsTo(panelHeight, duration);
    }


    public BaseActivity.TouchListener touchListener = new BaseActivity.TouchListener() {

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!expanded) {
                return false;
            }

            // Drags only while the panel is at rest (expanded true); it always returns false, so
            // the event still reaches the views underneath.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    startY = newsItem.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = event.getY();
                    // downY is moved forward after each step, so each move adds only the change
                    // since the last event; a 40 px upward move from y=1252 targets 1212.
                    moveNewsTo(newsItem.getY() + (moveY - downY));
                    downY = moveY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Positive when the panel moved up: more than 200 px up expands it, more than
                    // 200 px down collapses it, anything less snaps back to startY.
                    float distance = startY - newsItem.getY();
                    if (distance > 200) {
                        expandNews();
                    } else if (Math.abs(distance) > 200) {
                        collapseNews();
                    } else {
                        int duration = (int) (Math.abs(newsItem.getY() - startY) * 500.0F / panelHeight);
                        animateNewsTo(startY, duration);
                    }
                    break;
            }
            return false;
        }
    };


    @Override
    public void onDestroy() {
        ((BaseActivity) getActivity()).removeTouchListener(touchListener);
        EventBus.getDefault().unregister(this);
        // release is called only when the view is still bound, after the touch listener and the
        // EventBus subscription have been removed.
        if (mywebview != null) {
            mywebview.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

//        state 2 expands the news panel and marks the page to be reloaded on collapse
        if (reloadState == 2) {
            reloadState = 1;
            expandNews();
        }
        if (!isFirstResume) {
            reloadPage();
        } else {
            isFirstResume = false;
        }
    }

    public void updateStatusBar() {
        if (newsItem != null) {
            // y=0 means the news panel covers the page, which is when the loading dialog is shown.
            if (newsItem.getY() == 0) {
                LoadingDialog.show(getActivity());

            } else {
                LoadingDialog.dismiss(getActivity());

            }
        }
    }

}
