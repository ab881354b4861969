/*
 * Shows one home-feed channel as a pull-to-refresh list of the feed SDK's MediaInfo items and, in
 * the same mixed items list, news, video and red-packet beans that HomeItemAdapter draws. The
 * first load runs from the lazy-init hook with loadFeed(3); refresh and load-more both call
 * loadFeed(1). The isRefreshing flag, set in onRefresh, makes the next successful callback clear
 * items before it appends the new batch. A click is handled by the runtime type of the clicked
 * entry; on a red-packet row, a successful award re-queries packet info and patches the next
 * packet row. Every network call is an RxJava chain subscribed on the io scheduler, observed on
 * the main thread and bound to the fragment lifecycle through AutoDispose.
 */
package norrarel.xiaoyu.router.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.custom.CustomListener;
import com.draralio.sdk.ui.custom.FeedExpress;
import com.draralio.sdk.ui.video.VideoActivity;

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
import norrarel.xiaoyu.router.common.utils.DisplayUtil;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.GifView;
import norrarel.xiaoyu.router.common.widget.NewsListRecyclerView;
import norrarel.xiaoyu.router.common.widget.dialog.NewsCloseDialog;
import norrarel.xiaoyu.router.common.widget.dialog.NewsRedDialog;
import norrarel.xiaoyu.router.common.widget.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.home.adapter.HomeItemAdapter;
import norrarel.xiaoyu.router.ui.home.bean.NewsListBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRedBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRedRewardBean;
import norrarel.xiaoyu.router.ui.home.bean.VideoListBean;

public class HomeItemTestFragment extends BaseFragment implements HomeItemAdapter.ItemCloseCallback, HomeItemAdapter.ItemClickCallback {

