/*
 * A screen whose back and close controls simply finish it, plus a static start helper that opens
 * TrialPlayActivity rather than this class.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.uifor3version.activity.TrialPlayActivity;

/**
 * 赚钱页面，跳转到TrialPlayActivity
 */
public class MakeMoneyActivity extends BaseActivity {

    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.placeholder)
    FrameLayout placeholder;

    /**
     * Both the back layout and the close image end the activity; img_close has no field in this
     * class.
     */
    @OnClick({R.id.lv_back, R.id.img_close})
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected int provideContentViewId() {
        return 0;
    }

    /**
     * 跳转到TrialPlayActivity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TrialPlayActivity.class);
        activity.startActivity(intent);
    }
}
