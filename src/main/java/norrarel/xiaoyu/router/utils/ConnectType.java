/*
 * Enumerates network connection kinds. toString returns a short label such as "wifi", "unknown" or
 * "disconnect" instead of the constant name.
 */
package norrarel.xiaoyu.router.utils;

public enum ConnectType {

    CONNECT_TYPE_WIFI("wifi"),//wifi
    CONNECT_TYPE_MOBILE("mobile"),//移动网络
    CONNECT_TYPE_OTHER("unknown"),//其他网络
    CONNECT_TYPE_DISCONNECT("disconnect");//未连接

    private String label;

    ConnectType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
