package norrarel.xiaoyu.router.ui.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager that snaps one child per page with PagerSnapHelper and reports the page it
 * settles on.
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper snapHelper;
    private int scrollDistance;
    private PageSelectedListener pageListener;
    private RecyclerView recyclerView;
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener;

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // snapHelper and childAttachListener must be non-null before the view attaches, because
        // the constructor sets neither.
        snapHelper.attachToRecyclerView(view);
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
                    // Report the page only once scrolling has settled on a single child
                    if (null != pageListener && getChildCount() == 1) {
                        // isBottom is true only for the adapter's last position. For example, with
                        // 10 items it is true at position 9.
                        pageListener.onPageSelected(position, position == getItemCount() - 1, currentSnapView);
                    }
                }
                break;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Keeps only the latest scroll step. Its sign gives the direction.
        scrollDistance = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = dy;
        return super.scrollHorizontallyBy(dy, recycler, state);
    }

    protected PagerLayoutManager() {
        // Passes a null Context. LinearLayoutManager then uses vertical, non-reversed layout.
        super(null);
    }
}
