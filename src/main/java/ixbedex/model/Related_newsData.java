/*
 * List data item that pairs a caller-given item type with one Related_news. toString prints only
 * the wrapped item, not the item type.
 */
package ixbedex.model;

import ixbedex.qingmo.data.DataItem;

public class Related_newsData extends DataItem {

    private Related_news related_news;

    /**
     * The item type goes to DataItem, and the wrapped item is stored as given.
     */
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
    public String
    toString() {
        return "Related_newsData{" +
                "related_news=" + related_news +
                '}';
    }
}
