/*
 * Shows two switches for one chat and stores their states on that chat's local record. initViews
 * reads the chat type and id from the launching intent. For type 0 it loads a FriendInfoBean
 * matched by target_id, and for type 1 a GroupInfoBean matched by group_id, both from ObjectBox.
 * Each switch is turned on when its stored value is 1. The listeners set in initListeners write 1
 * or 0 back onto the same loaded object and put it, so both steps share friendInfo or groupInfo.
 * When no record was found, the listeners do nothing.
 */
package norrarel.xiaoyu.router.ui.chat.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import io.objectbox.Box;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean_;

public class MoreSettingActivity extends BaseActivity {

    @BindView(R.id.sw_shielding) Switch swShielding;
    @BindView(R.id.sw_disturb) Switch swDisturb;
    private int chatType;
    private String chatId;
    private FriendInfoBean friendInfo;
    private GroupInfoBean groupInfo;
    Box<FriendInfoBean> friendBox = MainApplication.getBoxStore().boxFor(FriendInfoBean.class);
    Box<GroupInfoBean> groupBox = MainApplication.getBoxStore().boxFor(GroupInfoBean.class);

    @Override
    public int getLayoutId() {
        return R.layout.activity_moresetting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText(getString(R.string.my_setting));
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
    }

    @Override
    public void initViews() {
        // A missing type extra gives 0 and is handled as a friend chat. Any type other than 0 or 1
        // loads no record, so the switches keep their layout state and the listeners never write.
        chatType = getIntent().getIntExtra("type", 0);
        chatId = getIntent().getStringExtra("id");
        if (chatType == 0) {
            // findFirst gives null when no friend record has this target_id, and then the switches
            // are left untouched.
            friendInfo = friendBox.query().equal(FriendInfoBean_.target_id, chatId).build().findFirst();
            if (friendInfo != null) {
                // Any stored value other than 1, such as 0 or 2, shows the switch as off.
                swShielding.setChecked(friendInfo.getShielding() == 1);
                swDisturb.setChecked(friendInfo.getDisturb() == 1);
            }
        } else if (chatType == 1) {
            groupInfo = groupBox.query().equal(GroupInfoBean_.group_id, chatId).build().findFirst();
            if (groupInfo != null) {
                swShielding.setChecked(groupInfo.getShielding() == 1);
                swDisturb.setChecked(groupInfo.getDisturb() == 1);
            }
        }
    }

    @Override
    public void initListeners() {
        swShielding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores 1 when the switch is on and 0 when it is off, then puts the whole object.
                // The record's other fields are therefore saved with the values held in memory
                // since initViews.
                if (chatType == 0 && friendInfo != null) {
                    friendInfo.setShielding(b ? 1 : 0);
                    friendBox.put(friendInfo);
                } else if (chatType == 1 && groupInfo != null) {
                    groupInfo.setShielding(b ? 1 : 0);
                    groupBox.put(groupInfo);
                }
            }
        });

        swDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same 1/0 mapping as the shielding switch, applied to the disturb value of
                // whichever record was loaded.
                if (chatType == 0 && friendInfo != null) {
                    friendInfo.setDisturb(b ? 1 : 0);
                    friendBox.put(friendInfo);
                } else if (chatType == 1 && groupInfo != null) {
                    groupInfo.setDisturb(b ? 1 : 0);
                    groupBox.put(groupInfo);
                }
            }
        });
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
