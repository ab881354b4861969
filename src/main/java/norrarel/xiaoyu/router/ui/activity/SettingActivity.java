/*
 * Runs the settings screen: profile photo and nickname, cache size and clearing, a push
 * notification switch, logout, and a developer switch between online and test servers. An
 * AvatarPresenter loads the settings and uploads the avatar, and reports back through the
 * DataCallback methods, which store the values and redraw the name and photo. Picking a photo
 * needs storage permission. onActivityResult compresses and encodes the picked file and hands it
 * to the presenter. The push switch is kept in step with a preference flag stored per phone, and
 * is driven either by a vendor push SDK or by PushAgent.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.coloros.mcssdk.PushManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.api.ApiClient;
import norrarel.xiaoyu.router.model.MyBean;
import norrarel.xiaoyu.router.model.MySetting;
import norrarel.xiaoyu.router.mylistener.GlideImageLoader;
import norrarel.xiaoyu.router.mylistener.DialogCallback;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.presenter.AvatarPresenter;
import norrarel.xiaoyu.router.ui.view.SwitchView;
import norrarel.xiaoyu.router.ui.view.DataCallback;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.ColorUtils;
import norrarel.xiaoyu.router.utils.AppVersionUtil;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.Base64Encoder;
import norrarel.xiaoyu.router.utils.CacheUtil;
import norrarel.xiaoyu.router.utils.DialogUtils;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

///设置页面
public class SettingActivity extends BaseActivity implements DataCallback {

    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_right_1)
    ImageView imgRight1;
    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_updateName)
    RelativeLayout rlPpdateName;
    @BindView(R.id.rl_resetpassword)
    RelativeLayout rlResetpassword;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_quite)
    RelativeLayout rlQuite;
    @BindView(R.id.swiv_push)
    SwitchView swivPush;
    @BindView(R.id.tv_qiehuan)
    TextView tv_qiehuan;
    @BindView(R.id.swiv_api)
    SwitchView swivAPI;
    @BindView(R.id.rl_creater_text)
    RelativeLayout createrText;

    private Context context;
    /**
     * Built when the activity object is created; its results come back through onDataLoaded and
     * onSettingLoaded.
     */
    AvatarPresenter presenter = new AvatarPresenter(this, this);
    private ImagePicker imagePicker;

    @Override
    public void onDataLoaded(Object o) {
        // onDataLoaded expects a MyBean and onSettingLoaded expects a MySetting, and each casts
        // its argument to that type.
        showMyBean((MyBean) o);
    }

    @Override
    public void onSettingLoaded(Object o) {
        showSettings((MySetting) o);
    }

    @Override
    protected int provideContentViewId() {
        StatusBarUtils.setColor(SettingActivity.this, 0xffffffff);
        return R.layout.activity_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again from preferences on every resume, so a nickname saved while this screen was
        // hidden shows when it returns.
        tvName.setText(SpUtils.getString("nickname", SettingActivity.this));
    }

    @Override
    public void initView() {
        super.initView();
        presenter.loadSetting();
        context = this;
        tvTitle.setText("设置");
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        try {
            // If measuring the cache throws, the label falls back to "0kB".
            tvCache.setText(CacheUtil.getCacheSize(this));
        } catch (Exception e) {
            tvCache.setText("0kB");
        }
        // The push flag is stored per account: the key is "pushisopen" followed by the saved
        // phone, or "pushisopen" alone when none is saved, and a missing flag counts as on.
        if (SpUtils.getBoolean("pushisopen" + SpUtils.getStringOrDefault("phone", "", context), true, this)) {
            //打开状态
            swivPush.setOpened(true);
        } else {
            //未打开状态
            swivPush.setOpened(false);
        }
        swivPush.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                try {
                    // The vendor SDK path runs only when isumdevicetoken is false, the device
                    // manufacturer matches the name checked here (ignoring case) and the vendor
                    // SDK reports support; otherwise PushAgent handles the change.
                    if (!SpUtils.getBoolean("isumdevicetoken", false, AppConfig.getContext()) && DeviceUtils.getManufacturer().equalsIgnoreCase("oppo") && PushManager.isSupportPush(SettingActivity.this)) {
                        try {
                            PushManager.getInstance().resumePush();
                            SpUtils.putBoolean("pushisopen" + SpUtils.getStringOrDefault("phone", "", context), true, context);
                            EventTracker.onEvent(SettingActivity.this, "my_set_push");
                            // 设置开关开启
                            ((SwitchView) view).setOpenedDelayed(true);
                        } catch (Exception e) {
                            LogUtils.debug("e:" + e.toString());
                        }
                        // Returning here keeps PushAgent from also being called. If resumePush
                        // throws, the flag, the event and the switch update are all skipped and
                        // only a log line is written.
                        return;
                    }
                    // Any exception from the checks above is swallowed, and in that case neither
                    // path runs.
                    runOnUiThread(() -> enablePush(view));
                } catch (Exception e) {

                }
            }

            private void enablePush(final View view) {
                // The switch and the stored flag change only in onSuccess. On failure only the
                // analytics event and a failure toast happen.
                PushAgent.getInstance(SettingActivity.this).enable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        EventTracker.onEvent(SettingActivity.this, "my_set_push");
                        // 设置开关开启
                        ((SwitchView) view).setOpenedDelayed(true);
                        SpUtils.putBoolean("pushisopen" + SpUtils.getStringOrDefault("phone", "", context), true, context);
                        // Toasts go through runOnUiThread, so they appear on the UI thread
                        // whichever thread runs the callback.
                        runOnUiThread(this::showEnableSuccess);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        EventTracker.onEvent(SettingActivity.this, "my_set_push");
                        runOnUiThread(this::showEnableFailure);
                    }

                    private void showEnableSuccess() {
                        ColorUtils.showToast("打开推送成功！");
                    }

                    private void showEnableFailure() {
                        ColorUtils.showToast("打开推送失败！");
                    }
                });

            }

            @Override
            public void toggleToOff(View view) {
                try {
                    // Same path choice as toggleToOn, but no analytics event is recorded when push
                    // is turned off.
                    if (!SpUtils.getBoolean("isumdevicetoken", false, AppConfig.getContext()) && DeviceUtils.getManufacturer().equalsIgnoreCase("oppo") && PushManager.isSupportPush(SettingActivity.this)) {
                        try {
                            PushManager.getInstance().pausePush();
                            // 设置开关关闭
                            ((SwitchView) view).setOpenedDelayed(false);
                            SpUtils.putBoolean("pushisopen" + SpUtils.getStringOrDefault("phone", "", context), false, context);
                        } catch (Exception e) {
                            LogUtils.debug("e:" + e.toString());
                        }
                        return;
                    }
                    runOnUiThread(() -> disablePush(view));
                } catch (Exception e) {

                }
            }

            private void disablePush(final View view) {
                // Works like enablePush but records no event. A failure leaves the switch and the
                // stored flag as they were.
                PushAgent.getInstance(SettingActivity.this).disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        // 设置开关关闭
                        ((SwitchView) view).setOpenedDelayed(false);
                        SpUtils.putBoolean("pushisopen" + SpUtils.getStringOrDefault("phone", "", context), false, context);
                        runOnUiThread(this::showDisableSuccess);

                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        runOnUiThread(this::showDisableFailure);
                    }

                    private void showDisableSuccess() {
                        ColorUtils.showToast("关闭推送成功！");
                    }

                    private void showDisableFailure() {
                        ColorUtils.showToast("关闭推送失败！");
                    }
                });

            }
        });
        // The environment switch is shown only when showDevOptions is set. The apiforall flag,
        // which defaults to false (test), picks the starting switch position and label.
        if (AppConfig.showDevOptions) {
            createrText.setVisibility(View.VISIBLE);
            if (SpUtils.getBoolean("apiforall", false, SettingActivity.this)) {
                swivAPI.setOpened(true);
                tv_qiehuan.setText("切换环境(当前环境线上)");
            } else {
                swivAPI.setOpened(false);
                tv_qiehuan.setText("切换环境(当前环境测试)");
            }
            swivAPI.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(View view) {
                    runOnUiThread(this::switchToOnline);
                }

                private void switchToOnline() {
                    ToastUtil.show("已打开正式环境");
                    SpUtils.putBoolean("apiforall", true, SettingActivity.this);
                    // Replaces the base URL in memory and resets ApiClient so that later requests
                    // use it, then logs out. The apiforall flag is saved as well, so the switch
                    // position is restored when this screen opens again.
                    ApiConfig.baseUrl = "https://www.prod-api.example/";
                    ApiClient.reset();
                    logout();
                }

                @Override
                public void toggleToOff(View view) {
                    runOnUiThread(this::switchToTest);
                }

                private void switchToTest() {
                    ToastUtil.show("已打开测试环境");
                    SpUtils.putBoolean("apiforall", false, SettingActivity.this);
                    // Same steps as switchToOnline, with the test base URL and the flag set to
                    // false.
                    ApiConfig.baseUrl = "http://test-api.example/";
                    ApiClient.reset();
                    logout();
                }
            });
        } else {
            createrText.setVisibility(View.GONE);
        }

    }

    /**
     * Both permissions are requested together, but only the first one, WRITE_EXTERNAL_STORAGE, is
     * checked before asking and in the result.
     */
    static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 matches the request made from the avatar click. If the first permission
        // is granted, that click is replayed, which checks again and opens the picker; a denial
        // does nothing.
        if (requestCode == 0) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onClick(profileImage);
            }
        }
    }

    private void logout() {
        PrefUtil.logout(this);
    }


    @Override
    @OnClick({R.id.lv_back, R.id.rl_updateName, R.id.rl_resetpassword, R.id.rl_clear, R.id.rl_quite, R.id.profile_image})
    public void onClick(View v) {
        // The base class handles the click first, then the switch acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_back:// 头部左边点击事件
                finish();
                break;
            case R.id.profile_image:
                EventTracker.onEvent(SettingActivity.this, "my_set_head");
                // 头像
                int permission = ContextCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(
                            SettingActivity.this, storagePermissions, 0);
                } else {
                    // The picker is set to pick a single image and crop it in a circle.
                    imagePicker.setImageLoader(new GlideImageLoader());
                    imagePicker.setMultiMode(false);
                    imagePicker.setStyle(CropImageView.Style.CIRCLE);
                    // The same 150dp, converted to pixels, is the crop frame and the output size.
                    imagePicker.setFocusWidth(AppVersionUtil.dp2px(SettingActivity.this, 150.0F));
                    imagePicker.setFocusHeight(AppVersionUtil.dp2px(SettingActivity.this, 150.0F));
                    imagePicker.setOutPutX(AppVersionUtil.dp2px(SettingActivity.this, 150.0F));
                    imagePicker.setOutPutY(AppVersionUtil.dp2px(SettingActivity.this, 150.0F));
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    // Request code 100 is the one onActivityResult checks for.
                    startActivityForResult(intent, 100);
                }
                break;

            case R.id.rl_updateName:
                // 修改昵称
                EventTracker.onEvent(SettingActivity.this, "my_set_nickname");
                Intent intent = new Intent(this, UpdateNameActivity.class);
                // The name shown now is passed on as the starting value.
                intent.putExtra("nickName", tvName.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_clear:// 清除缓存
                EventTracker.onEvent(SettingActivity.this, "my_set_cache");
                DialogUtils.showConfirmDialog(this, "温馨提示", "确认清除缓存？", "确认", "取消", new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Clearing starts only after the user confirms, and is posted through
                        // runOnUiThread; cancelling does nothing.
                        runOnUiThread(this::runClearCache);
                    }

                    private void runClearCache() {
                        clearCache();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.rl_quite:// 退出登录
                EventTracker.onEvent(SettingActivity.this, "my_set_logout");
                DialogUtils.showConfirmDialog(this, "温馨提示", "确认退出当前登录", "确认", "取消", new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Logout happens only on confirm; cancel does nothing.
                        logout();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache(int... parems) {
        // Clears the cache, then measures it again. A size that starts with "0" counts as empty:
        // the label shows "0kB" and the success toast appears. Otherwise the failure toast appears
        // and the remaining size is shown. If anything throws, the trace is printed and the label
        // is left as it was.
        try {
            CacheUtil.clearCache(this);
            String result = CacheUtil.getCacheSize(this);
            if (result.startsWith("0")) {
                result = "0kB";
                ToastUtil.show("清除缓存成功！");
            } else if (parems != null) {
                ToastUtil.show("清除缓存失败！");
            } else {
                clearCache(1);
            }
            tvCache.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled. With it, request code 100 and non-null data run the
        // upload; any other request code or null data shows the no-data toast. Exceptions are
        // swallowed.
        if (resultCode == 1004) {
            try {
                if (data != null && requestCode == 100) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>)
                            data.getSerializableExtra("extra_result_items");
                    // Only the first picked image is used. If the file cannot be decoded, bm is
                    // null, the photo view is cleared and nothing is uploaded.
                    Bitmap bm = BitmapFactory.decodeFile(images.get(0).path);
                    LogUtils.debug("images.get(0).path:" + images.get(0).path);
                    profileImage.setImageBitmap(bm);
                    if (bm == null) {
                        return;
                    }
                    String type = "jpg";
                    // The whole path must end in a dot and the extension, in any case: "/x/a.PNG"
                    // gives png, while "/x/a.webp" keeps the default jpg.
                    if (images.get(0).path.matches(".*\\.(?i)jpg")) {
                        // 正则表达式“(?i)”标记表示 表达式不区分大小写
                        type = "jpg";
                    } else if (images.get(0).path.matches(".*\\.(?i)png")) {
                        type = "png";
                    } else if (images.get(0).path.matches(".*\\.(?i)jpeg")) {
                        type = "jpeg";
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (type.equals("png")) {
                        // PNG is lossless, so the quality value of 10 does not apply to it. Both
                        // "jpg" and "jpeg" go through JPEG at quality 10 of 100, which gives a
                        // small file.
                        bm.compress(Bitmap.CompressFormat.PNG, 10, baos);
                    } else {
                        bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                    }
                    byte[] b = baos.toByteArray();
                    final String encoded = new Base64Encoder().encode(b);
                    // These replacements give URL-safe Base64 with no padding; for example
                    // "ab+/cd==" becomes "ab-_cd".
                    final String s = encoded.replace("+", "-");
                    String replace = s.replace("/", "_");
                    final String encodeImage = replace.replace("=", "");
                    // The waiting dialog is shown before the upload is queued.
                    showWaitingDialog("头像上传中...");
                    String finalType = type;
                    // The upload call is posted to the UI thread queue with the encoded image and
                    // its type.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            presenter.uploadAvatar(encodeImage, finalType);
                        }
                    });
                } else {
                    Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 保存并显示头像
     */
    public void showMyBean(MyBean info) {
        // Stores the avatar address under the key "avater", spelled as here, then draws it into
        // the photo view.
        PrefUtil.putString("avater", info.getAvatar());
        ImageLoader2.loadImage(profileImage, info.getAvatar());
    }

    /**
     * 显示昵称和头像
     */
    public void showSettings(MySetting setting) {
        // The nickname is saved through PrefUtil here, while onResume reads it through SpUtils.
        tvName.setText(setting.getNickname());
        PrefUtil.putString("nickname", setting.getNickname());
        ImageLoader2.loadImage(profileImage, setting.getAvatar());
    }
}
