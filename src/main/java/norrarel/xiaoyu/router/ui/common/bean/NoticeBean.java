/*
 * Four read-only strings describing one notice: title, content, icon and url; with no setters, any
 * field not filled stays null, url included.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * One notice of showlist, shown in the main screen's notice bar; a tap opens its url.
 */
public class NoticeBean {

    private String title;
    private String content;
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
