/*
 * Pairs an access token string with one Cookie_data record. Both are set by the constructor and
 * replaceable through setters.
 */
package norrarel.xiaoyu.router.model;

public class Gaoe_vip {
    private String gaoe_access_token;
    private Cookie_data cookie_data;

    /**
     * Stores the Cookie_data reference itself, so later changes to that object show through this
     * one.
     */
    public Gaoe_vip(String gaoe_access_token, Cookie_data cookie_data) {
        this.gaoe_access_token = gaoe_access_token;
        this.cookie_data = cookie_data;
    }

    public String getGaoe_access_token() {
        return gaoe_access_token;
    }

    public void setGaoe_access_token(String gaoe_access_token) {
        this.gaoe_access_token = gaoe_access_token;
    }

    public Cookie_data getCookie_data() {
        return cookie_data;
    }

    public void setCookie_data(Cookie_data cookie_data) {
        this.cookie_data = cookie_data;
    }

    @Override
    public String toString() {
        // Nests Cookie_data's own toString, so a null cookie_data prints as null.
        return "Gaoe_vip{" +
                "gaoe_access_token='" + gaoe_access_token + '\'' +
                ", cookie_data=" + cookie_data +
                '}';
    }
}
