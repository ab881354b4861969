/*
 * Read-only data with getters only; nothing in the class sets its fields.
 */
package norrarel.xiaoyu.router.model;

/**
 * 手机当前所连的路由器：id、MAC 和型号
 */
public class CurrentMac {
    private int id;
    private String mac;
    private String router_model;

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getRouter_model() {
        return router_model;
    }
}
