/*
 * Holds a user's status codes, a source code, a URL string and two nested objects of types Xn_wifi
 * and Gaoe_vip. The only constructor takes those two objects; the other fields stay 0 or null
 * until their setters run. toString prints just the two nested objects.
 */
package norrarel.xiaoyu.router.model;

public class UserBean {
    /**
     * status : 1
     * review_status : 1
     * xn_wifi : {"xn_wifi_balance":60,"xn_wifi_expired_date":"2017-09-14"}
     * gaoe_vip : {"gaoe_vip_expired_date":"0000-00-00","day_limit_num":2,"board_vip_num":3,"vip_common_scene_num":3,"time_valid":1,"order_status":0}
     * source : 2
     * task_center_url :
     */

    private int status;
    private int review_status;
    private Xn_wifi xn_wifi;
    private Gaoe_vip gaoe_vip;
    private int source;
    private String task_center_url;

    /**
     * Declaring this constructor removes the implicit no-arg one, so every instance must be built
     * with both objects. Either may be null, since no check is made.
     */
    public UserBean(Xn_wifi xn_wifi, Gaoe_vip gaoe_vip) {
        this.xn_wifi = xn_wifi;
        this.gaoe_vip = gaoe_vip;
    }

    public int  getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTask_center_url() {
        return task_center_url;
    }

    public void setTask_center_url(String task_center_url) {
        this.task_center_url = task_center_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReview_status() {
        return review_status;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }

    public Xn_wifi getXn_wifi() {
        return xn_wifi;
    }

    public void setXn_wifi(Xn_wifi xn_wifi) {
        this.xn_wifi = xn_wifi;
    }

    public Gaoe_vip getGaoe_vip() {
        return gaoe_vip;
    }

    public void setGaoe_vip(Gaoe_vip gaoe_vip) {
        this.gaoe_vip = gaoe_vip;
    }

    /**
     * Only xn_wifi and gaoe_vip appear here; status, review_status, source and task_center_url are
     * left out. Each nested object prints through its own toString, or as "null" when absent.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "xn_wifi=" + xn_wifi +
                ", gaoe_vip=" + gaoe_vip +
                '}';
    }
}
