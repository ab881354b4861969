/*
 * All five fields, money included, are strings with getters only, so amounts are kept as text and
 * never parsed here.
 */
package norrarel.xiaoyu.router.model;

/**
 * 一条分享购买的订单：商品、订单状态、订单号、收益和购买人手机号
 */
public class OrderBean {
    private String title;
    private String order_state;
    private String tid;
    private String money;
    private String mobile;

    public String getTitle() {
        return title;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getTid() {
        return tid;
    }

    public String getMoney() {
        return money;
    }

    public String getMobile() {
        return mobile;
    }
}
