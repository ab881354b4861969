/*
 * Mutable side data handed to PagedListDataHandler.onPageDataLoaded with each page; extraData is
 * an untyped Object, so a reader must cast it to whatever the sender stored.
 */
package com.draralio.sdk.net.listinfo;

/**
 * 随一页数据送达的附加信息：成功时带上加载类型，失败时带上状态和错误码
 */
public class ExtraInfo {
    private Object extraData;
    private int status;
    private String errorCode;

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
