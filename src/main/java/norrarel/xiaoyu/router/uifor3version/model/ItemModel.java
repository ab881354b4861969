/*
 * Base list entry for a multi-type adapter: getItemType reports the type given to the constructor
 * or setItemType, or 0 when neither ran. A separate flag, false by default, marks items that need
 * statistics.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemModel implements MultiItemEntity {
    private int itemType;
    private boolean isNeedStatistics = false;

    public ItemModel() {

    }

    public boolean isNeedStatistics() {
        return isNeedStatistics;
    }

    public void setNeedStatistics(boolean needStatistics) {
        isNeedStatistics = needStatistics;
    }

    public ItemModel(int itemType) {
        this.itemType = itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    @Override
    public int getItemType() {
        return itemType;
    }
}
