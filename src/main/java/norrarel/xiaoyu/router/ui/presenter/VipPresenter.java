/*
 * Backs the VIP area with two independent requests. vipInfo's reply is parsed with Gson into a
 * BingN_VIP for the view, and load errors only show a toast. activateVip sends device ID, MAC and
 * code.
 */
package norrarel.xiaoyu.router.ui.presenter;

import android.content.Context;

import com.google.gson.Gson;

import norrarel.xiaoyu.router.model.BingN_VIP;
import norrarel.xiaoyu.router.ui.view.VipView;
import norrarel.xiaoyu.router.utils.ToastUtil;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * VIP 专区：加载 VIP 信息，用 N 码为手机所连的路由器开通 VIP
 */
public class VipPresenter {
    private final VipView view;

    public VipPresenter(Context context, VipView view) {
        this.view = view;
    }

    public void loadVipInfo() {
        send(api().vipInfo(params()), "vipInfo",
                data -> view.onDataLoaded(new Gson().fromJson(data, BingN_VIP.class)),
                ex -> ToastUtil.show(ex.getMsg()));
    }

    /**
     * 成功时 onActivateResult 收到返回的数据，失败时收到 null 和原因
     */
    public void activate(String deviceId, String mac, String code) {
        // Success passes an empty message, so the view tells success apart by non-null data, not
        // by msg.
        send(api().activateVip(params("deviceid", deviceId, "mac", mac, "ncode", code)), "activateVip",
                data -> view.onActivateResult(data, ""),
                ex -> view.onActivateResult(null, ex.getMsg()));
    }
}
