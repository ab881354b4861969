package norrarel.xiaoyu.router.ui.activity;

import android.app.Activity;
import android.content.Intent;

import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.uifor3version.activity.TrialPlayActivity;

/**
 * 赚钱页面，跳转到TrialPlayActivity
 */
public class MakeMoneyActivity extends BaseActivity {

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
