/*
 * Holds the single-banner reply: BannerRequestCallback fills it with fastjson, or builds it by
 * hand for errors. It mirrors AdSourceBean, with these differences: only the outer class is
 * Serializable, items have no turl, and Mate adds a slogan. Code 0 carries ads under data.list;
 * other codes carry only code and msg.
 */
package com.selmedex.nativesdk.common.bean;

import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAdSourceBean implements Serializable {

    /**
     * 总计广告数
     */
    private int count;

    /**
     * Null in error beans; BannerRequestCallback checks it before reading the list.
     */
    private Data data;

    /**
     * 返回信息
     */
    private String msg;

    /**
     * 返回码
     */
    private int code;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * list may be null or empty. BannerRequestCallback checks both before reading index 0.
     */
    public static class Data {

        private List<AdSourceBeanItem> list;

        public List<AdSourceBeanItem> getList() {
            return list;
        }

        public void setList(List<AdSourceBeanItem> list) {
            this.list = list;
        }
    }

    /**
     * One banner ad. BannerRequestCallback sends exposures only for the pg URLs of the first item.
     */
    public static class AdSourceBeanItem {

        //自带的响应和曝光上报地址
        private List<String> pg;
        private List<String> cg;
        private String dstlink;

        public List<String> getPg() {
            return pg;
        }

        public void setPg(List<String> pg) {
            this.pg = pg;
        }

        public List<String> getCg() {
            return cg;
        }

        public void setCg(List<String> cg) {
            this.cg = cg;
        }

        public String getDstlink() {
            return dstlink;
        }

        public void setDstlink(String dstlink) {
            this.dstlink = dstlink;
        }

        /**
         * Stores the view weakly, so getAdView returns null when no view was set or the view has
         * been garbage collected.
         */
        public void setAdView(View view) {
            mViewWeakReference = new WeakReference<>(view);
        }

        public View getAdView() {
            return mViewWeakReference != null ? mViewWeakReference.get() : null;
        }

        private String viewid;
        private String status;
        private String targetid;
        private String clickid;
        private String adid;
        private String posid;
        private Mate mate;

        /**
         * Written only through setAdView.
         */
        private WeakReference<View> mViewWeakReference;

        public String getViewid() {
            return viewid;
        }

        public void setViewid(String viewid) {
            this.viewid = viewid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTargetid() {
            return targetid;
        }

        public void setTargetid(String targetid) {
            this.targetid = targetid;
        }

        public String getClickid() {
            return clickid;
        }

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public void setPosid(String posid) {
            this.posid = posid;
        }

        public String getPosid() {
            return posid;
        }

        public void setMate(Mate mate) {
            this.mate = mate;
        }

        public Mate getMate() {
            return mate;
        }
    }

    /**
     * Creative content for one banner; slogan appears here but not in AdSourceBean.Mate.
     */
    public static class Mate {

        private String tag;
        private String copywriting;
        private List<String> picurl;
        private String adtitle;
        private String slogan;

        public void setPicurl(List<String> picurl) {
            this.picurl = picurl;
        }

        public List<String> getPicurl() {
            return picurl;
        }

        public void setAdtitle(String adtitle) {
            this.adtitle = adtitle;
        }

        public String getAdtitle() {
            return adtitle;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setCopywriting(String copywriting) {
            this.copywriting = copywriting;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }
    }

}
