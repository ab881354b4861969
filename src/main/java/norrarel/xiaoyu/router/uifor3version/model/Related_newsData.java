/*
 * Wraps one Related_news as a list item whose view type is set through ItemModel at construction;
 * toString prints only the wrapped value.
 */
package norrarel.xiaoyu.router.uifor3version.model;

public class Related_newsData extends ItemModel{
    private Related_news related_news;

    public Related_newsData(int itemType, Related_news related_news) {
        super(itemType);
        this.related_news = related_news;
    }

    public Related_news getRelated_news() {
        return related_news;
    }

    public void setRelated_news(Related_news related_news) {
        this.related_news = related_news;
    }

    @Override
    public String toString() {
        return "Related_newsData{" +
                "related_news=" + related_news +
                '}';
    }
}
