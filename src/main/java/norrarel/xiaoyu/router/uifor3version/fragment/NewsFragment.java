/*
 * Shows one news channel's feed in a pull-to-refresh list, loading pages through NewsPresenter and
 * rendering what the presenter hands back. The tab model, from the arguments or a later selectTab,
 * goes to the presenter before initViews wires up the refresh and load-more listener, the adapter
 * and the scroll handling. Each load first resolves a browser user agent, cached in preferences,
 * and then asks the presenter. The presenter answers through onReturnSuccess, which copies
 * presenter.getList() into the list shared with the adapter, shows or hides the error panel and
 * stops the refresh indicators.
 */
package norrarel.xiaoyu.router.uifor3version.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.ui.view.GifView;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.common.widget.NewsListRecyclerView;
import norrarel.xiaoyu.router.ui.view.NewsView;
import norrarel.xiaoyu.router.ui.view.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.uifor3version.model.ItemModel;
import norrarel.xiaoyu.router.uifor3version.model.LastReadBus;
import norrarel.xiaoyu.router.uifor3version.model.NewsTabModel;
import norrarel.xiaoyu.router.uifor3version.presenter.NewsPresenter;
import norrarel.xiaoyu.router.uifor3version.utils.newsutils.NewsAdapter;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment implements NewsView {

    /**
     * Channel this fragment shows. It stays null until the arguments or selectTab supply one, and
     * every load passes it to the presenter.
     */
    NewsTabModel tabModel;

    NewsPresenter presenter = new NewsPresenter(this);
    /**
     * Shared with the adapter. onReturnSuccess clears and refills this same instance so that
     * notifyDataSetChanged sees the new rows; assigning a new list would leave the adapter on the
     * old one.
     */
    private List<ItemModel> items;
    private NewsAdapter adapter;
    String userAgent;

    @BindView(R.id.tvNews)
    TextView tvNews;
    @BindView(R.id.recyclerview)
    NewsListRecyclerView rvNews;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_upTop)
    ImageView imgUpTop;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.toaster)
    AutoFrameLayout toaster;

    @BindView(R.id.news_progress)
    GifView progress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xnnews;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // getArguments() must be non-null here, or this line throws; a missing "tabModel" entry
        // only leaves tabModel null.
        tabModel = getArguments().getParcelable("tabModel");

        // The loading animation stays visible until the first result arrives, and selectTab reads
        // its visibility as "first load still running".
        progress.setMovieResource(R.drawable.loading);
        presenter.setTabModel(tabModel);

        // With no tab model, initViews is skipped, so items, adapter and the refresh listener stay
        // unset. A later selectTab supplies a model and builds the views then.
        if(tabModel == null){
            return;
        }

        initViews();
        tvNews.setVisibility(View.GONE);
        if (tabModel != null) {
            tvNews.setText(tabModel.getChaname());
        }
    }

    private void refreshData() {
        loadNews(true);

    }

    /**
     * forceRefresh is true for pull-to-refresh and tab selection, and false for load-more. The
     * user agent is read from preferences first, so a web view is created only while no value is
     * stored.
     */
    private void loadNews(boolean forceRefresh) {
        presenter.setLoading(true);

        userAgent = PrefUtil.getString("user_agent");

        if (TextUtils.isEmpty(userAgent)) {
            // The web view is built only to read its default user agent string. If that string is
            // null, the stored value stays empty and the next load tries again.
            MyWebView webView = new MyWebView(getActivity());
            if (webView.getSettings() != null && webView.getSettings().getUserAgentString() != null) {
                userAgent = webView.getSettings().getUserAgentString();
            }
            PrefUtil.putString("user_agent", userAgent);
        }

        presenter.loadNews(forceRefresh, tabModel, userAgent);

    }

    // 选中 tab 时调用：尚在加载或加载失败且无数据时重新加载
    public NewsFragment selectTab(NewsTabModel tabModel) {
        LogUtils.log("homepageradapter:selectTab:"+ JSON.toJSONString(tabModel));

        // Calls while the fragment is not on screen change nothing and return at once.
        if(!isAdded() || isHidden() || isDetached()){
            return this;
        }

        // Only the first model is adopted; later calls keep the existing one. The stored copy
        // carries only the name and id.
        if (this.tabModel == null) {
            if(tabModel != null){
                this.tabModel = new NewsTabModel(tabModel.getChaname(), tabModel.getChaid());
                presenter.setTabModel(this.tabModel);
                // Builds the views when onViewCreated returned early for lack of a model; a null
                // rvNews means the views are not bound yet.
                if (adapter == null && rvNews != null) {
                    initViews();
                    tvNews.setVisibility(View.GONE);
                }
            }
        }

        // Reloads when the first load has not finished (animation still visible), or when the last
        // load failed and nothing is listed. A tab that already shows items is not reloaded on
        // selection.
        if((progress != null && progress.getVisibility() == View.VISIBLE) || (presenter.isLoadFailed() && (items == null || items.size() == 0))){
            refreshData();
        }
        return this;
    }

    // 滚动到顶部机并刷新
    public void backToTop() {
        if(!isAdded() || isHidden() || isDetached() || tabModel == null){
            return ;
        }
        if (rvNews != null) {
            rvNews.scrollToPosition(0);
            rvNews.smoothScrollToPosition(0);
        }

        if (refreshLayout != null) {
            // autoRefresh shows the header and fires the refresh listener that initViews set,
            // which reaches refreshData.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Must run once, with views bound. It creates items and adapter, so calling it again would
     * replace both.
     */
    private void initViews() {
        refreshLayout.setRefreshHeader(new XnClassicsHeader(getActivity()));
        // Load-more stays off while the rows do not fill the screen, and starts by itself when the
        // list is scrolled to its end.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setEnableAutoLoadmore(true);

        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                loadNews(false);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        items = new ArrayList<>();
        adapter = new NewsAdapter(getActivity(), items);

        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNews.setHasFixedSize(true);
        rvNews.setNestedScrollingEnabled(false);

        rvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The up-arrow appears on any downward scroll, but it is hidden only once the list
                // can no longer scroll up, that is, when it is back at the top.
                if (dy > 0) {
                    if (imgUpTop.getVisibility() != View.VISIBLE)
                        imgUpTop.setVisibility(View.VISIBLE);
                } else {
                    if (!recyclerView.canScrollVertically(-1))
                        if (imgUpTop.getVisibility() != View.GONE)
                            imgUpTop.setVisibility(View.GONE);

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Image requests pause while the list moves and resume when it settles; the
                // activity checks keep Glide from being called on a finishing activity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(getActivity() != null && !getActivity().isFinishing()){
                        Glide.with(getActivity()).resumeRequests();
                    }
                }else {
                    if(getActivity() != null && !getActivity().isFinishing()){
                        Glide.with(getActivity()).pauseRequests();
                    }
                }
            }

        });

        rvNews.setAdapter(adapter);
    }

    @OnClick({R.id.img_upTop, R.id.toaster})
    public void onViewClicked(View view) {
        // The up-arrow only scrolls. The error panel goes through backToTop, which also starts a
        // refresh and so works as a retry.
        switch (view.getId()) {
            case R.id.img_upTop:
                rvNews.scrollToPosition(0);
                rvNews.smoothScrollToPosition(0);
                break;
            case R.id.toaster:
                backToTop();
                break;
        }
    }

    @Override
    public void onReceiveOther(Object o) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LastReadBus event) {
        // A last-read event scrolls the list back to its first row.
        if (event.isLastRead()) {
            rvNews.smoothScrollToPosition(0);
        }
    }

    /**
     * Set at the start of onReturnSuccess and cleared only at its end, so a result dropped because
     * the fragment was detached or not added leaves it true and onResume reloads.
     */
    boolean pendingReload = false;

    @Override
    public void onReturnSuccess() {
        pendingReload = true;

        LogUtils.log("onReturnSuccess:showAdvResult>>isAdded():" + isAdded() + ">>isDetached:" + isDetached());

        if (isDetached())
            return;

        if (!isAdded())
            return;

        // After the first result the animation is hidden, so selectTab stops treating this tab as
        // still loading.
        if (progress != null && progress.getVisibility() == View.VISIBLE) {
            progress.setPaused(true);
            progress.setVisibility(View.GONE);
        }

        LogUtils.log("onReturnSuccess:adapter=" + adapter);
        if (items == null) {
            items = new ArrayList<>();
        }

        // Rows are replaced, not appended: even after load-more the list shows exactly what
        // presenter.getList() holds.
        items.clear();
        // An empty or null result shows the error panel, with retry text after a failure and
        // emptyHint otherwise.
        if (presenter.getList() == null || presenter.getList().size() == 0) {//为防止list出现没有数据的情况

            toaster.setVisibility(View.VISIBLE);
            if (presenter.isLoadFailed()) {
                tvError.setText("内容加载失败，请点击重试！");
            } else {
                tvError.setText(emptyHint);
            }
        } else {
            toaster.setVisibility(View.GONE);
            items.addAll(presenter.getList());
        }

        LogUtils.log("onReturnSuccess:list ："+JSON.toJSONString(items));
        LogUtils.log("onReturnSuccess:presenter.getList() ："+JSON.toJSONString(presenter.getList()));

        // adapter is null only when initViews never ran.
        if (adapter == null) {
            adapter = new NewsAdapter(getActivity(), items);
            rvNews.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Both are finished because either the header or the footer may be running, depending on
        // which gesture started the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        tvNews.setText(tabModel.getChaname() + "：已刷新！");
        LogUtils.log("onReturnSuccess:adapter end");

        pendingReload = false;
        // Resumes image loading in case the result arrived while the scroll listener had paused
        // it.
        if(getActivity() != null && !getActivity().isFinishing()){
            Glide.with(getActivity()).resumeRequests();
        }
    }



    /**
     * Default message for an empty result. setEmptyHint replaces it only with a non-empty text, so
     * null or "" keeps the current one.
     */
    String emptyHint = "暂无新内容了，请稍后再试！";

    @Override
    public void setEmptyHint(String emptyHint) {
        if (!TextUtils.isEmpty(emptyHint)) {
            this.emptyHint = emptyHint;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Retries a result that onReturnSuccess had to drop.
        if (pendingReload) {
            refreshData();
        }
    }
}
