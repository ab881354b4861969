/*
 * Mutable wallet record of five money amounts kept as strings, plus uid, mobile, carry_url and a
 * TaskBean list. No constructor or toString is declared, so every field starts null and printing
 * shows Object's default form.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

public class MyWallet {

    /**
     * The amounts are strings, so any arithmetic on them needs a parse first, which fails on null
     * or non-numeric text.
     */
    private String xn_money;
    private String ge_money;
    private String money;
    private String xy_money;
    private String hh_money;
    private String uid;
    private String mobile;
    private String carry_url;
    /**
     * The getter returns this stored reference itself, so edits through it change the wallet's
     * list.
     */
    private List<TaskBean> info_list;

    public String getXn_money() {
        return xn_money;
    }

    public void setXn_money(String xn_money) {
        this.xn_money = xn_money;
    }

    public String getGe_money() {
        return ge_money;
    }

    public void setGe_money(String ge_money) {
        this.ge_money = ge_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getXy_money() {
        return xy_money;
    }

    public void setXy_money(String xy_money) {
        this.xy_money = xy_money;
    }

    public String getHh_money() {
        return hh_money;
    }

    public void setHh_money(String hh_money) {
        this.hh_money = hh_money;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCarry_url() {
        return carry_url;
    }

    public void setCarry_url(String carry_url) {
        this.carry_url = carry_url;
    }

    public List<TaskBean> getInfo_list() {
        return info_list;
    }

    public void setInfo_list(List<TaskBean> info_list) {
        this.info_list = info_list;
    }

}
