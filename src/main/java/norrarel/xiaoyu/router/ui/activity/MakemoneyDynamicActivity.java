/*
 * Shows a paged feed of dynamic items in a pull-to-refresh list, and sends a tap on an item to a
 * screen chosen by the item's jump type. initListener shows the loading overlay and calls
 * initRecycler, which builds the adapter over the shared dynamics list and starts an automatic
 * refresh. Refresh resets pageIndex to 1 and load-more increments it; both ask the presenter for
 * that page through loadPage. Results come back in onDataLoaded, which replaces the list on page
 * 1, appends on later pages, and shows the error overlay only when page 1 brings nothing. dynamics
 * and adapter stay null until initRecycler runs, so onDataLoaded depends on that order.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.model.MakeMoneyDynamicBean;
import norrarel.xiaoyu.router.mylistener.ItemClickListener;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.adapter.DynamicListAdapter;
import norrarel.xiaoyu.router.ui.presenter.DynamicPresenter;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.ui.view.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.common.utils.DateUtils;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.myzone.activity.MyWalletActivity;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.utils.LoadingHelper;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class MakemoneyDynamicActivity extends BaseActivity implements DataCallback2<List<MakeMoneyDynamicBean>>{


    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.toaster)
    FrameLayout toaster;
    @BindView(R.id.loading_view)
    FrameLayout loadingView;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * One-based page number shared by request and response: onDataLoaded reads it to choose
     * between replacing and appending, so it must still hold the requested page when the answer
     * arrives.
     */
    private int pageIndex = 1;
    /**
     * Backing list handed to the adapter; it is changed in place and then notifyDataSetChanged is
     * called, so the instance must never be swapped out.
     */
    List<MakeMoneyDynamicBean> dynamics;
    DynamicListAdapter adapter;
    /**
     * Gets this activity for both parameters; the activity's onDataLoaded receives the list
     * results.
     */
    DynamicPresenter presenter = new DynamicPresenter(this, this);

    @Override
    protected int provideContentViewId() {
        // Sets the status bar colour as a side effect before handing back the layout id.
        StatusBarUtils.setColor(this, Color.WHITE);
        return R.layout.activity_makemoneydynamic;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initListener() {
        super.initListener();
        tvTitle.setText("小鸟动态");
        // The overlay stays up until the first onDataLoaded hides it, whether that load worked or
        // failed.
        LoadingHelper.getInstance().show(loadingView);
        initRecycler();
    }

    @OnClick({R.id.lv_back, R.id.toaster})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.lv_back:
                finish();
                break;
            case R.id.toaster:
                // Retry: autoRefresh fires the refresh listener, which resets pageIndex to 1
                // before loading.
                swiprefresh.autoRefresh();
                break;
        }
    }

    @Override
    public void onDataLoaded(List<MakeMoneyDynamicBean> data) {
        // Ends the load-more footer first on every outcome, so a failed or empty page does not
        // leave it spinning.
        adapter.loadMoreComplete();
        if (data != null && data.size() > 0) {
            // Page 1 replaces the list: with 20 rows showing and 10 returned after a pull, 10 rows
            // remain; later pages append.
            if (pageIndex==1) {
                dynamics.clear();
                dynamics.addAll(data);
                adapter.notifyDataSetChanged();
            }else{
                dynamics.addAll(data);
                adapter.notifyDataSetChanged();
            }
            toaster.setVisibility(View.GONE);
        } else {
            // A null list means the load failed and an empty list means no items; only the message
            // differs, and the overlay appears only for page 1.
            if(data==null){
                tvError.setText("内容加载失败，请点击重试");
            }else{
                tvError.setText("最近三天没有动态");
            }
           // Stops further load-more calls; pageIndex keeps its incremented value, so after an
           // empty page 3 it stays 3 until a refresh sets it back to 1.
           adapter.loadMoreEnd(false);
            if(pageIndex==1){
                toaster.setVisibility(View.VISIBLE);
            }
        }
        // Only page 1 loads come from the refresh header, so only they need to close it.
        if(pageIndex==1){
            swiprefresh.finishRefresh();
        }
        LoadingHelper.getInstance().hide(loadingView);
    }

    private void initRecycler() {

        dynamics = new ArrayList<>();
        // The adapter's items are typed Object, and convert casts each one to
        // MakeMoneyDynamicBean, so dynamics must hold nothing else.
        adapter = new DynamicListAdapter(R.layout.listview_item_makemoneydynamic, dynamics) {

            @Override
            public void convert(BaseViewHolder helper, Object item) {
                MakeMoneyDynamicBean bean = (MakeMoneyDynamicBean) item;
                bindItem(helper, bean);
            }

            public void bindItem(BaseViewHolder helper, MakeMoneyDynamicBean item) {
                TextView tvType = (TextView) helper.getView(R.id.tv_type);
                TextView tvTime = (TextView) helper.getView(R.id.tv_time);
                TextView tvContent = (TextView) helper.getView(R.id.tv_title);
                tvContent.setText(item.getTitle());
                // Formats month, day and time with seconds, without the year.
                tvTime.setText(DateUtils.formatTime("MM-dd HH:mm:ss",item.getTime()));
                tvType.setText(item.getType_name());
                ImageLoader2.loadUrl(MakemoneyDynamicActivity.this, (ImageView) helper.getView(R.id.img_typeicon),item.getIcon());
                helper.setOnClickListener(R.id.arl_item, new ItemClickListener<MakeMoneyDynamicBean>(item,helper,0){

                    @Override
                    public void onItemClick(View target, MakeMoneyDynamicBean data, Object extra, int partId) {
                        // Jump type 1 opens the item URL in a web view; 2 opens the wallet unless
                        // it is disabled; 3 opens the invite page only once user config exists; 4
                        // posts EventBean(1) and closes; 6 logs an event and opens sharing
                        // records; any other value does nothing.
                        switch (data.getJump_type()){
                            case 1:
                                WebViewActivity.start(MakemoneyDynamicActivity.this,data.getUrl());
                                break;
                            case 2:
                                if(AppConfig.walletDisabled){return;}
                                jumpToActivity(MyWalletActivity.class);
                                break;
                            case 3:
                                if (MainApplication.getUserConfig() != null)
                                    UIHelper.toWebInviteActivity(MakemoneyDynamicActivity.this, MainApplication.getUserConfig().getInvite_friend_url());
                                break;
                            case 4:
                                EventBus.getDefault().post(new EventBean(1));
                                finish();
                                break;
                            case 6:
                                EventTracker.onEvent(MakemoneyDynamicActivity.this,"shop_share");
                                jumpToActivity(SharingRecordsActivity.class);
                                break;

                        }
                    }
                });
            }
        };
        adapter.setContext(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(3);
        recycleview.setAdapter(adapter);
        // The listener must be set before autoRefresh below, since that call starts the first load
        // through it.
        swiprefresh.setOnRefreshListener(h->onRefresh(h));
        swiprefresh.setRefreshHeader(new XnClassicsHeader(this));
        // A zero header height means the refresh header takes no room.
        swiprefresh.setHeaderHeight(0f);
        swiprefresh.autoRefresh();
        // Load-more increments pageIndex before the request, for example from 1 to 2.
        adapter.setOnLoadMoreListener(() -> loadNextPage(),recycleview);
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    private void loadNextPage() {
        pageIndex++;
        loadPage();
    }

    /**
     * Public entry point that restarts from the first page; onDataLoaded will then clear the old
     * rows.
     */
    public void refresh() {
        pageIndex = 1;
        loadPage();
    }

    public void loadPage() {
        presenter.getDynamicList(pageIndex);
    }
}
