/*
 * Holds a WiFi balance as an int and an expiry date as a string.
 */
package norrarel.xiaoyu.router.model;

/**
 * 用户的 WiFi 余额和到期日
 */
public class Xn_wifi {
    private int xn_wifi_balance;
    private String xn_wifi_expired_date;
}
