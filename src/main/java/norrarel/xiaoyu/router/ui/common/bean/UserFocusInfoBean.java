/*
 * Holds a list of user entries, each a ReadUserInfo with an id, profile strings and int flags and
 * counts, matching the sample list. The outer class only wraps the list; ReadUserInfo is static
 * and Serializable, so single entries can be created on their own and written with Java
 * serialization, while the wrapper itself is not Serializable.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import java.io.Serializable;
import java.util.List;

public class UserFocusInfoBean {

    /**
     * list : [{"uid":10000,"nickname":"666","avatar":"default_avatar_3.png","profile_info":"","end_login_address":"","is_me":0,"is_follow":0,"attention_count":0,"follow_count":0}]
     */

    private List<ReadUserInfo> list;

    /**
     * Returns the stored list itself, or null if none was set; an empty list and a missing one are
     * different here.
     */
    public List<ReadUserInfo> getList() {
        return list;
    }

    public void setList(List<ReadUserInfo> list) {
        this.list = list;
    }

    /**
     * Being static, ReadUserInfo needs no enclosing UserFocusInfoBean; with no serialVersionUID
     * declared, its stream id is computed from the class shape, so adding or removing fields
     * changes it.
     */
    public static class ReadUserInfo implements Serializable {
        /**
         * uid : 10000
         * nickname : 666
         * avatar : default_avatar_3.png
         * profile_info :
         * end_login_address :
         * is_me : 0
         * is_follow : 0
         * attention_count : 0
         * follow_count : 0
         */

        private int uid;
        private String nickname;
        private String avatar;
        /**
         * The sample leaves profile_info and end_login_address as empty strings, which differ from
         * null, their value when never set.
         */
        private String profile_info;
        private String end_login_address;
        private int is_me;
        private int is_follow;
        private int attention_count;
        private int follow_count;
        /**
         * gender and is_push are absent from the sample; like every int here they read 0 when
         * never set.
         */
        private int gender;
        private int is_push;

        public int getIs_push() {
            return is_push;
        }

        public void setIs_push(int is_push) {
            this.is_push = is_push;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public void setAttention_count(int attention_count) {
            this.attention_count = attention_count;
        }

        public int getAttention_count() {
            return attention_count;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_me(int is_me) {
            this.is_me = is_me;
        }

        public int getIs_me() {
            return is_me;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getUid() {
            return uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setProfile_info(String profile_info) {
            this.profile_info = profile_info;
        }

        public String getProfile_info() {
            return profile_info;
        }

        public void setEnd_login_address(String end_login_address) {
            this.end_login_address = end_login_address;
        }

        public String getEnd_login_address() {
            return end_login_address;
        }
    }
}
