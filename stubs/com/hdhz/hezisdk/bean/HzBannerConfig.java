// Stand-in for the hezi ad SDK: the banner request settings.
package com.hdhz.hezisdk.bean;

public class HzBannerConfig {
    private String mediaId;
    private String nickname;
    private String mobile;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
