/*
 * Shows the user's VIP status and handles activation by code. VipPresenter loads the record in
 * initViews and returns it through onDataLoaded to showVipInfo, which stores it in vipInfo.
 * Activation needs that record's current_mac: it opens ActivateDialog, whose callback leads to
 * presenter.activate. onActivateResult then shows a failure inside the same dialog, or on success
 * opens VIPHomeActivity and closes this screen.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.BingN_VIP;
import norrarel.xiaoyu.router.mylistener.RefreshEvent;
import norrarel.xiaoyu.router.ui.presenter.VipPresenter;
import norrarel.xiaoyu.router.ui.view.ActivateDialog;
import norrarel.xiaoyu.router.ui.view.VipView;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

public class BingN_VIPActivity extends BaseActivity implements VipView{

	@BindView(R.id.lv_back)
	LinearLayout lvBack;
	@BindView(R.id.lv_buyN)
	LinearLayout lvBuyN;
	@BindView(R.id.lv_activateN)
	LinearLayout lvActivateN;
	@BindView(R.id.profile_image)
	CircleImageView profileImage;
	@BindView(R.id.tv_count)
	TextView tvCount;
	@BindView(R.id.tv_countmold)
	TextView tvCountmold;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	
	private BingN_VIP vipInfo;
	ActivateDialog activateDialog;
	private Context context;
	private VipPresenter presenter = new VipPresenter(this,this);
	
	@Override
	public void onDataLoaded(Object data) {
		this.showVipInfo((BingN_VIP)data);
	}

	@Override
	protected int getLayoutId() {
		// Sets the status bar to opaque white as a side effect, so this runs each time the layout
		// id is requested.
		StatusBarUtils.setColor(this, 0xFFFFFFFF);
		return R.layout.activity_bingn_vip;
	}

	@Override
	public void initViews() {
		super.initViews();
		context = this;
		tvTitle.setText("VIP专区");
		presenter.loadVipInfo();
	}

	@OnClick({ R.id.lv_back, R.id.lv_activateN, R.id.lv_buyN })
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lv_back:
			finish();
			break;
		case R.id.lv_activateN:
			// With no loaded record or no current_mac there is nothing to put in the dialog, so
			// the user is prompted to buy a router instead.
			if (vipInfo == null || vipInfo.getCurrent_mac() == null) {
				ToastUtil.show("请购买路由器");
			} else {
				showActivateDialog();
			}
			break;
		case R.id.lv_buyN:
			// Posts RefreshEvent(true) on the default EventBus and closes; what happens next is up
			// to that event's subscribers.
			EventBus.getDefault().post(new RefreshEvent(true));
			finish();
			break;
		}
	}


	public void showActivateDialog() {
		activateDialog = new ActivateDialog(context);
		activateDialog.show(vipInfo.getCurrent_mac().getRouter_model(),
				vipInfo.getCurrent_mac().getMac(),
				(success, params) -> submitActivationCode(success, params));
	}

	/**
	 * Nothing happens unless success is true. params[1] is the entered code, and an empty or null
	 * code gets a toast and sends no request. The id becomes a string by concatenation, e.g. 12
	 * gives "12".
	 */
	private void submitActivationCode(boolean success, Object[] params) {
		if (success) {
			String code = (String) params[1];
			if (TextUtils.isEmpty(code)) {
				ToastUtil.show("N码不能为空！");
			} else {
				presenter.activate("" + vipInfo.getCurrent_mac().getId(), vipInfo
                        .getCurrent_mac().getMac(), code);

			}
		}
	}
	public void showVipInfo(BingN_VIP info) {
		vipInfo = info;
		// Shows the last four digits, e.g. "13812345678" gives "5678"; a shorter number is shown
		// whole.
		String mobile = info.getMobile() == null ? "" : info.getMobile();
		tvCount.setText(mobile.substring(Math.max(0, mobile.length() - 4)));
		// Only a vip value of exactly 1 gets the VIP label; 0 or any other value shows the
		// ordinary-user label.
		if (1 == info.getVip()) {
			tvCountmold.setText("VIP用户");
		} else {
			tvCountmold.setText("普通用户");
		}
		ImageLoader2.loadUrl(this, profileImage, info.getAvatar());
	}

	@Override
	public void onActivateResult(Object data, String msg) {
		// A null result is a failure, and its message is shown in the still-open dialog; any
		// non-null result counts as success.
		if (data == null) {
			activateDialog.showError(msg);
		} else {
			activateDialog.dismiss();
			openActivity(VIPHomeActivity.class);
			finish();
		}
		
	}

}
