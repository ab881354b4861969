/*
 * Pairs two channel lists, selected and unselected. Each is public and also reachable through
 * getters that return the stored list itself rather than a copy.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import java.util.List;

public class NewsAllChannelModel {
    public List<NewsTabModel> getSelected() {
        return selected;
    }

    public void setSelected(List<NewsTabModel> selected) {
        this.selected = selected;
    }

    public List<NewsTabModel> getUnselected() {
        return unselected;
    }

    public void setUnselected(List<NewsTabModel> unselected) {
        this.unselected = unselected;
    }

    public List<NewsTabModel> selected;
    public List<NewsTabModel> unselected;

}
