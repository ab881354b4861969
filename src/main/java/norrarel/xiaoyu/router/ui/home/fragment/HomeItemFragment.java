/*
 * Builds one channel's mixed news feed and shows it in a RecyclerView. It fetches news pages, feed
 * ads and short videos, plus a red-packet offer for channel "0", and merges them into one list
 * that the adapter also holds. On first load the ad request runs first, and its callback starts
 * the news request. Pull-to-refresh and load-more fire the news, video and ad requests side by
 * side. Each request appends to its own list (topList, comList, videoList, adList), and
 * refreshItems interleaves them into items using cursor fields that persist between pages. Taps
 * open detail screens or claim the red packet, while the close button opens a dialog that reports
 * the reader's choice and removes the row.
 */
package norrarel.xiaoyu.router.ui.home.fragment;

import android.content.Context;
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
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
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

/**
 * refreshItems registers this fragment with the adapter as both click and close callback, so
 * onItemClick and onItemClose receive positions that index into items.
 */
public class HomeItemFragment extends BaseFragment implements HomeItemAdapter.ItemCloseCallback, HomeItemAdapter.ItemClickCallback {

    @BindView(R.id.tv_error)
    TextView                                                           tvError;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout                                                 swiprefresh;
    @BindView(R.id.recyclerview)
    NewsListRecyclerView                                               recyclerview;
    @BindView(R.id.ll_nonews)
    LinearLayout                                                       ll_nonews;
    @BindView(R.id.ll_toast)
    LinearLayout                                                       llToast;
    @BindView(R.id.backtop)
    ImageView                                                          backtop;
    @BindView(R.id.gifview)
    GifView                                                            gifview;
    /**
     * Assigned only in setUserVisibleHint from the FRAGMENT_PARAM2 argument. loadInitialData and
     * the refresh handlers compare it with "0" to decide whether to fetch the red packet.
     */
    private String                                                     channelId;// 频道ID
    /**
     * Page number sent as pageNo, starting at 1. onRefresh resets it to 1, onLoadmore raises it
     * before requesting, and refreshItems places topList only when it is 1.
     */
    private int                                                        page    = 1;
    /**
     * Set by onRefresh and passed to refreshItems as its init flag, so the next news response
     * replaces topList, comList and items instead of appending to them.
     */
    private boolean                                                    refreshing;
    private List<NewsListBean.TopListBean>                             topList = new ArrayList<>();
    private List<NewsListBean.ComListBean>                             comList = new ArrayList<>();
    private List<MediaInfo>                                            videoList = new ArrayList<>();
    private List<Object>                                               adList = new ArrayList<>();
    /**
     * The merged feed. The adapter is built on this same list and is handed it again through
     * setItems, and click and close positions index into it.
     */
    private List<Object>                                               items = new ArrayList<>();
    private Context                                                    context;
    private HomeItemAdapter                                            adapter;
    /**
     * comIndex, adIndex and videoIndex count how many entries of comList, adList and videoList
     * refreshItems has already placed. They are reset only when refreshItems runs with init true.
     */
    private int                                                        comIndex;
    private int                                                        adIndex;
    private int                                                        videoIndex;
    /**
     * Ordinal of the live red-packet placeholder, counting only NewsRedBean entries in items. A
     * tap on a packet advances it, and refreshItems recomputes it on later pages.
     */
    private int                                                        redIndex;
    private NewsRedDialog                                              redDialog;
    private NewsCloseDialog                                            closeDialog;
    private boolean                                                    autoLoad      = true;
    /**
     * Latest packet from the server. When it is null or its id is 0 or less, the chosen
     * placeholder gets type 0 instead of 1.
     */
    private NewsRedBean                                                redPacket;
    private String                                                     newsId        = "";//新闻 ID

