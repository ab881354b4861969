/*
 * Holds one row of the invited-friends list for a multi-type adapter. The item type picks the row
 * layout, and the text fields are only read.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 邀请的好友一行（类型 1）；类型 2 为列表末尾的提示行
 */
public class InvitingFriendsModel implements MultiItemEntity {
    /**
     * Defaults to 1, so rows built by the no-argument constructor are friend rows unless given
     * another type.
     */
    private int itemType = 1;
    private String mobile;
    private String reg_time;
    private String money;

    public InvitingFriendsModel() {
    }

    public InvitingFriendsModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getMoney() {
        return money;
    }
}
