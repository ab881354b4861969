/*
 * Router management page callbacks. T types the home data given to onIndexLoaded, while device
 * lists arrive as a raw List.
 */
package norrarel.xiaoyu.router.ui.view;

import java.util.List;

/**
 * 路由管理页：设备列表、当前路由器和首页数据的回调
 */
public interface DataView2<T> {
    /**
     * 设备列表；null 表示加载失败
     */
    void onDeviceListChanged(List list);

    /**
     * 服务端记录的当前路由器
     */
    void onRouterChanged(String routerId, String mac);

    /**
     * 重新选中 DeviceManager 里选中的设备
     */
    void selectDefaultDevice();

    void onIndexLoaded(T data);
}
