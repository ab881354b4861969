/*
 * Fetches the user's subscribed channels and the full channel list, then shows them in a
 * four-column grid. The grid is built from displayItems: the marker 1, the subscribed channels,
 * the marker 2, and then every channel not subscribed. Tapping a channel moves it between the two
 * groups. Dragging reorders subscribed channels through ItemTouchHelper calling back into
 * onItemMove. Tapping position 0 posts the subscribed ids in order and finishes on success. Every
 * change edits displayItems and the source lists together, so their indexes stay in step.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.widget.ChannelUtilView.ItemDragHelperCallBack;
import norrarel.xiaoyu.router.common.widget.ChannelUtilView.OnChannelDragListener;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.home.adapter.ManageChannelAdapter;
import norrarel.xiaoyu.router.ui.home.bean.NewTagBean;

/**
 * 频道管理
 */
public class ManageChannelActivity extends BaseActivity implements OnChannelDragListener, ManageChannelAdapter.OnItemClickListener {
    /**
     * ManageChannelActivity_ViewBinding fills this field and sets it back to null.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ManageChannelAdapter channelAdapter;
    /**
     * The order of this list is both the display order and the order of the saved ids.
     */
    private List<NewTagBean.UserChannelListBean> userChannels;
    private List<NewTagBean.AllChannelListBean> allChannels;

    /**
     * Channels from allChannels whose chaid matches no subscribed channel. Channels tapped off the
     * subscribed group are added to the end.
     */
    private List<NewTagBean.AllChannelListBean> unselectedChannels;

    /**
     * Layout: [1, subscribed..., 2, unselected...]. Subscribed index i sits at display index i +
     * 1.
     */
    private List<Object> displayItems;
    /**
     * Created in onSuccess. onStarDrag depends on it being set.
     */
    private ItemTouchHelper itemTouchHelper;


    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText(getString(R.string.home_channelmanage));
        //获取全部频道列表和用户订阅频道列表