    /**
     * Stores channel name, id and link in the arguments under FRAGMENT_PARAM1 to FRAGMENT_PARAM3,
     * of which this class reads only FRAGMENT_PARAM2. The context is set on the field directly,
     * not through the Bundle.
     */
    public static HomeItemFragment newInstance(Context context, String channelName, String channelId, String channelLink) {
        HomeItemFragment indexFragment = new HomeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT_PARAM1", channelName);
        bundle.putString("FRAGMENT_PARAM2", channelId);
        bundle.putString("FRAGMENT_PARAM3", channelLink);
        indexFragment.context = context;
        indexFragment.setArguments(bundle);
        return indexFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeitem;
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadInitialData();
    }
    @Override
    public void setUserVisibleHint(boolean b) {
        super.setUserVisibleHint(b);
        // channelId is assigned only here, so the "0" checks elsewhere see null until this hint
        // has been delivered at least once.
        channelId = getArguments().getString("FRAGMENT_PARAM2");
        // The channel event is sent only when the hint turns visible while the fragment is already
        // visible, keyed as index_channel_ followed by the id.
        if(b&&isVisible()) {
            MobclickAgentUtils.onEvent("index_channel_" + channelId);
        }
    }
    private void loadInitialData() {
        // Only channel "0" fetches the red packet. That request runs in parallel and patches the
        // chosen placeholder in items if it returns after the feed is built.
        if("0".equals(channelId))
            loadRedPacketInfo();
        loadVideoList(3);
        // The ad request is issued last, and its callback starts the news request, so the first
        // page is merged with the ads that returned. Videos requested on the line above are placed
        // only if they arrived by then.
        loadAdFeedsWithActivity(6);
    }
    /**
     * Requests one page (chaid, pageNo) through the signed body built by StringToolKit and merges
     * the result on the main thread. AutoDispose ties the subscription to the fragment lifecycle.
     */
    private void loadNewsList() {
        Map<String, Object> map = new HashMap<>();
        map.put("chaid", channelId);
        map.put("pageNo", page);
        RequestBody requestBody = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager.getApiStoresSingleton().newsList(requestBody).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new RxCallBack<MyResult<NewsListBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<NewsListBean> myResult) {
                if (topList == null) {
                    topList = new ArrayList<>();
                }
                if (comList == null) {
                    comList = new ArrayList<>();
                }
                // A refresh clears the old pages here, once the response has arrived, so the
                // previous rows stay on screen while the request is in flight.
                if (refreshing) {
                    topList.clear();
                    comList.clear();
                }
                if (myResult != null) {
                    NewsListBean newsListBean = myResult.getData();
                    if (newsListBean != null) {
                        if (newsListBean.getTop_list() != null) {
                            topList.addAll(newsListBean.getTop_list());
                        }
                        if (newsListBean.getCom_list() != null) {
                            comList.addAll(newsListBean.getCom_list());
                        }
                    }
                }
                // refreshing is still true at this point, which makes refreshItems rebuild items
                // from scratch; it is cleared right after.
                refreshItems(refreshing);
                refreshing = false;
                // The same callback serves both refresh and load-more, so both finish calls are
                // made. The null check covers a response that arrives after the view is gone.
                if(swiprefresh!=null){
                    swiprefresh.finishRefresh(true);
                    swiprefresh.finishLoadmore(true);
                }
            }

