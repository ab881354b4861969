/*
 * List item whose view type both constructors set to the item_last_read layout id; the no-arg form
 * leaves chaid null.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import norrarel.xiaoyu.router.R;

public class LastReadModel extends ItemModel {
    private String chaid;

    public LastReadModel() {
        setItemType(R.layout.item_last_read);
    }

    public LastReadModel(String chaid) {
        setItemType(R.layout.item_last_read);
        this.chaid = chaid;
    }

    public String getChaid() {
        return chaid;
    }
}
