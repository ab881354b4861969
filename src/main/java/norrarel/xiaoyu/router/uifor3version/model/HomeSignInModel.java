/*
 * Holds sign-in data: an AdvBean, a con_img integer, a con_day string, today's and tomorrow's
 * points as doubles, and a list of SignitemBean entries. Each field is private behind a getter and
 * setter with no logic, so values are stored and returned exactly as given.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import java.util.List;

import norrarel.xiaoyu.router.model.AdvBean;

public class HomeSignInModel {

    private AdvBean adv_info;
    private int con_img;
    private String con_day;
    /**
     * Point amounts are doubles here, unlike HomePageModel.point, which is a String.
     */
    private double today_point;
    private double tomorrow_point;
    /**
     * getSign_list returns this list itself, not a copy, so a caller's edits change the model; it
     * is null until set.
     */
    private List<SignitemBean> sign_list;

    public double getTomorrow_point() {
        return tomorrow_point;
    }

    public void setTomorrow_point(double tomorrow_point) {
        this.tomorrow_point = tomorrow_point;
    }

    public int getCon_img() {
        return con_img;
    }

    public void setCon_img(int con_img) {
        this.con_img = con_img;
    }

    public String getCon_day() {
        return con_day;
    }

    public void setCon_day(String con_day) {
        this.con_day = con_day;
    }

    public List<SignitemBean> getSign_list() {
        return sign_list;
    }

    public void setSign_list(List<SignitemBean> sign_list) {
        this.sign_list = sign_list;
    }

    public double getToday_point() {
        return today_point;
    }

    public void setToday_point(double today_point) {
        this.today_point = today_point;
    }

    public AdvBean getAdv_info() {
        return adv_info;
    }

    public void setAdv_info(AdvBean adv_info) {
        this.adv_info = adv_info;
    }
}
