/*
 * Mutable profile record that mixes public String and int fields with private ones. Every field,
 * public or private, also has a getter and setter pair. Besides the plain values it holds an
 * invite list, a MyListModel list and two AdvBean objects. No constructor is declared, so strings
 * and lists start null and ints start at 0.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

import norrarel.xiaoyu.router.uifor3version.model.MyListModel;

public class MyBean {
    /**
     * These fields are public, so code can change them directly and bypass the setters, which add
     * no checks anyway.
     */
    public String mobile;
    public String uid;
    public String money;
    /**
     * flag and vip are primitives and default to 0, unlike the String fields, which default to
     * null.
     */
    public int flag;
    public String total_money;
    public int vip;
    public String nickname;
    public String detail_url;//积分数额--详情链接地址
    public String draw_url;//积分数额--提现链接地址
    public String wallet_url;//我的钱包链接地址

    /**
     * Private and reachable only through its accessor pair. The element type is InviteInfoBean
     * nested inside UserShareBean.
     */
    private List<UserShareBean.InviteInfoBean> invite_list;//邀请记录

    public String vip_url;//成为vip链接地址

    public String task_url;//每日任务链接地址

    public String invite_url;//免费申请vip区域链接

    public String avatar;

    /*服务相关*/
    public String image_adv_url;//内嵌图片链接地址
    public String service_url;//客服链接地址
    public String problem_url;//常见问题链接地址
    public String about_url;//关于我们链接地址
    /**
     * adv_banner and adv_info share the AdvBean type but are separate fields, each with its own
     * getter and setter.
     */
    private AdvBean adv_banner;
    /**
     * getList and setList pass this reference straight through without copying, so callers share
     * the same list.
     */
    private List<MyListModel> list;

    /**
     * These accessors sit between field declarations; image_adv and adv_info are declared after
     * them, and that order has no effect on behaviour.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Separate from the public image_adv_url field; the two are read and written independently.
     */
    private String image_adv;

    private AdvBean adv_info;

    public List<UserShareBean.InviteInfoBean> getInvite_list() {
        return invite_list;
    }

    public void setInvite_list(List<UserShareBean.InviteInfoBean> invite_list) {
        this.invite_list = invite_list;
    }

    public List<MyListModel> getList() {
        return list;
    }

    public void setList(List<MyListModel> list) {
        this.list = list;
    }

    public AdvBean getAdv_banner() {
        return adv_banner;
    }

    public void setAdv_banner(AdvBean adv_banner) {
        this.adv_banner = adv_banner;
    }

    public AdvBean getAdv_info() {
        return adv_info;
    }

    public void setAdv_info(AdvBean adv_info) {
        this.adv_info = adv_info;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getDraw_url() {
        return draw_url;
    }

    public void setDraw_url(String draw_url) {
        this.draw_url = draw_url;
    }

    public String getWallet_url() {
        return wallet_url;
    }

    public void setWallet_url(String wallet_url) {
        this.wallet_url = wallet_url;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    public String getTask_url() {
        return task_url;
    }

    public void setTask_url(String task_url) {
        this.task_url = task_url;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImage_adv_url() {
        return image_adv_url;
    }

    public void setImage_adv_url(String image_adv_url) {
        this.image_adv_url = image_adv_url;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getProblem_url() {
        return problem_url;
    }

    public void setProblem_url(String problem_url) {
        this.problem_url = problem_url;
    }

    public String getAbout_url() {
        return about_url;
    }

    public void setAbout_url(String about_url) {
        this.about_url = about_url;
    }

    public String getImage_adv() {
        return image_adv;
    }

    public void setImage_adv(String image_adv) {
        this.image_adv = image_adv;
    }

    @Override
    public String toString() {
        // Prints only the simple string and vip fields. flag, image_adv, service_url, problem_url,
        // about_url, both lists and both AdvBean fields never appear, so a difference in those is
        // invisible in the output.
        return "MyBean{" +
                "mobile='" + mobile + '\'' +
                ", uid='" + uid + '\'' +
                ", money='" + money + '\'' +
                ", total_money='" + total_money + '\'' +
                ", vip=" + vip +
                ", nickname='" + nickname + '\'' +
                ", detail_url='" + detail_url + '\'' +
                ", draw_url='" + draw_url + '\'' +
                ", wallet_url='" + wallet_url + '\'' +
                ", vip_url='" + vip_url + '\'' +
                ", task_url='" + task_url + '\'' +
                ", invite_url='" + invite_url + '\'' +
                ", avatar='" + avatar + '\'' +
                ", image_adv_url='" + image_adv_url + '\'' +
                '}';
    }
}
