/*
 * Plain holder that pairs a viewid with a targetid. Each field has a getter and a setter with no
 * checks.
 */
package com.selmedex.nativesdk.common.bean;

public class NativeBean {
    private String viewid;
    private String targetid;


    public String getViewid() {
        return viewid;
    }

    public void setViewid(String viewid) {
        this.viewid = viewid;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }
}
