/*
 * Drives the router home tab: it shows index data, live traffic speed and device state, and walks
 * the user through choosing or binding a router. RouterPresenter is created in init and reports
 * back through the RouterView callbacks: showContent, showDeviceList, showCurrentDevice and
 * showBindResult. Live speed arrives separately through update, because the fragment observes the
 * RouterManager singleton. The fields currentDevice, deviceList, indexData and loadingDialog are
 * shared between the click handlers, the dialogs and the presenter callbacks. RouterManager's
 * device id and loaded flag are set or cleared whenever the chosen device changes, so its data
 * matches the device on screen.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import ixbedex.qingmo.app.util.ToastUtils;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.base.MyApplication;
import norrarel.xiaoyu.router.http.api.ApiConfig;
import norrarel.xiaoyu.router.model.DeviceBean;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.model.IndexBean;
import norrarel.xiaoyu.router.model.RouterBean;
import norrarel.xiaoyu.router.mylistener.ItemClickListener;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.adapter.DeviceAdapter;
import norrarel.xiaoyu.router.ui.adapter.ImageListAdapter;
import norrarel.xiaoyu.router.ui.activity.DeviceManagementActivity;
import norrarel.xiaoyu.router.ui.activity.MainActivity;
import norrarel.xiaoyu.router.ui.activity.MakemoneyDynamicActivity;
import norrarel.xiaoyu.router.ui.activity.MoreManagementActivity;
import norrarel.xiaoyu.router.ui.activity.PublicWebViewActivity;
import norrarel.xiaoyu.router.ui.activity.ShareApprenticeActivity;
import norrarel.xiaoyu.router.ui.presenter.RouterPresenter;
import norrarel.xiaoyu.router.ui.view.ActivateDialog;
import norrarel.xiaoyu.router.ui.view.FullyLinearLayoutManager;
import norrarel.xiaoyu.router.ui.view.MySwipeRefreshLayout;
import norrarel.xiaoyu.router.ui.view.RouterView;
import norrarel.xiaoyu.router.ui.view.sticky.ObservableScrollView;
import norrarel.xiaoyu.router.utils.AnimationUtils;
import norrarel.xiaoyu.router.utils.DeviceBindUtils;
import norrarel.xiaoyu.router.utils.DeviceManager;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.utils.ImageUtils;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.RouterHelper;
import norrarel.xiaoyu.router.utils.RouterManager;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.SpeedFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as a java.util.Observer of RouterManager, for traffic data, and as the RouterView that
 * RouterPresenter calls back.
 */
public class RouterManagerFragment extends BaseFragment implements Observer, RouterView {

    /**
     * These four views and llAdvItem are switched together by showMakemoneyItems or
     * hideMakemoneyItems, chosen in initViews from MyApplication.isHide.
     */
    @BindView(R.id.banner_item)
    RelativeLayout banner_item;

    @BindView(R.id.makemoney_item)
    LinearLayout makemoney_item;

    @BindView(R.id.empty_item)
    View empty_item;

    @BindView(R.id.ll_adv_item)
    LinearLayout llAdvItem;


    /**
     * Presenter callback for index data; the cast fails for any non-IndexBean object, while null
     * passes through and reaches the empty branch of showIndexData.
     */
    @Override
    public void showContent(Object data) {
        IndexBean bean = (IndexBean) data;
        showIndexData(bean);
    }



