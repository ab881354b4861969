/*
 * Hosts RoutingManagementFragment in a placeholder layout. It forwards back presses, activity
 * results and onDestroy to that fragment. A new fragment replaces the placeholder's contents on
 * every initData call.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.content.Intent;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.uifor2version.fragment.RoutingManagementFragment;

public class RoutingManActivity extends BaseActivity
{
	RoutingManagementFragment fragment;

	@Override
	public void initData()
	{
		super.initData();

		if (fragment != null && (fragment.isDetached() || fragment.isAdded() || fragment.isHidden()))
		{
            fragment = null;
		}

		fragment = new RoutingManagementFragment();
		// commitAllowingStateLoss commits even after the activity's state has been saved. If that
		// happens, the change can be lost when the state is restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.placeholder, fragment).commitAllowingStateLoss();
	}

	@Override
    public void onBackPressed()
    {
		// The fragment is asked first. If its onBackPressed returns true, the back press is
		// treated as handled and the activity stays open.
		if (fragment == null || !fragment.onBackPressed())
        {
            super.onBackPressed();
        }
    }


	@Override
	protected int provideContentViewId()
	{
		return R.layout.activity_placeholder;
	}

    @Override
    protected void onDestroy()
    {
        // This assumes initData has already set fragment. If it has not, this line throws a
        // NullPointerException.
        fragment.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed straight to the fragment after the activity's own handling.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
