/*
 * Wraps a Toplist so it can sit in a list as an ItemModel, with an optional item type passed up to
 * the parent.
 */
package norrarel.xiaoyu.router.uifor3version.model;

public class ToplistData extends ItemModel {

	private Toplist toplist;
	
	public ToplistData(int itemType, Toplist toplist) {
		super(itemType);
		this.toplist = toplist;
	}
	
	public ToplistData(Toplist toplist){
		this.toplist = toplist;
	}

	public Toplist getToplist() {
		return toplist;
	}

	public void setToplist(Toplist toplist) {
		this.toplist = toplist;
	}

}
