/*
 * Works like VipPresenter, but for the VIP home page. vipInfo is parsed into a BingN_VIP, and
 * bindVip sends a MAC and code and parses its reply the same way. Every error is only shown as a
 * toast.
 */
package norrarel.xiaoyu.router.ui.presenter;

import android.content.Context;

import com.google.gson.Gson;

import norrarel.xiaoyu.router.model.BingN_VIP;
import norrarel.xiaoyu.router.ui.view.VipView2;
import norrarel.xiaoyu.router.utils.DeviceManager;
import norrarel.xiaoyu.router.utils.ToastUtil;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * VIP 首页：加载 VIP 信息（名下设备同时存入 DeviceManager），用 N 码为一台设备绑定 VIP
 */
public class VipPresenter2 {
    private final VipView2 view;

    public VipPresenter2(Context context, VipView2 view) {
        this.view = view;
    }

    public void loadVipInfo() {
        send(api().vipInfo(params()), "vipInfo", data -> {
            BingN_VIP info = new Gson().fromJson(data, BingN_VIP.class);
            // The bound devices go into the shared DeviceManager singleton before the view is
            // told, so the list is already readable when onInfoLoaded runs.
            DeviceManager.getInstance().setDeviceList(info.getBind_mac());
            view.onInfoLoaded(info);
        }, ex -> ToastUtil.show(ex.getMsg()));
    }

    public void bindVip(String mac, String ncode) {
        send(api().bindVip(params("mac", mac, "ncode", ncode)), "bindVip",
                data -> view.onBindSuccess(new Gson().fromJson(data, BingN_VIP.class)),
                ex -> ToastUtil.show(ex.getMsg()));
    }
}
