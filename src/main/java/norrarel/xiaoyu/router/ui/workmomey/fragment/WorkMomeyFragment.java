/*
 * Shows the task centre page in a MyWebView inside fl_web, building the WebView only on the first
 * load. Becoming visible, through either setUserVisibleHint or onResume, records this fragment in
 * the static visibleInstance and loads the URL; pausing, hiding or destroying the view clears it
 * again. Pull-to-refresh, a tap on the no-network view and refreshWebView all reload the current
 * page, or go through loadWebPage when there is none. loadWebPage shows ll_nonetwork instead when
 * there is no URL or no connection.
 */
package norrarel.xiaoyu.router.ui.workmomey.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;
import norrarel.xiaoyu.router.ui.common.webview.MyWebView;
import norrarel.xiaoyu.router.ui.common.webview.bridge.JsChatBridge;

/**
 * 任务中心 tab：加载用户配置中的 taskcenter_url，页面通过 "xnkk" 调用 JsChatBridge（打开试玩列表等）
 */
public class WorkMomeyFragment extends BaseFragment {

    @BindView(R.id.fl_web)
    FrameLayout fl_web;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.ll_nonetwork)
    LinearLayout ll_nonetwork;

    /**
     * 用户正在看的任务中心页，绑定手机号后由弹窗刷新；不可见时为 null
     */
    public static WorkMomeyFragment visibleInstance;

    /**
     * Created on the first successful load and reused after that. It is reset to null in
     * onDestroyView, so a new view gets a new WebView.
     */
    private MyWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workmomey;
    }

    @Override
    public void initViews() {
        //---------------刷新头部
        swiprefresh.setRefreshHeader(new XnClassicsHeader(getActivity()));
        swiprefresh.setEnableOverScrollDrag(false);
        swiprefresh.setEnableOverScrollBounce(false);
        // Only pull-down refresh is used; onLoadmore stays empty because load-more is turned off
        // here.
        swiprefresh.setEnableLoadmore(false);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshWebView();
                // Closes the header after a fixed 1000 ms, not when the page finishes loading.
                swiprefresh.finishRefresh(1000);
            }
        });
        ll_nonetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshWebView();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is false before the view is attached, so loading is skipped while bound views
        // such as ll_nonetwork are still null; onResume loads later.
        if (isVisibleToUser && isVisible()) {
            visibleInstance = this;
            loadWebPage();
        } else if (visibleInstance == this) {
            visibleInstance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isVisible()) {
            visibleInstance = this;
            loadWebPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visibleInstance == this) {
            visibleInstance = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (visibleInstance == this) {
            visibleInstance = null;
        }
        // 视图销毁时一并释放 WebView，下次创建视图时重新建
        if (webView != null) {
            // Any exception from destroyWebView is swallowed, so teardown always reaches
            // super.onDestroyView.
            try {
                webView.destroyWebView();
            } catch (Exception e) {
            }
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * 重新加载任务中心（绑定手机号、下拉刷新、点击无网络提示）
     */
    public void refreshWebView() {
        // A WebView that has loaded something is reloaded in place. Otherwise, for example when
        // the first load found no network, loadWebPage checks URL and network again.
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            webView.reload();
        } else {
            loadWebPage();
        }
    }

    private void loadWebPage() {
        UserConfigBean config = MainApplication.getUserConfig();
        // A missing config is treated like an empty URL, which leads to the no-network view below.
        String url = config == null ? "" : config.getTaskcenter_url();
        //没网络或没有地址时展示 空网页
        if (TextUtils.isEmpty(url) || !NetworkUtils.isConnected()) {
            ll_nonetwork.setVisibility(View.VISIBLE);
            return;
        }
        ll_nonetwork.setVisibility(View.GONE);

        // An existing WebView is pointed at the possibly changed URL, so no second one is added.
        if (webView != null) {
            webView.loadUrl(url);
            return;
        }
        webView = new MyWebView(getActivity());
        //添加js监听
        webView.addJavascriptInterface(new JsChatBridge(getActivity(), webView), "xnkk");
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (fl_web.getChildCount() > 0) {
            fl_web.removeAllViews();
        }
        // -1 is MATCH_PARENT, for both width and height.
        fl_web.addView(webView, -1, -1);
        webView.loadUrl(url);
    }
}
