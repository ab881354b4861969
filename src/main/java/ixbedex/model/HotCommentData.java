/*
 * List data item that pairs a caller-given item type with one HotComment. toString prints only the
 * comment, not the item type.
 */
package ixbedex.model;

import ixbedex.qingmo.data.DataItem;

public class HotCommentData extends DataItem {

    private HotComment hotComment;

    /**
     * The item type goes to DataItem, and the comment is stored as given.
     */
    public HotCommentData(int itemType, HotComment hotComment) {
        super(itemType);

        this.hotComment = hotComment;
    }

    public HotComment getHotComment() {
        return hotComment;
    }

    public void setHotComment(HotComment hotComment) {
        this.hotComment = hotComment;
    }

    @Override
    public String
    toString() {
        return "HotCommentData{" +
                "hotComment=" + hotComment +
                '}';
    }
}
