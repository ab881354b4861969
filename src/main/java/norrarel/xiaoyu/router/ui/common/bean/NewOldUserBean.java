/*
 * Two read-only fields; nickname matters only when isnew_user is 0, and an unset isnew_user also
 * reads as 0.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * Reply of getSmsCode and bindMobile: isnew_user 0 means the number already belongs to a user, whose nickname is
 * given.
 */
public class NewOldUserBean {

    private int isnew_user;
    private String nickname;

    public int getIsnew_user() {
        return isnew_user;
    }

    public String getNickname() {
        return nickname;
    }
}
