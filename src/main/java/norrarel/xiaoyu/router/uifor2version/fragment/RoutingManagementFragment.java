/*
 * Shows the chosen router's live upload and current speeds and its connected terminals, and lets
 * the user switch, add or bind routers. Data arrives on two paths. RoutingPresenter loads routers
 * and detects devices, and the overridden list and router callbacks below react to that. The
 * RealTimeDataUtils singleton polls one router and notifies update() as an Observer. The selected
 * router is shared with DeviceManager, while RealTimeDataUtils holds the polled id and an active
 * flag that this code clears before reselecting and restarts through startPolling; terminal rows
 * flow through updateTerminalList into the single adapter built by initAdapter.
 */
package norrarel.xiaoyu.router.uifor2version.fragment;

import android.app.Dialog;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.model.DeviceBean;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.model.IndexBean;
import norrarel.xiaoyu.router.model.RouterBean;
import norrarel.xiaoyu.router.model.TerminalsBean;
import norrarel.xiaoyu.router.mylistener.ItemClickListener;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.adapter.DeviceListAdapter;
import norrarel.xiaoyu.router.ui.adapter.DeviceSelectAdapter;
import norrarel.xiaoyu.router.ui.activity.MoreManagementActivity;
import norrarel.xiaoyu.router.ui.view.DataView2;
import norrarel.xiaoyu.router.uifor2version.presenter.DeviceDiffCallback;
import norrarel.xiaoyu.router.uifor2version.presenter.RoutingPresenter;
import norrarel.xiaoyu.router.uifor2version.activity.AddDeviceActivity;
import norrarel.xiaoyu.router.utils.CacheUtil;
import norrarel.xiaoyu.router.utils.DeviceManager;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NetworkUtils;
import norrarel.xiaoyu.router.utils.RealTimeDataUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.SystemUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 路由管理界面
 * </p>
 */
public class RoutingManagementFragment extends BaseFragment implements Observer, DataView2<IndexBean> {

