/*
 * Shows a ban reason taken from a UserBanBean passed in the launching intent under "userBanBean".
 * When the custom view is tapped, it opens that bean's URL through UIHelper's web page.
 */
package norrarel.xiaoyu.router.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.bean.UserBanBean;

public class UserBanActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.custom)
    TextView custom;

    private UserBanBean userBan;

    @Override
    public void initData(Bundle savedInstanceState) {
        userBan = getIntent().getParcelableExtra("userBanBean");
        if (userBan == null) {
            // Without the extra, the screen keeps its layout defaults and the custom view gets no
            // click handler.
            return;
        }
        reason.setText("封禁理由:" + StringToolKit.dealNullOrEmpty(userBan.getReason()));
        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userBan is read when the click happens; it is not reassigned after initData, so
                // it is still the bean from the intent.
                UIHelper.toWebTestActivity(UserBanActivity.this, StringToolKit.dealNullOrEmpty(userBan.getQiyu_url()));
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userban;
    }

}
