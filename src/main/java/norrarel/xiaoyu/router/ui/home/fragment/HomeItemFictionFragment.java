/*
 * Shows a book store page in a web view placed inside a frame container, logs an analytics event
 * when the page becomes visible, and passes activity results on to the web view.
 */
package norrarel.xiaoyu.router.ui.home.fragment;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.iBookStar.views.YmConfig;
import com.iBookStar.views.YmWebView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.ui.base.BaseFragment;

public class HomeItemFictionFragment extends BaseFragment {

    @BindView(R.id.fl_web)
    FrameLayout flWeb;
    private YmWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fr_homeitemfiction;
    }

    @Override
    public void initViews() {
        initWebView();
    }

    /**
     * Removing any earlier child means repeated initViews calls leave a single web view. The out
     * user id is set before openBookStore so the store opens with it.
     */
    private void initWebView() {
        if (flWeb.getChildCount() > 0) {
            flWeb.removeAllViews();
        }
        webView = new YmWebView(getContext());
        flWeb.addView(webView);
        YmConfig.setOutUserId(MainApplication.getUid());    //设置userid
        webView.openBookStore();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible also requires the fragment to be added and its view shown, so a hint sent
        // before the view exists logs nothing.
        if (isVisibleToUser && isVisible()) {
            MobclickAgentUtils.onEvent("index_channel_novel_5_1_0");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on initViews having created webView before any result arrives.
        webView.onActivityResult(requestCode, resultCode, data);
    }
}