        Map<String, Object> params = new HashMap<>();
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(params));

        // Request on the io scheduler, callbacks on the main thread, and the subscription tied to
        // this activity's lifecycle by AutoDispose.
        HttpManager.getApiStoresSingleton()
                .userAllChannel(
                        body
                )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewTagBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<NewTagBean> response) {
                        NewTagBean newTagBean = response.getData();
                        // Null data keeps both lists as they were. On the first load
                        // buildDisplayItems then treats the subscribed list as empty.
                        if (newTagBean != null) {
                            userChannels = newTagBean.getUser_channel_list();
                            allChannels = newTagBean.getAll_channel_list();
                        }

                        buildDisplayItems();
                        // Four columns. The span lookup below decides which items fill a whole
                        // row.
                        final GridLayoutManager layoutManager = new GridLayoutManager(ManageChannelActivity.this, 4);
                        recyclerView.setLayoutManager(layoutManager);

                        if (channelAdapter != null) {
                            channelAdapter.notifyDataSetChanged();
                        } else {
                            channelAdapter = new ManageChannelAdapter(ManageChannelActivity.this, displayItems);
                            channelAdapter.setOnItemClickListener(ManageChannelActivity.this);
                            recyclerView.setAdapter(channelAdapter);
                        }

                        //拖拽排序
                        itemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallBack(ManageChannelActivity.this));
                        // The adapter calls onStarDrag to begin a drag, and the ItemTouchHelper
                        // calls onItemMove through ItemDragHelperCallBack.
                        channelAdapter.setDragListener(ManageChannelActivity.this);
                        itemTouchHelper.attachToRecyclerView(recyclerView);


                        // View types 3 and 4 take one of the four columns. Every other type takes
                        // a full row.
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                int viewType = channelAdapter.getItemViewType(position);
                                return (viewType == 3 || viewType == 4) ? 1 : 4;
                            }
                        });
                    }

                    @Override
                    public void onError(MyResult<NewTagBean> bean) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });

    }

    /**
     * 加载我的频道 切和推荐频道的相反
     */
    private void buildDisplayItems() {
        // Replaced with an empty list, so the steps below and the save loop never see null.
        if (userChannels == null) {
            userChannels = new ArrayList<>();
        }
        unselectedChannels = new ArrayList<>();
        unselectedChannels.clear();

        // A channel is left out if any subscribed channel has the same chaid. For example, all
        // [1,2,3] with subscribed [2] gives unselected [1,3] and displayItems [1, ch2, 2, ch1,
        // ch3].
        if (allChannels != null && userChannels != null) {
            for (NewTagBean.AllChannelListBean allChannelListBean : allChannels) {
                boolean isExist = false;
                for (NewTagBean.UserChannelListBean userChannelListBean : userChannels) {
                    if (userChannelListBean.getChaid() == allChannelListBean.getChaid()) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    unselectedChannels.add(allChannelListBean);
                }
            }
        }

        displayItems = new ArrayList<>();
        displayItems.clear();
        // The Integer markers 1 and 2 sit between the bean items.
        displayItems.add(1);
        displayItems.addAll(userChannels);
        displayItems.add(2);
        displayItems.addAll(unselectedChannels);
    }

    /**
     * 刷新列表
     */
    private void refreshDisplayList() {
        // Rebuilds the same marker layout as buildDisplayItems, after a click has moved a channel
        // between the two lists.
        displayItems = new ArrayList<>();
        displayItems.clear();
        displayItems.add(1);
        displayItems.addAll(userChannels);
        displayItems.add(2);
        displayItems.addAll(unselectedChannels);
    }


    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
        // Passes the touched holder to the ItemTouchHelper built in onSuccess.
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * 拖拽时移动频道位置
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        //一定要注意  首先获取到移动位置的源头位置的对象,然后移除源头位置 要插入到目标位置
        NewTagBean.UserChannelListBean userChannelListBean = (NewTagBean.UserChannelListBean) displayItems.get(fromPosition);
        // fromPosition and toPosition are displayItems indexes. The marker at index 0 shifts them
        // by one against userChannels: a move from 2 to 4 becomes userChannels index 1 to 3. The
        // cast above assumes fromPosition is inside the subscribed group.
        displayItems.remove(fromPosition);
        displayItems.add(toPosition, userChannelListBean);
        // Tells the adapter about a single move instead of redrawing the whole grid, so the drag
        // animation keeps going.
        channelAdapter.notifyItemMoved(fromPosition, toPosition);

        //同时改变源数据里面的数据
        //从源头删除源头
        userChannels.remove(fromPosition - 1);
        //添加到目标位置
        userChannels.add(toPosition - 1, userChannelListBean);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 点击回调  对调频道的存储和移除
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemClick(int position) {

        // Position 1 holds the first subscribed channel, so a tap there is ignored, like -1, a
        // null list, an index past the end, or a null item.
        if (position == 1) {
            return;
        }
        if (position == -1) {
            return;
        }
        if (displayItems == null) {
            return;
        }
        if (displayItems.size() <= position) {
            return;
        }
        if (displayItems.get(position) == null) {
            return;
        }
        // A subscribed channel is copied into a new AllChannelListBean with the same id and name,
        // and appended to the end of the unselected group.
        if (displayItems.get(position) instanceof NewTagBean.UserChannelListBean) {
            NewTagBean.UserChannelListBean userChannelListBean = (NewTagBean.UserChannelListBean) displayItems.get(position);
            NewTagBean.AllChannelListBean allChannelListBean = new NewTagBean.AllChannelListBean();
            allChannelListBean.setChaid(userChannelListBean.getChaid());
            allChannelListBean.setChaname(StringToolKit.dealNullOrEmpty(userChannelListBean.getChaname()));

            userChannels.remove(userChannelListBean);
            unselectedChannels.add(allChannelListBean);


            refreshDisplayList();
            channelAdapter.setData(displayItems);
            channelAdapter.notifyDataSetChanged();

        } else if (displayItems.get(position) instanceof NewTagBean.AllChannelListBean) {
            // The opposite move: the channel becomes a new UserChannelListBean at the end of the
            // subscribed group.
            NewTagBean.AllChannelListBean allChannelListBean = (NewTagBean.AllChannelListBean) displayItems.get(position);
            NewTagBean.UserChannelListBean userChannelListBean = new NewTagBean.UserChannelListBean();
            userChannelListBean.setChaid(allChannelListBean.getChaid());
            userChannelListBean.setChaname(StringToolKit.dealNullOrEmpty(allChannelListBean.getChaname()));

            unselectedChannels.remove(allChannelListBean);
            userChannels.add(userChannelListBean);


            refreshDisplayList();
            channelAdapter.setData(displayItems);
            channelAdapter.notifyDataSetChanged();
        } else if (position == 0) {
            //保存我的频道

            Map<String, Object> params = new HashMap<>();
            // Position 0 holds the marker 1, so a tap there falls through to this save branch.
            StringBuilder chaids = new StringBuilder();

            // Joins the ids in display order, for example [5,2,9] gives "5,2,9". With no
            // subscribed channels it sends an empty string.
            for (NewTagBean.UserChannelListBean userChannelListBean : userChannels) {
                if (chaids.length() == 0) {
                    chaids.append(userChannelListBean.getChaid() + "");
                } else {
                    chaids.append("," + userChannelListBean.getChaid());
                }
            }

            params.put("chaids", chaids.toString());
            RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(params));


            HttpManager.getApiStoresSingleton()
                    .userSaveChannel(
                            body
                    )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new RxCallBack<MyResult<String>>(this) {
                        @Override
                        public void onSuccess(MyResult<String> myResult) {
                            // On success, hands a result to the caller and closes. Error and
                            // failure callbacks do nothing, so the screen stays open.
                            ManageChannelActivity.this.setResult(statusBarMode);
                            ManageChannelActivity.this.finish();

                        }

                        @Override
                        public void onError(MyResult<String> myResult) {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }
                    });


        }
    }


    @Override
    public void initListeners() {

    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_channelmanage;
    }
}
