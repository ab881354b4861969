/*
 * Wraps one HotComment as a list item whose view type is fixed at construction through ItemModel;
 * toString shows only the wrapped comment, not the item type.
 */
package norrarel.xiaoyu.router.uifor3version.model;

public class HotCommentData extends ItemModel {
    private HotComment hotComment;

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
    public String toString() {
        return "HotCommentData{" +
                "hotComment=" + hotComment +
                '}';
    }
}
