package norrarel.xiaoyu.router.ui.myzone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.base.BaseActivity;

/**
 * 关于我们：应用名称、版本号，以及本地的用户协议和隐私政策
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText("关于我们");
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        ((TextView) findViewById(R.id.version)).setText("版本号 v" + StringToolKit.dealNullOrEmpty(AppUtils.getAppVersionName()));
    }

    @Override
    public void initListeners() {
        titlePanel.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        findViewById(R.id.user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toLocalWebActivity(AboutActivity.this, "file:///android_asset/userAgreement.html");
            }
        });
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toLocalWebActivity(AboutActivity.this, "file:///android_asset/privacyPolicy.html");
            }
        });
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
