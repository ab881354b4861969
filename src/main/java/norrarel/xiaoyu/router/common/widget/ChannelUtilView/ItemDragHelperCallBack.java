/*
 * ItemTouchHelper callback that only vets and reports drag moves. It never moves adapter data
 * itself, so the OnChannelDragListener must reorder the data and notify the adapter.
 */
package norrarel.xiaoyu.router.common.widget.ChannelUtilView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 频道拖拽：由 OnChannelDragListener.onStarDrag 手动开始拖拽（不用长按自动拖拽，不支持侧滑）。
 * 只能在同一类型的条目之间移动，且不能移到第1位（固定频道）。
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    private final OnChannelDragListener listener;

    public ItemDragHelperCallBack(OnChannelDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Grids allow moves in four directions; other layout managers allow vertical moves
            // only. The swipe flags are 0.
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A move is refused when the two items have different view types or when the drop target
        // is at adapter position 1.
        if (viewHolder.getItemViewType() != target.getItemViewType() || target.getAdapterPosition() == 1) {
            return false;
        }
        if (listener != null) {
            listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // Returning true tells ItemTouchHelper that the move happened, after the listener has been
        // given both adapter positions.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only when code calls ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
