/*
 * Presenter for the short-video feed: it owns the item list the view shows, loads pages through
 * VideoListModel, requests ads through LittleAd and forwards like actions to the model. Loaded
 * pages reach the handler set in setupCallbacks, which merges them into list by the load type
 * stored in ExtraInfo (0 appends, 1 replaces, 2 replaces after the items given to setList), then
 * requests ads and refreshes the view. LittleAd gets this same list object through getRawList, and
 * the view gets it through getList.
 */
package norrarel.xiaoyu.router.ui.video.feed;

import android.app.Activity;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.net.listinfo.ExtraInfo;
import com.draralio.sdk.net.listinfo.ListPageInfo;
import com.draralio.sdk.net.listinfo.PagedListDataModel;
import com.draralio.sdk.ui.ad.core.littlevideo.LittleAd;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.littlevideo.LittleVideoContract;
import com.draralio.sdk.ui.littlevideo.LittleVideoPresenter;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.user.YLUser;

import java.util.ArrayList;
import java.util.List;

public class LittleVideoPresenterImpl implements LittleVideoContract.Presenter {
    private static final String LOG_TAG = LittleVideoPresenter.class.getSimpleName();

    private LittleVideoContract.View view;
    private Activity activity;

    private LittleAd ad;
    private VideoListModel model;
    /**
     * Raw type: the append path adds only MediaInfo entries not already present, while the replace
     * paths add whatever the page holds.
     */
    private List list;

    public LittleVideoPresenterImpl(Activity activity, LittleVideoContract.View view) {
        this.activity = activity;
        this.view = view;
        this.list = new ArrayList();
        this.model = new VideoListModel();
        this.ad = new LittleAd();
        // The callbacks are wired only after model and ad exist, since setupCallbacks registers
        // handlers on both.
        setupCallbacks();
    }

    /**
     * For signed-in users the model changes the item only after the server responds. For
     * signed-out users the item is toggled locally at once, e.g. isLike 0 with 10 likes becomes
     * isLike 1 with 11, and the listener is told immediately.
     */
    public void toggleLike(MediaInfo video, final int position, VideoListModel.LikeListener listener) {
        if (YLUser.getInstance().isLogin()) {
            final int type = video.getIsLike();
            model.toggleLike(video, type, position, listener);
        } else {
            if (video.getIsLike() == 0) {
                video.setIsLike(1);
                video.setLike_num(video.getLike_num() + 1);
            } else {
                video.setIsLike(0);
                video.setLike_num(video.getLike_num() - 1);
            }
            if (listener != null) {
                listener.onLikeChanged(position, video);
            }
        }
    }

    /**
     * Does nothing for signed-out users, so the listener is never called for them.
     */
    public void checkLikeStatus(MediaInfo video, final int position, VideoListModel.LikeListener listener) {
        if (YLUser.getInstance().isLogin()) {
            model.checkLikeStatus(position, video, listener);
        }
    }

    private void setupCallbacks() {
        model.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler<MediaInfo>() {
            @Override
            public void onPageDataLoaded(ListPageInfo<MediaInfo> data, ExtraInfo extraInfo) {
                // A page without ExtraInfo or extra data is shown as a no-network state, and the
                // list is left unchanged.
                if (extraInfo == null || extraInfo.getExtraData() == null) {
                    view.showError(LoadingView.Type.NONET);
                    return;
                }
                view.showError(LoadingView.Type.DISMISS);
                if (extraInfo != null && extraInfo.getExtraData() != null) {
                    switch ((int) extraInfo.getExtraData()) {
                        // Append: duplicates are detected with contains, i.e. equals on the items,
                        // so an item repeated by a later page is not added twice.
                        case 0: {

                            List list_new = data.getDataPageList();

                            for (Object object : list_new) {
                                if (object instanceof MediaInfo) {

                                    if (!list.contains(object)) {
                                        list.add(object);
                                    }
                                }
                            }

                            requestFeedAd(false);
                            break;
                        }
                        // Refresh: the whole list is replaced by the new page.
                        case 1: {

                            list.clear();
                            list.addAll(data.getDataPageList());

                            requestFeedAd(true);
                            break;
                        }
                        // The items from setList come first, then the page. For example, 2
                        // prepended items and a page of 8 give 10 entries, with the prepended ones
                        // at positions 0 and 1.
                        case 2: {

                            list.clear();

                            if (prependedList != null) {
                                list.addAll(prependedList);
                            }
                            list.addAll(data.getDataPageList());

                            requestFeedAd(true);
                            break;
                        }
                    }
                }
                view.notifyDataChanged();
                // Refreshed pages restart playback at position 0; appends keep the current item.
                if ((int) extraInfo.getExtraData() != 0) {
                    playVideo(0);
                }
            }
        });

        LittleAd.OnRequestListener adListener = new LittleAd.OnRequestListener() {
            @Override
            public void onSuccess(List<AdEntity> data, int position) {
                // Only a real position, not -1, triggers a single-item redraw.
                if (position != -1) {
                    view.notifyItemChange(position);
                }
            }

            @Override
            public List getRawList() {
                return list;
            }
        };

        ad.setListener(adListener);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void playVideo(int position) {
        view.play(position);
    }

    /**
     * Items from setList; they are read only by load type 2, which puts them at the head of the
     * list on every such load.
     */
    private ArrayList prependedList;

    @Override
    public void setList(ArrayList list) {
        this.prependedList = list;
    }

    @Override
    public void preload(int position) {
        // Positions past the end of the list are ignored.
        if (position < getList().size()) {
            Object o = getList().get(position);
            if (o instanceof MediaInfo) {
                MediaInfo media = (MediaInfo) o;
            }
        }
    }

    @Override
    public void onDestroy() {

        if (null != ad) {
            ad.destroy();
        }
    }

    @Override
    public boolean hasMoreData() {
        return model.getListPageInfo().hasMore();
    }

    /**
     * The arguments are passed in swapped order to match loadPage(poll, pull); there, poll takes
     * priority over pull.
     */
    @Override
    public void loadData(boolean pull, boolean poll) {
        model.loadPage(poll, pull);
    }

    @Override
    public void requestFeedAd(boolean clear) {
        if (ad == null) {
            ad = new LittleAd();
        }
        ad.request(activity, "little", clear);
    }

    @Override
    public List getList() {
        // Never returns null, so callers may index it directly after a size check.
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }

}
