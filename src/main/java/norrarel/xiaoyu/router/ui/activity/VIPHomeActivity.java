/*
 * Shows the VIP page. initData asks VipPresenter2 for account info, and the callback fills the
 * header (last digits of the number, VIP or ordinary label, avatar) and a banner with one page per
 * bound device. Activation chains two dialogs: a picker over DeviceManager's device list, whose
 * confirm updates DeviceManager's selected device, and then a bind dialog whose N code goes to
 * presenter.bindVip. A successful bind closes that dialog and reloads the info. The bind dialog is
 * held in the dialog field, which showBindDialog, dismissBindDialog and refreshAfterBind share,
 * while the picker is a local dialog.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.BingN_VIP;
import norrarel.xiaoyu.router.model.DeviceBean;
import norrarel.xiaoyu.router.mylistener.RefreshEvent;
import norrarel.xiaoyu.router.ui.adapter.DeviceSelectAdapter;
import norrarel.xiaoyu.router.ui.presenter.VipPresenter2;
import norrarel.xiaoyu.router.ui.view.VipView2;
import norrarel.xiaoyu.router.utils.DeviceManager;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class VIPHomeActivity extends BaseActivity implements VipView2 {
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_countmold)
    TextView tvCountmold;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_status_navigator)
    ZoomIndicator llStatusNavigator;
    @BindView(R.id.rvgallery)
    BannerViewPager rvgallery;
    @BindView(R.id.all_item_l)
    AutoLinearLayout allItemL;
    @BindView(R.id.tv_bindingrules)
    TextView tvBindingrules;
    @BindView(R.id.lv_buyN)
    AutoLinearLayout lvBuyN;
    @BindView(R.id.lv_activatenewdevice)
    AutoLinearLayout lvActivatenewdevice;
    @BindView(R.id.all_bottom_item)
    AutoLinearLayout allBottomItem;
    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set in initData. showBindDialog builds its dialog from it, so it must not run earlier.
     */
    private Context context;

    private BingN_VIP bindInfo;
    private VipPresenter2 presenter = new VipPresenter2(this,this);
    /**
     * Fetched from DeviceManager on the first activation tap and reused on later taps.
     */
    List<DeviceBean> devices;
    /**
     * The current bind dialog, if any; the picker dialog is never stored here.
     */
    Dialog dialog;
    @Override
    public void onInfoLoaded(Object model) {
        // Cast without a check; this callback and onBindSuccess both need a BingN_VIP from the
        // presenter.
        showVipInfo((BingN_VIP) model);
    }


    @Override
    public void onBindSuccess(Object model) {
        refreshAfterBind((BingN_VIP) model);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setColor(this, Color.WHITE);
        return R.layout.activity_viphome;
    }


    @Override
    public void initData() {
        super.initData();
        context = this;
        tvTitle.setText("VIP专区");
        presenter.loadVipInfo();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }


    public void showVipInfo(BingN_VIP bind_vip) {
        bindInfo = bind_vip;
        // Shows the last four digits of the number; a shorter number is shown whole.
        String mobile = bind_vip.getMobile() == null ? "" : bind_vip.getMobile();
        // Examples: 12345678 shows 5678, 123 shows 123 because the start index is clamped at 0,
        // and null shows nothing.
        tvCount.setText(mobile.substring(Math.max(0, mobile.length() - 4)));
        // Only vip == 1 counts as VIP; any other value shows the ordinary label.
        if (bind_vip.getVip() == 1) {
            tvCountmold.setText("VIP用户");
        } else {
            tvCountmold.setText("普通用户");
        }
        ImageLoader2.loadUrl(this, profileImage, bind_vip.getAvatar());

        showBannerDevices(bind_vip.getBind_mac());
    }

    /**
     * Closes the bind dialog and reloads the info, so the header and banner are redrawn through
     * showVipInfo.
     */
    public void refreshAfterBind(BingN_VIP bind_vip) {

        dialog.dismiss();
        presenter.loadVipInfo();

    }




    private void showBannerDevices(List<DeviceBean> deviceBeen) {
        // With no devices the method returns before clearing, so the banner keeps whatever pages
        // it already had.
        if (deviceBeen == null || deviceBeen.size() == 0)
            return;
        rvgallery.removeAllViews();

        com.zhengsr.viewpagerlib.bean.PageBean config = new com.zhengsr.viewpagerlib.bean.PageBean.Builder<DeviceBean>()
                .setDataObjects(deviceBeen)
                .setIndicator(llStatusNavigator)
                .builder();
        rvgallery.setPageTransformer(false, new com.zhengsr.viewpagerlib.anim.MzTransformer());
        // Each page uses the gallery_item_vipcard layout and is filled by bindDeviceItem with its
        // DeviceBean.
        rvgallery.setPageListener(config, R.layout.gallery_item_vipcard, this::bindDeviceItem);
        // Marks the first indicator as selected to match the first page.
        llStatusNavigator.onPageSelected(0);

    }


    /**
     * Holds one banner page's views, looked up by id when it is built.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView numberView, macView, statusView;

        AutoLinearLayout itemLayout;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_macavater);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            macView = (TextView) itemView.findViewById(R.id.tv_mac);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            itemLayout = (AutoLinearLayout) itemView.findViewById(R.id.all_item);

        }
    }

    /**
     * A new holder is made on every call, so each bind repeats the findViewById lookups.
     */
    private void bindDeviceItem(View itemView, Object obj) {
        DeviceViewHolder viewHolder = new DeviceViewHolder(itemView);
        final DeviceBean model = (DeviceBean) obj;

        viewHolder.macView.setText("MAC地址:" + model.getMac());
        viewHolder.numberView.setText(model.getName());

        // Status 1 reads as bound; any other value reads as unbound.
        if (1 == model.getStatus()) {
            viewHolder.statusView.setText("设备VIP状态:" + "已绑定");
        } else {
            viewHolder.statusView.setText("设备VIP状态:" + "未绑定");
        }


    }

    @OnClick({2131755551, 2131755205, 2131755398, 2131755401})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_back:
                finish();
                break;
            case R.id.lv_buyN:
                // Posts RefreshEvent(true) on the default EventBus for any registered subscriber
                // before finishing.
                EventBus.getDefault().post(new RefreshEvent(true));
                finish();
                break;
            case R.id.lv_activatenewdevice:
                if(devices == null){
                    devices = DeviceManager.getInstance().getDeviceList();
                }
                showDeviceSwitchDialog(devices);
                break;
        }
    }

    public void showDeviceSwitchDialog(List<DeviceBean> devices) {
        // A local dialog that shadows the field, so the bind dialog held there is left alone.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_switchingdevice, null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_comfirm = (TextView) dialogView.findViewById(R.id.tv_comfirm);
        RecyclerView rview = (RecyclerView) dialogView.findViewById(R.id.recycleview);

        DeviceSelectAdapter sdlAdapter = new DeviceSelectAdapter(R.layout.listview_item_switchingdevice, devices, 0);
        sdlAdapter.bindToRecyclerView(rview);
        rview.setLayoutManager(new LinearLayoutManager(this));
        rview.setAdapter(sdlAdapter);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        // The adapter is passed along, so the picked device is read only when confirm is tapped.
        tv_comfirm.setOnClickListener(v -> confirmDeviceSwitch(sdlAdapter, dialog, v));
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void confirmDeviceSwitch(DeviceSelectAdapter sdlAdapter, Dialog dialog,  final View view) {
        // With nothing selected and a bound current device the switch is refused. Otherwise the
        // selection, null included, becomes the current device.
        if(sdlAdapter.getSelectedDevice()==null
                && DeviceManager.getInstance().getSelectedDevice()!=null
                && DeviceManager.getInstance().getSelectedDevice().getStatus()!=0) {
            ToastUtil.show("该设备已绑定！");
        }else {
            DeviceManager.getInstance().setSelectedDevice(sdlAdapter.getSelectedDevice());
            bindDeviceOrPromptBuy(DeviceManager.getInstance().getSelectedDevice());
        }
        // Closes the picker in both branches; a bind dialog opened by the else branch is a
        // different Dialog and stays open.
        dialog.dismiss();
    }
    /**
     * A null device lands here too. Confirming with nothing picked, while the current device is
     * missing or unbound, therefore prompts to buy.
     */
    private void bindDeviceOrPromptBuy(DeviceBean device){
        //判断设备是否有mac,无则提示购买
        if(device==null || TextUtils.isEmpty(device.getMac()) ){
            ToastUtil.show("请购买路由器");
        }else{
            showBindDialog(device);
        }
    }

    /**
     * An open bind dialog is closed first, so the field only ever points at the dialog on screen.
     */
    public void showBindDialog(final DeviceBean model) {
        //这里装入一个dialog并弹出
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.DialogTheme);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_binding_vip, null);

        ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
        TextView tv_routername = (TextView) view.findViewById(R.id.tv_routername);
        TextView tv_routeraddress = (TextView) view.findViewById(R.id.tv_routeraddress);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        final EditText ed_n = (EditText) view.findViewById(R.id.ed_n);

        // With a null model the name and address views keep their layout text.
        if (model != null) {
            tv_routername.setText(model.getName());
            tv_routeraddress.setText("MAC地址：" + model.getMac());
        }
        //关闭弹框
        img_delete.setOnClickListener(this::dismissBindDialog);

        //点击处理
        btn_submit.setOnClickListener(v -> submitBind(ed_n, model, v));

        dialog.setContentView(view);
        dialog.show();


    }

    private void dismissBindDialog(View view) {
        dialog.dismiss();
    }

    private void submitBind(EditText edN, DeviceBean model, View view) {
        // The trimmed N code must not be empty. After a submit the dialog stays open until
        // onBindSuccess closes it.
        if (TextUtils.isEmpty(edN.getText().toString().trim())) {
            ToastUtil.show("请输入N码");
        }else{
            presenter.bindVip(model.getMac(),edN.getText().toString().trim());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The banner animation stops while the screen is paused and restarts in onResume.
        rvgallery.stopAnim();
    }

    @Override
    public void onResume() {
        super.onResume();
        rvgallery.startAnim();
    }
}
