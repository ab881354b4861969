/*
 * Contract between the little-video page and its presenter: the presenter loads and changes the
 * list, and the page redraws and plays.
 */
package com.draralio.sdk.ui.littlevideo;

import com.draralio.sdk.uibase.mvp.BasePresenter;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频流页面和 Presenter 的约定
 */
public interface LittleVideoContract {

    interface View {
        void setPresenter(BasePresenter presenter);

        void notifyDataChanged();

        void notifyItemChange(int position);

        /**
         * 列表在 position 处插入了一项；早期宿主没有这一项，默认不处理
         */
        default void notifyItemInsert(int position) {
        }

        void showError(LoadingView.Type type);

        void play(int position);
    }

    /**
     * Also carries the page lifecycle through BasePresenter, so the page must forward onCreate,
     * onResume, onStop and onDestroy.
     */
    interface Presenter extends BasePresenter {
        void playVideo(int position);

        /**
         * 刷新时排在列表最前面的视频
         */
        void setList(ArrayList list);

        void preload(int position);

        boolean hasMoreData();

        /**
         * pull 为下拉刷新，poll 为轮询刷新（优先），都为 false 时加载下一页
         */
        void loadData(boolean pull, boolean poll);

        void requestFeedAd(boolean clear);

        List getList();
    }
}
