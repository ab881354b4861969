/*
 * Mutable holder of three strings, cookie_key, cookie_val and cookie_str, matching Cookie field
 * for field. This is the type Gaoe_vip holds as its cookie_data.
 */
package norrarel.xiaoyu.router.model;

public class Cookie_data {
    private String cookie_key;
    private String cookie_val;
    private String cookie_str;

    /**
     * All three values are stored as given, nulls included. No setter updates another field, so a
     * changed cookie_key leaves cookie_str untouched.
     */
    public Cookie_data(String cookie_key, String cookie_val, String cookie_str) {
        this.cookie_key = cookie_key;
        this.cookie_val = cookie_val;
        this.cookie_str = cookie_str;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public void setCookie_key(String cookie_key) {
        this.cookie_key = cookie_key;
    }

    public String getCookie_val() {
        return cookie_val;
    }

    public void setCookie_val(String cookie_val) {
        this.cookie_val = cookie_val;
    }

    public String getCookie_str() {
        return cookie_str;
    }

    public void setCookie_str(String cookie_str) {
        this.cookie_str = cookie_str;
    }

    @Override
    public String toString() {
        return "Cookie_data{" +
                "cookie_key='" + cookie_key + '\'' +
                ", cookie_val='" + cookie_val + '\'' +
                ", cookie_str='" + cookie_str + '\'' +
                '}';
    }
}
