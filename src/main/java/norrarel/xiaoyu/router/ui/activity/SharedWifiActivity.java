/*
 * Shows a shared Wi-Fi status panel that the user can toggle on this screen. The back control
 * closes the screen. tv_closewifi flips the sharing flag, then swaps the status image, its own
 * label, the status text and the visibility of the connected-users block to match the new flag
 * value.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class SharedWifiActivity extends BaseActivity {
    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_wifiusername)
    TextView tvWifiusername;
    @BindView(R.id.tv_wifistatus)
    TextView tvWifistatus;
    @BindView(R.id.tv_closewifi)
    TextView tvClosewifi;
    @BindView(R.id.tv_thenumofuser)
    TextView tvThenumofuser;
    @BindView(R.id.tv_contributiontoday)
    TextView tvContributiontoday;
    @BindView(R.id.ll_wifiisconnected)
    LinearLayout llWifiisconnected;

    private Context context;
    /**
     * Starts true. The first click on tv_closewifi makes it false, which selects the wifi_dk
     * image, the close label and a visible connected block.
     */
    boolean sharing = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sharedwifi;
    }

    @Override
    public void initViews() {
        super.initViews();
        context = this;
        StatusBarUtils.setColor(this, Color.WHITE);
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("");
    }

    @OnClick({R.id.tv_closewifi, R.id.lv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_back:
                onBackPressed();
                break;
            case R.id.tv_closewifi:
                // The flag is flipped before the branch, so the branch renders the value after the
                // click. True shows wifi_gb, the label 一键开启 (one-tap turn on) and the status 已关闭
                // (closed), and hides ll_wifiisconnected; false shows the opposite. The clicked
                // view is tv_closewifi, which the binding checked is a TextView, so the cast used
                // to relabel it holds.
                sharing = !sharing;
                if (sharing) {
                    imgStatus.setImageResource(R.mipmap.wifi_gb);
                    ((TextView) view).setText("一键开启");
                    tvWifistatus.setText("当前状态：已关闭");
                    llWifiisconnected.setVisibility(View.GONE);
                } else {
                    imgStatus.setImageResource(R.mipmap.wifi_dk);
                    ((TextView) view).setText("一键关闭");
                    tvWifistatus.setText("当前状态：已分享");
                    llWifiisconnected.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}