    @BindView(R.id.id_scrollview)
    ObservableScrollView idScrollview;
    @BindView(R.id.img_lyq)
    ImageView imgLyq;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.ll_big_title)
    LinearLayout llBigTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    /**
     * Compact title bar that onScrollChanged hides at the top of the page and fades in while
     * scrolling down.
     */
    @BindView(R.id.ll_small_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_message_item)
    RelativeLayout messageItem;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.routermanager_banner)
    ConvenientBanner routermanagerBanner;

    @BindView(R.id.routermanager_banner_ads)
    ImageView banner_ads;

    @BindView(R.id.ll_sz_devicemanagement)
    LinearLayout llDevicemanagement;

    @BindView(R.id.lv_moremanager)
    LinearLayout lvMoremanager;

    @BindView(R.id.lv_makemoney)
    LinearLayout lvMakemoney;

    @BindView(R.id.tv_ashareanapprentice)
    TextView tvShareanapprentice;
    @BindView(R.id.tv_contributiontoday)
    TextView tvContributiontoday;
    @BindView(R.id.tv_thenumshoutu)
    TextView tvThenumshoutu;
    @BindView(R.id.tv_showdata)
    TextView tvShowdata;
    @BindView(R.id.tv_showdata2)
    TextView tvShowdata2;
    /**
     * Dot on the message icon; showIndexData shows it for any non-zero dynamic status, and
     * clicking the message or dynamic row hides it.
     */
    @BindView(R.id.view_point_message)
    View pointMessage;
    @BindView(R.id.ll_adddevice)
    LinearLayout llAdddevice;
    @BindView(R.id.rl_bindingdevice)
    RelativeLayout rlBindingdevice;
    @BindView(R.id.rl_noequipment)
    RelativeLayout rlNoequipment;

    @BindView(R.id.tv_addnew)
    TextView tvAddnew;
    @BindView(R.id.tv_current_name)
    TextView tvCurrentName;
    @BindView(R.id.tv_bind_name)
    TextView tvBindName;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_equipment)
    TextView tvEquipment;
    @BindView(R.id.banner_image1)
    ImageView banner_image1;
    @BindView(R.id.banner_image2)
    ImageView banner_image2;
    @BindView(R.id.banner_image3)
    ImageView banner_image3;
    @BindView(R.id.banner_image4)
    ImageView banner_image4;
    @BindView(R.id.ll_switchingdevice)
    LinearLayout llSwitchingdevice;
    @BindView(R.id.rl_makemoney_dynamic)
    RelativeLayout rlMakemoneyDynamic;
    @BindView(R.id.rl_no_date)
    LinearLayout rlNoDate;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Upload and current speed fields, filled by updateSpeed with values padded to five
     * characters.
     */
    @BindView(R.id.tv_up_speed)
    TextView tvUpSpeed;
    @BindView(R.id.tv_up_unit)
    TextView tvUpUnit;

    @BindView(R.id.tv_cur_speed)
    TextView tvCurSpeed;
    @BindView(R.id.tv_cur_unit)
    TextView tvCurUnit;

    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.ll_list_item)
    LinearLayout listItem;

    /**
     * Shown only when the dynamic status is exactly 1, unlike pointMessage, which shows for any
     * non-zero status.
     */
    @BindView(R.id.v_red)
    View vRed;


    /**
     * Switched against tvNotOnLine in update, depending on whether the router reports itself
     * connected.
     */
    @BindView(R.id.ll_online_item)
    LinearLayout llOnlineItem;
    @BindView(R.id.tv_notonline)
    TextView tvNotOnLine;


    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the host MainActivity is in its normal state and the router tab is
        // selected; the casts mean this fragment must be hosted by MainActivity.
        if (((MainActivity) getActivity()).state == MainActivity.STATE_NORMAL && ((MainActivity) getActivity()).currentTabId == R.id.lv_routermanager) {
            reloadData();
        }

    }

    /**
     * 布局文件显示根目录fragment_routermanager
     */
    @Override
    protected int getLayoutId() {

        return R.layout.fragment_routermanager;
    }

    /**
     * Created lazily on the first showPasters call; later calls only swap its data.
     */
    ImageListAdapter imageAdapter;
    /**
     * Set once in init; reloadData, the click handlers and requestDeviceList all dereference it,
     * so they depend on init having run.
     */
    RouterPresenter presenter;

    /**
     * 在该方法中初始化数据
     */
    @Override
    public void init() {
        EventBus.getDefault().a(this);

        // 添加观察者
        RouterManager.getInstance().addObserver(this);
        // Keeps the existing presenter if init runs again, so repeated init calls do not create a
        // second presenter.
        if (presenter == null) {
            presenter = new RouterPresenter(this, ((MainActivity) getActivity()));
        }

        super.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // Only index -1 triggers a reload; events with any other index are ignored here.
        if (event.getIndex() == -1) {
            reloadData();
        }
    }

    /**
     * Height of the large title, used as the scroll distance over which the compact title fades
     * in; it stays 0 until the view has been laid out.
     */
    int titleHeight = 0;

    /**
     * 初始化布局控件
     */
    @Override
    public void initViews() {
        super.initViews();


        // May still read 0 if layout has not happened yet; onScrollChanged measures it again while
        // it is 0.
        titleHeight = llBigTitle.getHeight();
        // Placeholder of five light-coloured zeros, in the same style setSpeedText uses for its
        // padding, so both speed fields start at full width.
        SpannableString text = new SpannableString("000.0");
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#a4e2ee")), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvUpSpeed.setText(text);
        tvCurSpeed.setText(text);

        swipeRefreshLayout.setTouchSlop(300);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // 滑动监听
        idScrollview.setScrollViewListener((scrollView, x, y, oldx, oldy) -> onScrollChanged(scrollView, x, y, oldx, oldy));
        // 广告位 和 任务详情中间的 内容是否显示
        if (!MyApplication.isHide) {
            showMakemoneyItems();
        } else {
            hideMakemoneyItems();
        }

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefreshLayout.setHeaderHeight(60.0F);
        // firstLoad is static, so the automatic refresh fires once per process rather than once
        // per fragment instance.
        if (firstLoad) {
            firstLoad = false;
            swipeRefreshLayout.autoRefresh();
        }
    }


    /**
     * 设置滑动监听的监听
     */
    final void onScrollChanged(ObservableScrollView v, int l, int t, int oldl, int oldt) {
        // Lazy re-measure for the case where initViews ran before the title had a height.
        if (titleHeight == 0) {
            titleHeight = llBigTitle.getHeight();
        }
        // Pull-to-refresh is enabled, and the compact title is hidden, only when the page is
        // scrolled exactly to its origin; any offset disables refreshing so the pull gesture
        // cannot compete with scrolling.
        if (l == 0 && t == 0) {
            swipeRefreshLayout.setEnabled(true);
            //显示刷新view
            swipeRefreshLayout.setOnRefreshListener(refreshListener);
            //设置透明
            rlTitle.setAlpha(0);
            rlTitle.setVisibility(View.GONE);
        } else {
            if (rlTitle.getVisibility() == View.GONE) {
                rlTitle.setVisibility(View.VISIBLE);
            }
            if (swipeRefreshLayout.isEnabled()) {
                //关闭刷新view
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setOnRefreshListener(null);
            }

            // The alpha ramps linearly with the vertical offset up to the title height. For
            // example, with titleHeight 200, t = 50 gives alpha 0.25, and t of 200 or more gives
            // 1. If titleHeight is still 0, any positive t takes this first branch, so no division
            // happens.
            if (t > titleHeight) {
                if (rlTitle.getAlpha() != 1f) {
                    rlTitle.setAlpha(1f);
                }
            } else if (t == titleHeight) {
                rlTitle.setAlpha(1f);
            } else {
                float alpha = ((float) t) / titleHeight;
                rlTitle.setAlpha(alpha);
            }
        }
    }

    /**
     * Waits 500 ms, then starts a reload and immediately ends the refresh animation with false as
     * the success flag. The animation therefore stops before the presenter's data arrives, and
     * reloadData fetches nothing if another tab is selected.
     */
    com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener = new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
        @Override
        public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

            refreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadData();
                    swipeRefreshLayout.finishRefresh(false);
                }
            }, 500);
        }
    };

    /**
     * super.onClick runs first for every bound id; the switch below only adds behaviour for the
     * ids it names.
     */
    @Override
    @OnClick({R.id.lv_makemoney, R.id.tv_refresh, R.id.tv_bind, R.id.ll_switchingdevice, R.id
            .tv_addnew, R.id.ll_sz_devicemanagement, R.id.lv_moremanager, R.id.rl_makemoney_dynamic, R.id.tv_ashareanapprentice, R.id.img_message_item, 2131755548})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.lv_makemoney:
                // 跳转张赚钱
                EventTracker.onEvent(getActivity(), "index_earn");
                ((MainActivity) getActivity()).switchToMakemoney();

                break;

            case R.id.tv_refresh:
                // 打开wifi设置界面
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;

            case R.id.tv_bind:
                EventTracker.onEvent(getActivity(), "index_bind");
                // Binding needs a current device with a MAC. showBindDialog hands the entered code
                // back through bindWithPassword.
                if (currentDevice == null || TextUtils.isEmpty(currentDevice.getMac())) {
                    ToastUtils.show("当前设备信息缺失，请耐心等待或重新设置！");
                    break;
                }

                DeviceBindUtils.showBindDialog(getActivity(), currentDevice, (success, result) -> bindWithPassword(success, result));
                break;

            case R.id.ll_switchingdevice:
                // 显示切换设备的列表
                EventTracker.onEvent(getActivity(), "index_change");
                // showSwitchDialog reads currentDevice's name for its title, so this path expects
                // a device to have been chosen already.
                showSwitchDialog(deviceList);
                break;

            case R.id.tv_addnew:
                // 更新当前设备的状态
                EventTracker.onEvent(getActivity(), "index_add");
                ((MainActivity) getActivity()).showLoading("检测中...");
                // The result of the connected-device check goes to checkBoundDevice, which decides
                // between a new-device prompt and the offline picture dialog.
                presenter.checkConnectedDevice((success, result) -> checkBoundDevice(success, result));
                break;

            case R.id.ll_sz_devicemanagement:
                // 进入设备管理页面
                EventTracker.onEvent(getActivity(), "index_device_mgr");
                // Device management needs a current device; otherwise only an error toast is
                // shown.
                if (currentDevice == null) {
                    ToastUtils.show(getString(R.string.errornobind));
                    break;
                }
                openActivity(DeviceManagementActivity.class);
                break;

            case R.id.lv_moremanager:
                // 更多管理
                EventTracker.onEvent(getActivity(), "index_more_settings");
                openActivity(MoreManagementActivity.class);
                break;

            case R.id.rl_makemoney_dynamic:
                //当日动态 进入赚钱界面的动态
                pointMessage.setVisibility(View.GONE);
                // Both the dynamic row and the message icon clear the red dot before opening the
                // same activity.
                openActivity(MakemoneyDynamicActivity.class);
                break;

            case R.id.img_message_item:
                //今日动态，消息点击进入动态界面
                pointMessage.setVisibility(View.GONE);
                openActivity(MakemoneyDynamicActivity.class);
                break;

            case R.id.tv_ashareanapprentice:
                //分享徒弟、我的徒弟界面
                EventTracker.onEvent(getActivity(), "index_invite");
                openActivity(ShareApprenticeActivity.class);
                break;
        }
    }

    // 仅在第一次创建时自动刷新
    private static boolean firstLoad = true;

    /**
     * Reads deviceid and mac from the presenter's JSON only when the check succeeded; on failure
     * both stay empty. With no known devices, an id leads to the new-device dialog and no id leads
     * to the offline picture. With known devices, an id already in the list, or no id at all,
     * leads to the offline picture, and an unlisted id leads to the bind prompt. For example, with
     * list ids 12 and 30, deviceid "30" shows the picture and "45" offers to bind 45.
     */
    private void checkBoundDevice(boolean success, Object result) {
        String device_id = "";
        String mac = "";
        if (success) {
            device_id = JSON.parseObject(result.toString()).getString("deviceid");
            mac = JSON.parseObject(result.toString()).getString("mac");
        }
        if (deviceList == null || deviceList.size() == 0) {
            if (TextUtils.isEmpty(device_id)) {
                requestDeviceList();
            } else {
                showNewDeviceDialog(device_id, mac);
            }
        } else {
            if (!TextUtils.isEmpty(device_id)) {

                for (DeviceBean b : deviceList) {
                    if (b.getId() == Integer.valueOf(device_id)) {
                        requestDeviceList();
                        return;
                    }
                }

                LogUtils.log("showHasDeviceBind date:" + JSON.toJSONString(deviceList));
                LogUtils.log("showHasDeviceBind device_id:" + device_id);
                LogUtils.log("showHasDeviceBind mac:" + mac);
                showNewDeviceDialog(device_id, mac);
            } else {
                requestDeviceList();
            }

        }
    }

    /**
     * result[0] is the activation dialog, kept so showBindResult can show the outcome in it.
     * result[1] is the code the user typed; an empty code only shows a toast, otherwise
     * currentDevice's id and MAC are sent with it.
     */
    private void bindWithPassword(boolean success, Object[] result) {
        if (success) {
            loadingDialog = (ActivateDialog) result[0];
            String ssid = (String) result[1];
            if (TextUtils.isEmpty(ssid)) {
                ToastUtils.show("N码不能为空！");
            } else {
                presenter.bindDevice("" + currentDevice.getId(), currentDevice.getMac(), ssid);
            }
        }
    }

    /**
     * The static banner_ads image shows only when there are no ads; otherwise the carousel turns
     * every 2500 ms. With zero or one ad, looping is disabled and turning stops, so a single ad
     * stays put.
     */
    public void showBannerAds(List<IndexBean.ImageBean> ads_list) {
        if (ads_list != null && ads_list.size() > 0) {
            banner_ads.setVisibility(View.GONE);
        } else {
            banner_ads.setVisibility(View.VISIBLE);
        }
        //设置轮播图片显示数据

        routermanagerBanner.setPages(() -> createHelper(), ads_list)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .startTurning(2500)//设置轮播时间
                .setOnItemClickListener(position -> onAdClicked(ads_list, position))//设置点击监听器
                .setManualPageable(true);
        if (ads_list == null || ads_list.size() <= 1) {
            routermanagerBanner.setCanLoop(false);
            routermanagerBanner.stopTurning();
        }

    }

    /**
     * 设置轮播图片加载器
     */
    static Object createHelper() {
        // Page holder factory passed to setPages; each call returns a new RouterHelper.
        return new RouterHelper();
    }

    /**
     * Positions 0 to 5 map to the events index_ad1 to index_ad6, and any later position keeps the
     * default index_ad1. For example, pos 2 logs index_ad3. The event is logged even when the ad
     * has no URL, but only a non-empty URL is passed to PublicWebViewActivity.a.
     */
    private void onAdClicked(List ads_list, int pos) {
        String event = "index_ad1";
        switch (pos) {
            case 0:
                event = "index_ad1";
                break;
            case 1:
                event = "index_ad2";
                break;
            case 2:
                event = "index_ad3";
                break;
            case 3:
                event = "index_ad4";
                break;
            case 4:
                event = "index_ad5";
                break;
            case 5:
                event = "index_ad6";
                break;
        }
        EventTracker.onEvent(getActivity(), event);

        IndexBean.ImageBean bean = (IndexBean.ImageBean) ads_list.get(pos);
        if (!TextUtils.isEmpty(bean.getUrl())) {
            PublicWebViewActivity.a(getActivity(), bean.getUrl());
        }
    }

    // 切换设备的dialog和列表
    public void showSwitchDialog(List<DeviceBean> date) {
        // Builds the device picker over the given list; DeviceAdapter tracks the selection, and
        // the confirm button hands it to onDeviceSelected.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_switchingdevice, null);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvComfirm = (TextView) view.findViewById(R.id.tv_comfirm);
        TextView dialogtitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        dialogtitle.setText(currentDevice.getName());

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        final DeviceAdapter adapter = new DeviceAdapter(R.layout.listview_item_switchingdevice, date);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        tvCancel.setOnClickListener(v -> dismissSwitchDialog(dialog, v));
        tvComfirm.setOnClickListener(v -> onDeviceSelected(adapter, dialog, v));

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 关闭切换设备的dialog
     */
    static void dismissSwitchDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 选择设备并切换
     */
    private void onDeviceSelected(DeviceAdapter adapter, Dialog dialog, View view) {
        // With nothing selected, the dialog just closes. Otherwise RouterManager's loaded flag,
        // router bean and extra info are cleared before the new id is set, so values from the
        // previous device are not shown for the new one. The device is then saved and refreshData
        // is called.
        DeviceBean selectBean = adapter.getSelectedDevice();
        if (selectBean != null) {
            currentDevice = selectBean;
            tvCurrentName.setText(currentDevice.getName());

            // 切换设备重置数据
            RouterManager.getInstance().setLoaded(false);
            RouterManager.getInstance().setRouterBean((RouterBean) null);
            RouterManager.getInstance().setExtraInfo(null);

            RouterManager.getInstance().setDeviceId("" + currentDevice.getId());

            // 保存当前设备
            DeviceManager.getInstance().saveDevice(currentDevice);
            RouterManager.getInstance().refreshData();
        }
        dialog.dismiss();
    }


    IndexBean indexData;

    /**
     * Stores the data in indexData, which showOfflineDialog later uses as a fallback picture
     * source. The view null checks guard against calls that arrive before the views are bound.
     * Null data hides the list and the dynamic row and shows the empty state.
     */
    public synchronized void showIndexData(IndexBean date) {
        indexData = date;
        if (date == null) {
            if (listItem != null) {
                listItem.setVisibility(View.GONE);
            }
            if (rlMakemoneyDynamic != null) {
                rlMakemoneyDynamic.setVisibility(View.GONE);
            }
            if (rlNoDate != null) {
                rlNoDate.setVisibility(View.VISIBLE);
            }

        } else {
            if (listItem != null) {
                listItem.setVisibility(View.VISIBLE);
            }
            if (rlMakemoneyDynamic != null) {
                rlMakemoneyDynamic.setVisibility(View.VISIBLE);
            }
            if (rlNoDate != null) {
                rlNoDate.setVisibility(View.GONE);
            }
            tvThenumshoutu.setText(date.getInvite_today() + "");
            try {
                // Animates the invite money from 0 over 300 ms. Any exception, for example a
                // non-numeric value, falls back to showing the raw value as text.
                AnimationUtils.animateNumber(0, Float.valueOf(date.getInvite_money()), 300, tvContributiontoday);
            } catch (Exception e) {
                tvContributiontoday.setText(date.getInvite_money() + "");
            }

            // Both lines start with placeholder text and are replaced only by non-empty titles
            // from the first and second dynamic entries.
            tvShowdata.setText("•暂无动态");
            tvShowdata2.setText("•暂无动态");
            if (date.getDynamic().getData().size() >= 1) {
                if (!TextUtils.isEmpty(date.getDynamic().getData().get(0).getTitle())) {
                    tvShowdata.setText("•" + date.getDynamic().getData().get(0).getTitle());
                }
            }
            if (date.getDynamic().getData().size() > 1) {
                if (!TextUtils.isEmpty(date.getDynamic().getData().get(1).getTitle())) {
                    tvShowdata2.setText("•" + date.getDynamic().getData().get(1).getTitle());
                }
            }
            // A status of 2, for example, hides vRed but still shows pointMessage, because the two
            // checks differ.
            if (date.getDynamic().getStatus() == 1) {
                vRed.setVisibility(View.VISIBLE);
            } else {
                vRed.setVisibility(View.INVISIBLE);
            }
            showBannerAds(date.getImage());
            if (date.getDynamic().getStatus() == 0) {
                pointMessage.setVisibility(View.GONE);
            } else {
                pointMessage.setVisibility(View.VISIBLE);
            }
            showBanners(date.getBanner());
            showPasters(date.getPaster());

        }

    }


    /**
     * 贴片广告
     */
    private void showPasters(List<IndexBean.ImageBean> pasters) {
        // The first call creates the adapter and attaches it with a FullyLinearLayoutManager;
        // every later call only replaces the adapter's data.
        if (imageAdapter == null) {
            imageAdapter = new ImageListAdapter(R.layout.listview_image, pasters) {
                //重写BaseQuickAdapter中的convert方法
                @Override
                public void convert(BaseViewHolder holder, Object item) {
                    bindPaster(holder, (IndexBean.ImageBean) item);
                }

                public void bindPaster(BaseViewHolder holder, IndexBean.ImageBean paster) {
                    ImageUtils.loadImage(getActivity(), ((ImageView) holder.getView(R.id.image_adv)), paster.getImg(), R.mipmap.ic_home1);
                    holder.setText(R.id.tv_title, paster.getTitle());
                    // The paster given to the listener is the bean passed back to onItemClick,
                    // whose URL is sent to PublicWebViewActivity.a.
                    holder.getView(R.id.all_image_item).setOnClickListener(new ItemClickListener<IndexBean.ImageBean>(paster, null, 0) {
                        @Override
                        public void onItemClick(View v, IndexBean.ImageBean bean, Object extra, int pos) {
                            PublicWebViewActivity.a(getActivity(), bean.getUrl());
                        }
                    });
                }
            };
            recycleview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            recycleview.setAdapter(imageAdapter);
        } else {
            imageAdapter.setNewData(pasters);
        }
    }


    /**
     * banner
     */
    private void showBanners(List<IndexBean.ImageBean> banners) {
        // Fills the four fixed slots in order. A shorter or null list throws at the first missing
        // entry, and the catch ends the loop there. For example, two banners load slots 1 and 2
        // and leave slots 3 and 4 unchanged.
        try {
            loadBannerItem(banner_image1, banners.get(0));
            loadBannerItem(banner_image2, banners.get(1));
            loadBannerItem(banner_image3, banners.get(2));
            loadBannerItem(banner_image4, banners.get(3));
        } catch (Exception e) {

        }
    }

    /**
     * A null entry leaves the slot's previous image and click handler in place.
     */
    private void loadBannerItem(ImageView imageView, IndexBean.ImageBean banner) {
        if (banner != null) {
            ImageUtils.loadImage(getActivity(), imageView, banner.getImg(), R.mipmap.ic_home1);
            imageView.setOnClickListener(new ItemClickListener<IndexBean.ImageBean>(banner, imageView, 0) {
                @Override
                public void onItemClick(View v, IndexBean.ImageBean banner, Object extra, int pos) {
                    PublicWebViewActivity.a(getActivity(), banner.getUrl());
                }
            });
        }
    }


    /**
     * 刷新数据
     */
    private void reloadData() {
        // Fetches only while attached to an activity and while the router tab is the current one.
        if (getActivity() != null && ((MainActivity) getActivity()).currentTabId == R.id.lv_routermanager) {
            presenter.loadIndexData();
        }
    }

    //------------- 实时流量信息 --------------

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes updates come from RouterManager, the only observable this fragment
        // registers with. A null bean changes nothing; a disconnected router shows the offline
        // text, and a connected one shows its speeds.
        RouterBean bean = ((RouterManager) o).getRouterBean();
        LogUtils.log("实时数据  response:" + JSON.toJSONString(bean));
        if (bean != null) {
            if (!bean.isConnected()) {
                llOnlineItem.setVisibility(View.GONE);
                tvNotOnLine.setVisibility(View.VISIBLE);
            } else {
                updateSpeed(bean);
                llOnlineItem.setVisibility(View.VISIBLE);
                tvNotOnLine.setVisibility(View.GONE);
            }

        }
    }

    //-----------更新设备信息-----------


    DeviceBean currentDevice;
    List<DeviceBean> deviceList;
    ActivateDialog loadingDialog;

    @Override
    public void showDeviceList(List date) {
        // Because deviceList is cleared first, only whether date is null decides the branch. A
        // null list dismisses the loading indicator and leaves deviceList null, while an empty
        // non-null list still takes the first branch.
        deviceList = null;
        if (date != null && (deviceList == null || deviceList.size() == 0)) {
            this.deviceList = date;
            // The loading indicator appears only in the normal state and before RouterManager has
            // loaded data for a device.
            if (getActivity() != null && ((MainActivity) getActivity()).state == MainActivity.STATE_NORMAL && !RouterManager.getInstance().isLoaded()) {
                ((MainActivity) getActivity()).showLoading("加载中...");
            }

            presenter.checkConnectedDevice(null);
        } else {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).dismissLoading();
            }
        }
    }

    /**
     * Skips all work when the reported device is already RouterManager's device and its data is
     * loaded.
     */
    @Override
    public void showCurrentDevice(String device_id, String mac) {
        // 根据设备列表确定当前设备

        if (!TextUtils.isEmpty(device_id) && RouterManager.getInstance().getDeviceId().equals(device_id) && RouterManager.getInstance().isLoaded()) {
            return;
        }
        RouterManager.getInstance().setLoaded(false);
        // Device selection order: with an empty list, either nothing or the newly detected device
        // is shown. Otherwise the locally saved device is used if it is in the list, then the
        // reported device_id, then bindLastDevice. For example, with ids 12 and 30, a saved device
        // 30 wins even when 12 is connected.
        if (deviceList == null || deviceList.size() == 0) {
            if (TextUtils.isEmpty(device_id)) {
                showNoDevice();
            } else {
                showNewDevice(device_id, mac);
            }
        } else {
            DeviceBean local = DeviceManager.getInstance().getDevice();
            if (local != null) {
                for (DeviceBean b : deviceList) {
                    if (b.getId() == local.getId()) {
                        setCurrentDevice(b);
                        return;

                    }
                }
            }

            if (!TextUtils.isEmpty(device_id)) {
                for (DeviceBean b : deviceList) {
                    if (b.getId() == Integer.valueOf(device_id)) {
                        setCurrentDevice(b);
                        return;

                    }
                }
                bindLastDevice();
            } else if (TextUtils.isEmpty(device_id)) {
                bindLastDevice();
            }
        }
    }

    /**
     * The key is suffixed with the stored access token, so each account keeps its own last device.
     * Callers reach this only with a non-empty deviceList. The saved device is used if it is in
     * the list; otherwise, or when nothing is saved, the first device is used.
     */
    private void bindLastDevice() {
        String last_device = SpUtils.getString("last_wifi_device_id" + SpUtils.getString("access_token", "", getActivity()), "", getActivity());
        if (!TextUtils.isEmpty(last_device)) {
            DeviceBean bean = new com.google.gson.Gson().fromJson(last_device, DeviceBean.class);
            for (DeviceBean b : deviceList) {
                if (b.getId() == bean.getId()) {
                    setCurrentDevice(b);
                    return;

                }
            }

            setCurrentDevice(deviceList.get(0));
        } else {
            setCurrentDevice(deviceList.get(0));
        }
    }


    /**
     * A null result keeps the activation dialog open and shows the message in it; success closes
     * it, reloads the index and saves currentDevice.
     */
    @Override
    public void showBindResult(Object result, String msg) {
        if (result == null) {
            loadingDialog.showMessage(msg);
        } else {
            loadingDialog.dismiss();
            reloadData();
            // 保存当前设备
            DeviceManager.getInstance().saveDevice(currentDevice);
        }
    }


    /**
     * 无设备
     */
    private void showNoDevice() {

        // Shows only the no-device panel and marks RouterManager as not loaded.
        if (rlNoequipment != null) {
            rlNoequipment.setVisibility(View.VISIBLE);
        }
        rlBindingdevice.setVisibility(View.GONE);
        llAdddevice.setVisibility(View.GONE);
        RouterManager.getInstance().setLoaded(false);
    }

    /**
     * 有新设备
     */
    private void showNewDevice(String device_id, String mac) {

        // Without a MAC there is nothing to show for binding, so this falls back to the no-device
        // view.
        if (TextUtils.isEmpty(mac)) {
            showNoDevice();
        } else {

            rlBindingdevice.setVisibility(View.VISIBLE);
            rlNoequipment.setVisibility(View.GONE);
            llAdddevice.setVisibility(View.GONE);
            RouterManager.getInstance().setLoaded(false);

            // The display name is "N1_" plus the last four characters of the MAC after removing
            // colons and quotes, or the whole stripped MAC if it is shorter than five characters.
            // For example, AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, giving N1_EEFF.
            String uid = mac.replaceAll(":", "").replaceAll("\"", "");
            String name = "N1_";
            if (uid.length() < 5) {
                name += uid;
            } else {
                name += uid.substring(uid.length() - 4, uid.length());
            }

            tvBindName.setText("检测到设备" + name);
            // A temporary device with status 1 becomes currentDevice, so the bind button can send
            // its id and MAC.
            currentDevice = new DeviceBean();
            currentDevice.setId(Integer.valueOf(device_id));
            currentDevice.setName(name);
            currentDevice.setStatus(1);
            currentDevice.setMac(mac);

            RouterManager.getInstance().setDeviceId("" + currentDevice.getId());
            RouterManager.getInstance().setLoaded(false);
        }

    }

    /**
     * 当前设备
     */
    private void setCurrentDevice(DeviceBean bean) {
        // Shows the add-device panel and records the device as the last one. Setting the id and
        // calling refreshData makes RouterManager fetch data for this device.
        currentDevice = bean;
        rlBindingdevice.setVisibility(View.GONE);
        rlNoequipment.setVisibility(View.GONE);
        llAdddevice.setVisibility(View.VISIBLE);
        tvCurrentName.setText(currentDevice.getName());

        saveLastDevice(bean);

        // 保存设备重置数据
        RouterManager.getInstance().setDeviceId("" + currentDevice.getId());
        RouterManager.getInstance().refreshData();
        // 保存当前设备
        DeviceManager.getInstance().saveDevice(bean);
    }

    /**
     * 有新设备
     */
    private void showNewDeviceDialog(String device_id, String device_mac) {
        // Uses the same naming rule as showNewDevice. The temporary device is saved as the last
        // device before the user confirms, so bindLastDevice can pick it up later.
        String uid = device_mac.replaceAll(":", "").replaceAll("\"", "");
        String name = "N1_";
        if (uid.length() < 5) {
            name += uid;
        } else {
            name += uid.substring(uid.length() - 4, uid.length());
        }
        DeviceBean tmp = new DeviceBean();
        tmp.setId(Integer.valueOf(device_id));
        tmp.setName(name);
        tmp.setStatus(1);
        tmp.setMac(device_mac);
        saveLastDevice(tmp);

        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_hasnewdevice, null);

        ImageView btn = (ImageView) view.findViewById(R.id.img_button);
        ImageView ic_close = (ImageView) view.findViewById(R.id.img_close);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ic_close.setOnClickListener(v -> dismissNewDeviceDialog(dialog, v));
        tv_name.setText("监测到新设备" + name);
        btn.setOnClickListener(v -> onBindNewDevice(dialog, tmp, v));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 关闭确认绑定设备对设备
     */
    static void dismissNewDeviceDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Closes the prompt first so the bind dialog opens on its own.
     */
    private void onBindNewDevice(Dialog dialog, DeviceBean bean, View view) {
        dialog.dismiss();
        EventTracker.onEvent(getActivity(), "index_add_bind");
        DeviceBindUtils.showBindDialog(getActivity(), bean, (success, result) -> bindNewDeviceWithPassword(bean, success, result));
    }

    /**
     * 设备绑定路由器
     */
    private void bindNewDeviceWithPassword(DeviceBean bean, boolean success, Object[] result) {
        // Same flow as bindWithPassword, but it binds the detected device passed in rather than
        // currentDevice.
        if (success) {
            loadingDialog = (ActivateDialog) result[0];
            String ssid = (String) result[1];
            if (TextUtils.isEmpty(ssid)) {
                ToastUtils.show("N码不能为空！");
            } else {
                presenter.bindDevice("" + bean.getId(), bean.getMac(), ssid);
            }
        }
    }

    /**
     * 路由器离线提示dialog
     */
    private void requestDeviceList() {
        // Asks the presenter for the offline picture and shows it in a dialog; it does not load a
        // device list.
        presenter.loadNoDevicePic((success, result) -> showOfflineDialog(success, result));

    }

    /**
     * 路由器离线提示
     */
    private void showOfflineDialog(boolean success, Object result) {

        // Picture source in priority order: the server's nonewrouter_pic on success; on failure,
        // indexData's picture, which is also cached; otherwise the cached value, or a default
        // image path under ApiConfig.BASE_URL.
        String url = "";
        if (success) {
            url = JSON.parseObject(result.toString()).getString("nonewrouter_pic");
        } else {
            if (indexData != null && !TextUtils.isEmpty(indexData.getNonewrouter_pic())) {
                url = indexData.getNonewrouter_pic();
                SpUtils.putString("NONEWROUTER_PIC", indexData.getNonewrouter_pic(), getActivity());
            } else {
                url = SpUtils.getString("NONEWROUTER_PIC", ApiConfig.BASE_URL + "admin/images/router_off_line.png", getActivity());
            }
        }

        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_image, null);
        ImageView img = (ImageView) view.findViewById(R.id.img_nodevice);
        ImageView ic_close = (ImageView) view.findViewById(R.id.img_close);
        ic_close.setOnClickListener(v -> dismissImageDialog(dialog, v));
        ImageLoader2.getInstance().loadImage(getActivity(), url, img);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 关闭提示图片对dialog
     */
    static void dismissImageDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void saveLastDevice(DeviceBean bean) {
        // Skips null devices and id 0; the device is written as fastjson JSON under the same
        // per-token key that bindLastDevice reads with Gson.
        if (bean != null && bean.getId() != 0) {
            SpUtils.putString("last_wifi_device_id" + SpUtils.getString("access_token", "", getActivity()), JSON.toJSONString(bean), getActivity());
        }
    }

    private void updateSpeed(RouterBean bean) {
        // SpeedFormatter returns the number as a string at index 0 and the unit at index 1; "/S"
        // is appended to the unit.
        Object[] up_speed = SpeedFormatter.formatSpeed(bean.getUp_speed());
        Object[] cur_speed = SpeedFormatter.formatSpeed(bean.getCur_speed());

        tvUpUnit.setText(up_speed[1] + "/S");
        tvCurUnit.setText(cur_speed[1] + "/S");

        String up = (String) up_speed[0];
        String cur = (String) cur_speed[0];

        setSpeedText(up, tvUpSpeed);
        setSpeedText(cur, tvCurSpeed);
    }

    private void setSpeedText(String speed, TextView t) {
        // Pads shorter values to five characters with light-coloured leading zeros. For example,
        // "12.5" gets one zero and reads 012.5, while values of five or more characters are shown
        // as they are.
        if (speed.length() >= 5) {
            t.setText(speed);
        } else {
            int num = 5 - speed.length();
            String sub = "";
            for (int i = 0; i < num; ++i) {
                sub += "0";
            }
            SpannableString text = new SpannableString(sub);
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#a4e2ee")), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            t.setText(text);
            t.append(speed);
        }
    }


    @Override
    public void onDestroy() {
        // 删除观察者
        RouterManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 显示隐藏控件 赚钱
     */
    private void showMakemoneyItems() {
        // Shows the earning-related sections. llAdvItem is hidden here and also in
        // hideMakemoneyItems.
        banner_item.setVisibility(View.VISIBLE);
        makemoney_item.setVisibility(View.VISIBLE);
        lvMakemoney.setVisibility(View.VISIBLE);
        empty_item.setVisibility(View.VISIBLE);

        // 设备管理 -》 广告View
        llAdvItem.setVisibility(View.GONE);
    }

    /**
     * 显示隐藏控件 ad
     */
    private void hideMakemoneyItems() {
        // Hides the earning-related sections, leaving llAdvItem hidden as well.
        banner_item.setVisibility(View.GONE);
        makemoney_item.setVisibility(View.GONE);
        lvMakemoney.setVisibility(View.GONE);
        empty_item.setVisibility(View.GONE);

        // 设备管理 -》 广告View
        llAdvItem.setVisibility(View.GONE);
    }
}
