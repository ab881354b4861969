/*
 * Shows a drag-sortable grid for choosing which news channels to follow, split into a selected and
 * an unselected section under two header items. Channel data comes from ChannelCacheManager; when
 * its full list is null the presenter loads it and onChannelsLoaded caches it and builds the grid.
 * buildChannelList fills channelList, setupRecyclerView shows it, and drags reorder it through
 * onItemMove. saveChannels sends the selected ids to the presenter and on success stores both
 * sections as JSON, flags the cache as changed and closes.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.uifor3version.adapter.ChannelTabAdapter;
import norrarel.xiaoyu.router.uifor3version.helper.ItemMoveListener;
import norrarel.xiaoyu.router.uifor3version.helper.ItemTouchCallback;
import norrarel.xiaoyu.router.uifor3version.model.NewsAllChannelModel;
import norrarel.xiaoyu.router.uifor3version.model.NewsTabModel;
import norrarel.xiaoyu.router.uifor3version.presenter.ChannelPresenter;
import norrarel.xiaoyu.router.uifor3version.utils.ChannelCacheManager;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

public class ChannelActivity extends BaseActivity implements DataCallback2<ArrayList<NewsTabModel>>, ItemMoveListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ChannelTabAdapter adapter;
    ItemTouchHelper itemTouchHelper;
    private List<NewsTabModel> channelList = new ArrayList<>();
    ArrayList<NewsTabModel> tabs;

    ChannelPresenter presenter = new ChannelPresenter(this);

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_channeledit;
    }

    @Override
    public void initView() {
        super.initView();
        // Reset before any edit: onItemMove switches the result to RESULT_OK and a successful
        // saveChannels sets this flag true, so a caller can tell whether anything changed.
        ChannelCacheManager.getInstance().setChannelChanged(false);
        tvTitle.setText("\u9891\u9053\u7ba1\u7406");
        setResult(Activity.RESULT_CANCELED);
        tabs = ChannelCacheManager.getInstance().getAllChannels();
        // A null cache means the channels were never fetched; the grid is then built in
        // onChannelsLoaded instead of here.
        if (tabs == null) {
            showWaitingDialog("");
            presenter.loadChannels();
        } else {
            buildChannelList();
            setupRecyclerView();
        }
    }

    @OnClick({R.id.lv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_back:
                finish();
                break;
        }
    }

    /**
     * 创建channelList
     */
    private void buildChannelList() {
        // With no full channel list there is nothing to split, so the screen closes.
        if (tabs == null) {
            finish();
            return;
        }
        ArrayList<NewsTabModel> mySelectedChannel = ChannelCacheManager.getInstance().getSelectedChannels();
        ArrayList<NewsTabModel> myUnSelectedChannel = new ArrayList<>();
        // A channel counts as unselected when no selected channel shares its chaid; for tabs A, B,
        // C with only B selected, A and C land in myUnSelectedChannel.
        for (NewsTabModel myUnSelectedChannelTbl : tabs) {
            boolean isAdd = false;
            for (NewsTabModel channelMineTbl : mySelectedChannel) {
                if (channelMineTbl.getChaid() == myUnSelectedChannelTbl.getChaid()) {
                    isAdd = true;
                }
            }
            if (!isAdd) {
                myUnSelectedChannel.add(myUnSelectedChannelTbl);
            }
        }
        ChannelCacheManager.getInstance().getAllChannels();
        NewsTabModel mineHead = new NewsTabModel(1, "\u6211\u7684\u9891\u9053");
        // Item types drive the adapter's views and the span lookup: 1 and 2 are headers, 3
        // selected, 4 unselected. The example above gives mineHead, B(3), unMineHead, A(4), C(4).
        // Items are appended, so channelList must start empty.
        channelList.add(mineHead);
        for (int i = 0; mySelectedChannel != null && i < mySelectedChannel.size(); i++) {
            channelList.add(mySelectedChannel.get(i).setItemType(3));
        }
        NewsTabModel unMineHead = new NewsTabModel(2, "\u70b9\u51fb\u6dfb\u52a0\u9891\u9053");
        channelList.add(unMineHead);
        for (int i = 0; i < myUnSelectedChannel.size(); i++) {
            channelList.add(myUnSelectedChannel.get(i).setItemType(4));
        }
    }

    private void setupRecyclerView() {
        // The adapter and touch helper are made only once; a later call just refreshes the
        // existing adapter with the current channelList.
        if (adapter == null) {
            adapter = new ChannelTabAdapter(channelList, 1, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = adapter.getItemViewType(position);
                    // channel items take one column, headers the whole row
                    if (viewType == 3 || viewType == 4) {
                        return 1;
                    } else {
                        return 4;
                    }
                }
            });
            // Both ItemTouchCallback and the adapter receive this activity as their
            // ItemMoveListener, tying drag gestures back to startDrag and onItemMove.
            ItemTouchCallback callback = new ItemTouchCallback(this);
            itemTouchHelper = new ItemTouchHelper(callback);
            adapter.setItemMoveListener(this);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //拖拽开始
    @Override
    public void startDrag(BaseViewHolder viewHolder) {
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    //拖动交换位置
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || fromPosition >= channelList.size()) {
            return;
        }
        if (toPosition < 0 || toPosition >= channelList.size()) {
            return;
        }
        // Any accepted move marks the result RESULT_OK. Removing then inserting shifts the items
        // between: moving index 1 to 3 in [H, A, B, C] gives [H, B, C, A], matching
        // notifyItemMoved(1, 3).
        setResult(Activity.RESULT_OK);
        NewsTabModel newsTabModel = channelList.get(fromPosition);
        channelList.remove(fromPosition);
        channelList.add(toPosition, newsTabModel);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    public void saveChannels() {
        getActivity().showWaitingDialog("");
        final List<NewsTabModel> selected = new ArrayList<>();
        final List<NewsTabModel> unselected = new ArrayList<>();
        final StringBuffer stringBuffer = new StringBuffer();
        // Type 3 items, in their current grid order, give the comma-joined id list and the
        // selected list; type 4 items form the unselected list; headers are skipped.
        for (NewsTabModel channelTbl : channelList) {
            if (channelTbl.getItemType() == 3) {
                stringBuffer.append(channelTbl.getChaid() + ",");
                selected.add(channelTbl);
            } else if (channelTbl.getItemType() == 4) {
                unselected.add(channelTbl);
            }
        }
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            hideWaitingDialog();
            ToastUtil.showToast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u9891\u9053");
            return;
        }
        // The trailing comma is cut off: ids 5 and 9 build "5,9," and send "5,9".
        presenter.saveChannels(stringBuffer.substring(0, stringBuffer.length() - 1), new ResultCallback() {
            @Override
            public void result(boolean success, Object obj) {
                // On failure only the dialog is dismissed; channelList stays as edited and the
                // activity stays open.
                if (!success) {
                    hideWaitingDialog();
                    return;
                }
                NewsAllChannelModel mNewsAllChannelTbl = new NewsAllChannelModel();
                mNewsAllChannelTbl.setSelected(selected);
                mNewsAllChannelTbl.setUnselected(unselected);
                LogUtils.log("NewsAllChannelModel:" + JSON.toJSONString(mNewsAllChannelTbl));
                String userPhone = SpUtils.getString("phone", "", ChannelActivity.this);

                // Stored per user, keyed by the prefix plus the saved phone string, with both
                // sections in their edited order.
                SpUtils.putString("chnnel_" + userPhone, JSON.toJSONString(mNewsAllChannelTbl),
                        ChannelActivity.this);
                ChannelCacheManager.getInstance().setChannelChanged(true);
                hideWaitingDialog();
                ChannelActivity.this.finish();
            }
        });
    }

    @Override
    public void onChannelsLoaded(ArrayList<NewsTabModel> response) {
        // A null response ends the screen with a toast; otherwise the response goes into the cache
        // first and tabs is read back from it before building.
        if (response == null) {
            ToastUtil.showToast("\u9891\u9053\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
            finish();
        } else {
            ChannelCacheManager.getInstance().setAllChannels(response);
            tabs = ChannelCacheManager.getInstance().getAllChannels();
            buildChannelList();
            setupRecyclerView();
        }
    }
}
