/*
 * Makes a horizontal RecyclerView snap the nearest child into place and tells a listener which
 * item the user stopped on. Every constructor ends in setupGallery, which puts a horizontal
 * LinearLayoutManager and a LinearSnapHelper on the view itself and adds a scroll listener. That
 * listener links the dragging and idle scroll states through the snapping flag, so a callback
 * comes only from a scroll that began with a user drag, once it comes to rest.
 */
package norrarel.xiaoyu.router.ui.view.rvgallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RvGallery extends RecyclerView {
    private LinearSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Set when a drag starts and cleared after the next idle state is handled; scrolls started by
     * code never set it, so they never report a selection.
     */
    private boolean snapping;
    /**
     * May be null; selections are then dropped.
     */
    private OnItemSelectedListener listener;
    private Context context;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;

    }

    public RvGallery(Context context) {
        this(context, null);
    }

    public RvGallery(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RvGallery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before setupGallery runs, because the layout manager is built from this context.
        this.context = context;
        setupGallery();
    }


    private void setupGallery() {
        recyclerView = this;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                switch (newState) {
                    case SCROLL_STATE_IDLE: {
                        // report the snapped item once a user drag has settled
                        if (snapping) {
                            // Takes the child the snap helper has centred and turns it into its
                            // layout position.
                            int position = view.getChildLayoutPosition(snapHelper.findSnapView(layoutManager));
                            // With two or fewer items, nothing is reported, though the flag is
                            // still cleared below.
                            if (listener != null && view.getAdapter().getItemCount()>2){
                                // Reports one less than the layout position, so a child snapped at
                                // position 3 is reported as 2.
                                listener.onItemSelected(position - 1);
                            }
                            snapping = false;
                        }
                        break;
                    }
                    case SCROLL_STATE_DRAGGING: {
                        snapping = true;
                        break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }


    /**
     * Receives the shifted position computed in the idle branch above.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