            @Override
            public void onError(MyResult<NewsListBean> myResult) {
                refreshing = false;
                if(swiprefresh!=null){
                    swiprefresh.finishRefresh(false);
                    swiprefresh.finishLoadmore(false);
                }
                if(ll_nonews == null){
                    return;
                }
                // The empty-state view appears only when nothing has been loaded yet, so a failed
                // load-more keeps the existing rows visible.
                if (items.size() == 0) {
                    ll_nonews.setVisibility(View.VISIBLE);
                } else {
                    ll_nonews.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Throwable e) {
                refreshing = false;
                if(swiprefresh!=null){
                    swiprefresh.finishRefresh(false);
                    swiprefresh.finishLoadmore(false);
                }
                if(ll_nonews == null){
                    return;
                }
                if (items.size() == 0) {
                    ll_nonews.setVisibility(View.VISIBLE);
                } else {
                    ll_nonews.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                refreshing = false;
            }
        });
    }
    /**
     * Requests size feed ads for the first load. Each callback path, whether error, empty result
     * or ads received, then calls loadNewsList, so the news request waits for the ad SDK's answer.
     */
    private void loadAdFeedsWithActivity(int size) {
        int width, height;
        Random random = new Random();
        // nextInt(4) yields 0 to 3. A 0 asks for 690x388 images, 1 or 2 (half of the draws) ask
        // for 228x150, and 3 asks for 1280x720.
        int nextInt = random.nextInt(4);
        if(nextInt == 0) {
            height = 388;
            width = 690;
        }else if(nextInt == 1 || nextInt == 2) {
            height = 150;
            width = 228;
        }else if(nextInt == 3) {
            height = 720;
            width = 1280;
        }else {
            height = 320;
            width = 640;
        }
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(getActivity());
        // loadAdFeedsWithContext uses the same slot code and settings; setAdCount sets how many
        // ads one call requests.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("914923844").setSupportDeepLink(true).setImageAcceptedSize(width, height).setAdCount(size).build();
        adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                loadNewsList();
            }
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An empty or null result still requests the news list, as onError does.
                if(list == null ||list.isEmpty()) {
                    loadNewsList();
                    return;
                }
                if(adList == null)
                    adList = new ArrayList<>();
                // Ads are appended, never replaced here; onRefresh is where adList gets emptied.
                adList.addAll(list);
                loadNewsList();
            }
        });
    }
    /**
     * Same request as loadAdFeedsWithActivity, but built from getContext and not chained to the
     * news request. Its ads only land in adList, and if they arrive after the news response they
     * wait for the next refreshItems call.
     */
    private void loadAdFeedsWithContext(int size) {
        int width, height;
        Random random = new Random();
        int nextInt = random.nextInt(4);
        if(nextInt == 0) {
            height = 388;
            width = 690;
        }else if(nextInt == 1 || nextInt == 2) {
            height = 150;
            width = 228;
        }else if(nextInt == 3) {
            height = 720;
            width = 1280;
        }else {
            height = 320;
            width = 640;
        }
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(getContext());
        AdSlot adSlot = new AdSlot.Builder().setCodeId("914923844").setSupportDeepLink(true).setImageAcceptedSize(width, height).setAdCount(size).build();
        adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            // Errors are ignored here; with no new ads, refreshItems fills ad slots with common
            // news rows.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if(list == null ||list.isEmpty())
                    return;
                if(adList == null)
                    adList = new ArrayList<>();
                adList.addAll(list);
            }
        });
    }
    /**
     * Fetches the current red packet and writes it into the placeholder whose ordinal among
     * NewsRedBean items equals redIndex, without rebuilding items. It runs on first load for
     * channel "0" and after a packet is claimed.
     */
    private void loadRedPacketInfo() {
        RequestBody requestBody = StringToolKit.map2RequestBody(StringToolKit.MapSercet(new HashMap<>()));
        HttpManager.getApiStoresSingleton().userInformRedpckOne(requestBody).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new RxCallBack<MyResult<NewsRedBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<NewsRedBean> newsRedBeanMyResult) {
                if(newsRedBeanMyResult != null){
                    redPacket = newsRedBeanMyResult.getData();
                }
                int i = 0;
                // i counts placeholders passed over so far. For example, with redIndex 1 the first
                // NewsRedBean is skipped and the second receives the packet's id, coins,
                // read_news_time and read_news_num.
                for (Object item : items) {
                    if(item instanceof NewsRedBean) {
                        if(i != redIndex) {
                            i++;
                            continue;
                        }
                        // Type 1 is set only for a packet with a positive id; otherwise the
                        // placeholder gets type 0.
                        if(redPacket == null || redPacket.getId() <= 0){
                            ((NewsRedBean) item).setType(0);
                        }else{
                            ((NewsRedBean) item).setType(1);
                            ((NewsRedBean) item).setId(redPacket.getId());
                            ((NewsRedBean) item).setCoins(redPacket.getCoins());
                            ((NewsRedBean) item).setRead_news_time(redPacket.getRead_news_time());
                            ((NewsRedBean) item).setRead_news_num(redPacket.getRead_news_num());
                        }
                        break;
                    }
                }
                // If the adapter does not exist yet, the change stays in items and shows once
                // refreshItems creates the adapter.
                if (adapter != null) {
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(MyResult<NewsRedBean> newsRedBeanMyResult) {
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
     * Used by refresh and load-more on channel "0". It fetches the packet first and calls
     * loadNewsList on success, error and failure alike, so refreshItems runs with the newest
     * redPacket the server gave.
     */
    private void loadRedPacketThenNews() {
        RequestBody requestBody = StringToolKit.map2RequestBody(StringToolKit.MapSercet(new HashMap<>()));
        HttpManager.getApiStoresSingleton().userInformRedpckOne(requestBody).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new RxCallBack<MyResult<NewsRedBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<NewsRedBean> newsRedBeanMyResult) {
                if(newsRedBeanMyResult != null){
                    redPacket = newsRedBeanMyResult.getData();
                }
                loadNewsList();
            }
            @Override
            public void onError(MyResult<NewsRedBean> newsRedBeanMyResult) {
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
    /**
     * Asks FeedExpress for num videos and appends those whose video_id is not already in
     * videoList; the other callbacks do nothing.
     */
    private void loadVideoList(int num) {
        FeedExpress express = new FeedExpress();
        express.show(null, "", 0, num, new CustomListener() {
            @Override
            public void onSuccess(int code, List<MediaInfo> list) {
                if(videoList == null) {
                    videoList = new ArrayList<>();
                }
                // Duplicates are collected first and removed after the loops, since removing from
                // list while iterating it would throw ConcurrentModificationException. For
                // example, existing ids {a, b} and incoming {b, c} append only c.
                List<MediaInfo> remove = new ArrayList<>();
                for (MediaInfo mediaInfo : list) {
                    for (MediaInfo info : videoList) {
                        // equals is called on each incoming video_id, so every incoming MediaInfo
                        // needs a non-null id.
                        if(mediaInfo.getVideo_id().equals(info.getVideo_id())) {
                            remove.add(mediaInfo);
                            break;
                        }
                    }
                }
                list.removeAll(remove);
                videoList.addAll(list);
            }

            @Override
            public void noData(int code) {

            }

            @Override
            public void onError(int code, Throwable e) {

            }

            @Override
            public void onClick(View v, MediaInfo mediaInfo) {

            }

            @Override
            public void onShow(View v, MediaInfo mediaInfo) {

            }
        });
    }

    /**
     * Extends items from the source lists starting at the cursors, or rebuilds it from empty when
     * init is true. It then picks which red-packet placeholder is live and pushes items to the
     * adapter, creating the adapter on the first call.
     */
    private void refreshItems(boolean init) {
        if(items == null)
            items = new ArrayList<>();
        // With ads switched off app-wide, adList is emptied and its cursor reset, so every ad slot
        // below falls back to a common news row.
        if(!MainApplication.adEnabled) {
            adIndex = 0;
            if(adList != null)
                adList.clear();
        }
        if (init) {
            comIndex = 0;
            adIndex = 0;
            videoIndex = 0;
            redIndex = 0;
            items.clear();
        }
        int topSize = topList != null ? topList.size() : 0;
        int comSize = comList != null ? comList.size() : 0;
        int videoSize = videoList != null ? videoList.size() : 0;
        int adSize = adList != null ? adList.size() : 0;
        // Upper bound for the loop below. NewsRedBean placeholders are added without being counted
        // in it, and the loop also stops early when a slot needs a common row and comList is used
        // up.
        int totalSize = topSize + comSize + videoSize + adSize;
        // Top rows are placed only for page 1, ahead of the interleaved rows.
        if(page == 1)
            items.addAll(topList);
        // The slot type comes from the absolute position i modulo 10, continuing across pages.
        // Slots 1, 4 and 7 take an ad, 6 a red-packet placeholder, 9 a video and the rest a common
        // row, and an ad or video slot whose list is used up takes a common row. For example, with
        // two top rows, positions 2 to 9 become common, common, ad, common, packet, ad, common,
        // video.
        for (int i = items.size(); i < totalSize; i++) {
            int size = i % 10;
            if(size == 1 || size == 4 || size == 6 || size == 7 || size == 9) {
                if(size == 1 || size == 4 || size == 7) {
                    if(adList.size() <= adIndex) {
                        if(comList.size() <= comIndex)
                            break;
                        items.add(comList.get(comIndex));
                        comIndex++;
                    }else{
                        items.add(adList.get(adIndex));
                        adIndex++;
                    }
                }else if(size == 6) {
                    items.add(new NewsRedBean());
                }else if(size == 9) {
                    if(videoList.size() <= videoIndex){
                        if(comList.size() <= comIndex)
                            break;
                        items.add(comList.get(comIndex));
                        comIndex++;
                    }else{
                        items.add(videoList.get(videoIndex));
                        videoIndex++;
                    }
                }
            }else {
                if(comList.size() <= comIndex)
                    break;
                items.add(comList.get(comIndex));
                comIndex++;
            }
        }
        // ll_nonews is used without a null check here, so this step needs the view to be bound.
        if(items.size() == 0)
            ll_nonews.setVisibility(View.VISIBLE);
        else
            ll_nonews.setVisibility(View.GONE);
        // A placeholder already of type 1 means the live packet is still in the list, so redIndex
        // is kept as it is.
        boolean find = false;
        for (Object item : items) {
            if(item instanceof NewsRedBean) {
                if(((NewsRedBean) item).getType() == 1) {
                    find = true;
                    break;
                }

            }
        }
        // Otherwise, on later pages redIndex is derived from the item count; for example, 35 items
        // give 35 / 10 - 1 = 2, the third placeholder.
        if(!find && page > 1)
            redIndex = items.size() / 10 - 1;
        // Each placeholder up to the redIndex-th is reset to type 0, and the target is then filled
        // from redPacket. Placeholders after it are not visited and keep their type.
        int j = 0;
        for (Object item : items) {
            if (item instanceof NewsRedBean) {
                ((NewsRedBean) item).setType(0);
                if(j != redIndex) {
                    j++;
                    continue;
                }
                if(redPacket == null || redPacket.getId() <= 0){
                    ((NewsRedBean) item).setType(0);
                }else{
                    ((NewsRedBean) item).setType(1);
                    ((NewsRedBean) item).setId(redPacket.getId());
                    ((NewsRedBean) item).setCoins(redPacket.getCoins());
                    ((NewsRedBean) item).setRead_news_time(redPacket.getRead_news_time());
                    ((NewsRedBean) item).setRead_news_num(redPacket.getRead_news_num());
                }
                break;
            }
        }
        // The adapter is created once, on items itself; later calls only hand it the list and
        // notify it.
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
        swiprefresh.setEnableOverScrollBounce(true);
        // Load-more can fire even when the first page does not fill the screen, and auto load-more
        // fires it when the list reaches the end.
        swiprefresh.setEnableLoadmoreWhenContentNotFull(true);
        swiprefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        swiprefresh.setEnableAutoLoadmore(true);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is raised before the request so loadNewsList sends the next pageNo.
                // refreshing stays false, so the response is appended and the cursors continue.
                page++;
                if("0".equals(channelId))
                    loadRedPacketThenNews();
                else
                    loadNewsList();
                // One video and three ads are requested in parallel with the news. What has
                // arrived when the news response is merged gets placed, and the rest waits for a
                // later merge.
                loadVideoList(1);
                loadAdFeedsWithContext(3);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh empties the ad and video pools and the packet right away, but topList,
                // comList and items only when the news response arrives.
                page = 1;
                refreshing = true;
                adList.clear();
                videoList.clear();
                redPacket = null;
                if("0".equals(channelId))
                    loadRedPacketThenNews();
                else
                    loadNewsList();
                loadVideoList(1);
                loadAdFeedsWithContext(3);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置平滑滚动
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (backtop != null) {
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // The button is half transparent while the list is still settling after a
                        // fling and opaque otherwise.
                        backtop.setAlpha(0.5f);
                    } else {
                        backtop.setAlpha(1.0f);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows once the first visible row is past position 7 and
                // hides otherwise.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 7) {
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
                    recyclerview.smoothScrollToPosition(0);
                }
            }
        });
    }

    /**
     * The item at `position` is a top or common news row (both have a close button) with a
     * numeric nid. Otherwise Integer.parseInt throws.
     */
    @Override
    public void onItemClose(int position, int x, int y) {
        // The dialog offset comes from the tap coordinates through dialogOffset.
        int height = dialogOffset(x, y);
        Object item = items.get(position);
        newsId = StringToolKit.dealNullOrEmpty(item instanceof NewsListBean.TopListBean
                ? ((NewsListBean.TopListBean) item).getNid() : ((NewsListBean.ComListBean) item).getNid());
        // Both buttons send type 0 and remove the row at the position captured when the dialog
        // opened. The first button sends srv_record 0 and the second srv_record 1.
        closeDialog = new NewsCloseDialog(getActivity(), height);
        closeDialog.setEnjoyClickListener(new NewsCloseDialog.EnjoyClickListener() {
            @Override
            public void clickToClose() {
                reportInterest(Integer.parseInt(newsId), 0, 0);
                items.remove(position);
                adapter.notifyDataSetChanged();
            }
        }).setRubbishClickListener(new NewsCloseDialog.RubbishClickListener() {
            @Override
            public void clickToClose() {
                reportInterest(Integer.parseInt(newsId), 0, 1);
                items.remove(position);
                adapter.notifyDataSetChanged();
            }
        }).show();
    }
    @Override
    public void onItemClick(int position) {
        // The preference is written on every tap, before any of the guards below.
        SPUtils.getInstance().put("isFristNews", false);
        if (position == -1)
            return;
        if(items == null)
            return;
        if(items.size() <= position)
            return;
        if(items.get(position) == null)
            return;
        // Opening a news or video row marks it as looked at, and notifyItemChanged at the end
        // redraws it.
        if (items.get(position) instanceof NewsListBean.TopListBean) {
            newsId = StringToolKit.dealNullOrEmpty(((NewsListBean.TopListBean) items.get(position)).getNid());
            UIHelper.toNewsDetailActivity(getActivity(), newsId);
            ((NewsListBean.TopListBean) items.get(position)).setLook(true);
        } else if (items.get(position) instanceof NewsListBean.ComListBean) {
            newsId = StringToolKit.dealNullOrEmpty(((NewsListBean.ComListBean) items.get(position)).getNid());
            UIHelper.toNewsDetailActivity(getActivity(), newsId);
            ((NewsListBean.ComListBean) items.get(position)).setLook(true);
        } else if (items.get(position) instanceof VideoListBean) {
            UIHelper.toMainActivity(getActivity(), (VideoListBean) items.get(position), MainActivity.TAB_VIDEO);
            ((VideoListBean) items.get(position)).setLook(true);
        } else if (items.get(position) instanceof MediaInfo) {
            if(getActivity() != null) {
                VideoActivity.start(getActivity(), (MediaInfo) items.get(position));
            }
        } else if (items.get(position) instanceof NewsRedBean) {
            // Tapping a packet moves redIndex to the next placeholder and resets this one, then
            // claims the packet. A successful claim reloads the packet info into the placeholder
            // at the new redIndex.
            redIndex = redIndex + 1;
            ((NewsRedBean) items.get(position)).setType(0);
            awardRedPacket();
        }
        // Reached for every item that passed the guards, including types that have no branch
        // above.
        adapter.notifyItemChanged(position);
    }
    /**
     * Computes the offset passed to NewsCloseDialog. Below 469, x gets statusHeight added and the
     * status bar height subtracted; otherwise 230 and the bar height are subtracted. With a 60 px
     * bar, x 300 and statusHeight 100 give 340, while x 600 gives 310.
     */
    public int dialogOffset(int x, int statusHeight){
        if(x < 469) {
            return x + statusHeight - DisplayUtil.getStatusBarHeight(getActivity());
        }else{
            return x - 230 - DisplayUtil.getStatusBarHeight(getActivity());
        }
    }
    /**
     * 上报喜厌原因，或者取消
     */
    private void reportInterest(int nid, int like, int no_like) {
        // Posts nid, type set from like, and srv_record set from no_like as a signed body. Only
        // onError reacts, by showing the server's e_msg as a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("nid", nid);
        map.put("type", like);
        map.put("srv_record", no_like);
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager.getApiStoresSingleton().interestCheckApi(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new RxCallBack<MyResult<String>>(getContext()) {

            @Override
            public void onError(MyResult<String> myResult) {
                ToastUtils.showShort(myResult.getE_msg());
            }

            @Override
            public void onSuccess(MyResult<String> myResult) {

            }

            @Override
            public void onFail(Throwable e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
    private void awardRedPacket() {
        // Without a fetched packet nothing is sent, so a tap on a placeholder then only shifts
        // redIndex.
        if(redPacket == null)
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("redpck_id", redPacket.getId());
        RequestBody requestBody = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager.getApiStoresSingleton().informRedpckAwardCoins(requestBody).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new RxCallBack<MyResult<NewsRedRewardBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<NewsRedRewardBean> NewsRedRewardBeanMyResult) {
                // The packet info is reloaded so the placeholder at the new redIndex is refreshed.
                // Any reward dialog still showing is hidden before the new one opens.
                loadRedPacketInfo();
                if(NewsRedRewardBeanMyResult != null) {
                    NewsRedRewardBean data = NewsRedRewardBeanMyResult.getData();
                    if (redDialog != null && redDialog.isShowing()) {
                        redDialog.hideDialog();
                    }
                    // The reward dialog needs a live activity, so it is skipped if the fragment
                    // has detached by the time the response arrives.
                    if(getActivity() != null) {
                        redDialog = new NewsRedDialog(getActivity(), data);
                        redDialog.show();
                    }
                }
            }

            @Override
            public void onError(MyResult<NewsRedRewardBean> NewsRedRewardBeanMyResult) {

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
     * autoRefresh drives the refresh listener set in initViews, so this runs the same onRefresh
     * path as a pull. The jump to the top is immediate, not animated.
     */
    public void refreshAndScrollTop() {
        if (swiprefresh != null)
            swiprefresh.autoRefresh();
        if(recyclerview != null)
            recyclerview.scrollToPosition(0);
    }
}
