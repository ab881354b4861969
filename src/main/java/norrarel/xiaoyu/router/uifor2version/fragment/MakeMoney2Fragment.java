/*
 * Shows a web page from the index data's mining URL above a one-item news preview, and puts up an
 * error panel when loading fails. initView registers for EventBus events, reads the "type"
 * argument and fetches index data only for type 1. It then wires the WebViewClient and click
 * handlers and calls loadContent, which starts the page load and builds the preview. The
 * loadFailed flag and the errorItem panel are shared by the WebViewClient callbacks, loadContent
 * and showError. errorItem is shown while the page loads and hidden after it finishes, unless a
 * main-frame error set loadFailed.
 */
package norrarel.xiaoyu.router.uifor2version.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import ixbedex.holder.NewsItemHolder;
import ixbedex.model.Toplist;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.base.MyApplication;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.model.NewIndexBean;
import norrarel.xiaoyu.router.ui.activity.MainActivity;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.ui.layout.ItemLayoutParams;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.uifor2version.activity.NewsActivity;
import norrarel.xiaoyu.router.utils.IndexDataHolder;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NetworkUtils;
import norrarel.xiaoyu.router.utils.ToastUtils;
import norrarel.xiaoyu.router.utils.UrlOpener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melvedor.utils.ScreenUtils;

public class MakeMoney2Fragment extends BaseFragment {
    @BindView(R.id.mywebview)
    MyWebView webLayout;
    @BindView(R.id.news_item)
    AutoLinearLayout newslist;
    @BindView(R.id.news_list_item)
    RelativeLayout news_list_item;

    @BindView(R.id.news_bar)
    LinearLayout news_bar;

    @BindView(R.id.all_routing_error)
    AutoLinearLayout autoError;
    /**
     * Index data from IndexDataHolder; it stays null unless pageType is 1, and then loadContent
     * hides the news preview and loads no page.
     */
    NewIndexBean indexBean;
    @BindView(R.id.routing_error_button)
    AutoLinearLayout errorButton;
    @BindView(R.id.bdc_error_item)
    RelativeLayout errorItem;
    @BindView(R.id.routing_error_msg)
    TextView errorMsg;
    /**
     * URL that openTaskLink sends to WebViewActivity; when it is null or empty a toast is shown
     * instead.
     */
    String taskUrl;

    /**
     * Stays 0 when there are no arguments or no "type" key, so initView skips fetching index data
     * unless "type" is given as 1.
     */
    int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_makemoney3;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Set by a main-frame load error and cleared only in loadContent before a new load;
     * onPageFinished reads it to keep the error panel visible.
     */
    boolean loadFailed;

