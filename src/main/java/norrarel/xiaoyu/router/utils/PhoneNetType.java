/*
 * Enumerates mobile network generations. toString returns the label, such as "3G", or "unknown"
 * for PHONE_NET_UNKNOWN.
 */
package norrarel.xiaoyu.router.utils;

public enum PhoneNetType {

    PHONE_NET_2G("2G"),
    PHONE_NET_3G("3G"),
    PHONE_NET_4G("4G"),
    PHONE_NET_UNKNOWN("unknown");

    private String label;

    PhoneNetType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
