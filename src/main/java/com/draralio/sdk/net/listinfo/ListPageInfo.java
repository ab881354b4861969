/*
 * Tracks the latest page delivered and whether more pages exist; only classes in this package,
 * such as PagedListDataModel, can change it.
 */
package com.draralio.sdk.net.listinfo;

import java.util.List;

/**
 * 分页状态：最近一次送达的一页数据和是否还有下一页
 */
public class ListPageInfo<T> {
    private final int pageSize;
    private List<T> dataPageList;
    /**
     * Starts true, so queryNextPage is allowed before any reply has arrived.
     */
    private boolean hasMore = true;

    public ListPageInfo(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<T> getDataPageList() {
        return dataPageList;
    }

    public boolean hasMore() {
        return hasMore;
    }

    void updateListInfo(List<T> dataPageList, boolean hasMore) {
        this.dataPageList = dataPageList;
        this.hasMore = hasMore;
    }
}