    @Override
    public void initView(View view) {
        super.initView(view);
        // The guard avoids EventBus's exception for registering the same subscriber twice if
        // initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null&&bundle.containsKey("type")) {
            pageType = bundle.getInt("type", 1);
        }
        if(pageType==1) {
            indexBean = IndexDataHolder.getInstance().getIndexBean();
        }
        // Software layer type turns off hardware acceleration for this WebView.
        webLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webLayout.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation goes to UrlOpener and is also loaded in this WebView; returning
                // true tells the WebView the app handled the URL itself.
                UrlOpener.handleUrl(url, getActivity());
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other subresources are ignored; only a failure
                // of the page itself shows the error panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                hideLoading();
                loadFailed = true;
                LogUtils.log("页面加载失败  url:" + taskUrl);
                errorMsg.setText("页面加载失败");
                errorItem.setVisibility(View.VISIBLE);
                autoError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.log("onPageFinished  url:" + url);
                // After a main-frame error the panel stays up; otherwise it is hidden 700 ms after
                // the page finishes.
                if (!loadFailed) {
                    MyApplication.handler.postDelayed(() -> {
                        hideErrorItem();
                    }, 700);

                }
                hideLoading();
            }


            void hideErrorItem() {
                errorItem.setVisibility(View.GONE);
            }

        });

        news_bar.setOnClickListener(this::openNewsList);

        errorButton.setOnClickListener(this::onErrorButtonClick);



        // showError receives MyWebView's callback: true shows the error panel, false hides it.
        webLayout.setNullCallback(this::showError);

        loadContent();
    }

    final void openNewsList(View v) {
        NewsActivity.start(getActivity(), 3);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }


    /**
     * The hosting activity must be MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    final void onErrorButtonClick(View v) {
        ((MainActivity) getActivity()).onRetry();
    }

    /**
     * With ble true, fills the error panel with a message chosen by network state: a page-load
     * failure when a network is available, a network error otherwise. With ble false, hides the
     * panel after 500 ms, and only if it is visible now.
     */
    private void showError(boolean ble, Object info) {
        if (ble) {
            errorItem.setVisibility(View.VISIBLE);
            autoError.setVisibility(View.VISIBLE);
            String msgInfo;
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                msgInfo = "页面加载失败";
            } else {
                msgInfo = "网络异常，请检查网络状态";
            }
            errorMsg.setText(msgInfo);
            LogUtils.log("页面加载失败:" + msgInfo);
        } else {
            if (errorItem.getVisibility() == View.VISIBLE) {
                MyApplication.handler.postDelayed(() -> hideErrorItem(), 500);
            }
        }
    }

    final void hideErrorItem() {
        errorItem.setVisibility(View.GONE);
    }


    /**
     * Resets loadFailed and shows errorItem before starting the load, so the panel covers the
     * WebView until onPageFinished hides it.
     */
    private void loadContent() {

        if (indexBean == null) {
            news_list_item.setVisibility(View.GONE);
        } else {
            news_list_item.setVisibility(View.VISIBLE);
            loadFailed = false;
            errorItem.setVisibility(View.VISIBLE);
            webLayout.loadUrl(indexBean.getMining_url());

            showNewsItem();
        }
    }


    /**
     * Delivered on the main thread; only index 4 has an action, and other indexes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        switch (event.getIndex()) {

            case 4:

                openTaskLink();
                break;


        }
    }

    /**
     * Opens taskUrl in WebViewActivity with the needjs and first extras set to true; for a null or
     * empty URL only a toast appears and no activity starts.
     */
    private void openTaskLink() {
        Intent itent = new Intent(getActivity(), WebViewActivity.class);
        itent.putExtra("needjs", true);
        if (TextUtils.isEmpty(taskUrl)) {
            ToastUtils.show("任务赚币链接为空！");

        } else {
            itent.putExtra("url", taskUrl);
            itent.putExtra("first", true);
            getActivity().startActivity(itent);

        }
    }


    @Override
    public void onDestroy() {
        // Unregistering first stops EventBus from delivering events after the WebView is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // webLayout may already be null if the view bindings were cleared by unbind.
        if (webLayout != null) {
            webLayout.destroyWebView();

        }
        super.onDestroy();
    }


    /**
     * Clears the container and adds one view: the first top_list item if there is one, else the
     * first com_list item, else the item_more layout. getNewslist() must return non-null here.
     */
    private void showNewsItem() {
        Toplist newsItem = null;
        if (newslist != null) {
            newslist.removeAllViews();
        }

        if (indexBean.getNewslist().getTop_list() != null && indexBean.getNewslist().getTop_list().size() >= 1) {
            newsItem = indexBean.getNewslist().getTop_list().get(0);
        } else if (indexBean.getNewslist().getCom_list() != null && indexBean.getNewslist().getCom_list().size() >= 1) {
            newsItem = indexBean.getNewslist().getCom_list().get(0);
        }

        View bindView;
        if (newsItem == null) {
            bindView = LayoutInflater.from(getActivity()).inflate(R.layout.item_more, null);
        } else {
            // show_type 2 uses raw_2 and 3 uses raw_4; 1 and any other value use raw_1.
            int layoutId = R.layout.layout_adapter_news_raw_1;
            if (newsItem.getShow_type() == 1) {
                layoutId = R.layout.layout_adapter_news_raw_1;
            } else if (newsItem.getShow_type() == 2) {
                layoutId = R.layout.layout_adapter_news_raw_2;
            } else if (newsItem.getShow_type() == 3) {
                layoutId = R.layout.layout_adapter_news_raw_4;
            }


            bindView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            bindView.setLayoutParams(new ItemLayoutParams(-1, -2));

            // The holder gets 4 as its second argument; initViews runs before bindData fills the
            // inflated view with the item.
            NewsItemHolder holder = new NewsItemHolder(bindView, 4);
            holder.initViews();
            holder.bindData(newsItem);

        }
        newslist.addView(bindView);

        // The screen size is only logged; for example, a width of 1080 gives marginTop
        // 1080*870/750 = 1252 after integer division.
        int height = ScreenUtils.getScreenHeight();
        int with = ScreenUtils.getScreenWidth();
        LogUtils.log("with:" + with);
        LogUtils.log("height:" + height);
        // the computed margin is only logged; a fixed top margin is applied
        int marginTop = (with * (870)) / 750;
        LogUtils.log("Margins height:" + marginTop);
        AutoRelativeLayout.LayoutParams top = (AutoRelativeLayout.LayoutParams) news_list_item.getLayoutParams();

        // The preview's top margin is a fixed 800 whatever the screen size.
        top.setMargins(0, 800, 0, 0);
        news_list_item.setLayoutParams(top);


    }


}
