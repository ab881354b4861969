/*
 * Lists the router's connected terminals and lets the user switch each one on or off.
 * initListeners resumes RealTimeDataUtils polling, subscribes to it and calls loadTerminals.
 * loadTerminals fills the terminals list from the last cached RouterBean, or else the current one,
 * and creates the adapter over that list. After that, update() and onResult() refresh through
 * updateTerminals, which refills the same list in place. A tap on a terminal's status icon pauses
 * polling and sends an on or off request through DevicePresenter; onResult resumes polling, and
 * onDestroy unsubscribes.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.blankj.utilcode.util.DeviceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.RouterBean;
import norrarel.xiaoyu.router.model.TerminalsBean;
import norrarel.xiaoyu.router.mylistener.ItemClickListener;
import norrarel.xiaoyu.router.ui.adapter.DynamicListAdapter;
import norrarel.xiaoyu.router.ui.presenter.DevicePresenter;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.LoadingHelper;
import norrarel.xiaoyu.router.utils.CacheUtil;
import norrarel.xiaoyu.router.utils.RealTimeDataUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

/**
 * Observes RealTimeDataUtils, so the terminal list is redrawn whenever the manager notifies.
 */
public class DeviceManagementActivity extends BaseActivity implements Observer,
		ResultView<Object> {
	@BindView(R.id.lv_back)
	LinearLayout lvBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_error)
	TextView tvError;
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.swiprefresh)
	SmartRefreshLayout swiprefresh;
	@BindView(R.id.toaster)
	FrameLayout toaster;
	@BindView(R.id.loading_view)
	FrameLayout loadingView;
	DevicePresenter presenter = new DevicePresenter(this);

	@Override
	protected int getLayoutId() {
		StatusBarUtils.setColor(this, 0xFFFFFFFF);
		return R.layout.activity_makemoneydynamic;
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Polling is resumed and the observer added before loadTerminals. That way cached data
		// shows at once and later updates reach update().
		RealTimeDataUtils.getInstance().resume();
		// The loading view is shown here and hidden in every branch of loadTerminals.
		LoadingHelper.getInstance().show(loadingView);
		RealTimeDataUtils.getInstance().addObserver(this);
		tvTitle.setText("设备管理");
		tvError.setText(getResources().getString(R.string.errorbind));
		// The phone's own MAC is read once here; bindItem compares it with each online terminal to
		// mark this device.
		macAddress = DeviceUtils.getMacAddress();
		LogUtils.log("system_mac:" + macAddress);
		loadTerminals();
	}

	@OnClick({ R.id.lv_back, R.id.toaster })
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lv_back:
			finish();
			break;
		// The bound click listener makes the overlay clickable, so taps on it go no further; this
		// case does nothing with them.
		case R.id.toaster:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the observer means the RealTimeDataUtils singleton no longer holds or calls
		// this activity.
		RealTimeDataUtils.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	/**
	 * terminals is the adapter's backing list. Once the adapter exists it must be changed in
	 * place, not replaced, or notifyDataSetChanged would show stale rows.
	 */
	List<TerminalsBean> terminals;
	DynamicListAdapter adapter;
	/**
	 * Stays true until loadTerminals checks isBound; while it is false, status-icon taps are
	 * ignored.
	 */
	boolean switchEnabled = true;
	String macAddress;

	private void loadTerminals() {
		// The list is appended to rather than cleared, so it starts empty only on the first call.
		if (terminals == null) {
			terminals = new ArrayList<>();
		}

		// The last cached RouterBean wins over the current one. With neither, the error overlay
		// stays visible with the bind message set in initListeners.
		if (RealTimeDataUtils.getInstance().getLastRouterBean() != null) {
			RouterBean mRouters = RealTimeDataUtils.getInstance().getLastRouterBean();
			if (mRouters.getTerminals() != null) {
				terminals.addAll(mRouters.getTerminals());
			}
			toaster.setVisibility(View.GONE);
			LoadingHelper.getInstance().hide(loadingView);
		} else if (RealTimeDataUtils.getInstance().getRouterBean() != null) {
			RouterBean mRouter = RealTimeDataUtils.getInstance().getRouterBean();
			if (mRouter.getTerminals() != null) {
				terminals.addAll(mRouter.getTerminals());
			}
			toaster.setVisibility(View.GONE);
			LoadingHelper.getInstance().hide(loadingView);
		} else {
			toaster.setVisibility(View.VISIBLE);
			LoadingHelper.getInstance().hide(loadingView);
		}

		adapter = new DynamicListAdapter(R.layout.listview_item_devicemanagement,
				terminals) {
			@Override
			public void convert(BaseViewHolder helper, Object item) {
				TerminalsBean rb = (TerminalsBean) item;
				bindItem(helper, rb);
			}

			public void bindItem(BaseViewHolder helper, final TerminalsBean rb) {
				// The default ic_android covers ostype values outside 0 to 9. Value 4 also maps to
				// it, 5 maps to ic_ios, and every other listed value maps to ic_dn.
				int im = R.mipmap.ic_android;
				switch (rb.getOstype()) {
				case 0:
					im = R.mipmap.ic_dn;
					break;
				case 1:
					im = R.mipmap.ic_dn;
					break;
				case 2:
					im = R.mipmap.ic_dn;
					break;
				case 3:
					im = R.mipmap.ic_dn;
					break;
				case 4:
					im = R.mipmap.ic_android;
					break;
				case 5:
					im = R.mipmap.ic_ios;
					break;
				case 6:
					im = R.mipmap.ic_dn;
					break;
				case 7:
					im = R.mipmap.ic_dn;
					break;
				case 8:
					im = R.mipmap.ic_dn;
					break;
				case 9:
					im = R.mipmap.ic_dn;
					break;
				}
				helper.setImageResource(R.id.pic, im);
				helper.setText(R.id.tv_devicename, rb.getName());
				helper.setText(R.id.tv_mac, "MAC:" + rb.getMac());

				helper.setText(R.id.tv_up_speed, "当前网速:"
                        + CacheUtil.formatSpeed(rb.getUp_speed()) + "/S");
				helper.setText(R.id.tv_down_speed,
                        CacheUtil.formatSpeed(rb.getSpeed())
                                + "/S");

				// flag needs at least three characters. Index 0 drives the current-device label,
				// index 1 the online/offline label, and index 2 the status icon and speed row; 'F'
				// picks the first branch in each case.
				char[] flag = rb.getFlag().toCharArray();
				// 当前设备或者是正在操作的设备
				TextView tvCurrDevice = helper.getView(R.id.tv_currdevice);
				TextView tvOnline = helper.getView(R.id.tv_online);
				ImageView imStatus = helper.getView(R.id.im_status);
				View allSpeedItem = helper.getView(R.id.all_speed_item);

				int imgStatus = 0;// 0：点击后开启，1：点击后关闭
				boolean isCurrentOperation = false;
				if ("F".equals(Character.toString(flag[0]))) {
					tvCurrDevice.setVisibility(View.GONE);
				} else {
					// 当前设备
					tvCurrDevice.setVisibility(View.VISIBLE);
					tvCurrDevice.setText("当前设备");
					tvCurrDevice.setTextColor(0xff11a8f0);
					isCurrentOperation = true;
				}

				if ("F".equals(Character.toString(flag[1]))) {
					tvOnline.setVisibility(View.VISIBLE);
					tvOnline.setText("离线");
					tvOnline.setBackgroundResource(R.color.transition);
					tvOnline.setTextColor(0xff666666);
				} else {
					tvOnline.setVisibility(View.VISIBLE);
					tvOnline.setText("在线");
					tvOnline.setTextColor(0xffffffff);
					tvOnline.setBackgroundResource(R.drawable.background_sharp_blue);
					// An online terminal whose MAC equals this phone's, ignoring case (e.g.
					// "aa:bb:..." against "AA:BB:..."), is also labelled as the current device,
					// even when flag[0] is 'F'.
					if (!TextUtils.isEmpty(macAddress) && macAddress.equalsIgnoreCase(rb.getMac())) {
						// 当前设备
						tvCurrDevice.setVisibility(View.VISIBLE);
						tvCurrDevice.setText("当前设备");
						tvCurrDevice.setTextColor(0xff11a8f0);
						isCurrentOperation = true;
					}
				}

				// When flag[2] is 'F', the row shows its online label and speeds, and a current
				// device gets no switch icon. Otherwise the online label and speed row are hidden
				// and the icon shows ic_jj. imgStatus (0 or 1) goes to the click listener.
				if ("F".equals(Character.toString(flag[2]))) {
					if (isCurrentOperation) {
						imStatus.setVisibility(View.GONE);
					} else {
						imStatus.setVisibility(View.VISIBLE);
						imStatus.setImageResource(R.mipmap.ic_lg);
					}
					imgStatus = 0;
					tvOnline.setVisibility(View.VISIBLE);
					allSpeedItem.setVisibility(View.VISIBLE);
				} else {
					tvOnline.setVisibility(View.GONE);
					imStatus.setVisibility(View.VISIBLE);
					imStatus.setImageResource(R.mipmap.ic_jj);
					allSpeedItem.setVisibility(View.GONE);
					imgStatus = 1;
				}

				imStatus.setOnClickListener(new ItemClickListener<TerminalsBean>(
						rb, helper, imgStatus) {
					@Override
					public void onItemClick(View v, TerminalsBean item,
                                            Object tag, int position) {
						// Clicks do nothing unless the router is bound. Polling pauses before the
						// request so it can't overwrite the change; onResult resumes it.
						if (switchEnabled) {
							boolean flag = position == 0 ? true : false;
							RealTimeDataUtils.getInstance().pause();
							if (flag) {
								presenter.switchDevice(item.getMac(),
                                        "on");
							} else {
								presenter.switchDevice(item.getMac(),
                                        "off");
							}
						}
					}
				});
			}
		};
		adapter.setContext(this);
		recycleview.setLayoutManager(new LinearLayoutManager(this));
		adapter.openLoadAnimation(3);
		recycleview.setAdapter(adapter);
		swiprefresh.setEnableLoadmore(false);

		// Binding is checked after the adapter exists. An unbound router therefore still lists any
		// cached terminals, but the overlay is raised over them and taps are disabled.
		if (RealTimeDataUtils.getInstance().isBound()) {
			switchEnabled = true;
		} else {
			switchEnabled = false;
		}

		if (!switchEnabled) {
			ToastUtil.show(getResources()
					.getString(R.string.errorbind));
			toaster.setVisibility(View.VISIBLE);
			LoadingHelper.getInstance().hide(loadingView);
			tvError.setText(getResources().getString(R.string.errorbind));
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		// The cast holds because this activity registers only with RealTimeDataUtils.
		initData();
		updateTerminals(((RealTimeDataUtils) o).getRouterBean());
	}

	@Override
	public void onResult(Object data) {
		// Called after a switch request. It redraws from the router and resumes the polling
		// paused in the click handler.
		updateTerminals(RealTimeDataUtils.getInstance().getRouterBean());
		RealTimeDataUtils.getInstance().resume();
	}

	/**
	 * A null router changes nothing. A router without a terminal list raises the error overlay but
	 * keeps the rows already shown. Otherwise the list is cleared and refilled, e.g. 3 old rows
	 * and 2 new terminals leave 2 rows.
	 */
	private void updateTerminals(RouterBean routers) {
		if (routers != null) {
			if (routers != null && (routers.getTerminals() != null)) {
				toaster.setVisibility(View.GONE);
				LoadingHelper.getInstance().hide(loadingView);
				if (terminals == null) {
					terminals = new ArrayList<>();
				}
				terminals.clear();
				terminals.addAll(routers.getTerminals());
				adapter.notifyDataSetChanged();
			} else {
				toaster.setVisibility(View.VISIBLE);
			}
		}
		
	}

}
