/*
 * Holds one list of read-only channel entries, each an int chaid and a chaname, the same shape as
 * NewTagBean's entries but without setters.
 */
package norrarel.xiaoyu.router.ui.home.bean;

import java.util.List;

/**
 * Reply of userNewsChannel: the user's news channels.
 */
public class NewTagListBean {

    private List<ChannelListBean> channel_list;

    public List<ChannelListBean> getChannel_list() {
        return channel_list;
    }

    public static class ChannelListBean {

        private int chaid;
        private String chaname;

        public int getChaid() {
            return chaid;
        }

        public String getChaname() {
            return chaname;
        }
    }
}
