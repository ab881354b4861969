/*
 * The image is an int that can be set in code, while weburl has a getter but no setter.
 */
package norrarel.xiaoyu.router.model;

/**
 * 引导页的一页：图片资源和点击打开的网页
 */
public class LaunchAdvBean {
    private int url;
    private String weburl;

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public String getWeburl() {
        return weburl;
    }
}
