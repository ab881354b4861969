/*
 * Holds an account record with an int vip field, several profile and URL strings, one CurrentMac
 * and two DeviceBean lists. All eleven values come in through one constructor and are exposed
 * through getter and setter pairs. The lists are stored by reference, so later changes to a list
 * passed in show up here.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

public class BingN_VIP {
    private String uid;
    private String nickname;
    /**
     * The only primitive field, so it can never be null, unlike the strings around it.
     */
    private int vip;
    private String mall_url;
    private String band_ncode_url;
    private String avatar;
    private String mobile;
    private String mac;
    /**
     * user_mac and bind_mac share the DeviceBean element type but are separate lists; setting one
     * never affects the other.
     */
    private List<DeviceBean> user_mac;
    /**
     * A single CurrentMac object, not a list, unlike the two DeviceBean lists beside it.
     */
    private CurrentMac current_mac;
    private List<DeviceBean> bind_mac;

    /**
     * Parameters follow the field order. Eight of them are strings, so swapping two string
     * arguments still compiles and silently stores values in the wrong fields. Nothing is checked
     * or copied, and null is accepted for every object field.
     */
    public BingN_VIP(String uid, String nickname, int vip, String mall_url,
                     String band_ncode_url, String avatar, String mobile, String mac,
                     List<DeviceBean> user_mac, CurrentMac current_mac, List<DeviceBean> bind_mac) {
        this.uid = uid;
        this.nickname = nickname;
        this.vip = vip;
        this.mall_url = mall_url;
        this.band_ncode_url = band_ncode_url;
        this.avatar = avatar;
        this.mobile = mobile;
        this.mac = mac;
        this.user_mac = user_mac;
        this.current_mac = current_mac;
        this.bind_mac = bind_mac;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getMall_url() {
        return mall_url;
    }

    public void setMall_url(String mall_url) {
        this.mall_url = mall_url;
    }

    public String getBand_ncode_url() {
        return band_ncode_url;
    }

    public void setBand_ncode_url(String band_ncode_url) {
        this.band_ncode_url = band_ncode_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public List<DeviceBean> getUser_mac() {
        return user_mac;
    }

    /**
     * Stores the caller's list reference directly, so the caller and this bean share one list
     * afterwards.
     */
    public void setUser_mac(List<DeviceBean> user_mac) {
        this.user_mac = user_mac;
    }

    public CurrentMac getCurrent_mac() {
        return current_mac;
    }

    public void setCurrent_mac(CurrentMac current_mac) {
        this.current_mac = current_mac;
    }

    public List<DeviceBean> getBind_mac() {
        return bind_mac;
    }

    public void setBind_mac(List<DeviceBean> bind_mac) {
        this.bind_mac = bind_mac;
    }

    @Override
    public String toString() {
        // Prints vip inside quotes even though it is an int. The lists and current_mac use their
        // own toString, and a null one prints as null.
        return "BingN_VIP{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", vip='" + vip + '\'' +
                ", mall_url='" + mall_url + '\'' +
                ", band_ncode_url='" + band_ncode_url + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mac='" + mac + '\'' +
                ", user_mac=" + user_mac +
                ", current_mac=" + current_mac +
                ", bind_mac=" + bind_mac +
                '}';
    }
}
