/*
 * Shows one web page in a fragment: newInstance stores the url in the arguments, initView loads it
 * into MyWebView, and refresh, goBack and getContent let the host act on that view. onDestroyView
 * releases the web view and clears the field, so the three calls become no-ops, with getContent
 * returning null, until the view is built again.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.os.Bundle;
import android.view.View;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.ui.view.MyWebView;

/**
 * 一个订单页：在网页里打开参数 url
 */
public class OrderListFragment extends BaseFragment {
    private MyWebView webView;

    public static OrderListFragment newInstance(String url) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    public void initView(View view) {
        webView = (MyWebView) view.findViewById(R.id.webLayout);
        // Missing arguments and a missing "url" key both load the empty string.
        webView.loadUrl(getArguments() == null ? "" : getArguments().getString("url", ""));
    }

    /**
     * 已打开的网页；视图未建好时为 null
     */
    public View getContent() {
        return webView;
    }

    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 网页能后退时后退并返回 true
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.release();
            webView = null;
        }
        super.onDestroyView();
    }
}
