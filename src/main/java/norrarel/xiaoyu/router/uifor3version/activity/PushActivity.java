/*
 * Turns a push intent's "type" and "link" extras into a PushBean. If no activity is tracked, it
 * launches the app and stores the push in AppConfig to be handled later. Otherwise it hands the
 * push to AppConfig.handlePush at once. In both cases the activity finishes inside
 * provideContentViewId.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.baseapplication.ActivityTracker;
import norrarel.xiaoyu.router.model.PushBean;

public class PushActivity extends BaseActivity
{

	@Override
	protected int provideContentViewId()
	{
		Intent intent = getIntent();
		String typeStr = intent.getStringExtra("type");
		String link = intent.getStringExtra("link");

		// A missing or empty type becomes 0. Any other value must be a valid integer, or parseInt
		// throws NumberFormatException.
		int type = TextUtils.isEmpty(typeStr) ? 0 : Integer.parseInt(typeStr);
		PushBean pushBean = new PushBean(type, link);
		// A count of zero means no activity is open to handle the push. The pending flag and bean
		// let code elsewhere pick it up once the app is running.
		if (ActivityTracker.getInstance().getActivityCount() == 0)
		{
            AppUtils.launchApp(getPackageName());
            AppConfig.pendingPush = true;
            AppConfig.pendingPushBean = pushBean;
            finish();
            return 0;
		}
		else
		{
			AppConfig.handlePush(this, pushBean);
			finish();
			return 0;
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

}
