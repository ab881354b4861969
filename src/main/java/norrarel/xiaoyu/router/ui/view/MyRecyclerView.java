/*
 * A RecyclerView that can wrap its adapter in a HeaderViewAdapter, so that a single header view
 * appears above the list items.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class MyRecyclerView extends RecyclerView {
    /**
     * Holds at most one header, because addHeaderView clears the list before adding.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private Adapter adapter;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before setAdapter; a header added afterwards does not reach the adapter
     * already installed.
     */
    public void addHeaderView(View header) {
        headerViews.clear();
        headerViews.add(header);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // With no header the adapter is installed as it is; otherwise a HeaderViewAdapter built
        // from the header list and the original adapter is installed.
        if (headerViews.isEmpty()) {
            super.setAdapter(adapter);
        } else {
            //用带头部View的适配器包装原适配器
            super.setAdapter(new HeaderViewAdapter(headerViews, adapter));
        }
    }

}
