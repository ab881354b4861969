/*
 * Shows a user's profile and lets the viewer follow, unfollow, report or message them, or edit
 * their own profile. The "uid" extra becomes targetUid, and every request sends it as target_id.
 * loadUserInfo runs on every onResume, caches the first returned entry in userInfo and passes it
 * to bindUserInfo, which picks between own-profile and other-profile controls. Clicks reach
 * function, which routes to the request and navigation methods; report, chat, the unfollow dialog
 * and the follow list all read the cached userInfo. Each request map passes through
 * StringToolKit.MapSercet and map2RequestBody, runs on an io thread, delivers on the main thread
 * and is disposed with the activity's lifecycle.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MapDistance;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.CancelFocusEachDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean;
import norrarel.xiaoyu.router.ui.common.bean.CancelFocusBean;
import norrarel.xiaoyu.router.ui.common.bean.UserFocusInfoBean;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.focus)
    TextView focus;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.fans)
    TextView fans;
    @BindView(R.id.icon_gengen)
    ImageView icon_gengen;
    @BindView(R.id.head_img)
    ImageView head_img;
    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.report)
    TextView report;
    @BindView(R.id.editor)
    TextView editor;
    @BindView(R.id.focus_add)
    TextView focus_add;
    @BindView(R.id.focus_each)
    TextView focus_each;
    @BindView(R.id.talk)
    TextView talk;
    @BindView(R.id.focus_friend)
    RelativeLayout focus_friend;
    @BindView(R.id.focus_friend_item)
    LinearLayout focus_friend_item;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.ll_toast)
    LinearLayout ll_toast;
    @BindView(R.id.focus_ll)
    LinearLayout focus_ll;
    /**
     * Whose profile is shown; it is put into every request map as target_id and used as the chat
     * peer id.
     */
    String targetUid;

    /**
     * Replaced on each tap of the followed button; kept so an older one can be dismissed first and
     * so a successful unfollow can close it.
     */
    private CancelFocusEachDialog focusDialog;
    /**
     * Last profile from loadUserInfo; null until the first successful load, which is why the
     * follow-list case checks it and reportUser substitutes an empty avatar.
     */
    private UserFocusInfoBean.ReadUserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        // The "uid" extra is read once and is not reassigned for the life of the activity.
        targetUid = getIntent().getStringExtra("uid");
        Log.d("tag", "target_id " + targetUid);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes counts and follow state after returning from another
        // screen, without restarting this one.
        loadUserInfo();
    }

    @OnClick({R.id.icon_back, R.id.report, R.id.editor, R.id.focus_add, R.id.focus_each, R.id.talk, R.id.focus_ll})
    public void function(View v) {
        // Every bound clickable id routes here; all cases except back and the follow list also
        // send an analytics event.
        switch (v.getId()) {
            //返回
            case R.id.icon_back:
                finish();
                break;
            //举报
            case R.id.report:
                MobclickAgentUtils.onEvent("i_otherinforma_report_5_1_0");
                reportUser(userInfo);
                break;
            //编辑资料
            case R.id.editor:
                MobclickAgentUtils.onEvent("i_informa_edit_5_1_0");
                startActivity(new Intent(this, SettingActivity.class));
                // Finishing removes this profile from the back stack, so leaving settings does not
                // return here.
                finish();
                break;
            //互相关注
            case R.id.focus_each:
                // Unfollow is not sent yet; it is sent from the dialog's OnCancel callback once
                // the user confirms.
                showCancelFocusDialog(userInfo);
                MobclickAgentUtils.onEvent("i_otherinforma_friend_5_1_0");
                MobclickAgentUtils.onEvent("i_otherinforma_followed_5_1_0");
                break;
            //一般关注
            case R.id.focus_add:
                // Status 1 asks to follow; the reply then decides whether the one-way or mutual
                // label is shown.
                updateFocusStatus(1);
                MobclickAgentUtils.onEvent("i_otherinforma_follow_5_1_0");
                break;
            //聊天
            case R.id.talk:
                openPrivateChat();
                MobclickAgentUtils.onEvent("i_otherinforma_chat_5_1_0");
                break;
            //关注列表
            case R.id.focus_ll:
                // A tap before the profile has loaded does nothing.
                if (userInfo == null) break;
                Intent intent = new Intent(this, FocusListActivity.class);
                intent.putExtra("otherUid", userInfo.getUid());
                intent.putExtra("nickName", userInfo.getNickname());
                startActivity(intent);
                break;
        }
    }

    //和对方私聊
    private void openPrivateChat() {
        // The chat peer is built from targetUid plus the nickname and avatar cached in userInfo.
        FriendInfoBean bean = new FriendInfoBean();
        bean.setTarget_id(targetUid);
        bean.setTarget_nickname(userInfo.getNickname());
        bean.setTarget_avatar(userInfo.getAvatar());
        UIHelper.toPersonChatActivity(this, bean);
    }

    private void showCancelFocusDialog(UserFocusInfoBean.ReadUserInfo userInfo) {
        // Any dialog still showing is dismissed before a new one is built, so repeated taps do not
        // stack dialogs.
        if (focusDialog != null && focusDialog.isShowing()) {
            focusDialog.dismiss();
        }
        // A finishing activity gets no new dialog; the old one was already dismissed above.
        if (this.isFinishing()) return;

        focusDialog = new CancelFocusEachDialog(this, userInfo.getNickname());

        focusDialog.setCallBack(new CancelFocusEachDialog.CallBack() {
            @Override
            public void OnCancel() {
                // Confirming sends status 0; if the dialog is still open, the success branch of
                // updateFocusStatus dismisses it.
                updateFocusStatus(0);
            }

            @Override
            public void OnBack() {
                focusDialog.dismiss();
            }
        });
        focusDialog.show();
    }

    private void reportUser(UserFocusInfoBean.ReadUserInfo userInfo) {
        // The report carries only the target id and avatar; with no loaded profile the avatar is
        // an empty string, otherwise it passes through StringToolKit.dealNullOrEmpty.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("target_id", targetUid);
        map.put("avatar", userInfo == null ? "" : StringToolKit.dealNullOrEmpty(userInfo.getAvatar()));
        Map<String, Object> maps = StringToolKit.MapSercet(map);

        HttpManager.getApiStoresSingleton().getReport(StringToolKit.map2RequestBody(maps))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> data) {
                        // Success only logs; the other callbacks are empty, so a report changes
                        // nothing on screen.
                        Log.d("tag", data.getData() + "举报成功");
                    }

                    @Override
                    public void onError(MyResult<String> data) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //关注
    private void updateFocusStatus(final int status) {

        // Callers here pass 0 to unfollow and 1 to follow; type is always 1.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("target_id", targetUid);
        map.put("status", status);
        map.put("type", 1);
        Map<String, Object> maps = StringToolKit.MapSercet(map);

        HttpManager.getApiStoresSingleton().getFocusInfo(StringToolKit.map2RequestBody(maps))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<CancelFocusBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<CancelFocusBean> data) {
                        // 关注后按服务端返回的关系显示：1 已关注，2 互相关注
                        int result = status == 0 || data.getData() == null ? status : data.getData().getStatus();
                        if (1 == result) {
                            Log.d("tag", data.getData() + "关注成功");
                            focus_each.setText("已关注");
                            focus_add.setVisibility(View.GONE);
                            focus_friend_item.setVisibility(View.VISIBLE);
                        } else if (2 == result) {
                            Log.d("tag", data.getData() + "关注成功");
                            focus_each.setText("互相关注");
                            focus_add.setVisibility(View.GONE);
                            focus_friend_item.setVisibility(View.VISIBLE);
                        } else {
                            // Any result other than 1 or 2, including a server status 0 for a
                            // follow, lands here and brings back the plain follow button.
                            Log.d("tag", data.getData() + "取消关注成功");
                            focus_add.setVisibility(View.VISIBLE);
                            focus_friend_item.setVisibility(View.GONE);
                            // Closes the unfollow dialog that started this request, if it is still
                            // showing.
                            if (focusDialog != null && focusDialog.isShowing()) {
                                focusDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<CancelFocusBean> data) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    //请求数据
    private void loadUserInfo() {
        // Only target_id is sent; the reply holds a list, and only its first entry is used.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("target_id", targetUid);
        Map<String, Object> maps = StringToolKit.MapSercet(map);

        HttpManager.getApiStoresSingleton().getUserInfo(StringToolKit.map2RequestBody(maps))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<UserFocusInfoBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<UserFocusInfoBean> data) {
                        // A null reply, missing data or an empty list leaves both the screen and
                        // the cached userInfo unchanged.
                        if (data != null && data.getData() != null && data.getData().getList() != null
                                && !data.getData().getList().isEmpty()) {
                            UserFocusInfoBean.ReadUserInfo userInfo = data.getData().getList().get(0);
                            // The cache is updated before binding so later taps see the newest
                            // profile; a null first entry still overwrites it.
                            UserInfoActivity.this.userInfo = userInfo;
                            if (userInfo != null) {
                                bindUserInfo(userInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<UserFocusInfoBean> data) {
                        // Errors and failures are only logged, so the last bound values stay on
                        // screen.
                        Log.d("tag", data.getMsg() + "");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.d("tag", e.getMessage() + "");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fills the fields shared by every profile, then branches on is_me: 1 shows edit and hides
     * report, follow and distance, and any other value shows them and fills distance and follow
     * state.
     */
    private void bindUserInfo(UserFocusInfoBean.ReadUserInfo userInfo) {
        nickname.setText(userInfo.getNickname());
        if (!TextUtils.isEmpty(userInfo.getProfile_info())) {
            des.setText(userInfo.getProfile_info());
        } else {
            // Placeholder bio used when profile_info is null or empty.
            des.setText("这家伙很懒，什么都没有留下~");
        }

        // follow_count fills the focus view and attention_count fills fans; appending "" turns the
        // numbers into text.
        focus.setText(userInfo.getFollow_count() + "");
        fans.setText(userInfo.getAttention_count() + "");
        // With no avatar, the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageLoader.load(getApplicationContext(), userInfo.getAvatar(), head_img);
        }
        icon_gengen.setVisibility(View.VISIBLE);
        // Gender 1 selects one icon; every other value, including unknown ones, selects the other.
        icon_gengen.setBackgroundResource(userInfo.getGender() == 1 ? R.drawable.icon_man_1 : R.drawable.icon_women_sex);
        if (1 == userInfo.getIs_me()) {  //本人编辑
            editor.setVisibility(View.VISIBLE);
            report.setVisibility(View.GONE);
            focus_friend.setVisibility(View.GONE);
            distance.setVisibility(View.GONE);
        } else {  //关注别人
            report.setVisibility(View.VISIBLE);
            focus_friend.setVisibility(View.VISIBLE);
            distance.setVisibility(View.VISIBLE);
            editor.setVisibility(View.GONE);

            String end_login_address = userInfo.getEnd_login_address();
            if (!TextUtils.isEmpty(end_login_address)) {
                // end_login_address is read as "longitude,latitude"; for example "116.4,39.9"
                // gives lo 116.4 and la 39.9. These are measured against the viewer's own
                // coordinates saved under "longitude" and "latitude" in SPUtils.
                String lo = end_login_address.split(",")[0];
                String la = end_login_address.split(",")[1];
                String longi = SPUtils.getInstance().getString("longitude", "");
                String lati = SPUtils.getInstance().getString("latitude", "");
                // Without saved coordinates, the distance view stays visible with its previous
                // text.
                if (!TextUtils.isEmpty(longi) && !TextUtils.isEmpty(lati)) {
                    String d = MapDistance.getInstance().getLongDistance(Double.parseDouble(lo), Double.parseDouble(la),
                            Double.parseDouble(longi), Double.parseDouble(lati));
                    distance.setText("距离你 " + d);
                }
            }else {
                // An empty last-login address hides the distance line.
                distance.setVisibility(View.GONE);
            }

            // is_follow 0 shows the follow button, and 1 or 2 show the followed block with the
            // matching label; any other value leaves both views as they were.
            if (userInfo.getIs_follow() == 0) {
                focus_add.setVisibility(View.VISIBLE);
                focus_friend_item.setVisibility(View.GONE);
            } else if (1 == userInfo.getIs_follow()) {
                focus_add.setVisibility(View.GONE);
                focus_friend_item.setVisibility(View.VISIBLE);
                focus_each.setText("已关注");
            } else if (2 == userInfo.getIs_follow()) {
                focus_add.setVisibility(View.GONE);
                focus_friend_item.setVisibility(View.VISIBLE);
                focus_each.setText("互相关注");
            }
        }
    }
}
