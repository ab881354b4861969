/*
 * Compares two snapshots of a mixed list for DiffUtil, deciding which rows are the same entry and
 * which of those changed. DiffUtil calls the size methods first, then areItemsTheSame for
 * candidate pairs, and calls areContentsTheSame only for pairs that matched. The lists passed in
 * are kept and read by position, so they must not change while the diff runs.
 */
package norrarel.xiaoyu.router.uifor2version.presenter;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import norrarel.xiaoyu.router.model.TerminalsBean;

/**
 * 终端列表前后两次内容的差异：同一 MAC 为同一行，名称、网速、状态都相同为内容未变
 */
public class DeviceDiffCallback extends DiffUtil.Callback {
    private final List<MultiItemEntity> oldList;
    private final List<MultiItemEntity> newList;

    public DeviceDiffCallback(List<MultiItemEntity> oldList, List<MultiItemEntity> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        MultiItemEntity oldItem = oldList.get(oldPosition);
        MultiItemEntity newItem = newList.get(newPosition);
        // Rows of different item types never match, even if both carry the same MAC.
        if (oldItem.getItemType() != newItem.getItemType()) {
            return false;
        }
        // Terminal rows are identified by MAC alone, compared with TextUtils.equals so two null
        // MACs count as equal.
        if (oldItem instanceof TerminalsBean && newItem instanceof TerminalsBean) {
            return TextUtils.equals(((TerminalsBean) oldItem).getMac(), ((TerminalsBean) newItem).getMac());
        }
        // Non-terminal rows of the same type always match, so DiffUtil treats them as one stable
        // row.
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        MultiItemEntity oldItem = oldList.get(oldPosition);
        MultiItemEntity newItem = newList.get(newPosition);
        if (oldItem instanceof TerminalsBean && newItem instanceof TerminalsBean) {
            TerminalsBean a = (TerminalsBean) oldItem;
            TerminalsBean b = (TerminalsBean) newItem;
            // Name, flag, both speeds and ostype are compared; a change in any other field leaves
            // the row without a redraw.
            return TextUtils.equals(a.getName(), b.getName()) && TextUtils.equals(a.getFlag(), b.getFlag())
                    && a.getSpeed() == b.getSpeed() && a.getUp_speed() == b.getUp_speed() && a.getOstype() == b.getOstype();
        }
        // Non-terminal rows never report a content change.
        return true;
    }
}
