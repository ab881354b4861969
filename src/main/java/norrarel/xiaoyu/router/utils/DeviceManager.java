/*
 * Holds process-wide router state in one instance: the selected device, the user's device list and
 * a single view listener. reset only forwards to that listener, so it does nothing until
 * setListener has been called.
 */
package norrarel.xiaoyu.router.utils;

import java.util.List;

import norrarel.xiaoyu.router.model.DeviceBean;
import norrarel.xiaoyu.router.ui.view.DataView2;

/**
 * 当前选中的路由器；绑定新设备后 reset 让路由管理页重新选中它
 */
public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();
    private DeviceBean selectedDevice;
    /**
     * Only one listener is kept. A later setListener replaces the earlier one, and the reference
     * is held until it is replaced.
     */
    private DataView2 listener;
    /**
     * Null until setDeviceList is first called.
     */
    private List<DeviceBean> deviceList;

    public static DeviceManager getInstance() {
        return instance;
    }

    public DeviceBean getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(DeviceBean device) {
        this.selectedDevice = device;
    }

    /**
     * 用户名下的设备，加载 VIP 信息时更新
     */
    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setListener(DataView2 listener) {
        this.listener = listener;
    }

    public void reset() {
        if (listener != null) {
            listener.selectDefaultDevice();
        }
    }
}
