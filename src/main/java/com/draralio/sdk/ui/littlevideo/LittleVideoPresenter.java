/*
 * Backs the little-video page. onCreate starts a pull refresh. Each reply either replaces the list
 * or appends to it, then asks the page to redraw and requests ads. A refresh also plays position
 * 0. The single list is shared three ways: the page reads it through getList, and LittleAd edits
 * it through getRawList. The loading flag lets only one request be in flight at a time.
 */
package com.draralio.sdk.ui.littlevideo;

import android.app.Activity;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;
import com.draralio.sdk.ui.ad.core.littlevideo.LittleAd;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频流的 Presenter：onCreate 时拉第一页，刷新时换掉整个列表并从第一条播起，加载更多时追加；
 * 每次拿到数据后请求广告插进列表
 */
public class LittleVideoPresenter implements LittleVideoContract.Presenter {
    private static final int PAGE_COUNT = 8;

    private final Activity activity;
    private final LittleVideoContract.View view;
    /**
     * A raw, shared list: it holds MediaInfo pages plus whatever LittleAd inserts, and the page
     * reads the same instance.
     */
    private final List list = new ArrayList();
    private final LittleAd ad = new LittleAd();
    /**
     * Set by setList and put at the head of the list on every later refresh. It is kept by
     * reference, so later edits by the caller show up too.
     */
    private ArrayList prependedList;
    /**
     * Starts true so the first load-more is allowed. Each reply sets it false when the page comes
     * back empty or null.
     */
    private boolean hasMore = true;
    private boolean loading;

    public LittleVideoPresenter(Activity activity, final LittleVideoContract.View view) {
        this.activity = activity;
        this.view = view;
        // LittleAd gets the live list through getRawList and reports where an ad landed. Position
        // -1 means nothing changed, so no item is refreshed.
        ad.setListener(new LittleAd.OnRequestListener() {
            @Override
            public void onSuccess(List<AdEntity> data, int position) {
                if (position != -1) {
                    view.notifyItemChange(position);
                }
            }

            @Override
            public List getRawList() {
                return list;
            }
        });
    }

    @Override
    public void onCreate() {
        // The first load goes through the refresh path, so the prepended list and the
        // play-from-top step apply to it too.
        loadData(true, false);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        ad.destroy();
    }

    @Override
    public void playVideo(int position) {
        view.play(position);
    }

    @Override
    public void setList(ArrayList list) {
        // Only stored here; it takes effect on the next refresh, not right away.
        this.prependedList = list;
    }

    @Override
    public void preload(int position) {
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadData(boolean pull, boolean poll) {
        // While a request is in flight, further calls are dropped, not queued. For example, a
        // load-more fired during a pull refresh is lost.
        if (loading) {
            return;
        }
        loading = true;
        // Refresh covers both pull and poll. Only a plain load-more appends.
        final boolean refresh = pull || poll;
        // Poll wins over pull: loadData(true, true) sends 2, (true, false) sends 1, and (false,
        // false) sends 0.
        YLFeedRequest.instance().ugcList(poll ? 2 : pull ? 1 : 0, PAGE_COUNT, new NSubscriber<MediaList>() {
            @Override
            public void onNext(MediaList data) {
                // Cleared before anything else, so the view callbacks below can start another
                // load.
                loading = false;
                List<MediaInfo> page = data.getData();
                hasMore = page != null && !page.isEmpty();
                if (refresh) {
                    // The clear and the prepend happen before the new page is added, which gives
                    // the order: prepended items, then the page.
                    list.clear();
                    if (prependedList != null) {
                        list.addAll(prependedList);
                    }
                }
                if (page != null) {
                    list.addAll(page);
                }
                view.showError(LoadingView.Type.DISMISS);
                view.notifyDataChanged();
                // Requested after the list is final, so LittleAd inserts into the list that was
                // just drawn. The refresh flag is passed on as clear.
                requestFeedAd(refresh);
                if (refresh) {
                    // Runs after notifyDataChanged so that position 0 already holds the new first
                    // item.
                    playVideo(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The loading flag is reset here too; without that, one failure would block every
                // later load.
                loading = false;
                view.showError(LoadingView.Type.NONET);
            }
        });
    }

    @Override
    public void requestFeedAd(boolean clear) {
        ad.request(activity, "little", clear);
    }

    @Override
    public List getList() {
        return list;
    }
}
