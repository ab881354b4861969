/*
 * Shows one home-screen channel as a scrolling feed that mixes news articles, sponsored ads, feed
 * videos and, in channel "0", red-packet reward cards. Data arrives from several independent async
 * requests into shared lists (topList, comList, adItems, videoList) and the redPacket field. Each
 * completed news request calls updateItems, which interleaves those lists into items using
 * per-source cursors and hands the result to the adapter. The first load starts when the fragment
 * first becomes visible: ads are fetched first and the news list only after that request ends, so
 * ads exist before the first merge. Pull-to-refresh resets page, cursors and caches, while
 * load-more advances page and appends; clicks dispatch by item type to detail screens, ad-click
 * reporting or red-packet claiming.
 */
package norrarel.xiaoyu.router.ui.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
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
import java.util.Random;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.network.xynetwork.XYHttpManager;
import norrarel.xiaoyu.router.common.network.xynetwork.XYRxCallBack;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.GifView;
import norrarel.xiaoyu.router.common.widget.NewsListRecyclerView;
import norrarel.xiaoyu.router.common.widget.dialog.NewsRedDialog;
import norrarel.xiaoyu.router.common.widget.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.home.adapter.HomeItemAdapter;
import norrarel.xiaoyu.router.ui.home.bean.DspBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsListBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRedBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRedRewardBean;
import norrarel.xiaoyu.router.ui.home.bean.VideoListBean;

/**
 * Acts as the adapter's click callback, so onItemClick receives positions into items, the same
 * list the adapter was given.
 */
public class HomeItemDSPFragment extends BaseFragment implements HomeItemAdapter.ItemClickCallback {
    @BindView(R.id.recyclerview)
    NewsListRecyclerView recyclerview;

    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;

    @BindView(R.id.backtop)
    ImageView backtop;

