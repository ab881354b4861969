/*
 * Two read-only strings; coins is held as text, not a number, so it must be parsed before any
 * arithmetic.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * Reply of getNoReadReturnCoinsList: the coins returned to the user that are not yet seen (coins),
 * with the tip shown on the main screen (msg).
 */
public class CashAfterCoinsBean {

    private String coins;
    private String msg;

    public String getCoins() {
        return coins;
    }

    public String getMsg() {
        return msg;
    }
}
