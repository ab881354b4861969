package norrarel.xiaoyu.router.uifor2version.activity;

import android.app.Activity;
import android.content.Intent;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.uifor3version.fragment.NewsFragment;
import norrarel.xiaoyu.router.uifor3version.model.NewsTabModel;

public class NewsActivity extends BaseActivity {

    /**
     * The channel (named "新闻赚币", id type) reaches the fragment as its "tabModel" argument,
     * because initData passes all intent extras to it as arguments.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("tabModel", new NewsTabModel("新闻赚币", type));
        activity.startActivity(intent);
    }


    NewsFragment fragment;

    @Override
    public void initData() {
        super.initData();
        fragment = new NewsFragment();
        fragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss does not throw after state is saved, but the replacement may
        // then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.placeholder, fragment).commitAllowingStateLoss();
    }

    /**
     * The only tab is shown whenever this screen is: selecting it loads the list while the first
     * load is pending or has failed with nothing shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragment.selectTab(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        fragment.onDestroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_placeholder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded explicitly so the fragment receives them.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
