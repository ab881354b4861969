/*
 * Runs a five-page guide in which each page is its own launch of this activity, carrying the page
 * number as the integer extra "step". initView reads that number and reveals the matching image
 * and text pair. The last page also hides the close button and relabels the next button. The next
 * button goes through startStep with the following number, and startStep finishes the launching
 * page for any number above 1. As a result, only the first page leaves its caller open beneath it,
 * and close or the last page's button ends the guide.
 */
package norrarel.xiaoyu.router.uifor2version.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class GuideForEdition3Activity extends BaseActivity {

    @BindView(R.id.img_guid)
    ImageView imgGuid;
    @BindView(R.id.img_guid2)
    ImageView imgGuid2;
    @BindView(R.id.img_guid3)
    ImageView imgGuid3;
    @BindView(R.id.img_guid4)
    ImageView imgGuid4;

    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_guide2)
    TextView tvGuide2;
    @BindView(R.id.tv_guide3)
    TextView tvGuide3;
    @BindView(R.id.tv_guide4)
    TextView tvGuide4;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_nextbutton)
    TextView tvNextbutton;
    @BindView(R.id.tv_guide5)
    TextView tvGuide5;
    @BindView(R.id.img_guid5)
    ImageView imgGuid5;
    /**
     * Current page number, 1 to 5 when launched through startStep; if the extra is absent it stays
     * 0, and the switch in initView then reveals nothing.
     */
    int step = 0;

    /**
     * A null context falls back to the application context. For step above 1 the caller is
     * finished after the new page starts, so moving from page 2 to page 3 replaces page 2 instead
     * of stacking on it.
     */
    public static void startStep(Context mContext, int step) {
        if (mContext == null) mContext = AppConfig.getContext();
        Intent intent = new Intent(mContext, GuideForEdition3Activity.class);
        intent.putExtra("step", step);
        mContext.startActivity(intent);
        // The slide animation can only be applied when the context is an Activity.
        if (mContext instanceof Activity){
            ((Activity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        if (step > 1) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guideforedition3;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBarTransparent(this);
        // The default of 0 matches no case below, so the layout keeps its initial visibility.
        step = getIntent().getIntExtra("step", 0);
        switch (step) {
            case 1:
                imgGuid.setVisibility(View.VISIBLE);
                tvGuide.setVisibility(View.VISIBLE);
                tvGuide.setText("每天花30分钟完成任务\n每月轻松赚300个BDC!");
                break;
            case 2:
                imgGuid2.setVisibility(View.VISIBLE);
                tvGuide2.setVisibility(View.VISIBLE);
                tvGuide2.setText("这是我们最核心的赚钱功能\n3分钟≈1个BDC!");
                break;
            case 3:
                imgGuid3.setVisibility(View.VISIBLE);
                tvGuide3.setVisibility(View.VISIBLE);
                tvGuide3.setText("组团享受更高收益\n朋友赚钱你也有分红!");
                break;
            case 4:
                imgGuid4.setVisibility(View.VISIBLE);
                tvGuide4.setVisibility(View.VISIBLE);
                tvGuide4.setText("所赚的BDC可直接换钱\n也可以进行消费!");
                break;
            case 5:
                imgGuid5.setVisibility(View.VISIBLE);
                tvGuide5.setVisibility(View.VISIBLE);
                tvGuide5.setText("阅读新闻同样可以赚币\n还可以增加知识!");
                // Only this page hides close and relabels the button; onViewClicked then finishes
                // instead of advancing.
                tvClose.setVisibility(View.GONE);
                tvNextbutton.setText("知道了，开始赚");
                break;
        }
    }

    /**
     * Time of the last accepted tap on the next button, in milliseconds.
     */
    long lastClickTime = 0;

    @OnClick({R.id.tv_close, R.id.tv_nextbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_nextbutton:
                // ignore repeated taps within 800 ms
                if ((System.currentTimeMillis() - lastClickTime) > 800L) {
                    // Updated only when a tap is accepted, so a rejected tap does not extend the
                    // 800 ms window.
                    lastClickTime = System.currentTimeMillis();
                }else {
                    return;
                }
                // Example: on page 3, ++step sets this field to 4 before launching, and startStep
                // finishes this instance because 4 > 1; the new instance reads 4 from its own
                // extra.
                if (step == 5) {
                    finish();
                } else {
                    startStep(this, ++step);
                }
                break;
        }
    }
}
