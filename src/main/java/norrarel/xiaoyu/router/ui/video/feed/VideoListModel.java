/*
 * Paged data source for the short-video feed. loadPage requests a page through
 * YLFeedRequest.ugcList, stamps each item and publishes the result through setRequestResult and
 * sendPageData, putting the load type in ExtraInfo so the presenter knows whether to append or
 * replace. Requests are throttled by elapsed time and by a loading flag. toggleLike and
 * checkLikeStatus send like changes and like queries through YLUserRequest and pass the updated
 * MediaInfo to a LikeListener.
 */
package norrarel.xiaoyu.router.ui.video.feed;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.BaseEntity;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.entity.UgcIsLike;
import com.draralio.sdk.net.listinfo.ExtraInfo;
import com.draralio.sdk.net.listinfo.ListPageInfo;
import com.draralio.sdk.net.listinfo.PagedListDataModel;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;
import com.draralio.sdk.net.request.YLUserRequest;
import com.draralio.sdk.user.YLUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListModel extends PagedListDataModel<MediaInfo> {

    private long lastRequestTime;
    /**
     * In milliseconds, because it is compared with differences of currentTimeMillis.
     */
    private final int minRequestInterval = 300;
    /**
     * True while a request is outstanding; both the success path and the error path clear it, so a
     * later call can load again.
     */
    private boolean loading = false;

    public VideoListModel() {
        mListPageInfo = new ListPageInfo<>(10);
    }

    @Override
    public void queryFirstPage() {
        super.queryFirstPage();
    }

    public void loadPage(boolean poll, boolean pull) {
        long now = System.currentTimeMillis();
        // Ignore requests arriving too quickly after the previous one
        if (now - lastRequestTime < minRequestInterval) {
            return;
        }
        lastRequestTime = now;
        // A call that passes the interval check updates lastRequestTime even when it is dropped
        // here because a request is in flight. With calls at 0, 400 and 600 ms, the 400 ms call is
        // dropped for loading, and the 600 ms call is dropped because 600 - 400 = 200 < 300.
        if (loading) {
            return;
        }
        loading = true;
        // poll takes priority: poll gives 2, otherwise pull gives 1, otherwise 0. This number
        // becomes the ExtraInfo load type that the presenter switches on.
        final int type = poll ? 2 : pull ? 1 : 0;
        YLFeedRequest.instance().ugcList(type, 8, new NSubscriber<MediaList>() {
            @Override
            public void onNext(MediaList data) {
                handleResult(data);
            }

            @Override
            public void onError(Throwable e) {
                handleError(1);
                loading = false;
            }

            public void handleResult(MediaList result) {
                super.onNext(result);
                loading = false;
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    for (MediaInfo mediaInfo : result.getData()) {

                        // Each item of a non-empty page is stamped with prid "10" before the page
                        // is published.
                        mediaInfo.setPrid("10");
                    }
                    handleListResult(result, (byte) type);
                } else {

                    // An empty or missing page is logged and reported as error status 2, while a
                    // network error above reports status 1.
                    FSLogcat.e("YLSDK.Request", "频道数据为空，请确认是否在后台开启频道，或输入正确的accessKey和accessToken");
                    handleError(2);
                }
            }
        });
    }

    /**
     * The item's current isLike is sent as is_del, so a liked item (1) asks for removal and an
     * unliked one (0) asks for a like. Nothing is sent when the user is not signed in. On a
     * request error the listener still receives the item, unchanged.
     */
    public void toggleLike(MediaInfo info, int type, final int position, LikeListener listener) {
        if (YLUser.getInstance().isLogin()) {

            Map<String, Object> paramMap = new HashMap();
            paramMap.put("id", info.getVideo_id());
            paramMap.put("is_del", type);
            paramMap.put("user_hash", YLUser.getInstance().getUserHash());

            YLUserRequest.instance().likeUgcVideo(paramMap, new NSubscriber<BaseEntity>() {
                @Override
                public void onNext(BaseEntity data) {
                    onLikeSuccess(data);
                }

                @Override
                public void onError(Throwable e) {
                    if (listener != null) {
                        listener.onLikeChanged(position, info);
                    }
                }

                public void onLikeSuccess(BaseEntity data) {

                    // The local flip happens only after the server responds, e.g. isLike 1 with 5
                    // likes becomes 0 with 4.
                    if (info.getIsLike() == 0) {
                        info.setIsLike(1);
                        info.setLike_num(info.getLike_num() + 1);
                    } else {
                        info.setIsLike(0);
                        info.setLike_num(info.getLike_num() - 1);
                    }
                    if (listener != null) {
                        listener.onLikeChanged(position, info);
                    }
                }
            });
        }
    }

    public void checkLikeStatus(final int position, final MediaInfo info, final LikeListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", info.getVideo_id());
        map.put("user_hash", YLUser.getInstance().getUserHash());
        YLUserRequest.instance().checkUgcLike(map, new NSubscriber<UgcIsLike>() {
            @Override
            public void onNext(UgcIsLike data) {
                onLikeStatus(data);
            }

            public void onLikeStatus(UgcIsLike data) {
                // Only the first entry of the returned video list is used, since a single id is
                // queried; an empty list leaves both the item and the listener untouched.
                if (!data.getData().video.isEmpty()) {
                    info.setIsLike(data.getData().video.get(0).islike);
                    if (listener != null) {
                        listener.onLikeChanged(position, info);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    interface LikeListener {
        void onLikeChanged(int position, MediaInfo video);
    }

    @Override
    public void queryNextPage() {
        super.queryNextPage();
    }

    private void handleListResult(MediaList mediaList, int type) {
        // Pages with fewer than 3 items pass false to setRequestResult and larger pages pass true,
        // e.g. 2 items give false and 3 give true.
        if (mediaList.getData().size() < 3) {
            setRequestResult(mediaList.getData(), false);
        } else {
            setRequestResult(mediaList.getData(), true);
        }
        ExtraInfo info = new ExtraInfo();
        info.setExtraData(type);
        sendPageData(info);
    }

    private void handleError(int type) {
        // An error publishes a null list with the flag true and an ExtraInfo holding a status and
        // error code "401"; no extra data is set on it here.
        setRequestResult((List) null, true);
        ExtraInfo info = new ExtraInfo();
        info.setStatus(type);
        info.setErrorCode("401");
        sendPageData(info);
    }

    @Override
    protected void doQueryData() {
    }
}