    /**
     * Empty-state panel; shown whenever a merge or a failed news request leaves items empty,
     * hidden otherwise.
     */
    @BindView(R.id.ll_nonews)
    LinearLayout ll_nonews;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.gifview)
    GifView gifview;

    @BindView(R.id.ll_toast)
    LinearLayout llToast;

    private HomeItemAdapter adapter;

    /**
     * News page sent as pageNo; it starts at 0, is set to 1 by pull-to-refresh and is incremented
     * by load-more, and updateItems adds the pinned top list only when it equals 1.
     */
    private int page;
    /**
     * True until the first time the fragment becomes visible, so the initial load runs once rather
     * than on every visibility change.
     */
    private boolean pendingLoad = true;
    /**
     * Set by onRefresh and read when the news response arrives, so that merge clears old data;
     * reset to false after every news outcome.
     */
    private boolean refreshing;   //刷新标志

    /**
     * Raw sources merged into items; comList and the ad and video lists accumulate across pages
     * and are emptied only on refresh (ads also when dspEnabled is false).
     */
    private List<DspBean.ItemBean> adItems;
    private List<NewsListBean.TopListBean> topList;
    private List<NewsListBean.ComListBean> comList;
    private List<MediaInfo> videoList;
    /**
     * Merged list of mixed element types shared with the adapter: ad items, top or common news
     * beans, MediaInfo videos and NewsRedBean placeholder cards.
     */
    private List<Object> items;

    /**
     * Latest red-packet data from the server; while it is null the next merge inserts no
     * red-packet cards.
     */
    private NewsRedBean redPacket;

    private String channelId;
    /**
     * Cursors into comList, adItems and videoList counting how many of each have already been
     * placed into items; all reset to 0 on refresh.
     */
    private int comIndex;
    private int adIndex;
    private int videoIndex;
    /**
     * Ordinal, counted among NewsRedBean cards only, of the card that should show the live red
     * packet; incremented each time a card is clicked so the next card becomes the live one.
     */
    private int redPacketPosition;

    /**
     * Kept so a reward dialog that is still showing can be hidden before a new one is shown.
     */
    private NewsRedDialog redPacketDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The channel id is reread on each call, so the arguments must carry FRAGMENT_PARAM2; "0"
        // selects the channel that also handles red packets.
        channelId = getArguments().getString("FRAGMENT_PARAM2");
        if (isVisibleToUser) {
            MobclickAgentUtils.onEvent("index_channel_" + channelId);
            // Clearing pendingLoad right after the call means later visibility changes only log
            // the analytics event.
            if (pendingLoad) {
                loadHomeData();
                pendingLoad = false;
            }
        }
    }

    /**
     * Starts the requests of the first load concurrently; only the news request depends on another
     * (it waits for the ad request), so videos or the red packet may arrive after the first merge
     * and then reach items only in a later one.
     */
    private void loadHomeData() {
        if ("0".equals(channelId)) {
            loadRedPacketInfo();  //查询红包数据
        }
        loadFeedVideos(3);  //加载视频
        loadAdvert(6);      //加载广告，完成后读取新闻列表
    }


    //查询红包数据并更新列表中的红包
    private void loadRedPacketInfo() {
        // The request carries an empty parameter map passed through MapSercet and converted into a
        // request body.
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(new HashMap<>()));
        HttpManager.getApiStoresSingleton().userInformRedpckOne(body)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsRedBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<NewsRedBean> data) {
                        // The result is stored first, then an existing card is updated in place;
                        // if no merge has happened yet (items null) the value is only kept for the
                        // next updateItems.
                        if (data != null) {
                            redPacket = data.getData();
                        }
                        if (items == null) return;
                        // position counts only NewsRedBean entries, so it selects the card whose
                        // ordinal equals redPacketPosition; with redPacketPosition 1 the first
                        // card is skipped and the second one updated.
                        int position = 0;
                        for (Object item : items) {
                            if (item instanceof NewsRedBean) {
                                if (position != redPacketPosition) {
                                    position++;
                                    continue;
                                }
                                // A packet with a positive id turns the card into a claimable one
                                // (type 1) carrying id, coins and reading requirements; otherwise
                                // the card is set to type 0.
                                if (redPacket != null && redPacket.getId() > 0) {
                                    ((NewsRedBean) item).setType(1);
                                    ((NewsRedBean) item).setId(redPacket.getId());
                                    ((NewsRedBean) item).setCoins(redPacket.getCoins());
                                    ((NewsRedBean) item).setRead_news_time(redPacket.getRead_news_time());
                                    ((NewsRedBean) item).setRead_news_num(redPacket.getRead_news_num());
                                } else {
                                    ((NewsRedBean) item).setType(0);
                                }
                                // Only one card is touched per update; later cards keep their
                                // state until earlier ones are clicked.
                                break;
                            }
                        }
                        // The whole list is re-sent because the changed card's adapter position is
                        // not tracked here.
                        if (adapter != null) {
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }
                    }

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


    //查询红包数据后读取新闻列表
    private void loadRedPacketThenNews() {
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(new HashMap<>()));
        HttpManager.getApiStoresSingleton().userInformRedpckOne(body)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsRedBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<NewsRedBean> data) {
                        // loadNewsList only subscribes here; its response is delivered later on
                        // the main thread, after redPacket below has been assigned, so the merge
                        // sees the new packet.
                        loadNewsList();
                        if (data != null) {
                            redPacket = data.getData();
                        }
                    }

                    @Override
                    public void onError(MyResult<NewsRedBean> data) {
                        // The news list is loaded whatever happens to the red-packet request, so a
                        // failure there never blocks the feed.
                        loadNewsList();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        loadNewsList();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    //读取新闻列表数据
    private void loadNewsList() {
        // Requests one page of news for this channel; chaid and pageNo are passed through
        // MapSercet before being sent.
        Map<String, Object> map = new HashMap<>();
        map.put("chaid", channelId);
        map.put("pageNo", page);
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager.getApiStoresSingleton().newsList(body)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsListBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<NewsListBean> data) {
                        // Lists are created lazily; on refresh they are emptied before the new
                        // page is added, otherwise the page is appended to what earlier pages
                        // delivered.
                        if (topList == null) {
                            topList = new ArrayList<>();
                        }
                        if (comList == null) {
                            comList = new ArrayList<>();
                        }
                        if (refreshing) {
                            topList.clear();
                            comList.clear();
                        }
                        if (data != null) {
                            NewsListBean newsListBean = data.getData();
                            if (newsListBean != null) {
                                // Null sublists are skipped, so a page with no pinned news still
                                // merges its common news.
                                if (newsListBean.getTop_list() != null) {
                                    topList.addAll(newsListBean.getTop_list());
                                }
                                if (newsListBean.getCom_list() != null) {
                                    comList.addAll(newsListBean.getCom_list());
                                }
                            }
                        }
                        // The merge runs even when the response carries no data, which lets a
                        // refresh with an empty result clear the feed and show the empty panel.
                        updateItems(refreshing);
                        // Cleared only after the merge, which received the flag as a parameter;
                        // finishing both refresh and load-more covers whichever gesture started
                        // this request.
                        refreshing = false;
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(true);
                            swiprefresh.finishLoadmore(true);
                        }
                    }

                    @Override
                    public void onError(MyResult<NewsListBean> data) {
                        // On a server-side error the indicators stop in a failure state and items
                        // are left untouched; the empty panel reflects whether anything was loaded
                        // before.
                        refreshing = false;
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(false);
                            swiprefresh.finishLoadmore(false);
                        }

                        if (ll_nonews == null) return;
                        if (items == null || items.size() == 0) {
                            ll_nonews.setVisibility(View.VISIBLE);
                        } else {
                            ll_nonews.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Network failures are handled the same way as server errors.
                        refreshing = false;
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(false);
                            swiprefresh.finishLoadmore(false);
                        }

                        if (ll_nonews == null) return;

                        if (items == null || items.size() == 0) {
                            ll_nonews.setVisibility(View.VISIBLE);
                        } else {
                            ll_nonews.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Also cleared as a final step, so a later news request is not treated as
                        // a refresh.
                        refreshing = false;
                    }

                });
    }

    //加载广告，完成后读取新闻列表
    private void loadAdvert(int count) {
        // Builds one comma-separated position id per requested ad, each drawn at random; with
        // count 3 the result could be "8,7,9".
        StringBuilder adPosBuffer = new StringBuilder();
        for (int i = 1; i <= count; i++) {           //每条广告随机取7,8,9中的一个位置
            // nextInt(3) yields 0 to 2, so adding 7 gives 7, 8 or 9.
            int pos = new Random().nextInt(3) + 7;
            if (adPosBuffer.length() == 0) {
                adPosBuffer.append(pos);
            } else {
                adPosBuffer.append("," + pos);
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("count", count);
        map.put("posid", adPosBuffer.toString());
        // Ad requests go through XYMapSercet and the XY API client rather than the news client.
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.XYMapSercet(map));
        XYHttpManager.getApiStoresSingleton().getadvert(body)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new XYRxCallBack<MyResult<DspBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<DspBean> dspBeanMyResult) {
                        // Ads are appended to any already held, so new ads queue behind those
                        // adIndex has not yet used.
                        if (adItems == null) {
                            adItems = new ArrayList<>();
                        }
                        if (dspBeanMyResult != null) {
                            DspBean data = dspBeanMyResult.getData();
                            if (data != null && data.getItem() != null && data.getItem().size() > 0) {
                                adItems.addAll(data.getItem());
                            }
                        }
                        // The first news load is chained here so the initial merge can place ads;
                        // onError and onFail also continue with news, so ad problems never block
                        // the feed.
                        loadNewsList();
                    }

                    @Override
                    public void onError(MyResult<DspBean> result) {
                        // Logs the server's error message before continuing with news.
                        Log.i("token is: ", result.getE_msg());
                        loadNewsList();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        loadNewsList();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //预加载广告
    private void preloadAdvert(int count) {
        // Same request as loadAdvert but without the news follow-up; the ads are only queued in
        // adItems and reach items in whichever merge runs after they arrive.
        StringBuilder adPosBuffer = new StringBuilder();
        for (int i = 1; i <= count; i++) {           //每条广告随机取7,8,9中的一个位置
            int pos = new Random().nextInt(3) + 7;
            if (adPosBuffer.length() == 0) {
                adPosBuffer.append(pos);
            } else {
                adPosBuffer.append("," + pos);
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("count", count);
        map.put("posid", adPosBuffer.toString());
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.XYMapSercet(map));
        XYHttpManager.getApiStoresSingleton().getadvert(body)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new XYRxCallBack<MyResult<DspBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<DspBean> dspBeanMyResult) {
                        if (adItems == null) {
                            adItems = new ArrayList<>();
                        }
                        if (dspBeanMyResult != null) {
                            DspBean data = dspBeanMyResult.getData();
                            if (data != null && data.getItem() != null && data.getItem().size() > 0) {
                                adItems.addAll(data.getItem());
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<DspBean> result) {
                        // Errors are only logged and failures ignored, since nothing waits on this
                        // request.
                        Log.i("token is: ", result.getE_msg());
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //加载视频
    private void loadFeedVideos(int pageNum) {
        // Asks the video SDK for pageNum pages of feed videos; results are only stored in
        // onSuccess and appear when the next news merge runs.
        new FeedExpress().show(null, "", 0, pageNum, new CustomListener() {
            @Override
            public void onSuccess(int i, List<MediaInfo> list) {
                if (videoList == null) {
                    videoList = new ArrayList<>();
                }
                //去掉视频列表中的重复的数据
                List<MediaInfo> deleteList = new ArrayList<>();
                // Each incoming video is compared by video_id against every stored video and
                // matches are dropped before appending; incoming A, B, C with stored B appends A
                // and C. Duplicates within the same batch are not checked.
                for (MediaInfo info : list) {
                    for (MediaInfo videoInfo : videoList) {
                        if (info.getVideo_id().equals(videoInfo.getVideo_id())) {
                            deleteList.add(info);
                            break;
                        }
                    }
                }
                list.removeAll(deleteList);
                videoList.addAll(list);
            }

            // When no videos come back or the request fails, videoList stays as it is and video
            // slots fall back to news.
            @Override
            public void noData(int i) {
                //暂无视频
            }

            @Override
            public void onError(int i, Throwable throwable) {
                //视频获取失败
            }

            @Override
            public void onClick(View view, MediaInfo mediaInfo) {

            }

            @Override
            public void onShow(View view, MediaInfo mediaInfo) {

            }
        });
    }

    //将新闻、广告、视频、红包合并到列表
    private void updateItems(boolean isRefresh) {
        // Merges the sources into items in a repeating 10-slot pattern, starting from the current
        // end of items, so a load-more only appends.
        if (items == null) {
            items = new ArrayList<>();
        }
        // When ads are disabled the queue is emptied and its cursor reset, so ad slots fall back
        // to news.
        if (!MainApplication.dspEnabled) { //未开启广告时清空广告数据
            adIndex = 0;
            if (adItems != null) adItems.clear();
        }
        // Refresh rebuilds from scratch: every cursor is reset and the live red-packet ordinal
        // restarts at the first card.
        if (isRefresh) {
            comIndex = 0;
            adIndex = 0;
            videoIndex = 0;
            redPacketPosition = 0;
            items.clear();
        }
        //计算list总长度
        int topSize = (topList != null) ? topList.size() : 0;       //置顶新闻
        int comSize = (comList != null) ? comList.size() : 0;       //普通新闻
        int videoSize = (videoList != null) ? videoList.size() : 0; //视频
        int dspSize = (adItems != null) ? adItems.size() : 0;       //广告
        // size is an upper bound on how far the slot loop may run; the loop usually stops earlier
        // when common news runs out.
        int size = topSize + comSize + videoSize + dspSize;
        // Pinned items are added only for page 1, ahead of the pattern, and they count toward slot
        // numbers because the loop starts at items.size(); the news callback always creates
        // topList before calling this.
        if (page == 1) {
            items.addAll(topList);       //第一页先添加置顶新闻
        }

        // Slot pattern by i % 10: 2 and 6 take ads, 7 a video, 9 a red-packet card, all others
        // common news. After two pinned items i starts at 2 and gives ad, news, news, news, ad,
        // video, news, card.
        for (int i = items.size(); i < size; i++) {
            int y = i % 10;
            if (y == 2 || y == 6 || y == 7 || y == 9) {         //顺位索引2,6,7,9放广告，视频，红包
                if (y == 2 || y == 6) {                         //顺位索引2,6放广告
                    // With no unused ad the slot takes the next news item instead; if news is also
                    // used up the whole merge stops, so ads are never placed after the last news
                    // item.
                    if (adItems == null || adItems.size() <= adIndex) {
                        if (comList.size() > comIndex) {
                            items.add(comList.get(comIndex));
                            comIndex++;
                        } else {
                            break;
                        }
                    } else {
                        items.add(adItems.get(adIndex));
                        adIndex++;
                    }
                } else if (y == 9) {                           //顺位索引9放红包
                    // The card is a fresh placeholder filled later by the ordinal pass below;
                    // without a red packet nothing is added but i still advances, so later slot
                    // numbers run one ahead of actual list positions.
                    if (redPacket != null) {
                        items.add(new NewsRedBean());
                    }
                } else {
                    // Video slots fall back to news like ad slots and stop the merge when news is
                    // exhausted.
                    if (videoList == null || videoList.size() <= videoIndex) {     //顺位索引7放视频
                        if (comList.size() > comIndex) {
                            items.add(comList.get(comIndex));
                            comIndex++;
                        } else {
                            break;
                        }
                    } else {
                        items.add(videoList.get(videoIndex));
                        videoIndex++;
                    }
                }
            } else {                                        //其他索引都放新闻
                // Plain news slots end the merge once comList has no unused entries, even if ads
                // or videos remain queued.
                if (comList.size() > comIndex) {
                    items.add(comList.get(comIndex));
                    comIndex++;
                } else {
                    break;
                }
            }
        }
        // The empty-state panel follows the merged list, not the raw response.
        if (items.size() == 0) {
            ll_nonews.setVisibility(View.VISIBLE);
        } else {
            ll_nonews.setVisibility(View.GONE);
        }
        // Same ordinal pass as in loadRedPacketInfo: only the card at redPacketPosition among
        // NewsRedBean entries receives the live packet data.
        int position = 0;
        for (Object item : items) {
            if (item instanceof NewsRedBean) {
                if (position != redPacketPosition) {
                    position++;
                    continue;
                }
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
        }
        // The adapter is created on the first merge and attached to the RecyclerView with this
        // fragment as click callback; later merges pass the same items list and redraw every row.
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HomeItemAdapter(getContext(), items);
            adapter.setItemClickListener(this);
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void initViews() {
        // Configures pull-to-refresh and load-more; both gestures deliver their result through
        // loadNewsList and updateItems.
        swiprefresh.setRefreshHeader(new XnClassicsHeader(getActivity()));
        //是否启用越界拖动（仿苹果效果）
        swiprefresh.setEnableOverScrollDrag(true);
        //仿苹果越界效果开关
        swiprefresh.setEnableOverScrollBounce(true);
        //内容不满一页时也可加载更多
        swiprefresh.setEnableLoadmoreWhenContentNotFull(true);
        swiprefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Auto load-more calls onLoadmore as the list nears its end, without a pull.
        swiprefresh.setEnableAutoLoadmore(true);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page advances before the request so pageNo asks for the next page; channel "0"
                // fetches the red packet before the news request.
                page++;
                if ("0".equals(channelId)) {
                    loadRedPacketThenNews();
                } else {
                    loadNewsList();
                }
                // One extra video page and two ads are requested alongside the news; they reach
                // items in whichever merge runs after they arrive.
                loadFeedVideos(1);
                preloadAdvert(2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Caches are cleared and redPacket nulled before the new requests so the merge
                // triggered by this refresh rebuilds from fresh data; refreshing makes the news
                // callback clear the news lists too.
                page = 1;
                refreshing = true;
                if (adItems != null) adItems.clear();
                if (videoList != null) videoList.clear();
                redPacket = null;
                if ("0".equals(channelId)) {
                    loadRedPacketThenNews();
                } else {
                    loadNewsList();
                }
                loadFeedVideos(1);
                preloadAdvert(2);
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The back-to-top button is dimmed to half opacity while a fling is settling and
                // restored otherwise.
                if (null != backtop) {
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        backtop.setAlpha(0.5f);
                    } else {
                        backtop.setAlpha(1f);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the first visible item index exceeds 7, meaning at least
                // eight items have scrolled off the top.
                if (layoutManager.findFirstVisibleItemPosition() > 7) {
                    backtop.setVisibility(View.VISIBLE);
                } else {
                    backtop.setVisibility(View.GONE);
                }
            }
        });
        backtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerview != null) {
                    // Smooth-scrolls back to the first item of the feed.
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
        // The isFristNews preference is set to false on any click, before the position checks.
        SPUtils.getInstance().put("isFristNews", false);
        // -1 is treated as no valid position; the following checks return early for a missing list
        // or item.
        if (position == -1) return;
        if (items == null) return;
        if (items.size() < position) return;
        if (items.get(position) == null) return;
        // Ad clicks open the ad's dstlink in a web screen and report the click only when mate is
        // present; the ad is marked read either way.
        if (items.get(position) instanceof DspBean.ItemBean) {
            if (((DspBean.ItemBean) items.get(position)).getMate() != null) {
                String dsUrl = StringToolKit.dealNullOrEmpty(((DspBean.ItemBean) items.get(position)).getMate().getDstlink());
                UIHelper.toWebTestActivity(getActivity(), dsUrl);
                reportAdClick((DspBean.ItemBean) items.get(position));
            }
            ((DspBean.ItemBean) items.get(position)).setLook(true);  // 标记为已读
        } else if (items.get(position) instanceof NewsListBean.TopListBean) {
            // News items open the detail screen with their nid, passed through dealNullOrEmpty,
            // and are marked read.
            String dsUrl = StringToolKit.dealNullOrEmpty(((NewsListBean.TopListBean) items.get(position)).getNid());
            UIHelper.toNewsDetailActivity(getActivity(), dsUrl);
            ((NewsListBean.TopListBean) items.get(position)).setLook(true);  // 标记为已读
        } else if (items.get(position) instanceof NewsListBean.ComListBean) {
            String dsUrl = StringToolKit.dealNullOrEmpty(((NewsListBean.ComListBean) items.get(position)).getNid());
            UIHelper.toNewsDetailActivity(getActivity(), dsUrl);
            ((NewsListBean.ComListBean) items.get(position)).setLook(true);  // 标记为已读
        } else if (items.get(position) instanceof VideoListBean) {
            // VideoListBean entries switch to the main screen's video tab; MediaInfo entries from
            // the SDK open the SDK's own player, only while attached to an activity.
            UIHelper.toMainActivity(getActivity(), (VideoListBean) items.get(position), MainActivity.TAB_VIDEO);
            ((VideoListBean) items.get(position)).setLook(true);  // 标记为已读
        } else if (items.get(position) instanceof MediaInfo) {
            if (getActivity() != null)
                VideoActivity.start(getActivity(), (MediaInfo) items.get(position));
        } else if (items.get(position) instanceof NewsRedBean) {
            // Clicking a card moves the live ordinal to the next card and sets this one to type 0
            // before the reward request.
            redPacketPosition++;
            ((NewsRedBean) items.get(position)).setType(0);
            awardRedPacket();
        }
        // Redraws only the clicked row so its read or claimed state shows.
        adapter.notifyItemChanged(position);
    }

    //领取红包奖励
    private void awardRedPacket() {
        // Needs a loaded red packet; its id is the only parameter sent.
        if (redPacket == null) return;
        Map<String, Object> redMap = new HashMap<>();
        redMap.put("redpck_id", redPacket.getId());
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(redMap));
        HttpManager.getApiStoresSingleton().informRedpckAwardCoins(body)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsRedRewardBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<NewsRedRewardBean> data) {
                        // After a successful claim the red packet is fetched again, which fills
                        // the card at the new redPacketPosition; an open reward dialog is closed
                        // and a new one shows the reward.
                        loadRedPacketInfo();
                        if (data != null) {
                            NewsRedRewardBean reward = data.getData();
                            if (null != redPacketDialog && redPacketDialog.isShowing()) {
                                redPacketDialog.hideDialog();
                            }
                            if (getActivity() != null) {
                                redPacketDialog = new NewsRedDialog(getActivity(), reward);
                                redPacketDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<NewsRedRewardBean> data) {
                        // On error or failure the current news page is requested again and goes
                        // through a merge like any other news response.
                        loadNewsList();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        loadNewsList();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //上报广告点击
    private void reportAdClick(DspBean.ItemBean item) {
        // Reports an ad click with its targetid and clickid through the XY API; every outcome of
        // the request is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("targetid", item.getTargetid());
        map.put("clickid", item.getClickid());
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.XYMapSercet(map));
        XYHttpManager.getApiStoresSingleton().commitclick(body)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new XYRxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<String> result) {

                    }

                    @Override
                    public void onError(MyResult<String> result) {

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
