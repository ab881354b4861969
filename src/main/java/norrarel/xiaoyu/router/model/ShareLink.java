/*
 * Plain holder for what a share needs: share, title and share_url, read only through getters, with
 * no setters.
 */
package norrarel.xiaoyu.router.model;

/**
 * 分享用的图片、标题和链接
 */
public class ShareLink {
    private String share;
    private String title;
    private String share_url;

    public String getShare() {
        return share;
    }

    public String getTitle() {
        return title;
    }

    public String getShare_url() {
        return share_url;
    }
}
