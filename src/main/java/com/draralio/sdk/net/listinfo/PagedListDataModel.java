/*
 * Template for paged loading: queryFirstPage always fetches, while queryNextPage fetches only
 * while more pages remain. A subclass's doQueryData must record results with setRequestResult
 * before it calls sendPageData, because the handler receives the shared ListPageInfo and not the
 * new list.
 */
package com.draralio.sdk.net.listinfo;

import java.util.List;

/**
 * 分页数据模型：子类在 doQueryData 里发请求，结果经 setRequestResult 记入分页状态，
 * 再由 sendPageData 交给 PagedListDataHandler
 */
public abstract class PagedListDataModel<T> {
    /**
     * Subclasses must assign this before queryNextPage, setRequestResult or sendPageData runs,
     * since all three dereference it.
     */
    protected ListPageInfo<T> mListPageInfo;
    private PagedListDataHandler<T> mPageListDataHandler;

    public interface PagedListDataHandler<T> {
        void onPageDataLoaded(ListPageInfo<T> listPageInfo, ExtraInfo extraInfo);
    }

    public void setPageListDataHandler(PagedListDataHandler<T> handler) {
        mPageListDataHandler = handler;
    }

    public void queryFirstPage() {
        doQueryData();
    }

    public void queryNextPage() {
        if (mListPageInfo.hasMore()) {
            doQueryData();
        }
    }

    protected abstract void doQueryData();

    protected void setRequestResult(List<T> dataList, boolean hasMore) {
        mListPageInfo.updateListInfo(dataList, hasMore);
    }

    protected void sendPageData(ExtraInfo extraInfo) {
        // With no handler set, the page is still recorded but no one is told.
        if (mPageListDataHandler != null) {
            mPageListDataHandler.onPageDataLoaded(mListPageInfo, extraInfo);
        }
    }

    public ListPageInfo<T> getListPageInfo() {
        return mListPageInfo;
    }
}
