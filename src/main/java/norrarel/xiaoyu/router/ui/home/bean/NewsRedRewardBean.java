/*
 * Read-only holder for a packet reward; advOne reuses ExtraRewardBean.AdvPopOneBean, the same type
 * SignBackBean holds as advPopOne, so code written for that type accepts the ad from either reply.
 */
package norrarel.xiaoyu.router.ui.home.bean;

import norrarel.xiaoyu.router.ui.common.bean.ExtraRewardBean;

/**
 * Reply of informRedpckAwardCoins: the opened packet, when the next one comes, and an ad or news item.
 */
public class NewsRedRewardBean {

    private int id;
    private int reward_coins;
    private int count;
    private int total_count;
    private NextRedpckBean next_redpck;
    private ExtraRewardBean.AdvPopOneBean advOne;

    public int getId() {
        return id;
    }

    public int getReward_coins() {
        return reward_coins;
    }

    public int getCount() {
        return count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public NextRedpckBean getNext_redpck() {
        return next_redpck;
    }

    public ExtraRewardBean.AdvPopOneBean getAdvOne() {
        return advOne;
    }

    /**
     * Has the same two reading fields as NewsRedBean, which offers setters for them.
     */
    public static class NextRedpckBean {

        private int read_news_num;
        private int read_news_time;

        public int getRead_news_num() {
            return read_news_num;
        }

        public int getRead_news_time() {
            return read_news_time;
        }
    }
}
