/*
 * Getters only; orderTabs returns a list of these, one per order category.
 */
package norrarel.xiaoyu.router.model;

/**
 * 我的订单的一个分类：标题和订单页地址
 */
public class OrderUrlBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
