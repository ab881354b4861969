/*
 * Sends one switchTerminal request through OldRequest with three parameters: the router id taken
 * from RealTimeDataUtils at call time, the terminal's mac, and the status string given by the
 * caller.
 */
package norrarel.xiaoyu.router.ui.presenter;

import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.RealTimeDataUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * 设备管理：允许（"on"）或禁止（"off"）当前路由器下的一个终端上网；成功或失败都回调 onResult
 */
public class DevicePresenter {
    private final ResultView<Object> view;

    public DevicePresenter(ResultView<Object> view) {
        this.view = view;
    }

    public void switchDevice(String mac, String status) {
        send(api().switchTerminal(params("deviceid", RealTimeDataUtils.getInstance().getDeviceId(), "mac", mac, "status", status)),
                "switchDevice", view::onResult, ex -> {
                    ToastUtil.show(ex.getMsg());
                    view.onResult(null);
                });
    }
}
