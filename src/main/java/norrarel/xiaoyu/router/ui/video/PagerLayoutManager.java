/*
 * Linear layout manager that snaps to one child at a time with a PagerSnapHelper and reports page
 * changes to an OnPageSelectedListener. The scroll overrides store the last scroll delta in
 * scrollDistance, and onScrollStateChanged reads it when scrolling goes idle to tell the
 * direction. A child-attach listener, registered on whichever RecyclerView the manager is attached
 * to, reports the first page once it is laid out alone.
 */
package norrarel.xiaoyu.router.ui.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PagerLayoutManager extends LinearLayoutManager {
    /**
     * Created in the constructor and attached to the RecyclerView in onAttachedToWindow;
     * findSnapView gives the child the helper would snap to.
     */
    private PagerSnapHelper snapHelper;
    /**
     * The last dy or dx passed to a scroll call. After a scroll ending with a step of 12,
     * onPageSwitched receives true, and after -12 it receives false.
     */
    private int scrollDistance;
    private OnPageSelectedListener pageListener;
    private RecyclerView recyclerView;
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener;

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // The attach listener is first removed from any previously attached RecyclerView, so
        // reattaching does not leave it registered on two views.
        if (null != recyclerView) {
            recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        }
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                View dragSnapView = snapHelper.findSnapView(this);
                if (null != dragSnapView) {
                    getPosition(dragSnapView);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                View snapView = snapHelper.findSnapView(this);
                if (null != snapView) {
                    int position = getPosition(snapView);
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                View currentSnapView = snapHelper.findSnapView(this);
                if (null != currentSnapView) {
                    int position = getPosition(currentSnapView);
                    // Report the switch only once scrolling has settled on a single child; the sign of
                    // the last scroll step gives the direction.
                    if (null != pageListener) {
                        if (getChildCount() == 1) {
                            pageListener.onPageSwitched(position, scrollDistance >= 0, currentSnapView);
                        }
                        // onPageSettled fires on every idle state that has a snap view, with a
                        // flag saying whether exactly one child is laid out, so it also fires when
                        // onPageSwitched above was skipped.
                        pageListener.onPageSettled(getChildCount() == 1, position, currentSnapView);
                    }
                }
                break;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = dy;
        return super.scrollHorizontallyBy(dy, recycler, state);
    }

    /**
     * orientation is handed straight to LinearLayoutManager, with reverseLayout fixed to false.
     */
    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        snapHelper = new PagerSnapHelper();
        // The listener is built here but registered only in onAttachedToWindow, so nothing is
        // reported before the manager is attached.
        childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The first page has been laid out on its own.
                if (null != pageListener && getChildCount() == 1) {
                    pageListener.onPageSelected(getPosition(view), view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        };
    }

    /**
     * Can be set before or after attachment, because both listener checks read the field when the
     * event happens; null turns reporting off.
     */
    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        pageListener = listener;
    }
}
