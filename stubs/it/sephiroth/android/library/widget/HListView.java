// Stand-in for sephiroth hlistview HListView: an adapter view that lays its adapter's views out in
// one row, left to right, and scrolls sideways on a drag (every view is made; none are recycled).
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };
    private final int touchSlop;
    private ListAdapter adapter;
    private int contentWidth;
    private float lastX;
    private boolean dragging;

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        removeAllViewsInLayout();
        scrollTo(0, 0);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Every view is made anew with a null convertView; the library's HListView recycles
            // views that leave the screen.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    child.getLayoutParams().width), getChildMeasureSpec(heightSpec, 0, child.getLayoutParams().height));
            contentWidth += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(contentWidth, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    /**
     * This stub only scrolls: unlike the library, it never reports item clicks and does no fling
     * after the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int max = Math.max(0, contentWidth - getWidth());
            int x = (int) Math.min(max, Math.max(0, getScrollX() + lastX - ev.getX()));
            scrollTo(x, 0);
            lastX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        return true;
    }

    /**
     * Always null in this stub; the library's HListView returns the view of the selected item.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Does nothing in this stub, unlike the library's HListView, which moves the list to the given
     * position.
     */
    @Override
    public void setSelection(int position) {
    }
}
