/*
 * Wraps the login reply in two nested parts: User with identity, token and contact data, and
 * FriendHelpBean with the friend-help result. Only nickname and avatar have setters, so those two
 * can be changed on a kept copy while uid, token, mobile and isNewUser stay as the reply gave
 * them.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * Login reply (appWechatCbLogin), kept by MySPUtils as the logged-in user.
 */
public class UserInfoBean {

    private User user;
    private FriendHelpBean friend_help;

    public User getUser() {
        return user;
    }

    public FriendHelpBean getFriend_help() {
        return friend_help;
    }

    public static class User {

        /**
         * uid and token are Strings here, while the comment author beans in NewsTalkDetailBean
         * hold uid as an int.
         */
        private String uid;
        private String token;
        private String nickname;
        private String avatar;
        private String mobile;
        private int isNewUser;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIsNewUser() {
            return isNewUser;
        }
    }

    /**
     * is_help_succ 1 means a friend helped; help_succ_url is the page shown then.
     */
    public static class FriendHelpBean {

        private int is_help_succ;
        private String help_succ_url;

        public int getIs_help_succ() {
            return is_help_succ;
        }

        public String getHelp_succ_url() {
            return help_succ_url;
        }
    }
}
