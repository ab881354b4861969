/*
 * Loads the invited-friends list page by page from InvitingFriendsPresenter and shows it in a
 * RecyclerView inside a SmartRefreshLayout. Pull-to-refresh resets the page counter to 1, and
 * load-more asks for whatever page the counter holds. Each delivery runs through appendItems,
 * which rebuilds the shared models list and always keeps a single hint row at its end. appendItems
 * also advances the counter afterwards, so the counter and the list contents must change together
 * on every delivery.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.ui.adapter.DeviceListAdapter;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.ui.view.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.uifor3version.model.InvitingFriendsModel;
import norrarel.xiaoyu.router.uifor3version.presenter.InvitingFriendsPresenter;

/**
 * Shows the invited-friends list one page at a time. The presenter delivers each page through
 * onDataLoaded, and each delivery is appended to the list.
 */
public class InvitingFriendsListActivity extends BaseActivity implements DataCallback2<List<InvitingFriendsModel>> {


    /**
     * The presenter is built with this activity, which implements DataCallback2, so loaded pages
     * come back through onDataLoaded.
     */
    InvitingFriendsPresenter presenter = new InvitingFriendsPresenter(this);
    /**
     * Holds the next page to request. It starts at 1, reloadFirstPage sets it back to 1, and
     * appendItems raises it by one after each delivery.
     */
    int page = 1;
    DeviceListAdapter<InvitingFriendsModel, BaseViewHolder> adapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    /**
     * Created lazily by the first appendItems call, handed to the adapter, then edited in place.
     * Later changes appear only after notifyDataSetChanged.
     */
    List<InvitingFriendsModel> models;

    @OnClick({R.id.lv_back, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_back:
            case R.id.img_close:
                finish();
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invitingfriendslist;
    }

    @Override
    public void initData() {
        super.initData();

        // The fixed title must be set here because the views are bound by this point.
        tvTitle.setText("我的好友");
        setupRefreshLayout();

        // Loads page 1 as soon as the screen is set up. Load-more then continues from page 2.
        reloadFirstPage();
    }

    @Override
    public void onDataLoaded(List<InvitingFriendsModel> data) {
        appendItems(data);
    }

    private void reloadFirstPage() {
        page = 1;
        requestCurrentPage();
    }

    /**
     * Sends page unchanged. Because appendItems has already advanced it, this asks for the first
     * page not yet shown.
     */
    private void requestCurrentPage() {
        presenter.loadPage(page);
    }

    private void setupRefreshLayout() {
        swiprefresh.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                requestCurrentPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        swiprefresh.setRefreshHeader((RefreshHeader) new XnClassicsHeader(this));
        swiprefresh.setRefreshFooter((RefreshFooter) new ClassicsFooter(this));
        // Load-more starts on its own when the list is scrolled to the bottom, with no pull from
        // the user.
        swiprefresh.setEnableAutoLoadmore(true);
        swiprefresh.setEnableRefresh(true);
        swiprefresh.setEnableOverScrollDrag(false);
        swiprefresh.setEnableOverScrollBounce(false);
    }

    private void appendItems(List<InvitingFriendsModel> items) {
        if (models == null) {
            models = new ArrayList<>();
        }
        // The page check runs before the page++ at the end, so page 1 here means this delivery is
        // a first-page reload and the old rows must be dropped.
        if (page <= 1) {
            models.clear();
        }
        // Item type 2 is the trailing hint row; drop it before appending so it stays last.
        if (models.size() != 0 && models.get(models.size() - 1).getItemType() == 2) {
            models.remove(models.size() - 1);
        }
        // A null or empty page adds no rows, so the list may end up holding only the hint row.
        if (items != null && items.size() != 0) {
            models.addAll(items);
        }
        // The hint row is added on every call. After this line the list is never empty and its
        // last item always has type 2.
        models.add(new InvitingFriendsModel(2));
        // The first delivery creates the adapter and layout manager. Later deliveries end the
        // running refresh or load-more animation and redraw.
        if (adapter == null) {
            adapter = new DeviceListAdapter(models) {

                @Override
                public void convert(final BaseViewHolder helper, MultiItemEntity item) {
                    bindItem(helper, (InvitingFriendsModel) item);
                }

                public void bindItem(BaseViewHolder helper, InvitingFriendsModel item) {
                    // Only type 1 rows take data. Type 2 rows show their layout unchanged.
                    if (helper.getItemViewType() == 1) {
                        helper.setText(R.id.tv_phone, item.getMobile());
                        helper.setText(R.id.tv_time, item.getReg_time());
                        // Example: a money value of 5 is shown as "+5".
                        helper.setText(R.id.tv_money, "+" + item.getMoney());

                    }
                }


                @Override
                public void initItemTypes() {
                    addItemType(1, R.layout.listview_invitingfriendslist);
                    addItemType(2, R.layout.listview_invitingtext);
                }
            };
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
            recyclerview.setAdapter(adapter);
        } else {
            // A page value of 1 here means a pull-to-refresh reload, so the refresh header is
            // closed. Any higher value means a load-more, so the footer is closed.
            if (page == 1) {
                swiprefresh.finishRefresh();
            } else {
                swiprefresh.finishLoadmore();
            }
            adapter.notifyDataSetChanged();
        }
        // Example: the first delivery moves page from 1 to 2, and a load-more then requests 2 and
        // moves it to 3. A refresh sets it back to 1, clears the list, and ends at 2.
        page++;
    }
}
