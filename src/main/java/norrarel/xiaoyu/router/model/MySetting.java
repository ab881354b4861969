/*
 * Getters only; the nickname endpoint returns its data in this shape.
 */
package norrarel.xiaoyu.router.model;

/**
 * 用户的昵称和头像
 */
public class MySetting {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
