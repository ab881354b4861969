/*
 * Callback reporting a clicked item's position together with its data.
 */
package norrarel.xiaoyu.router.common.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T data);
}
