package norrarel.xiaoyu.router.common.widget.ChannelUtilView;

import android.support.v7.widget.RecyclerView;

/**
 * 频道拖拽排序回调
 */
public interface OnChannelDragListener {

    /**
     * 开始拖拽 viewHolder
     */
    void onStarDrag(RecyclerView.ViewHolder viewHolder);

    /**
     * 拖拽中，频道从 fromPosition 移到 toPosition
     */
    void onItemMove(int fromPosition, int toPosition);
}