    /**
     * Filled by HomeItemTestFragment_ViewBinding and set back to null by its unbind, so callbacks
     * that run after unbind see null; the swiprefresh and recyclerview uses below check for that.
     */
    @BindView(R.id.gifview)
    GifView gifview;
    @BindView(R.id.backtop)
    ImageView backtop;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_toast)
    LinearLayout llToast;
    @BindView(R.id.ll_nonews)
    LinearLayout ll_nonews;
    @BindView(R.id.recyclerview)
    NewsListRecyclerView recyclerview;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;

    /**
     * Built on the first refreshAdapter call and reused after that; until a feed load succeeds the
     * RecyclerView has no adapter and this stays null.
     */
    private HomeItemAdapter adapter;
    /**
     * Set to 1 on pull-to-refresh and incremented on each load-more.
     */
    private int page;
    /**
     * Read again from the FRAGMENT_PARAM2 argument on every visibility change.
     */
    private String channel;//频道
    /**
     * nid of the last clicked or closed news row, made non-null by dealNullOrEmpty; the close
     * dialog parses it with Integer.valueOf, so a non-numeric nid throws NumberFormatException
     * there.
     */
    private String newsId;
    /**
     * Set only by onRefresh and cleared by every feed callback; when it is still true at
     * onSuccess, the old items are dropped before the new batch is added.
     */
    private boolean isRefreshing;

    /**
     * Index counted among NewsRedBean entries only, not among all items. Example: items [news,
     * packet, news, packet]; after one packet click this is 1, so loadRedPacketInfo skips the
     * first packet row and patches the second.
     */
    private int redPacketPosition;
    /**
     * Last packet info from the server; nulled on refresh, and awardRedPacketCoins does nothing
     * while it is null.
     */
    private NewsRedBean redPacket;

    private NewsCloseDialog closeDialog;
    private NewsRedDialog redPacketDialog;

    /**
     * The one list the adapter shows, mixing MediaInfo, news beans, VideoListBean and NewsRedBean,
     * so every consumer dispatches with instanceof.
     */
    private List<Object> items = new ArrayList<>();
    private List<Object> cachedItems = new ArrayList<>();
    private List<MediaInfo> mediaInfoList;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadChannel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs before the visibility check, so channel is set even while hidden; getArguments()
        // must be non-null here or this throws.
        channel = getArguments().getString("FRAGMENT_PARAM2");
        if (isVisibleToUser) {
            // Logs the analytics event "index_channel_<channel>" only when the page becomes
            // visible.
            MobclickAgentUtils.onEvent("index_channel_" + channel);
        }
    }

    private void loadChannel() {
        loadFeed(3);
    }


    /**
     * Sends an empty parameter map through MapSercet and map2RequestBody, stores the returned
     * packet and writes it into the packet row chosen by redPacketPosition.
     */
    private void loadRedPacketInfo() {
        Map<String, Object> map = new HashMap<>();
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager.getApiStoresSingleton().userInformRedpckOne(body).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<MyResult<NewsRedBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new RxCallBack<MyResult<NewsRedBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<NewsRedBean> data) {
                // A null response keeps the previous redPacket, so the row is patched from that
                // older value or reset when there is none.
                if (data != null) {
                    redPacket = data.getData();
                }
                // n counts only packet rows; if there are fewer than redPacketPosition + 1 of
                // them, no row changes but the list is still redrawn.
                int n = 0;
                for (final Object item : items) {
                    if (!(item instanceof NewsRedBean)) {
                        continue;
                    }

                    if (n == redPacketPosition) {
                        // A positive id marks a claimable packet: the row becomes type 1 and takes
                        // the coins and reading requirements; otherwise it becomes type 0.
                        if (redPacket != null && redPacket.getId() > 0) {
                            ((NewsRedBean) item).setType(1);
                            ((NewsRedBean) item).setId(redPacket.getId());
                            ((NewsRedBean) item).setCoins(redPacket.getCoins());
                            ((NewsRedBean) item).setRead_news_time(redPacket.getRead_news_time());
                            ((NewsRedBean) item).setRead_news_num(redPacket.getRead_news_num());
                        } else {
                            ((NewsRedBean) item).setType(0);
                        }
                        break;
                    }
                    n++;
                }
                // Still null when no feed load has succeeded yet.
                if (adapter != null) {
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }

            // Errors and failures leave the row as it was.
            @Override
            public void onError(MyResult<NewsRedBean> data) {
            }

            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Asks the SDK's FeedExpress for media with the given load argument; results arrive on the
     * CustomListener callbacks. noData and onError end the header and footer as failed and clear
     * isRefreshing without touching items.
     */
    private void loadFeed(final int loadMore) {
        FeedExpress feed = new FeedExpress();
        feed.show(null, "", 0, loadMore, new CustomListener() {
            @Override
            public void onClick(View view, MediaInfo mediaInfo) {
            }

            @Override
            public void onShow(View view, MediaInfo mediaInfo) {
            }

            @Override
            public void noData(int yl_code) {
                // With the flag cleared, a failed refresh keeps the old list, and the next
                // successful load appends to it.
                isRefreshing = false;
                if (swiprefresh != null) {
                    swiprefresh.finishRefresh(false);
                    swiprefresh.finishLoadmore(false);
                }
            }

            @Override
            public void onError(int yl_code, Throwable throwable) {
                isRefreshing = false;
                if (swiprefresh != null) {
                    swiprefresh.finishRefresh(false);
                    swiprefresh.finishLoadmore(false);
                }
            }

            @Override
            public void onSuccess(int yl_code, List<MediaInfo> datas) {
                // The clear has to happen before the flag reset below: by the time refreshAdapter
                // runs the field is already false, so its own clear step is skipped and the new
                // batch stays.
                if (isRefreshing) {
                    //先清掉原来的数据
                    items.clear();
                }
                isRefreshing = false;
                if (swiprefresh != null) {
                    swiprefresh.finishRefresh(true);
                    swiprefresh.finishLoadmore(true);
                }
                if (mediaInfoList == null) {
                    mediaInfoList = new ArrayList<>();
                }
                // Appends after the existing rows. Example: 10 rows plus a load-more batch of 5
                // gives 15; after a refresh the list was cleared above, so it holds just the 5.
                items.addAll(datas);
                refreshAdapter(isRefreshing);
            }

        });
    }

    /**
     * The first call creates the adapter, registers this fragment for clicks and closes, and
     * attaches it; later calls pass the list again and redraw every row. A true argument empties
     * items first.
     */
    private void refreshAdapter(boolean isRefreshing) {
        if (isRefreshing) {
            //先清掉原来的数据
            items.clear();
        }
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HomeItemAdapter(getContext(), items);
            adapter.setItemClickListener(this);
            adapter.setCloseListener(this);
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void initViews() {
        swiprefresh.setRefreshHeader(new XnClassicsHeader(getActivity()));
        swiprefresh.setEnableOverScrollDrag(true);
        swiprefresh.setEnableLoadmoreWhenContentNotFull(true);//解决内容不充满一页不能触发加载更多
        swiprefresh.setEnableOverScrollBounce(true);
        swiprefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        swiprefresh.setEnableAutoLoadmore(true);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // isRefreshing stays false, so the batch is appended.
                page++;
                loadFeed(1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets state and raises isRefreshing so the next successful load replaces the
                // list; redPacket is nulled, so a packet clicked before new info arrives awards
                // nothing.
                page = 1;
                isRefreshing = true;
                cachedItems.clear();
                if (mediaInfoList != null) {
                    mediaInfoList.clear();
                }
                redPacket = null;

                loadFeed(1);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);


        //点击或返回顶部按钮
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (backtop == null) return;
                // Dims the back-to-top button to half opacity while a fling settles and restores
                // it in every other state.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    backtop.setAlpha(0.5f);
                } else {
                    backtop.setAlpha(1f);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows once the first visible position is above 7. Example: row 8 at
                // the top shows it, row 7 hides it.
                if(layoutManager.findFirstVisibleItemPosition()>7){
                    backtop.setVisibility(View.VISIBLE);
                }else {
                    backtop.setVisibility(View.GONE);
                }
            }
        });
        backtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerview != null) {
                    recyclerview.smoothScrollToPosition(0);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeitem;
    }

    @Override
    public void onItemClick(int position) {

        SPUtils.getInstance().put("isFristNews", false); //点击新闻不再是第一次推出
        // Returns early for -1 and for null entries, then handles the entry by its runtime type.
        if (position == -1) return;
        if (items == null) return;
        if (items.size() < position) return;
        if (items.get(position) == null) return;

        // News rows open the detail screen by nid and are marked with setLook(true); the
        // notifyItemChanged at the end redraws them.
        if (items.get(position) instanceof NewsListBean.TopListBean) {
            newsId = StringToolKit.dealNullOrEmpty(((NewsListBean.TopListBean) items.get(position)).getNid());
            UIHelper.toNewsDetailActivity(getActivity(), newsId);
            ((NewsListBean.TopListBean) items.get(position)).setLook(true);
        } else if (items.get(position) instanceof NewsListBean.ComListBean) {
            newsId = StringToolKit.dealNullOrEmpty(((NewsListBean.ComListBean) items.get(position)).getNid());
            UIHelper.toNewsDetailActivity(getActivity(), newsId);
            ((NewsListBean.ComListBean) items.get(position)).setLook(true);
        } else if (items.get(position) instanceof VideoListBean) {
            // Opens the main activity on its video tab with this bean.
            UIHelper.toMainActivity(getActivity(), (VideoListBean) items.get(position), MainActivity.TAB_VIDEO); //视频点击
            ((VideoListBean) items.get(position)).setLook(true);
        } else if (items.get(position) instanceof MediaInfo) {
            if (getActivity() != null) {
                // Starts the SDK video player only while the fragment is attached to an activity.
                VideoActivity.start(getActivity(), (MediaInfo) items.get(position));
            }
        } else if (items.get(position) instanceof NewsRedBean) {
            // Moves redPacketPosition on so the reloaded info targets the next packet row, sets
            // this row to type 0 at once, then claims the coins.
            redPacketPosition++;
            ((NewsRedBean) items.get(position)).setType(0);
            awardRedPacketCoins();
        }
        // Every branch ends here, including entries of unknown type, and redraws only the clicked
        // row.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClose(final int position, int y, int height) {
        // The cast below means only ComListBean rows can be closed; any other type throws
        // ClassCastException.
        int diaY = computeDialogY(y, height);

        newsId = StringToolKit.dealNullOrEmpty(((NewsListBean.ComListBean) items.get(position)).getNid());

        closeDialog = new NewsCloseDialog(getActivity(), diaY);
        closeDialog.setEnjoyClickListener(new NewsCloseDialog.EnjoyClickListener() {
            @Override
            public void clickToClose() {
                // Both choices report the same nid with type 0 and differ only in srv_record (0
                // here, 1 for the rubbish choice). Both then remove the row at the position
                // captured when the dialog opened and redraw the whole list.
                interestCheck(Integer.valueOf(newsId), 0, 0);
                items.remove(position);
                adapter.notifyDataSetChanged();
            }
        }).setRubbishClickListener(new NewsCloseDialog.RubbishClickListener() {
            @Override
            public void clickToClose() {
                interestCheck(Integer.valueOf(newsId), 0, 1);
                items.remove(position);
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * Rows whose y is below 469 get the dialog just under the row; other rows get it 230 above.
     * Both results subtract the status bar height. Example: with a 60 px bar, y 300 and height 120
     * give 360, and y 800 gives 510.
     */
    public int computeDialogY(int y, int height) {
        if (y < 469) {
            return y + height - DisplayUtil.getStatusBarHeight(getActivity());
        } else {
            return y - 230 - DisplayUtil.getStatusBarHeight(getActivity());
        }
    }

    /**
     * Posts nid, type and srv_record. Only a server-reported error is shown, as a toast of its
     * e_msg; success and transport failures are ignored.
     */
    private void interestCheck(int newId, int type, int srvRecord) {
        Map<String, Object> map = new HashMap<>();
        map.put("nid", newId);
        map.put("type", type);
        map.put("srv_record", srvRecord);
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager.getApiStoresSingleton().interestCheckApi(body).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<MyResult<String>>autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new RxCallBack<MyResult<String>>(getContext()) {
            @Override
            public void onSuccess(MyResult<String> data) {
            }

            @Override
            public void onError(MyResult<String> data) {
                ToastUtils.showShort(data.getE_msg());
            }

            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Claims coins for the current redPacket id. On success it reloads packet info, which patches
     * the row at the already advanced redPacketPosition, then shows the returned reward.
     */
    private void awardRedPacketCoins() {
        if (redPacket == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("redpck_id", redPacket.getId());
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager.getApiStoresSingleton().informRedpckAwardCoins(body).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<MyResult<NewsRedRewardBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new RxCallBack<MyResult<NewsRedRewardBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<NewsRedRewardBean> data) {
                // Runs even when the response body is null.
                loadRedPacketInfo();
                if (data != null) {
                    NewsRedRewardBean rewardBean = data.getData();

                    // Hides any dialog still showing so two reward dialogs never stack.
                    if (redPacketDialog != null && redPacketDialog.isShowing()) {
                        redPacketDialog.hideDialog();
                    }
                    if (getActivity() != null) {
                        redPacketDialog = new NewsRedDialog(getActivity(), rewardBean);
                        redPacketDialog.show();
                    }
                }
            }

            @Override
            public void onError(MyResult<NewsRedRewardBean> data) {
            }

            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


}
