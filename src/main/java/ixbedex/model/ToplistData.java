/*
 * Wraps a Toplist as a typed DataItem for list data; the one-argument constructor leaves the type
 * to DataItem's no-argument constructor.
 */
package ixbedex.model;

import ixbedex.qingmo.data.DataItem;

public class ToplistData extends DataItem {
    private Toplist toplist;

    public ToplistData(int type, Toplist toplist) {
        super(type);
        this.toplist = toplist;
    }

    public ToplistData(Toplist item){

        this.toplist =item;
    }

    public Toplist getToplist() {
        return toplist;
    }

    public void setToplist(Toplist toplist) {
        this.toplist = toplist;
    }
}
