/*
 * Holds the home page response as private fields, each with a getter and setter that only read or
 * write it: dynamic and function lists, ad info, news channels, integer switches and counters,
 * point and withdrawal text, and several URLs. Nothing is derived or checked, so every value is
 * exactly what was last set. Unset ints read 0, and unset objects, lists and strings read null.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import java.util.List;

import norrarel.xiaoyu.router.model.AdvBean;
import norrarel.xiaoyu.router.model.DynaListBean;
import norrarel.xiaoyu.router.model.FunctionBean;
import norrarel.xiaoyu.router.model.NewIndexBean;

public class HomePageModel {
    private List<DynaListBean> dyna_list;
    private AdvBean adv_info;
    /**
     * Entries are NewsTabModel objects, whose getItemType reports TYPE_MY_CHANNEL when the type
     * was left at 0.
     */
    private List<NewsTabModel> channel_list;
    private int status;
    private int isShowNewred;
    private List<FunctionBean> logo_list;
    private int countDown;
    private int is_show_guide;
    private int is_daily_show;
    private int is_invite_show;
    private int flag;
    private NewIndexBean.NewslistBean newslist;
    /**
     * point and withdraw_money are strings here, unlike the double points in HomeRewardBean and
     * HomeSignInModel, so any arithmetic needs the caller to parse them first.
     */
    private String point;
    private String taskcenter_url;
    private String play_url;
    private int update_chaids;
    /**
     * is_can_receive is a String while the other is_ flags are ints, so compare it as text, not as
     * a number.
     */
    private String is_can_receive;
    private int update_tag;
    private int is_aso_list;
    private String mining_url;
    private String withdraw_money;
    private int isShowPop;
    private int is_show_guide2;

    public int getIs_show_guide2() {
        return is_show_guide2;
    }

    public void setIs_show_guide2(int is_show_guide2) {
        this.is_show_guide2 = is_show_guide2;
    }

    public String getIs_can_receive() {
        return is_can_receive;
    }

    public void setIs_can_receive(String is_can_receive) {
        this.is_can_receive = is_can_receive;
    }

    public int getIs_aso_list() {
        return is_aso_list;
    }

    public void setIs_aso_list(int is_aso_list) {
        this.is_aso_list = is_aso_list;
    }

    public AdvBean getAdv_info() {
        return adv_info;
    }

    public void setAdv_info(AdvBean adv_info) {
        this.adv_info = adv_info;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this model; the same
     * holds for getDyna_list and getLogo_list.
     */
    public List<NewsTabModel> getChannel_list() {
        return channel_list;
    }

    public void setChannel_list(List<NewsTabModel> channel_list) {
        this.channel_list = channel_list;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * countDown is a plain int with no unit given in this class, and nothing here changes it apart
     * from the setter.
     */
    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTaskcenter_url() {
        return taskcenter_url;
    }

    public void setTaskcenter_url(String taskcenter_url) {
        this.taskcenter_url = taskcenter_url;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public int getUpdate_chaids() {
        return update_chaids;
    }

    public void setUpdate_chaids(int update_chaids) {
        this.update_chaids = update_chaids;
    }

    public int getUpdate_tag() {
        return update_tag;
    }

    public void setUpdate_tag(int update_tag) {
        this.update_tag = update_tag;
    }

    public List<DynaListBean> getDyna_list() {
        return dyna_list;
    }

    /**
     * Stores the given reference as is; a null argument is kept, so getDyna_list then returns
     * null.
     */
    public void setDyna_list(List<DynaListBean> dyna_list) {
        this.dyna_list = dyna_list;
    }

    public int getIsShowNewred() {
        return isShowNewred;
    }

    public void setIsShowNewred(int isShowNewred) {
        this.isShowNewred = isShowNewred;
    }

    public int getIs_show_guide() {
        return is_show_guide;
    }

    public void setIs_show_guide(int is_show_guide) {
        this.is_show_guide = is_show_guide;
    }

    public int getIs_daily_show() {
        return is_daily_show;
    }

    public void setIs_daily_show(int is_daily_show) {
        this.is_daily_show = is_daily_show;
    }

    public int getIs_invite_show() {
        return is_invite_show;
    }

    public void setIs_invite_show(int is_invite_show) {
        this.is_invite_show = is_invite_show;
    }

    public List<FunctionBean> getLogo_list() {
        return logo_list;
    }

    public void setLogo_list(List<FunctionBean> logo_list) {
        this.logo_list = logo_list;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * newslist is one NewIndexBean.NewslistBean object, handed out by reference.
     */
    public NewIndexBean.NewslistBean getNewslist() {
        return newslist;
    }

    public void setNewslist(NewIndexBean.NewslistBean newslist) {
        this.newslist = newslist;
    }

    public String getMining_url() {
        return mining_url;
    }

    public void setMining_url(String mining_url) {
        this.mining_url = mining_url;
    }

    public String getWithdraw_money() {
        return withdraw_money;
    }

    public void setWithdraw_money(String withdraw_money) {
        this.withdraw_money = withdraw_money;
    }

    public int getIsShowPop() {
        return isShowPop;
    }

    /**
     * Setters accept any int, and no range is enforced for any of these switches.
     */
    public void setIsShowPop(int isShowPop) {
        this.isShowPop = isShowPop;
    }
}
