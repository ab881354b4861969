package norrarel.xiaoyu.router.ui.myzone.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.ImageUtil;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.PictureSelectUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.widget.dialog.CleanCacheDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.bean.UserFocusInfoBean;
import norrarel.xiaoyu.router.ui.common.bean.UserInfoBean;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;

/**
 * 设置：头像、昵称、个人简介、清除缓存、推送开关、退出登录。资料取自 userSetList，
 * 头像经 userSetImg 上传，其余各项经 userSetUpdate 修改，服务端确认后才更新界面
 */
public class SettingActivity extends BaseActivity {
    /**
     * 选择头像的请求码
     */
    private static final int REQUEST_AVATAR = 100;

    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.profile_info)
    TextView profile_info;
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.sw_push)
    Switch sw_push;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mysetting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText("设置");
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        titlePanel.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        // 先显示登录时保存的头像和昵称，userSetList 返回后再以服务端为准
        ImageLoader.load(this, MainApplication.getAvatar(), icon, R.drawable.my_defaulticon);
        nickname.setText(MainApplication.getNickname());
        cache.setText(FileUtils.getSize(getCacheDir()));
        loadSetting();
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @OnClick({R.id.exit, R.id.change_head, R.id.clean_cache, R.id.change_nickname, R.id.change_profile, R.id.open_notify})
    public void function(View v) {
        switch (v.getId()) {
            //修改头像
            case R.id.change_head:
                PictureSelectUtils.selectPictue(this, 1, 1, 4, REQUEST_AVATAR);
                break;
            //修改昵称
            case R.id.change_nickname:
                showInputDialog("修改昵称", "nickname", nickname);
                break;
            //个人简介
            case R.id.change_profile:
                showInputDialog("个人简介", "profile_info", profile_info);
                break;
            //清除缓存
            case R.id.clean_cache:
                new CleanCacheDialog(this).builder()
                        .setMsg("确认清除缓存？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CleanUtils.cleanInternalCache();
                                CleanUtils.cleanExternalCache();
                                cache.setText(FileUtils.getSize(getCacheDir()));
                                ToastUtils.showShort("清除缓存成功！");
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            //推送开关：开关本身不可点，整行点击后以服务端结果为准
            case R.id.open_notify:
                updateSetting("is_push", sw_push.isChecked() ? "0" : "1", null);
                break;
            //退出登录
            case R.id.exit:
                new CleanCacheDialog(this).builder()
                        .setMsg("确认退出当前登录？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                logout();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    /**
     * 输入框弹层，确认后把新值提交给 userSetUpdate 的 key；昵称不能为空
     */
    private void showInputDialog(String title, final String key, final TextView target) {
        final EditText input = new EditText(this);
        input.setText(target.getText());
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("确定", (dialog, which) -> {
                    String value = input.getText().toString().trim();
                    if ("nickname".equals(key) && TextUtils.isEmpty(value)) {
                        ToastUtils.showShort("昵称不能为空");
                        return;
                    }
                    updateSetting(key, value, target);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 加载设置资料：头像、昵称、简介和推送开关
     */
    private void loadSetting() {
        Map<String, Object> map = StringToolKit.MapSercet(new HashMap<String, Object>());
        HttpManager.getApiStoresSingleton().getSetList(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<UserFocusInfoBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<UserFocusInfoBean> result) {
                        if (result.getData() == null || result.getData().getList() == null
                                || result.getData().getList().isEmpty()) {
                            return;
                        }
                        UserFocusInfoBean.ReadUserInfo info = result.getData().getList().get(0);
                        ImageLoader.load(SettingActivity.this, StringToolKit.dealNullOrEmpty(info.getAvatar()), icon,
                                R.drawable.my_defaulticon);
                        nickname.setText(StringToolKit.dealNullOrEmpty(info.getNickname()));
                        profile_info.setText(StringToolKit.dealNullOrEmpty(info.getProfile_info()));
                        sw_push.setChecked(info.getIs_push() == 1);
                    }

                    @Override
                    public void onError(MyResult<UserFocusInfoBean> result) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 修改一项设置，成功后更新界面；昵称同时写回保存的登录信息
     */
    private void updateSetting(final String key, final String value, final TextView target) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        Map<String, Object> map = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().getUserSetUpdate(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> result) {
                        if (target != null) {
                            target.setText(value);
                        } else {
                            sw_push.setChecked("1".equals(value));
                        }
                        UserInfoBean userInfo = MainApplication.getUserInfo();
                        if ("nickname".equals(key) && userInfo != null && userInfo.getUser() != null) {
                            userInfo.getUser().setNickname(value);
                            MySPUtils.setUserInfoBean(userInfo);
                        }
                    }

                    @Override
                    public void onError(MyResult<String> result) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK) return;
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        if (medias.isEmpty() || TextUtils.isEmpty(medias.get(0).getPath())) return;
        String base64 = ImageUtil.bitmapToBase64(BitmapFactory.decodeFile(medias.get(0).getPath()));
        if (base64 == null) {
            ToastUtils.showShort("图片读取失败");
            return;
        }
        uploadAvatar("data:image/jpeg;base64," + base64);
    }

    /**
     * 上传头像，返回新头像地址；成功后显示并写回保存的登录信息
     */
    private void uploadAvatar(String avatar) {
        showWaitingDialog("头像上传中...");
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", avatar);
        Map<String, Object> map = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().getUserSetImg(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> result) {
                        dismissWaitingDialog();
                        String url = StringToolKit.dealNullOrEmpty(result.getData());
                        ImageLoader.load(SettingActivity.this, url, icon, R.drawable.my_defaulticon);
                        UserInfoBean userInfo = MainApplication.getUserInfo();
                        if (userInfo != null && userInfo.getUser() != null) {
                            userInfo.getUser().setAvatar(url);
                            MySPUtils.setUserInfoBean(userInfo);
                        }
                    }

                    @Override
                    public void onError(MyResult<String> result) {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 退出登录：与登录失效时相同，清空登录信息后只留下登录页
     */
    private void logout() {
        MySPUtils.removeUserInfoBean();
        MainApplication.token = "";
        MainApplication.uid = "";
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
