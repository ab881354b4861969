/*
 * Mutable record of nine strings and a list of nested WithdrawListBean entries, each entry holding
 * avatar, nickname, total_money and text. No constructor or toString is declared, so every field
 * starts null until set.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

public class RedeemNowBean {

    /**
     * Every value here is a string, total_money included, so arithmetic on it needs a parse that
     * fails on null or non-numeric text.
     */
    private String total_money;
    private String point;
    private String bdc_price;
    private String price_url;
    private String shop_url;
    private String shop_dec;
    private String alipay_url;
    private String weixin_url;
    private String dec_url;
    /**
     * The getter and setter pass this reference through, so callers share and can change the same
     * list.
     */
    private List<WithdrawListBean> withdraw_list;

    public String getBdc_price() {
        return bdc_price;
    }

    public void setBdc_price(String bdc_price) {
        this.bdc_price = bdc_price;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getPrice_url() {
        return price_url;
    }

    public void setPrice_url(String price_url) {
        this.price_url = price_url;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getShop_dec() {
        return shop_dec;
    }

    public void setShop_dec(String shop_dec) {
        this.shop_dec = shop_dec;
    }

    public String getAlipay_url() {
        return alipay_url;
    }

    public void setAlipay_url(String alipay_url) {
        this.alipay_url = alipay_url;
    }

    public String getWeixin_url() {
        return weixin_url;
    }

    public void setWeixin_url(String weixin_url) {
        this.weixin_url = weixin_url;
    }

    public String getDec_url() {
        return dec_url;
    }

    public void setDec_url(String dec_url) {
        this.dec_url = dec_url;
    }

    public List<WithdrawListBean> getWithdraw_list() {
        return withdraw_list;
    }

    public void setWithdraw_list(List<WithdrawListBean> withdraw_list) {
        this.withdraw_list = withdraw_list;
    }

    /**
     * A static nested class, so an entry can be created without an outer RedeemNowBean and keeps
     * no reference to one.
     */
    public static class WithdrawListBean {

        private String avatar;
        private String nickname;
        /**
         * Shares its name with the outer total_money field but is a separate per-entry value;
         * reading one never reads the other.
         */
        private String total_money;
        private String text;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
