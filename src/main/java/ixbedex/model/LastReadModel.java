/*
 * List item that uses the item_last_read layout as its type. Only the second constructor sets
 * chaid; otherwise it stays null.
 */
package ixbedex.model;

import ixbedex.qingmo.data.DataItem;

import norrarel.xiaoyu.router.R;

public class LastReadModel extends DataItem {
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
