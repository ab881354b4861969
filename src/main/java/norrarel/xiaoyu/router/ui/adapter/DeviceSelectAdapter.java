/*
 * Single-choice list for the device switch dialog. It keeps one selected id, marks the matching
 * row, and moves the mark when a row is tapped.
 */
package norrarel.xiaoyu.router.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.model.DeviceBean;

/**
 * 切换设备对话框的列表：单选，初始选中 selectedId 对应的设备
 */
public class DeviceSelectAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    /**
     * Compared with each DeviceBean's getId(). If more than one device has the same id, every one
     * of them shows the mark.
     */
    private int selectedId;

    public DeviceSelectAdapter(int layoutResId, List<DeviceBean> data, int selectedId) {
        super(layoutResId, data);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.tv_devicename, item.getName());
        // INVISIBLE rather than GONE keeps the mark's space, so rows stay the same width whether
        // or not they are selected.
        helper.getView(R.id.img_select).setVisibility(item.getId() == selectedId ? View.VISIBLE : View.INVISIBLE);
        helper.itemView.setOnClickListener(v -> {
            selectedId = item.getId();
            // Rebinding every row is what clears the mark from the previously selected row. Only
            // the tapped row's state is changed directly.
            notifyDataSetChanged();
        });
    }

    /**
     * 选中的设备；列表里没有 selectedId 对应的设备时为 null
     */
    public DeviceBean getSelectedDevice() {
        // Linear scan that returns the first device whose id matches. It returns null if the list
        // is empty or no device has that id.
        for (DeviceBean device : getData()) {
            if (device.getId() == selectedId) {
                return device;
            }
        }
        return null;
    }
}