    @BindView(R.id.all_routing_up)
    AutoLinearLayout allRoutingUp;
    @BindView(R.id.all_routing_download)
    AutoLinearLayout allRoutingDownload;
    @BindView(R.id.all_routing_change)
    AutoLinearLayout allRoutingChange;
    @BindView(R.id.all_routing_error)
    AutoLinearLayout allRoutingError;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.img_upTop)
    ImageView imgUpTop;
    @BindView(R.id.routing_name)
    TextView routingName;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.routing_wifi_icon)
    ImageView routingWifiIcon;
    @BindView(R.id.routing_error_msg)
    TextView routingErrorMsg;
    @BindView(R.id.routing_error_ref)
    TextView routingErrorRef;
    @BindView(R.id.routing_error_add)
    TextView routingErrorAdd;
    @BindView(R.id.routing_shop_item)
    AutoLinearLayout routingShopItem;
    @BindView(R.id.routing_loadmore)
    AutoRelativeLayout routingLoadmore;

    @BindView(R.id.tv_up_speed)
    TextView tvUpSpeed;
    @BindView(R.id.tv_up_unit)
    TextView tvUpUnit;

    @BindView(R.id.tv_cur_speed)
    TextView tvCurSpeed;
    @BindView(R.id.tv_cur_unit)
    TextView tvCurUnit;
    @BindView(R.id.routing_shop_title)
    TextView routingShopTitle;

    @BindView(R.id.routing_noequipment)
    TextView routingNoequipment;

    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Created at field initialisation with this fragment as its view; loadData recreates it only
     * if the field has become null.
     */
    RoutingPresenter routingPresenter = new RoutingPresenter(this);
    /**
     * Routers loaded for the account; null until the first load returns, which lets reloadIfEmpty
     * tell "never loaded" from "loaded but empty".
     */
    List<DeviceBean> deviceList;
    /**
     * Router named in the header; it is also the default mark in the switch dialog and the device
     * handed to openBindDevice.
     */
    DeviceBean currentDevice;
    DeviceListAdapter deviceAdapter;
    /**
     * Full terminal list from the last accepted poll, kept so the load-more click can rebuild the
     * expanded list without waiting for the next poll.
     */
    List<TerminalsBean> terminalList;
    /**
     * Rows last handed to the adapter; updateTerminalList uses it as the old side of each DiffUtil
     * comparison.
     */
    List<MultiItemEntity> adapterItems;
    /**
     * Rows wanted after an update: at most three terminals when collapsed, or every terminal plus
     * a blank TerminalsBean when expanded.
     */
    List<MultiItemEntity> displayItems;

    int dataState = 0;//页面数据状态，非0时不绑定列表
    String currentSsid;
    /**
     * While true, updateTerminalList drops incoming lists until the running update clears it.
     */
    boolean isUpadt=false;//是不是正在更新页面中

    DiffUtil.DiffResult diffResult;

    /**
     * One handler for the header, error panel and list footer controls bound by ButterKnife,
     * dispatched by view id.
     */
    @OnClick({R.id.routing_shop_item, R.id.routing_loadmore, R.id.img_back,
            R.id.img_upTop, R.id.all_routing_change, R.id.routing_moremanagement, R.id.routing_addequipment, R.id.routing_error_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.routing_shop_item:
                onShopClicked();
                break;
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.img_upTop:
                recycleview.smoothScrollToPosition(0);
                break;
            case R.id.all_routing_change:
                // The switch dialog is offered only while the no-device label is hidden, that is
                // outside the state set by showNoDevice.
                if (routingNoequipment.getVisibility()!=View.VISIBLE){
                    EventTracker.onEvent(getActivity(), "index_change");
                    showDeviceSwitchDialog(deviceList);
                }
                break;
            case R.id.routing_loadmore:
                // routingShopItem being visible marks the list as collapsed, so the same button
                // expands a collapsed list and collapses an expanded one.
                if (routingShopItem.getVisibility() == View.VISIBLE) {
                    EventTracker.onEvent(getActivity(), "device_seemore");

                    // Expanding only helps with more than three terminals; with three or fewer
                    // every terminal is already shown, so the button itself is hidden instead.
                    if (terminalList!=null&&terminalList.size()>3){
                        if (deviceAdapter == null) return;
                        routingShopItem.setVisibility(View.GONE);
                        // A fresh copy is needed because updateTerminalList clears terminalList
                        // before adding the new list, so passing terminalList itself would empty
                        // it.
                        List<TerminalsBean> allTerminals = new ArrayList<>();
                        if (terminalList!=null){
                            allTerminals.addAll(terminalList);
                        }
                        // With routingShopItem now GONE, updateTerminalList takes its expanded
                        // branch and shows every terminal.
                        updateTerminalList(allTerminals);
                    }else {
                        //隐藏查看更多
                        routingLoadmore.setVisibility(View.GONE);
                    }
                } else {
                    // Collapsing only flips this view; the rows shrink back to three on the next
                    // update from polling.
                    routingShopItem.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.routing_moremanagement:
                EventTracker.onEvent(getActivity(), "device_moresettings");
                openActivity(MoreManagementActivity.class);
                break;
            case R.id.routing_addequipment://添加设备
                addDevice();
                break;
            case R.id.routing_error_button://全屏错误按钮
                // The add label is visible only in the no-device state, so this one button adds a
                // router there and retries loading in the network and offline states.
                if (routingErrorAdd.getVisibility() == View.VISIBLE) {
                    addDevice();
                } else {
                    reload();
                }
                break;
        }
    }

    private void onShopClicked() {
    }

    @Override
    public void initData() {
        // Registered before the base initialisation so update() receives poll results; onDestroy
        // removes the observer again.
        RealTimeDataUtils.getInstance().addObserver(this);
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_routingmanagement;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Guards against a cleared field; the field initialiser normally supplies the presenter.
        if (routingPresenter == null) {
            routingPresenter = new RoutingPresenter(this);
        }
        StatusBarUtils.setStatusBar(getActivity());

        currentSsid = SystemUtils.getSsid(getContext());

        tvError.setText("暂无数据");

        // Makes this fragment the DeviceManager listener so list and router changes reach the
        // overridden callbacks below, then loads the list.
        DeviceManager.getInstance().setListener(this);
        reload();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Starts collapsed with no error panel; load-more stays hidden until update() receives a
        // connected router.
        routingShopItem.setVisibility(View.VISIBLE);
        allRoutingError.setVisibility(View.GONE);
        routingLoadmore.setVisibility(View.GONE);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Called when RealTimeDataUtils notifies its observers; a null router bean means the poll
        // produced no data and getErrorCode says how to react.
        RealTimeDataUtils manager = (RealTimeDataUtils) observable;
        RouterBean bean = manager.getRouterBean();

        LogUtils.log("实时数据  response:" + JSON.toJSONString(bean));
        if (bean == null) {
            hideLoading();
            int errorCode = manager.getErrorCode();
            // Codes 1004 and 1001 both stop polling and reload the router list, -1 shows the
            // network error panel, 1002 the offline panel, and any other code changes nothing but
            // the loading view.
            switch (errorCode) {
                case 1004:
                    RealTimeDataUtils.getInstance().setActive(false);
                    reload();
                    break;
                case -1:
                    showNetworkError();
                    break;
                case 1002:
                    showDeviceOffline();
                    break;
                case 1001:
                    RealTimeDataUtils.getInstance().setActive(false);
                    reload();
                    break;
                default:
            }
            return;
        }

        // A bean that arrives but reports not connected shows the offline panel instead of speeds.
        if (!bean.isConnected()) {//判断设备是否在线
            showDeviceOffline();
        } else {
            allRoutingError.setVisibility(View.GONE);
            routingLoadmore.setVisibility(View.VISIBLE);
            // splitSpeed returns the figure at index 0, cast to String below, and the unit at
            // index 1, shown with "/S" appended.
            Object[] upSpeedArr = CacheUtil.splitSpeed(bean.getUp_speed());
            Object[] curSpeedArr = CacheUtil.splitSpeed(bean.getCur_speed());

            tvUpUnit.setText(String.format("%s/S", upSpeedArr[1]));
            tvCurUnit.setText(String.format("%s/S", curSpeedArr[1]));

            String upSpeed=(String) upSpeedArr[0];
            String curSpeed=(String) curSpeedArr[0];

            tvUpSpeed.setText(upSpeed);
            tvCurSpeed.setText(curSpeed);
            // Terminals go through the same guarded path as the load-more click, so they are
            // skipped while the list scrolls or another update runs.
            updateTerminalList(bean.getTerminals());
        }

    }




    @Override
    public void onDeviceListChanged(List list) {
        // A null list counts as a failed load: the posted EventBean(-1) reaches onEvent on the
        // main thread, which shows the network error only if there is no connection.
        if (list == null) {
            hideLoading();
            EventBus.getDefault().post(new EventBean(-1));
            return;
        }
        // Since && binds tighter than ||, this reads as "stored list missing or empty" or
        // isDeviceListChanged; when the stored list is missing or empty, isDeviceListChanged is
        // not evaluated.
        if (list!=null&&(deviceList==null||deviceList.size()==0)||isDeviceListChanged(list)){
            this.deviceList =list;
            // After replacing the list, a detection runs with no callback only when the fragment
            // is attached and polling is inactive; an unchanged list just resumes polling.
            if (getActivity()!=null&&!RealTimeDataUtils.getInstance().isActive())
                routingPresenter.detectDevice((ResultCallback) null);
        }else {
            RealTimeDataUtils.getInstance().resume();
            hideLoading();
        }
    }

    /**
     * Compares only sizes, so a list of the same length with different routers counts as
     * unchanged; a size change also pauses polling as a side effect.
     */
    private boolean isDeviceListChanged(List newList) {
        if (deviceList==null) {
            // 原来没有设备，现在有了设备列表，也算改变
            return true;
        }

        if (newList.size()!=this.deviceList.size()){
            RealTimeDataUtils.getInstance().pause();
            return true;
        }

        return false;
    }


    @Override
    public void onRouterChanged(String router_id,String mac) {
        // If the reported router is already the polled one and polling is active, there is nothing
        // to reselect.
        if (!TextUtils.isEmpty(router_id)&&RealTimeDataUtils.getInstance().getDeviceId().equals(router_id)&&RealTimeDataUtils.getInstance().isActive()){
            hideLoading();
            //当前设备接口未停止监听
            return;
        }
        // Polling is switched off first so whichever router is chosen below restarts it through
        // selectAndPersistDevice.
        RealTimeDataUtils.getInstance().setActive(false);
        if (deviceList==null||deviceList.size()==0){
            showNoDevice();
        }else {
            //DM中有选择的设备
            DeviceBean dm_device=DeviceManager.getInstance().getSelectedDevice();
            // Selection order: the router DeviceManager already holds, then the one matching
            // router_id, then the last saved router, then the first in the list; all matches
            // compare ids.
            if (dm_device!=null){
                for (DeviceBean bean:deviceList){
                    if (bean.getId()==dm_device.getId()){
                        selectAndPersistDevice(bean);
                        return;
                    }
                }
            }

            if (!TextUtils.isEmpty(router_id)) {
                for (DeviceBean bean : deviceList) {
                    // router_id is parsed to an integer to compare with the numeric device id.
                    if (bean.getId() == Integer.valueOf(router_id)) {
                        selectAndPersistDevice(bean);
                        return;
                    }
                }
                selectLastWifiDevice();

            } else if (TextUtils.isEmpty(router_id)){
                selectLastWifiDevice();
            }
        }
        // Reached after showNoDevice or selectLastWifiDevice; branches that match a router in the
        // loops return earlier and rely on startPolling from selectAndPersistDevice.
        RealTimeDataUtils.getInstance().resume();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // Index -1 is the event posted by onDeviceListChanged when the list is null.
        if (event.getIndex() == -1){
            if (!NetworkUtils.isNetworkConnected(getContext())){
                showNetworkError();
            }
        }
    }


    @Override
    public void selectDefaultDevice() {

        // Must be non-null: its id is read in the loop and its name in selectDevice, even when the
        // list is empty and it is simply appended.
        DeviceBean selectedDevice = DeviceManager.getInstance().getSelectedDevice();

        if (deviceList==null){
            deviceList=new ArrayList<>();
        }
        // 查找dm里选择的device并更新选中状态
        boolean isFind= false;
        if (deviceList.size()==0){
            RealTimeDataUtils.getInstance().setStatus(RealTimeDataUtils.STATUS.PUSEON);
        }else {
            // Routers whose id matches are marked selected and the rest unmarked, and
            // selectedDevice switches to the list's own instance.
            for (DeviceBean bean : deviceList) {
                if (selectedDevice.getId() == bean.getId()) {
                    selectedDevice = bean;
                    bean.setSelected(true);
                    isFind = true;
                } else {
                    bean.setSelected(false);
                }
            }
        }

        //dm中没有就添加到当前设备列表中
        if (!isFind) {
            // A selected router absent from the list, including when the list is empty, is
            // appended so header and list agree.
            deviceList.add(selectedDevice);
        }
        //选择并持久保存最后选择的设备
        selectDevice(selectedDevice,false);
    }

    /**
     * 网络异常
     */
    private void showNetworkError() {
        // Shows the refresh label and hides the add label, which makes the full-screen error
        // button call reload().
        allRoutingError.setVisibility(View.VISIBLE);
        routingWifiIcon.setImageResource(R.mipmap.mge_icon_unusual);
        routingErrorMsg.setText("网络异常，请检查网络状态");
        routingErrorRef.setVisibility(View.VISIBLE);
        routingErrorAdd.setVisibility(View.GONE);
        routingLoadmore.setVisibility(View.GONE);
    }

    /**
     * 设备离线
     */
    private void showDeviceOffline() {
        // Same button state as the network error; both speed readouts are also reset to 0.0 KB.
        allRoutingError.setVisibility(View.VISIBLE);
        routingWifiIcon.setImageResource(R.mipmap.mge_icon_off);
        routingErrorMsg.setText("设备已离线，请检查路由器状态");
        routingErrorRef.setVisibility(View.VISIBLE);
        routingErrorAdd.setVisibility(View.GONE);
        routingLoadmore.setVisibility(View.GONE);
        tvUpSpeed.setText(String.valueOf(0.0));
        tvUpUnit.setText("KB");
        tvCurSpeed.setText(String.valueOf(0.0));
        tvCurUnit.setText("KB");
        routingShopTitle.setText("星河商城");
        hideLoading();
    }

    /**
     * 从未添加过设备
     */
    private void showNoDevice() {
        // Hides the speed panels and router name and shows the add label instead of refresh, so
        // the error button starts adding a router.
        allRoutingError.setVisibility(View.VISIBLE);
        routingWifiIcon.setImageResource(R.mipmap.mge_icon_wifi);
        routingErrorMsg.setText("绑定星河路由器，自动挖矿躺着赚钱");
        routingErrorRef.setVisibility(View.GONE);
        routingErrorAdd.setVisibility(View.VISIBLE);
        allRoutingUp.setVisibility(View.GONE);
        allRoutingDownload.setVisibility(View.GONE);
        routingName.setVisibility(View.GONE);
        routingNoequipment.setVisibility(View.VISIBLE);
        routingLoadmore.setVisibility(View.GONE);
        routingShopTitle.setText("没有设备？来逛逛星河商城");

        // With no router there is nothing to poll, so polling is deactivated.
        RealTimeDataUtils.getInstance().setActive(false);
        hideLoading();
    }


    /**
     * 选择最后一次wifi连接
     */
    private void selectLastWifiDevice() {
        //选择最后一次wifi连接
        String last_id=SpUtils.getString("last_wifi_device_id"+SpUtils.getString("access_token", "", getActivity()),"",getActivity());
        // The key joins "last_wifi_device_id" with the stored access token, so each login keeps
        // its own last router; the value is DeviceBean JSON written by saveLastDevice. Callers
        // reach here only with a non-empty deviceList, as get(0) is the fallback.
        if (TextUtils.isEmpty(last_id)){
            selectAndPersistDevice(deviceList.get(0));
        }else {
            // Only the parsed id is used, to find the matching entry in the current list.
            DeviceBean lastDevice=new Gson().fromJson(last_id,DeviceBean.class);
            for (DeviceBean bean:deviceList){
                if (bean.getId()==lastDevice.getId()){
                    selectAndPersistDevice(bean);
                    return;
                }
            }
            // A saved router that is no longer in the list falls back to the first router.
            selectAndPersistDevice(deviceList.get(0));
        }
    }



    /**
     * 选择设备，并持久保存它
     * @param selectedDevice
     *            选择的设备
     */
    private void selectDevice(DeviceBean selectedDevice,boolean isActive) {
        // Restores the header state that showNoDevice hid before naming the chosen router.
        routingShopTitle.setText("星河商城");
        allRoutingUp.setVisibility(View.VISIBLE);
        allRoutingDownload.setVisibility(View.VISIBLE);
        routingName.setVisibility(View.VISIBLE);
        routingNoequipment.setVisibility(View.GONE);
        currentDevice = selectedDevice;
        routingName.setText(selectedDevice.getName());
        // The router is saved in both modes; only isActive retargets polling and DeviceManager,
        // and selectDefaultDevice passes false because its router already came from DeviceManager.
        saveLastDevice(selectedDevice);
        if (isActive){
            // The id is set before startPolling so polling targets the new router.
            RealTimeDataUtils.getInstance().setDeviceId(currentDevice.getId()+"");
            RealTimeDataUtils.getInstance().startPolling();
            DeviceManager.getInstance().setSelectedDevice(selectedDevice);
        }
    }

    /**
     * Selects with isActive true, so polling and DeviceManager follow the chosen router as well as
     * the header.
     */
    private void selectAndPersistDevice(DeviceBean selectedDevice){
        selectDevice(selectedDevice,true);
    }

    /**
     * 保存最后一次选择的设备
     *
     * @param selectedDevice
     *            最后一次选择的设备
     */
    private void saveLastDevice(DeviceBean selectedDevice) {
        // Null devices and id 0 are not stored, leaving the previously saved router in place.
        if (selectedDevice != null && selectedDevice.getId() != 0) {
            //持久保存选择的设备
            SpUtils.putString("last_wifi_device_id"+SpUtils.getString("access_token", "", getActivity()),
                    JSON.toJSONString(selectedDevice), getActivity());
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with addObserver in initData so the singleton stops calling update() on this
        // fragment.
        RealTimeDataUtils.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 切换设备的dialog
     */
    public void showDeviceSwitchDialog(List<DeviceBean> devices) {
        // An empty or missing list shows a toast and opens no dialog.
        if (devices == null || devices.size() == 0) {
            ToastUtil.show("设备列表不存在！");
            return;
        }
        // The dialog title and mark use the header router, falling back to DeviceManager's choice
        // and then to the first router.
        if (currentDevice == null){
            currentDevice = DeviceManager.getInstance().getSelectedDevice();
        }
        if (currentDevice == null) {
            currentDevice = devices.get(0);
        }

        final Dialog mDialog = new Dialog(getActivity(), R.style.DialogTheme);
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_switchingdevice, null);
        TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView tv_dialog_title = (TextView) mView.findViewById(R.id.tv_dialog_title);
        TextView tv_comfirm = (TextView) mView.findViewById(R.id.tv_comfirm);
        tv_dialog_title.setText(currentDevice.getName());
        RecyclerView recycleview = (RecyclerView) mView.findViewById(R.id.recycleview);
        // The current id lets the adapter mark the active router; the user's pick is read back
        // through getSelectedDevice on confirm.
        final DeviceSelectAdapter adapter = new DeviceSelectAdapter(R.layout.listview_item_switchingdevice, devices, currentDevice.getId());
        adapter.bindToRecyclerView(recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleview.setAdapter(adapter);
        // Cancel only dismisses; no selection or polling state changes.
        tv_cancel.setOnClickListener(view -> dismissDialog(mDialog, view));
        tv_comfirm.setOnClickListener(view -> onDeviceSelected(adapter, mDialog, view));
        mDialog.setContentView(mView);
        mDialog.show();
    }

    private static void dismissDialog(Dialog mDialog, View view) {
        mDialog.dismiss();
    }

    private void onDeviceSelected(DeviceSelectAdapter adapter, Dialog mDialog, View view) {
        // With no pick, confirm simply closes the dialog.
        if (adapter.getSelectedDevice() != null) {
            currentDevice = adapter.getSelectedDevice();
            routingName.setText(currentDevice.getName());
            // Polling is deactivated and both stored router beans cleared before the new id is set
            // and polling restarted; unlike selectDevice, this path writes no last-router
            // preference.
            RealTimeDataUtils.getInstance().setActive(false);
            RealTimeDataUtils.getInstance().setRouterBean((RouterBean) null);
            RealTimeDataUtils.getInstance().setLastRouterBean(null);
            RealTimeDataUtils.getInstance().setDeviceId(currentDevice.getId()+"");
            DeviceManager.getInstance().setSelectedDevice(currentDevice);
            RealTimeDataUtils.getInstance().startPolling();
        }
        mDialog.dismiss();
    }



    /**
     * 添加设备
     */
    private void addDevice() {
        EventTracker.onEvent(getActivity(), "device_add");
        showLoading("检测中...");
        // On success the response JSON supplies "deviceid" and "mac"; on failure both stay empty
        // strings.
        routingPresenter.detectDevice((success, response) -> {
            String id = "";
            String mac = "";
            if (success) {
                id = JSON.parseObject(response.toString()).getString("deviceid");
                mac = JSON.parseObject(response.toString()).getString("mac");
            }
            // No detected id opens the bind page in mode 1; a detected id already in deviceList
            // also opens mode 1; a detected id not yet listed goes to bindNewDevice, which opens
            // mode 2 with a new DeviceBean.
            if (deviceList == null || deviceList.size() == 0) { // 原来没有设备
                if (TextUtils.isEmpty(id)) {
                    openBindDevice();
                } else {
                    bindNewDevice(id, mac);
                }
            } else {
                if (TextUtils.isEmpty(id)) {
                    openBindDevice();
                } else {
                    for (DeviceBean device : deviceList) {
                        // The return leaves the callback once a known router has opened the bind
                        // page, so bindNewDevice is skipped.
                        if (device.getId() == Integer.valueOf(id)) {
                            openBindDevice();
                            return;
                        }
                    }
                    LogUtils.log("showHasDeviceBind date:" + JSON.toJSONString(deviceList));
                    LogUtils.log("showHasDeviceBind device_id:" + id);
                    LogUtils.log("showHasDeviceBind mac:" + mac);
                    bindNewDevice(id, mac);
                }
            }
        });
    }

    /**
     * 打开绑定设备界面
     */
    private void openBindDevice() {
        // Passes the current list and the header router with mode 1; deviceList is cast to
        // ArrayList for the start parameter.
        AddDeviceActivity.start(getActivity(),
                ApiConfig.baseUrl + "bird/user/bindrule",
                (ArrayList<DeviceBean>) deviceList, currentDevice, 1);
    }

    /**
     * 绑定新设备
     */
    private void bindNewDevice(String id, String mac) {
        // Default name from the MAC: colons and quotes are stripped and the last four characters
        // kept, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and then "N1_EEFF"; a stripped value
        // under five characters is used whole.
        String sn=mac.replaceAll(":","").replaceAll("\"","");
        String name;
        if (sn.length()<5){
            name="N1_"+sn;
        }else {
            name="N1_"+sn.substring(sn.length()-4,sn.length());
        }
        DeviceBean newDevice=new DeviceBean();
        newDevice.setId(Integer.valueOf(id));
        newDevice.setName(name);
        newDevice.setStatus(1);
        newDevice.setMac(mac);
        // Saved before the bind page opens, so once the router shows up in a loaded list
        // selectLastWifiDevice prefers it.
        saveLastDevice(newDevice);
        AddDeviceActivity.start(getActivity(),
                ApiConfig.baseUrl + "bird/user/bindrule",
                (ArrayList<DeviceBean>) deviceList, newDevice, 2);
    }

    /**
     * 更新设备列表
     *
     * @param newTerminalList
     *            设备列表
     */
    private void updateTerminalList(List<TerminalsBean> newTerminalList) {
        // A null list only hides the loading view; the rows already shown stay.
        if (newTerminalList==null){
            hideLoading();
            return;
        }
        //当前不更新，防止冲刷数据
        if (deviceAdapter!=null&&deviceAdapter.isScrolling()||isUpadt)return;

        isUpadt=true;
        LogUtils.log("addDeviceList 更新数据");

        if(terminalList==null){
            terminalList=new ArrayList<>();
        }

        // terminalList keeps every terminal even when only three rows show, which the load-more
        // click relies on.
        terminalList.clear();
        terminalList.addAll(newTerminalList);

        if(adapterItems==null){
            adapterItems=new ArrayList<>();
        }

        if(displayItems==null){
            displayItems=new ArrayList<>();
        }

        displayItems.clear();

        //已展开且终端不少于3个时全部显示，否则最多显示前3个
        if (routingShopItem.getVisibility()==View.GONE && newTerminalList.size()>=3){
            displayItems.addAll(newTerminalList);
        }else {
            // Example: five terminals while collapsed show rows 0 to 2 and keep load-more; two
            // terminals show both and hide it; exactly three show all three and also hide it.
            if (newTerminalList.size()>=3){
                displayItems.add(newTerminalList.get(0));
                displayItems.add(newTerminalList.get(1));
                displayItems.add(newTerminalList.get(2));
            }else if(newTerminalList.size()!=0){

                displayItems.addAll(newTerminalList);
            }

            if (newTerminalList.size()<=3) {//如果listview中只有3台以下设备隐藏查看更多
                routingShopItem.setVisibility(View.VISIBLE);
                routingLoadmore.setVisibility(View.GONE);
            }
        }
        // The same expanded test appends a blank TerminalsBean after the terminals, so an expanded
        // list of five terminals has six items.
        if (routingShopItem.getVisibility()==View.GONE && newTerminalList.size()>=3){
            displayItems.add(new TerminalsBean());
        }

        if (deviceAdapter!=null){
            LogUtils.log("addDeviceList 刷新数据");
            // The diff compares the previous adapterItems against displayItems, so it must run
            // before adapterItems is overwritten below; true asks DiffUtil to detect moves.
            diffResult = DiffUtil.calculateDiff(new DeviceDiffCallback(adapterItems, displayItems), true);
            diffResult.dispatchUpdatesTo(deviceAdapter);
            if(adapterItems==null){
                adapterItems=new ArrayList<>();
            }
            // adapterItems is refilled with the new rows so it becomes the old side of the next
            // diff.
            adapterItems.clear();
            adapterItems.addAll(displayItems);
            hideLoading();
            isUpadt=false;
        }else {
            // The first accepted update builds the adapter; isUpadt is cleared on both paths so
            // later polls are accepted.
            initAdapter();
            isUpadt=false;
            LogUtils.log("addDeviceList 数据刷新完成");
        }
    }

    /**
     * Copies displayItems into adapterItems, which the new adapter receives, then builds the
     * adapter once; later calls stop after the copy.
     */
    private synchronized void initAdapter() {
        if(adapterItems==null){
            adapterItems=new ArrayList<>();
        }
        adapterItems.clear();
        if(displayItems==null){
            displayItems=new ArrayList<>();
        }
        if(displayItems.size()>0){
            adapterItems.addAll(displayItems);
        }

        // A non-zero dataState stops before binding, leaving the list without an adapter.
        if (dataState != 0) {
            hideLoading();
            return;
        }

        if (deviceAdapter != null) {
            LogUtils.log("addDeviceList 刷新数据");
            return;
        }

        if (deviceAdapter == null) {
            LogUtils.log("addDeviceList 绑定数据");
            // View type 9 uses the shop row layout and 8 the device row layout, as registered in
            // initItemTypes; other types bind nothing.
            deviceAdapter = new DeviceListAdapter<MultiItemEntity, BaseViewHolder>(adapterItems) {

                @Override
                public void convert(BaseViewHolder baseViewHolder, MultiItemEntity item) {
                    switch (baseViewHolder.getItemViewType()) {
                        case 9:
                            bindShopItem(baseViewHolder, item);
                            break;
                        case 8:
                            bindDevice(baseViewHolder, (TerminalsBean) item);
                            break;
                        default:
                    }
                }

                /**
                 * 绑定设备图标、描述、状态
                 * @param helper helper
                 */
                public void bindDevice(BaseViewHolder helper, TerminalsBean device) {
                    int icon;
                    // Icon by OS type: 5 gets the Apple icon, 4 and any unlisted value the Android
                    // icon, and the remaining listed values the PC icon.
                    switch (device.getOstype()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            icon = R.mipmap.mge_icon_pc;
                            break;
                        case 5://苹果
                            icon = R.mipmap.mge_icon_apple;
                            break;
                        case 4://android
                        default:
                            icon = R.mipmap.mge_icon_android;
                            break;
                    }
                    ImageLoader2.load(null, (ImageView) helper.getView(R.id.pic), icon);
                    helper.setText(R.id.tv_devicename, device.getName());
                    helper.setText(R.id.tv_mac, "MAC:" + device.getMac());
                    // Up speed comes from getUp_speed and down speed from getSpeed, each formatted
                    // and suffixed with "/S".
                    helper.setText(R.id.tv_up_speed, CacheUtil.formatSpeed(device.getUp_speed()) + "/S");
                    helper.setText(R.id.tv_down_speed, CacheUtil.formatSpeed(device.getSpeed()) + "/S");


                    // The flag string is read by position: "F" at index 1 marks the terminal
                    // offline, "F" at index 2 marks it disabled; any other character means online
                    // or enabled.
                    char[] flag = device.getFlag().toCharArray();

                    ImageView img_outline = (ImageView) helper.getView(R.id.img_outline);

                    ImageView im_status = (ImageView) helper.getView(R.id.im_status);

                    int status;
                    if ("F".equals(Character.toString(flag[1]))) {//离线
                        ImageLoader2.load(null, img_outline, R.mipmap.mge_tag_unline);
                    } else {//在线
                        ImageLoader2.load(null, img_outline, R.mipmap.ic_online);
                    }
                    if ("F".equals(Character.toString(flag[2]))) {//禁用
                        status = 0;
                        ImageLoader2.load(null, im_status, R.mipmap.mge_buton_off);
                    } else {//正常使用
                        status = 1;
                        ImageLoader2.load(null, im_status, R.mipmap.mge_buton_on);
                    }

                    // The row's terminal, holder and status (0 disabled, 1 enabled) are handed to
                    // ItemClickListener.
                    im_status.setOnClickListener(new ItemClickListener<TerminalsBean>(device, helper, status) {
                        @Override
                        public void onItemClick(View view, TerminalsBean info, Object obj, int position) {
                            // Polling is paused while the switch request runs, and onToggleResult
                            // resumes it whatever the outcome.
                            RealTimeDataUtils.getInstance().pause();
                            String s;
                            // position 0 sends "on"; any other value sends "off".
                            if (position == 0) {//开启
                                s = "on";
                            } else {//关闭
                                s = "off";
                            }
                            routingPresenter.switchTerminal(
                                    info.getMac(),
                                    s,
                                    (success, result) -> onToggleResult(success, result));
                        }

                        private void onToggleResult(boolean success, Object obj) {
                            hideLoading();
                            RealTimeDataUtils.getInstance().resume();
                        }
                    });
                }

                /**
                 * 绑定更多商城按钮
                 * @param helper helper
                 */
                public void bindShopItem(final BaseViewHolder helper, MultiItemEntity o) {
                    // Hides the nested routing_loadmore view in this row; a click on the shop item
                    // goes to onShopClicked.
                    helper.setGone(R.id.routing_loadmore, false);
                    helper.getView(R.id.routing_shop_item).setOnClickListener(view -> onShopItemClick(view));
                }

                private void onShopItemClick(View view) {
                    onShopClicked();
                }

                @Override
                public void initItemTypes() {
                    addItemType(8, R.layout.listview_item_device);
                    addItemType(9, R.layout.listview_routing_shop_item);
                }

            };
            recycleview.setLayoutManager(new LinearLayoutManager(getContext()));

            recycleview.setHasFixedSize(true);
            // Nested scrolling is off and the refresh layout's pull-to-refresh and load-more are
            // disabled, so the outer layout only hosts the list.
            recycleview.setNestedScrollingEnabled(false);

            //去除外层刷新
            swiprefresh.setEnableRefresh(false);
            swiprefresh.setEnableLoadmore(false);
            swiprefresh.setEnableAutoLoadmore(false);
            recycleview.setAdapter(deviceAdapter);
            // Feeds the guard in updateTerminalList: updates are skipped while scrolling, and on
            // becoming idle the adapter redraws every row from its current data.
            recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //停止滚动时刷新显示
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        deviceAdapter.setScrolling(false);
                        deviceAdapter.notifyDataSetChanged();
                    } else {
                        deviceAdapter.setScrolling(true);
                    }

                }
            });

            //滚动监听
            recycleview.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LogUtils.log(String.format("recyclerview正在滚动：dx=%d dy=%d", dx, dy));
                    //dy大于0时显示返回顶部按钮
                    if (dy > 0) {
                        imgUpTop.setVisibility(View.VISIBLE);
                    } else {
                        // Scrolling up hides the back-to-top button only once
                        // canScrollVertically(-1) is false, that is when the list is at its top.
                        if(!recyclerView.canScrollVertically(-1)) {
                            imgUpTop.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }
        hideLoading();
    }

    @Override
    public void onIndexLoaded(IndexBean o) {

    }

    /**
     * Reloads only when deviceList was never set; a loaded but empty list does not trigger a
     * reload.
     */
    public void reloadIfEmpty() {
        if (deviceList == null) reload();
    }

    public void reload() {
        // Pauses polling, asks the presenter for the router list and shows the loading view that
        // the callbacks above hide.
        RealTimeDataUtils.getInstance().pause();
        routingPresenter.loadDeviceList();
        showLoading("");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling follows the fragment's visibility: paused here and resumed in onResume.
        RealTimeDataUtils.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RealTimeDataUtils.getInstance().resume();
    }


}
