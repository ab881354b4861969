/*
 * Unlike most reply beans here, every field has a setter, so the feed row can be updated in place
 * rather than only replaced by a fresh reply.
 */
package norrarel.xiaoyu.router.ui.home.bean;

/**
 * Reply of userInformRedpckOne, and the red packet row of the news feed: type 0 hidden, 1 shown; id counts the
 * packets of the day.
 */
public class NewsRedBean {

    private int id;
    private int type;
    private int coins;
    /**
     * read_news_time and read_news_num share their names with NewsRedRewardBean.NextRedpckBean, so
     * the next-packet figures from a reward reply can be copied across through these setters.
     */
    private int read_news_time;
    private int read_news_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getRead_news_time() {
        return read_news_time;
    }

    public void setRead_news_time(int read_news_time) {
        this.read_news_time = read_news_time;
    }

    public int getRead_news_num() {
        return read_news_num;
    }

    public void setRead_news_num(int read_news_num) {
        this.read_news_num = read_news_num;
    }
}
