/*
 * Holds the invite reply as read-only strings: two poster images and one share link. It does no
 * decoding or validation of its own.
 */
package norrarel.xiaoyu.router.ui.myzone.bean;

/**
 * Reply of inviteFriend: the two invite posters as base64 images and the share link.
 */
public class InviteBean {

    private String img;
    private String img2;
    private String shareUrl2;

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }

    public String getShareUrl2() {
        return shareUrl2;
    }
}
