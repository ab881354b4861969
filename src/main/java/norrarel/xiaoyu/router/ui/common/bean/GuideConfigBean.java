/*
 * One class serves two replies: one fills tag_list and the other channel_list, so in any instance
 * the list not sent stays null. Tags group submembers, each an id and a title; channels carry an
 * id, a name and a selected flag. That flag is the one field with a setter, so a selection can be
 * toggled on the list already held.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import java.util.List;

/**
 * Reply of newsTag (tag_list) and of newsChannelListByTag (channel_list).
 */
public class GuideConfigBean {

    private List<TagListBean> tag_list;
    private List<ChannelListBean> channel_list;

    public List<TagListBean> getTag_list() {
        return tag_list;
    }

    public List<ChannelListBean> getChannel_list() {
        return channel_list;
    }

    /**
     * The first tag list is for men, the second for women.
     */
    public static class TagListBean {

        private List<SubmembersBean> submembers;

        public List<SubmembersBean> getSubmembers() {
            return submembers;
        }

        public static class SubmembersBean {

            private int uinque_id;
            private String title;

            public int getUinque_id() {
                return uinque_id;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * selected 1 marks a chosen channel.
     */
    public static class ChannelListBean {

        private int chaid;
        private String chaname;
        private int selected;

        public int getChaid() {
            return chaid;
        }

        public String getChaname() {
            return chaname;
        }

        public int getSelected() {
            return selected;
        }

        /**
         * Set 1 to mark the channel chosen; any other value, including the default 0, reads as not
         * chosen.
         */
        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
