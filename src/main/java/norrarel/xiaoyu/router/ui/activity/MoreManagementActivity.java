/*
 * Shows a router management menu in which each entry either opens a device web page or, after
 * confirmation, asks the presenter to restart or factory-reset the router. initData builds the
 * username from the stored user id and takes the device id and bound state from the real-time
 * data; when no device id is known it asks the presenter, whose answer in onDataLoaded updates
 * both. Every menu entry logs its tracking event first, even when the unbound check then blocks it
 * with a toast.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.presenter.ManagementPresenter;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.utils.DialogUtils;
import norrarel.xiaoyu.router.utils.RealTimeDataUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class MoreManagementActivity extends BaseActivity implements DataCallback2<Object> {


    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    ManagementPresenter presenter = new ManagementPresenter(this);
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_sz_restartrouting)
    LinearLayout llSzRestartrouting;
    @BindView(R.id.ll_sz_wifiset)
    LinearLayout llSzWifiset;
    @BindView(R.id.ll_sz_internetsettings)
    LinearLayout llSzInternetsettings;
    @BindView(R.id.ll_sz_firmwareupdates)
    LinearLayout llSzFirmwareupdates;
    @BindView(R.id.ll_sz_resetsettings)
    LinearLayout llSzResetsettings;
    @BindView(R.id.ll_sz_more)
    LinearLayout llSzMore;
    /**
     * Gate read by every menu action; initData always overwrites this starting value.
     */
    boolean deviceBound = true;
    /**
     * Prefix "xn" plus the stored user id: a uid of 123 gives xn123.
     */
    String username = "";
    String deviceId = "";


    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setColor(this, Color.WHITE);
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("更多管理");
        username = "xn" + SpUtils.getString("user_uid", AppConfig.getContext());
        deviceId = RealTimeDataUtils.getInstance().getDeviceId();
        // Counts as bound only while the device is active or paused.
        if (RealTimeDataUtils.getInstance().isActiveOrPaused()) {
            deviceBound = true;
        } else {
            deviceBound = false;
        }
        // An empty device id overrides the active check and fetches the id, which arrives later in
        // onDataLoaded.
        if (TextUtils.isEmpty(deviceId)) {
            deviceBound = false;
            presenter.requestDeviceId();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_moremanagement;
    }


    @OnClick({R.id.lv_back, R.id.ll_sz_firmwareupdates, R.id.ll_sz_internetsettings,
            R.id.ll_sz_more, R.id.ll_sz_resetsettings, R.id.ll_sz_wifiset, R.id.ll_sz_restartrouting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_back:
                onBackPressed();
                break;
            case R.id.ll_sz_firmwareupdates:
                EventTracker.onEvent(this, "index_update");
                if (!deviceBound) {
                    ToastUtil.show(getResources().getString(R.string.errornobind));
                    return;
                }
                // The firmware page is the only one that sends the access token; the others send
                // username and device id, for example baseUrl +
                // "bird/net/setwifi?username=xn123&deviceid=abc". The values are inserted without
                // URL encoding.
                WebViewActivity.start(this, ApiConfig.baseUrl + String.format(
                        "hardware/firm?deviceid=%s&access_token=%s", deviceId, SpUtils.getString("access_token", this)));
                break;
            case R.id.ll_sz_internetsettings:
                EventTracker.onEvent(this, "index_set_wan");
                if (!deviceBound) {
                    ToastUtil.show(getResources().getString(R.string.errornobind));
                    return;
                }
                WebViewActivity.start(this, ApiConfig.baseUrl + String.format(
                        "bird/net/setnet?username=%s&deviceid=%s", username, deviceId));
                break;
            case R.id.ll_sz_more:
                EventTracker.onEvent(this, "index_more");
                if (!deviceBound) {
                    ToastUtil.show(getResources().getString(R.string.errornobind));
                    return;
                }
                WebViewActivity.start(this, ApiConfig.baseUrl + String.format(
                        "hardware/index?username=%s&deviceid=%s", username, deviceId));
                break;
            case R.id.ll_sz_resetsettings:
                EventTracker.onEvent(this, "index_reset");
                if (!deviceBound) {
                    ToastUtil.show(getResources().getString(R.string.errornobind));
                    return;
                }
                // The reset is sent only from the dialog's confirm callback, not directly on the
                // click.
                DialogUtils.showConfirmDialog(this, null, "确定要恢复路由器出厂设置？",
                        "确定", "取消", (i, v) -> onResetConfirmed(i, v));
                break;
            case R.id.ll_sz_wifiset:
                EventTracker.onEvent(this, "index_set_wifi");
                if (!deviceBound) {
                    ToastUtil.show(getResources().getString(R.string.errornobind));
                    return;
                }
                WebViewActivity.start(this, ApiConfig.baseUrl + String.format(
                        "bird/net/setwifi?username=%s&deviceid=%s", username, deviceId));
                break;
            case R.id.ll_sz_restartrouting:
                EventTracker.onEvent(this, "index_restart");
                if (!deviceBound) {
                    ToastUtil.show(getResources().getString(R.string.errornobind));
                    return;
                }
                DialogUtils.showConfirmDialog(this, null, "确定要重启路由器？",
                        "确定", "取消", (i, v) -> onRestartConfirmed(i, v));
                break;
        }
    }

    private void onRestartConfirmed(DialogInterface i, int v) {
        // Reads the device id fresh from the real-time data, not from the deviceId field that
        // onDataLoaded may have set.
        presenter.restartRouter(RealTimeDataUtils.getInstance().getDeviceId());
    }

    private void onResetConfirmed(DialogInterface i, int v) {
        presenter.resetRouter(RealTimeDataUtils.getInstance().getDeviceId());
    }

    /**
     * Expects a non-null result: a non-empty string such as "abc" becomes deviceId and marks the
     * device bound, while an empty one marks it unbound.
     */
    @Override
    public void onDataLoaded(Object data) {
        if (!TextUtils.isEmpty(data.toString())) {
            deviceId = data.toString();
            deviceBound = true;
        } else {
            deviceBound = false;
        }
    }
}
