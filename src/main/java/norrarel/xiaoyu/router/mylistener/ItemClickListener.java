/*
 * Click listener for a list row that is given the row's data, holder and position when it is
 * built. A click passes those stored values to onItemClick along with the clicked view.
 */
package norrarel.xiaoyu.router.mylistener;

import android.view.View;

/**
 * 列表项点击：构造时带上该项的数据、holder 和位置，点击时原样交给 onItemClick
 */
public abstract class ItemClickListener<T> implements View.OnClickListener {
    /**
     * These values are fixed when the listener is set. A reused row must get a new listener, or a
     * click will report the old item and position.
     */
    private final T data;
    private final Object holder;
    private final int position;

    public ItemClickListener(T data, Object holder, int position) {
        this.data = data;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        onItemClick(view, data, holder, position);
    }

    public abstract void onItemClick(View view, T data, Object holder, int position);
}
