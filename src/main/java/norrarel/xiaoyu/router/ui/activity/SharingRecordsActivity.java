/*
 * Shows a paged list of the user's share records, each an order fetched through
 * SharingRecordsPresenter. initData sets the title, shows a waiting dialog and requests page 1,
 * and the presenter answers through onDataLoaded, which passes the list or null on to showRecords.
 * The first response builds the adapter, layout manager and refresh header. Later responses either
 * replace the data when the page is 1 or insert the new page at the top. The page counter is
 * shared state: loadPage raises it before fetching, while fetchPage and the overlay retry read it
 * unchanged, so pulling down asks for the next page and tapping the error overlay asks for the
 * same one again.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.OrderBean;
import norrarel.xiaoyu.router.ui.adapter.DynamicListAdapter;
import norrarel.xiaoyu.router.ui.presenter.SharingRecordsPresenter;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.ui.view.smartui.XnClassicsHeader;

public class SharingRecordsActivity extends BaseActivity implements DataCallback2<List<OrderBean>> {
    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swipeLayout;//下啦刷新控件
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.toaster)
    AutoFrameLayout toaster;
    /**
     * Starts at 0 so the first loadPage requests page 1. A failed load leaves the counter already
     * advanced, which is why a retry asks for that same number.
     */
    private int page = 0;
    DynamicListAdapter adapter;
    List<OrderBean> records =null;
    /**
     * Created with the activity itself as the callback, so results arrive in onDataLoaded.
     */
    SharingRecordsPresenter presenter = new SharingRecordsPresenter(this);
    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("我的分享");
        showWaitingDialog("");
        loadPage();

    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @OnClick({R.id.lv_back, R.id.toaster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_back:
                onBackPressed();
                break;
            case R.id.toaster:
                // The retry is posted to the refresh layout, so it runs on the main thread after
                // the current click has been handled.
                swipeLayout.post(() -> retry());
                break;
        }
    }

    /**
     * A retry goes through fetchPage, so the failed page number is requested again.
     */
    private void retry() {
        fetchPage();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_sharingrecords;
    }

    /**
     * Every load, whether first or load-more, adds one to page before fetching.
     */
    private void loadPage() {
        page++;
        fetchPage();
    }

    /**
     * Requests the current page without changing the counter.
     */
    public void fetchPage() {
        presenter.loadRecords(page);
    }

    @Override
    public void onDataLoaded(List<OrderBean> data) {
        // Both branches pass the same value on, so a null list reaches showRecords as the signal
        // of a failed load.
        if (data != null) {
            showRecords(data);
        } else {
            showRecords(null);
        }
    }

    private void showRecords(List<OrderBean> records) {
        // The first response always builds the list, whatever its outcome: null shows the
        // load-error text, an empty list shows the no-records message, and any other list hides
        // the overlay.
        if (adapter == null) {
            if (records == null) {
                // Only the parameter is replaced, so the adapter starts from an empty list instead
                // of null.
                records = new ArrayList<>();
                tvError.setText(getResources().getString(R.string.listerror));
                toaster.setVisibility(View.VISIBLE);
            } else if (records.size() == 0) {
                tvError.setText("没有分享记录，快去推荐购买吧");
                toaster.setVisibility(View.VISIBLE);
            } else {
                toaster.setVisibility(View.GONE);
            }
            // Each item is cast to OrderBean and five text views are filled from it, with the
            // money value placed after a fixed label.
            adapter = new DynamicListAdapter(R.layout.listview_item_sharingrecords, records) {
                @Override
                public void convert(BaseViewHolder helper, Object item) {
                    bindOrder(helper,(OrderBean) item);
                }

                public void bindOrder(BaseViewHolder helper,OrderBean bean) {
                    ((TextView)helper.getView(R.id.tv_status)).setText(bean.getTitle());
                    ((TextView)helper.getView(R.id.tv_orderstatus)).setText(bean.getOrder_state());
                    ((TextView)helper.getView(R.id.tv_ordernum)).setText(bean.getTid());
                    ((TextView)helper.getView(R.id.tv_addmoney)).setText("收益:"+bean.getMoney());
                    ((TextView)helper.getView(R.id.tv_purchaser)).setText(bean.getMobile());
                }
            };
            adapter.setNoMoreText("没有更多记录");
            adapter.setContext(this);
            recycleview.setLayoutManager(new LinearLayoutManager(this));
            adapter.openLoadAnimation(3);
            recycleview.setAdapter(adapter);
            // Set only once, here: pulling down runs onLoadMore, which raises the page and fetches
            // the next one rather than reloading page 1.
            swipeLayout.setOnRefreshListener(refreshLayout-> onLoadMore(refreshLayout));
            swipeLayout.setRefreshHeader(new XnClassicsHeader(this));
            swipeLayout.setHeaderHeight(0.0F);
            swipeLayout.finishRefresh();
        } else {
            if (records != null && records.size() > 0) {
                // Example: the first load fails, so an empty adapter is built on page 1. Tapping
                // the overlay fetches page 1 again, and a non-empty result replaces the whole list
                // here.
                if (page == 1) {
                    adapter.setNewData(records);
                } else {
                    // Later pages go in at index 0 and the list scrolls to the top, so the most
                    // recently fetched page is shown first.
                    adapter.addData(0,records);
                    recycleview.scrollToPosition(0);
                }
                toaster.setVisibility(View.GONE);
            } else {
                if (records == null) {
                    tvError.setText(getResources().getString(R.string.listerror));
                } else {
                    tvError.setText("没有分享记录，快去推荐购买吧");
                }
                // The overlay is made visible only on page 1. On later pages an empty or failed
                // result changes the message text but leaves the overlay as it was.
                if (page == 1) {
                    toaster.setVisibility(View.VISIBLE);
                }
            }
            // Ends the pull-down animation in both the data and no-data branches.
            swipeLayout.finishRefresh();
        }
    }

    /**
     * The refresh layout argument is not used; only the page counter drives the request.
     */
    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadPage();
    }
}
