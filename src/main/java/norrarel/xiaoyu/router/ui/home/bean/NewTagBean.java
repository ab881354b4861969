/*
 * Holds two channel lists of the same shape, chaid plus chaname, kept as two separate nested types
 * so each list maps from its own key. Unlike most beans here both types have setters, so channel
 * entries can be edited or built in code as well as parsed.
 */
package norrarel.xiaoyu.router.ui.home.bean;

import java.util.List;

/**
 * Reply of userAllChannel: the user's channels and all channels.
 */
public class NewTagBean {

    private List<UserChannelListBean> user_channel_list;
    private List<AllChannelListBean> all_channel_list;

    public List<UserChannelListBean> getUser_channel_list() {
        return user_channel_list;
    }

    public List<AllChannelListBean> getAll_channel_list() {
        return all_channel_list;
    }

    /**
     * The two nested types share no supertype, so code that moves an entry from one list to the
     * other has to copy chaid and chaname across with the setters.
     */
    public static class UserChannelListBean {

        private int chaid;
        private String chaname;

        public int getChaid() {
            return chaid;
        }

        public void setChaid(int chaid) {
            this.chaid = chaid;
        }

        public String getChaname() {
            return chaname;
        }

        public void setChaname(String chaname) {
            this.chaname = chaname;
        }
    }

    public static class AllChannelListBean {

        private int chaid;
        private String chaname;

        public int getChaid() {
            return chaid;
        }

        public void setChaid(int chaid) {
            this.chaid = chaid;
        }

        public String getChaname() {
            return chaname;
        }

        public void setChaname(String chaname) {
            this.chaname = chaname;
        }
    }
}
