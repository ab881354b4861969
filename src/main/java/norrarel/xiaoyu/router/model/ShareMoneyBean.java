/*
 * Carries share earnings figures as strings, a rule text and a list of OrderBean entries, each
 * behind a plain getter and setter. Nothing here parses the amounts, so code that computes with
 * them must parse the text and handle empty or malformed values itself.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

public class ShareMoneyBean {
    /**
     * in_hand_income : 余额
     * money : 累计分享赚钱
     * total_money : 累计分享次数
     * carry_cash : 195.30
     * share_list : []
     */

    private String in_hand_income;
    /**
     * Every amount is a String kept exactly as given, so formatting such as two decimals survives
     * but is never checked.
     */
    private String money;
    private String total_money;
    private String carry_cash;
    /**
     * rule is not listed in the class comment, yet it is stored and exposed like the other fields.
     */
    private String rule;
    private List<OrderBean> share_list;

    public List<OrderBean> getShare_list() {
        return share_list;
    }

    public void setShare_list(List<OrderBean> share_list) {
        this.share_list = share_list;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getIn_hand_income() {
        return in_hand_income;
    }

    public void setIn_hand_income(String in_hand_income) {
        this.in_hand_income = in_hand_income;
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

    public String getCarry_cash() {
        return carry_cash;
    }

    public void setCarry_cash(String carry_cash) {
        this.carry_cash = carry_cash;
    }
}
