/*
 * Mutable holder of three strings, cookie_key, cookie_val and cookie_str, set together at
 * construction. Cookie_data has the same fields and methods under another name, so the two types
 * are not interchangeable despite matching shapes.
 */
package norrarel.xiaoyu.router.model;

public class Cookie {
    private String cookie_key;
    private String cookie_val;
    private String cookie_str;

    /**
     * Nothing ties cookie_str to the key and value. Each setter changes only its own field, so
     * keeping the three consistent is left to the caller.
     */
    public Cookie(String cookie_key, String cookie_val, String cookie_str) {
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
        return "Cookie{" +
                "cookie_key='" + cookie_key + '\'' +
                ", cookie_val='" + cookie_val + '\'' +
                ", cookie_str='" + cookie_str + '\'' +
                '}';
    }
}
