/*
 * Hosts one OrderListFragment full screen for a single link. start rejects an empty link and
 * otherwise passes the url as the "url" extra. initData hands the intent's extras to the fragment
 * as its arguments and places it in R.id.placeholder. Back presses, activity results and
 * destruction are passed on to that fragment.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.ui.fragment.OrderListFragment;
import norrarel.xiaoyu.router.utils.ToastUtil;

public class ShopWebActivity extends BaseActivity {
    String url = "";

    /**
     * When the url is empty, only a toast is shown and no activity
     * starts.
     */
    public static void start(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(activity.getString(R.string.empty_link));
        } else {
            Intent intent = new Intent(activity, ShopWebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    OrderListFragment webFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_placeholder;
    }

    @Override
    public void initData() {
        super.initData();
        // A fresh fragment is made each time initData runs. It receives the same extras, including
        // url, as its arguments.
        webFragment = new OrderListFragment();
        webFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        // The cost is that the transaction is lost if the activity is later restored from that
        // saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.placeholder,
                webFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // the fragment consumes the back press when it can navigate back itself
        if (webFragment == null || !webFragment.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The fragment is told of destruction before the activity's own onDestroy runs.
        webFragment.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that the hosted fragment receives them.
        webFragment.onActivityResult(requestCode, resultCode, data);
    }
}
