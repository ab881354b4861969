package norrarel.xiaoyu.router.ui.home.bean;

import java.io.Serializable;

/**
 * A video of the feed and the video tab; it travels in the Intent of UIHelper.toMainActivity.
 */
public class VideoListBean implements Serializable {

    private int id;
    private int is_laud;
    private int laud_num;
    private String singleTitle;
    private String introduction;
    private String share_url;
    private String SDKplayLink;
    private String avatar;
    private String author;
    private String duration;
    private int is_top;
    private String horizontalPoster;
    /**
     * Local: set once the video was opened.
     */
    private boolean look;

    public int getId() {
        return id;
    }

    public int getIs_laud() {
        return is_laud;
    }

    public void setIs_laud(int is_laud) {
        this.is_laud = is_laud;
    }

    public int getLaud_num() {
        return laud_num;
    }

    public void setLaud_num(int laud_num) {
        this.laud_num = laud_num;
    }

    public String getSingleTitle() {
        return singleTitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSDKplayLink() {
        return SDKplayLink;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAuthor() {
        return author;
    }

    public String getDuration() {
        return duration;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getHorizontalPoster() {
        return horizontalPoster;
    }

    public boolean isLook() {
        return look;
    }

    public void setLook(boolean look) {
        this.look = look;
    }
}
