/*
 * Runs the screen for one rewarded search, install and try-play task. It fetches the task detail
 * from the server, draws the numbered steps and leads the user through a chain of permission
 * checks. It then opens a store app on the task keyword, polls until the target app is in the
 * foreground and times the play session, after which the user submits screenshots or claims the
 * reward. Network calls go through HttpManager, with parameters passed through
 * StringToolKit.MapSercet and bound to the activity lifecycle by AutoDispose. Three bound services
 * show an overlay for each phase, and the bound flags, Rx disposables, the Timer and the static
 * playTime carry state between callbacks.
 */
package norrarel.xiaoyu.router.ui.aso;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.constant.ConfigValues;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.permission.PermissionHelper;
import norrarel.xiaoyu.router.common.utils.ApkUtils;
import norrarel.xiaoyu.router.common.utils.ClickUtils;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.DateUtils;
import norrarel.xiaoyu.router.common.utils.DeviceUtils;
import norrarel.xiaoyu.router.common.utils.FishNotificationUtils;
import norrarel.xiaoyu.router.common.utils.FloatWindowPermission;
import norrarel.xiaoyu.router.common.utils.ImageUtil;
import norrarel.xiaoyu.router.common.utils.PictureSelectUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UsageStatsManagerUtils;
import norrarel.xiaoyu.router.common.utils.rom.HuaweiUtils;
import norrarel.xiaoyu.router.common.utils.rom.MeizuUtils;
import norrarel.xiaoyu.router.common.utils.rom.MiuiUtils;
import norrarel.xiaoyu.router.common.utils.rom.OppoUtils;
import norrarel.xiaoyu.router.common.utils.rom.QikuUtils;
import norrarel.xiaoyu.router.common.utils.rom.RomUtils;
import norrarel.xiaoyu.router.common.widget.dialog.CancelTaskDialog;
import norrarel.xiaoyu.router.common.widget.dialog.CustomDialog;
import norrarel.xiaoyu.router.common.widget.dialog.OPPOTipDialog;
import norrarel.xiaoyu.router.common.widget.dialog.PermissionDialog;
import norrarel.xiaoyu.router.service.DownLoadService;
import norrarel.xiaoyu.router.service.MarketService;
import norrarel.xiaoyu.router.service.TryPlayService;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.bean.ASOUpBean;
import norrarel.xiaoyu.router.ui.pic.PicturePreviewActivity;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASODetailBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASOOpenBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASORewardBean;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the click listener for every bound control and as the EasyPermissions callback target,
 * so results of the storage request made in methodRequiresPermission come back to this class.
 */
public class AsoDetailActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * showDetail fills the step texts with SpanUtils: step 1 gets the store name and keyword, the
     * expected rank and the download instruction.
     */
    @BindView(R.id.tv_step1_content1)
    TextView tv_step1_content1;
    @BindView(R.id.tv_step1_content2)
    TextView tv_step1_content2;
    @BindView(R.id.tv_step1_content3)
    TextView tv_step1_content3;
    @BindView(R.id.tv_step2_content1)
    TextView tv_step2_content1;
    @BindView(R.id.tv_step2_content2)
    TextView tv_step2_content2;
    @BindView(R.id.tv_step3_content1)
    TextView tv_step3_content1;
    /**
     * Visible only for screenshot tasks; showDetail hides it, together with view_line2, for tasks
     * that only require play.
     */
    @BindView(R.id.rl_step3)
    RelativeLayout rl_step3;

    /**
     * Step connector lines; showTryPlayStep and showUploadStep swap their backgrounds between the
     * current and finished drawables to show progress.
     */
    @BindView(R.id.view_line4)
    View view_line4;
    @BindView(R.id.view_line5)
    View view_line5;
    @BindView(R.id.tv_make_money)
    TextView tv_make_money;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    /**
     * Shows the first server sample picture, which is kept in mediaList slot 0; a tap previews
     * from slot 0.
     */
    @BindView(R.id.iv_sample_down)
    ImageView iv_sample_down;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;
    /**
     * Second sample picture, slot 2; when the task has exactly one sample it is hidden along with
     * rl_sample_home and the rl_home upload area.
     */
    @BindView(R.id.iv_sample_home)
    ImageView iv_sample_home;
    @BindView(R.id.rl_sample_home)
    RelativeLayout rl_sample_home;
    @BindView(R.id.rl_home)
    RelativeLayout rl_home;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Shows the user's download-phase screenshot from slot 1; onActivityResult makes it and
     * iv_down_delete visible, and the delete handler hides both again.
     */
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.iv_down_delete)
    ImageView iv_down_delete;
    /**
     * Same pairing for the home-screen screenshot held in slot 3.
     */
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_home_delete)
    ImageView iv_home_delete;
    @BindView(R.id.iv_step2)
    ImageView iv_step2;
    @BindView(R.id.view_line2)
    View view_line2;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.view_line1)
    View view_line1;

    @BindView(R.id.iv_step3)
    ImageView iv_step3;

    @BindView(R.id.tv_prompt)
    TextView tv_prompt;

    /**
     * Receives the remaining-time text once per second from updateCountdownText.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.aso_back)
    View mBack;

    /**
     * Last detail received from the server, null until the first successful fetch; most methods
     * check for null, but startDownloadTracking and onDownloadCountdownTick read it directly.
     */
    private ASODetailBean detail;
    /**
     * Set to true only by showUploadStep. While true, the confirm button calls submitScreenshots
     * instead of checkBeforeInstall, and the back control closes the screen without the give-up
     * dialog.
     */
    private boolean isReadyToReward;
    /**
     * Runs the relaunch task every 15 seconds during a timed session. It is cancelled when the
     * countdown reaches zero and in onDestroy. A cancelled java.util.Timer rejects later schedule
     * calls with IllegalStateException.
     */
    final Timer timer = new Timer();
    /**
     * True when the detail type is 1, and true by default before the first detail. It picks the
     * step texts, whether uploads are required, the commit type field (1 or 0) and the award
     * dialog layout.
     */
    private boolean isScreenshotTask = true;
    private CustomDialog giveUpDialog;
    private CustomDialog awardDialog;
    private CancelTaskDialog cancelDialog;
    /**
     * While true, startDownload only shows a toast and returns.
     */
    private boolean isDownloading = false;
    /**
     * True when the task has exactly one sample picture; submitScreenshots then accepts a single
     * screenshot instead of rejecting a count of one.
     */
    private boolean isSinglePic = false;

    private CustomDialog huaweiDialog;

    /**
     * Four fixed slots shared with the preview screen: 0 is the first sample, 1 the user's
     * download screenshot, 2 the second sample and 3 the user's home screenshot. Slots are changed
     * in place by index and never added or removed, so the indices in onClick, onActivityResult
     * and showDetail must stay aligned.
     */
    private List<LocalMedia> mediaList = new ArrayList<LocalMedia>() {
        {
            add(new LocalMedia());
            add(new LocalMedia());
            add(new LocalMedia());
            add(new LocalMedia());
        }
    };

    /**
     * Read from the intent extra. Commit and notifications parse it with Integer.parseInt, which
     * throws NumberFormatException for a non-numeric id, while detail, open and cancel send it as
     * a string.
     */
    private String taskId;
    /**
     * Both are built in showDetail; apkName is set only when the detail names a store package.
     */
    String downloadDir = "";
    String apkName = "";
    /**
     * Refreshed in onResume from whatever detail was present at that moment; both are false before
     * the first detail arrives.
     */
    private boolean marketInstalled;
    private boolean appInstalled;
    /**
     * Hold the return values of bindService. The unbind helpers call unbindService only when their
     * flag is true and then clear it, so the repeated unbinds from onResume, cancelTask and
     * onDestroy do not unbind a connection that is not registered.
     */
    private boolean isMarketBound;
    private boolean isTryPlayBound;
    private boolean isDownloadBound;
    /**
     * On connect, casts the binder to MarketService.MarketBinder and shows its floating view; the
     * cast holds because only bindMarketService binds this connection. Disconnection leaves
     * isMarketBound unchanged.
     */
    private ServiceConnection marketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MarketService.MarketBinder binder = (MarketService.MarketBinder) service;
            MarketService based = binder.getService();
            based.showFloatingView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Same pattern for the try-play overlay; bindTryPlayService is the only caller that binds it.
     */
    private ServiceConnection tryPlayConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TryPlayService.LocalBinder binder = (TryPlayService.LocalBinder) service;
            TryPlayService based = binder.getService();
            based.showView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Same pattern for the download and timing overlay, which bindDownloadService binds once the
     * target app is seen in the foreground.
     */
    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownLoadService.DownLoadBinder binder = (DownLoadService.DownLoadBinder) service;
            DownLoadService based = binder.getService();
            based.showFloatingView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Foreground poll started by startTaskMonitor; every place that disposes it also sets it to
     * null, so null means no poll is running.
     */
    private Disposable pollDisposable;
    /**
     * Per-second play countdown; launchTryPlay checks it so that no second monitor starts while a
     * countdown is live.
     */
    private Disposable downloadDisposable;
    /**
     * Drives the remaining-time label; it is replaced on every detail load.
     */
    private Disposable countdownDisposable;
    /**
     * Static, so the value outlives this activity and is shared by every instance in the process;
     * the try-play overlay counts it down. A screen opened for another task resets it. It is only
     * set while still negative, so after the first open response later responses do not change it.
     */
    public static int playTime = -1;
    /**
     * Task that playTime belongs to; it is static so that initViews can compare it across
     * instances.
     */
    private static String playTaskId;

    public void onMarketInstallStarted() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aso_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Registers the click handlers, sets the title and reads the task id. It resets the shared
     * play time when the id differs from the last one, then starts the first detail fetch.
     */
    @Override
    public void initViews() {
        tv_confirm.setOnClickListener(this);
        rl_down.setOnClickListener(this);
        rl_home.setOnClickListener(this);
        iv_down_delete.setOnClickListener(this);
        iv_home_delete.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        rl_down.setOnClickListener(this);
        rl_home.setOnClickListener(this);
        iv_down_delete.setOnClickListener(this);
        iv_home_delete.setOnClickListener(this);
        iv_sample_down.setOnClickListener(this);
        iv_sample_home.setOnClickListener(this);


        tv_title.setText("任务详情");
        taskId = getIntent().getStringExtra("taskId");
        // Example: opening task A sets playTaskId to A and playTime to -1; after the open response
        // stores, say, 300, reopening A keeps 300, and opening B resets playTime to -1.
        if (!TextUtils.equals(taskId, playTaskId)) {
            playTime = -1;
            playTaskId = taskId;
        }
        bindBackClick();
        loadTaskDetail();
    }

    /**
     * Called on each successful fetch. It stores the detail and rebuilds every text, restarts the
     * remaining-time countdown from less_time, reloads the samples and recomputes the step state.
     * A null bean returns before anything changes, so the previous UI stays.
     */
    public void showDetail(ASODetailBean bean) {
        detail = bean;
        if (detail == null) return;
        // Type 1 selects the screenshot flow; any other value selects the play-only flow.
        isScreenshotTask = detail.getType() == 1;

        // Ends with the separator so a file name such as apkName can be appended directly.
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;

        if (detail != null && detail.getMarket() != null && !TextUtils.isEmpty(detail.getMarket().getPackage_name())) {
            apkName = detail.getMarket().getPackage_name() + ".apk";
        }


        // Because onResume refetches, the displayed remaining time is reset from the server value
        // each time the user returns.
        startPlayCountdown(bean.getLess_time());
        Glide.with(this).load(bean.getLogo()).into(this.iv_logo);


        SpanUtils.with(tv_make_money)
                .append(isScreenshotTask ? "按要求截图可赚" + "  " : "完成试玩可赚" + "  ").append(bean.getPrice()).setForegroundColor(ContextCompat.getColor(this, R.color.red_ff5050))
                .setFontProportion(1.8f)
                .create();

        SpanUtils.with(tv_step1_content1)
                .append("前往" + (bean.getMarket() != null ? bean.getMarket().getMarket_name() : "") + "搜索 ")
                .append(bean.getKeyword()).setForegroundColor(ContextCompat.getColor(this, R.color.black_33))
                .setBold()
                .create();

        SpanUtils.with(tv_step1_content2)
                .append("大约在搜索列表 ")
                .append("第" + bean.getRank() + "位").setBold()
                .setBold()
                .create();

        if (isScreenshotTask) {
            rl_step3.setVisibility(View.VISIBLE);
            SpanUtils.with(tv_step2_content2)
                    .append("在应用").append(detail.getTip() + " ")
                    .append("截图").setForegroundColor(ContextCompat.getColor(this, R.color.red_ff5050))
                    .create();
            SpanUtils.with(tv_step1_content3)
                    .append("找到该应用下载，并在")
                    .append("下载过程中截图")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.red_ff5050))
                    .create();
            SpanUtils.with(tv_step3_content1)
                    .append("返回小鸟看看，").append("提交截图")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.red_ff5050))
                    .append("领取奖励")
                    .create();
        } else {
            SpanUtils.with(tv_step2_content2)
                    .append("返回小鱼赚钱，领取奖励")
                    .create();
            SpanUtils.with(tv_step1_content3)
                    .append("找到该应用下载，并下载安装")
                    .create();
            rl_step3.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
        }


        SpanUtils.with(tv_step2_content1)
                .append("点击开始试玩，并在App内试玩 ")
                .append(bean.getTry_time() + "分钟").setForegroundColor(ContextCompat.getColor(this, R.color.black_33))
                .setBold()
                .create();

        // The first sample goes into slot 0. With exactly one sample, the second sample and home
        // upload areas are hidden. With two or more, the second goes into slot 2 and any further
        // ones are ignored. A null or empty list leaves the slots and isSinglePic unchanged.
        List<String> samplePics = bean.getSample_pic();
        if (samplePics != null && samplePics.size() > 0) {
            Glide.with(this).load(samplePics.get(0)).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10)))).into(this.iv_sample_down);
            mediaList.get(0).setPath(samplePics.get(0));
            if (samplePics.size() == 1) {
                isSinglePic = true;
                iv_sample_home.setVisibility(View.GONE);
                rl_sample_home.setVisibility(View.GONE);
                rl_home.setVisibility(View.GONE);
            } else {
                isSinglePic = false;
                Glide.with(this).load(samplePics.get(1)).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10)))).into(this.iv_sample_home);
                mediaList.get(2).setPath(samplePics.get(1));
            }
        }
        // Runs last so that the step visuals set here override the freshly rebuilt texts.
        updateStepState();
    }

    /**
     * Recomputes the installed flags from the previous detail, refetches, and removes the store
     * and try-play overlays because the user is back on this screen; the download overlay stays
     * bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (detail != null) {
            if (detail.getMarket() != null && !TextUtils.isEmpty(detail.getMarket().getPackage_name())) {
                marketInstalled = AppUtils.isAppInstalled(detail.getMarket().getPackage_name());
            } else {
                marketInstalled = false;
            }
            appInstalled = AppUtils.isAppInstalled(StringToolKit.dealNullOrEmpty(detail.getPackage_name()));
        } else {
            appInstalled = false;
            marketInstalled = false;
        }
        loadTaskDetail();
        unbindMarketService();
        unbindTryPlayService();
        DeviceUtils.checkUsb(this);
    }

    /**
     * Acts only when the target app is installed. An award_time of 0 moves to the upload or claim
     * step; any other value moves to the try-play step. When the app is not installed the UI is
     * left untouched, so steps never move backwards here.
     */
    private void updateStepState() {
        if (detail != null && AppUtils.isAppInstalled(detail.getPackage_name())) {
            if (detail.getAward_time() == 0) {
                showUploadStep();
            } else {
                showTryPlayStep();
            }
        }
    }

    private void showTryPlayStep() {
        tv_confirm.setText("开始试玩");

        iv_step2.setImageResource(R.mipmap.icon_step_now);
        view_line2.setBackgroundResource(R.drawable.shape_step_line);
        view_line1.setBackgroundResource(R.drawable.shape_step_line_over);
        view_line4.setBackgroundResource(R.drawable.shape_step_line_over);
        tv_prompt.setVisibility(View.GONE);
    }

    /**
     * Final state, reached from updateStepState, from startDownloadTracking with zero time and
     * from the end of the countdown. The label depends on the task type, and every connector is
     * drawn as finished.
     */
    private void showUploadStep() {
        isReadyToReward = true;
        tv_confirm.setText(isScreenshotTask ? "上传审核" : "领取奖励");

        iv_step2.setImageResource(R.mipmap.icon_step_now);
        iv_step3.setImageResource(R.mipmap.icon_step_now);
        view_line2.setBackgroundResource(R.drawable.shape_step_line_over);
        view_line1.setBackgroundResource(R.drawable.shape_step_line_over);
        view_line4.setBackgroundResource(R.drawable.shape_step_line_over);
        view_line5.setBackgroundResource(R.drawable.shape_step_line_over);
        tv_prompt.setVisibility(View.GONE);
    }

    private void bindBackClick() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aso_back:
                // Once the task is ready for reward this control just closes the screen; before
                // that it shows the give-up dialog, whose confirm cancels the task on the server.
                if (isReadyToReward) {
                    finish();
                } else {
                    showGiveUpDialog();
                }
                break;
            case R.id.tv_confirm:
                // The action here runs only when ClickUtils.isFastClick returns true.
                if (ClickUtils.isFastClick()) {
                    if (isReadyToReward) {
                        submitScreenshots();
                    } else {
                        checkBeforeInstall();
                    }
                }
                break;
            case R.id.iv_down:
                previewMedia(1);
                break;
            case R.id.iv_sample_down:
                previewMedia(0);
                break;
            case R.id.iv_sample_home:
                previewMedia(2);
                break;
            // An empty slot 1 opens the picker with request code 10087, which onActivityResult
            // matches to fill slot 1. A filled slot opens the preview instead, so replacing a
            // picture requires deleting it first.
            case R.id.rl_down:
                if (TextUtils.isEmpty(mediaList.get(1).getPath())) {
                    //打开相册
                    int mediaType = 1;
                    int aspectRatioX = 1;
                    int aspectRatioY = 4;
                    PictureSelectUtils.selectPictue(this, mediaType, aspectRatioX, aspectRatioY, 10087);
                } else {
                    previewMedia(1);
                }
                break;
            case R.id.iv_home:
                previewMedia(3);
                break;
            // Same for slot 3 with request code 10088.
            case R.id.rl_home:
                if (TextUtils.isEmpty(mediaList.get(3).getPath())) {
                    //打开相册
                    int mediaType = 1;
                    int aspectRatioX = 1;
                    int aspectRatioY = 4;
                    PictureSelectUtils.selectPictue(this, mediaType, aspectRatioX, aspectRatioY, 10088);
                } else {
                    previewMedia(3);
                }
                break;
            // Resetting the path to empty makes rl_down open the picker again and makes the submit
            // filter drop this slot.
            case R.id.iv_down_delete:
                iv_down.setVisibility(View.GONE);
                iv_down_delete.setVisibility(View.GONE);
                mediaList.get(1).setPath("");
                break;
            case R.id.iv_home_delete:
                iv_home.setVisibility(View.GONE);
                iv_home_delete.setVisibility(View.GONE);
                mediaList.get(3).setPath("");
                break;
        }
    }

    /**
     * Collects the user's screenshots from mediaList, checks their count for screenshot tasks,
     * encodes each one as a base64 data URI and posts the commit with the task id and type. On
     * success with product detail it shows the award dialog; error and failure callbacks do
     * nothing, so the screen stays as it is.
     */
    private void submitScreenshots() {

        List<ASOUpBean.ImageBean> imgList = new ArrayList<>();
        ASOUpBean bean = new ASOUpBean();
        bean.setPic(imgList);

        List<LocalMedia> localMedia = new ArrayList<>();
        // fromIterable without a scheduler runs synchronously on the calling thread, so localMedia
        // is complete before the count checks. Only non-empty paths starting with "/storage" pass.
        // Example: slot 1 "/storage/emulated/0/a.jpg" and slot 3 "" leave one item.
        Observable.fromIterable(mediaList).filter(localMediaPath -> hasMediaPath(localMediaPath))
                .filter(localMediaImg -> isStoragePath(localMediaImg))
                .subscribe(localMediaList -> addMedia(localMedia, localMediaList));

        // Count checks apply only to screenshot tasks: none stops with a toast, and exactly one
        // stops when two samples were shown. Play-only tasks go on with whatever was collected,
        // even nothing.
        if (isScreenshotTask) {
            if (localMedia.size() == 0) {
                ToastUtils.showShort("请先上传图片");
                return;
            }
            if (!isSinglePic) {
                if (localMedia.size() == 1) {
                    ToastUtils.showShort("上传截图数量有误");
                    return;
                }
            }

        }

        // Also synchronous; imgList is the same list already set on bean, so bean.getPic below
        // returns the filled list.
        Observable.fromIterable(localMedia).subscribe(media -> toImageBean(localMedia, imgList, media));


        Map<String, Object> map = new HashMap<>();
        map.put("taskId", Integer.parseInt(taskId));
        map.put("type", isScreenshotTask ? 1 : 0);
        map.put("pic", bean.getPic());
        Map<String, Object> params = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().marketTaskCommit(StringToolKit.map2RequestBody2(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<ASORewardBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<ASORewardBean> data) {
                        if (data != null) {
                            ASORewardBean bean = data.getData();
                            if (bean != null) {
                                ASORewardBean.ProDetailBean pro_detail = bean.getPro_detail();
                                if (pro_detail != null) {
                                    showAwardDialog(String.valueOf(pro_detail.getPrice()), pro_detail.getProduct_name());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<ASORewardBean> data) {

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
     * Static helpers used as RxJava lambdas; they declare Exception to match RxJava's functional
     * interfaces.
     */
    private static void addMedia(List<LocalMedia> localMedia, LocalMedia localMediaList) throws Exception {
        localMedia.add(localMediaList);
    }

    /**
     * A null path would throw here, but hasMediaPath runs first in the chain and TextUtils.isEmpty
     * treats null as empty, so null never reaches this check.
     */
    private static boolean isStoragePath(LocalMedia localMediaImg) throws Exception {
        return localMediaImg.getPath().startsWith("/storage");
    }

    private static boolean hasMediaPath(LocalMedia localMediaPath) throws Exception {
        return !TextUtils.isEmpty(localMediaPath.getPath());
    }

    /**
     * Decodes the full bitmap and base64-encodes it on the caller's thread. The name adds
     * numerically before any string is involved: millis 5000 + 10000 + index 1 gives 15001, and a
     * picture type of "image/jpeg" cut at 6 gives "15001.jpeg". It requires a non-null picture
     * type of the form "image/...".
     */
    private static void toImageBean(List<LocalMedia> localMedia, List<ASOUpBean.ImageBean> imgList, LocalMedia media) throws Exception {
        ASOUpBean.ImageBean imageBean = new ASOUpBean.ImageBean();
        imageBean.setImg_data("data:" + media.getPictureType() + ";base64," + ImageUtil.bitmapToBase64(BitmapFactory.decodeFile(media.getPath()))); //base64
        imageBean.setImg_name(System.currentTimeMillis() + Math.round(10000) + localMedia.indexOf(media) + "." + media.getPictureType().substring(6));
        imageBean.setImg_type(media.getPictureType());
        imgList.add(imageBean);
    }

    /**
     * Passes the whole list, including empty slots, with index choosing the starting page.
     */
    private void previewMedia(int index) {
        int currentItem = index;
        PicturePreviewActivity.start(this, mediaList, currentItem);
    }

    /**
     * Checks requirements in a fixed order: overlay, usage access, storage, then a one-time
     * install notice for one manufacturer. Each missing requirement is requested and the method
     * stops, so the user taps again after granting overlay or usage access. Storage differs: its
     * grant callback continues through onStoragePermissionReady. When everything is in place,
     * launchTryPlay runs.
     */
    private void checkBeforeInstall() {
        if (!FloatWindowPermission.getInstance().checkPermission(this)) {
            FloatWindowPermission.getInstance().applyPermission(this);
        } else {
            if (!UsageStatsManagerUtils.isPermissied(this)) {
                new PermissionDialog(this).show();
            } else {
                if (!PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.STORAGE))) {
                    PermissionHelper.requestStorage(() -> onStoragePermissionReady());
                } else {
                    if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("HUAWEI") && !ConfigValues._perferences().getBoolean("huawei_warning_shown", false)) {
                        showHuaweiWarning();
                    } else {
                        launchTryPlay();
                    }
                }
            }
        }
    }

    /**
     * Runs the same final branch as checkBeforeInstall once storage access has been granted.
     */
    private void onStoragePermissionReady() {
        //华为机型提示,单独处理流程
        if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("HUAWEI") && !ConfigValues._perferences().getBoolean("huawei_warning_shown", false)) {
            showHuaweiWarning();
        } else {
            launchTryPlay();
        }
    }

    /**
     * Values of zero or less are ignored, leaving the previous text. Disposing the earlier
     * subscription first keeps a single stream writing to tv_time.
     */
    public void startPlayCountdown(int time) {
        if (time <= 0) return;
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // interval runs on RxJava's computation scheduler, so subscribeOn does not move it;
        // observeOn delivers the ticks on the main thread. take(time) limits the run to time
        // ticks, one per second.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).
                take(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(rate -> updateCountdownText(time, rate));
    }

    /**
     * ttime equals time minus the tick index minus one. For time 3 the ticks 0, 1, 2 show 2, 1, 0,
     * so the last tick displays zero.
     */
    private void updateCountdownText(int time, Long rate) throws Exception {
        int ttime = time - rate.intValue() - 1;
        SpanUtils.with(tv_time)
                .append("剩余时间     ")
                .append(DateUtils.countDownType(ttime))
                .setForegroundColor(ContextCompat.getColor(this, R.color.black_33))
                .setFontProportion(1.4f)
                .create();
    }

    /**
     * Builds a new dialog on each call; its summary text is HTML with one coloured span, and the
     * button only dismisses it.
     */
    private void showHuaweiWarning() {
        View contentView = View.inflate(this, R.layout.dialog_huawei_market, null);
        huaweiDialog = new CustomDialog(this, contentView,
                R.style.TransparentDialog);

        AppCompatTextView logo = contentView.findViewById(R.id.huawei_sumary);

        AppCompatTextView huawei = contentView.findViewById(R.id.huawei_btn);
        logo.setText(Html.fromHtml("在安装应用时，请点击\"<font color='#f94033'>我已充分了解该风险，继续安装</font>\"，否则奖励无法发放。"));
        huawei.setOnClickListener(v -> dismissHuaweiDialog(v));
        huaweiDialog.setCanceledOnTouchOutside(true);
        // The preference is written when the dialog is shown, not when it is confirmed, so
        // dismissing by touching outside still counts as seen and checkBeforeInstall skips the
        // notice afterwards.
        huaweiDialog.setOnShowListener(dialog -> markHuaweiWarningShown(dialog));

        huaweiDialog.show();
    }

    private void dismissHuaweiDialog(View v) {
        huaweiDialog.dismiss();
    }

    private static void markHuaweiWarningShown(DialogInterface dialog) {
        ConfigValues._perferences().edit().putBoolean("huawei_warning_shown", true).apply();
    }

    /**
     * time counts seconds, one per tick. Zero skips straight to the try-play overlay and the
     * upload step. Otherwise it posts a start notification, starts the 15-second relaunch task and
     * runs a per-second countdown ending in onDownloadCountdownTick.
     */
    @SuppressLint("CheckResult")
    public void startDownloadTracking(final int time, String avatar) {
        if (time == 0) {
            unbindDownloadService();
            bindTryPlayService();
            showUploadStep();
            return;
        }
        // The notification id comes from parsing taskId, and detail must be non-null at this
        // point.
        FishNotificationUtils.showNativeNotification(this, Integer.parseInt(taskId), "试玩开始", "您的应用「" + detail.getKeyword() + "」已经下载成功，现在开始计时");
        //开启计时
        TimerTask task = new TimerTask() {
            public void run() {
                if (detail != null && !TextUtils.isEmpty(detail.getPackage_name()) && !AppUtils.isAppForeground(detail.getPackage_name())) {
                    AppUtils.launchApp(detail.getPackage_name());
                    ToastUtils.showLong("进行中，请勿关闭应用！");
                }
            }
        };
        try {
            // If this instance's timer was already cancelled by an earlier countdown, the
            // exception is caught and the countdown still runs without relaunches.
            timer.schedule(task, 0, 15 * 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        downloadDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).
                take(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(rate -> onDownloadCountdownTick(time, rate));

    }

    /**
     * Example for time 120: ticks 0 to 119 give ttime 119 down to 0. At 0 it swaps the overlays
     * after 300 ms, posts the end notification, shows the upload step, stops the relaunch timer
     * and disposes the countdown.
     */
    private void onDownloadCountdownTick(int time, Long rate) throws Exception {
        int ttime = time - rate.intValue() - 1;
        if (ttime == 0) {

            // Created on the main thread because ticks arrive there through observeOn, so the
            // delayed runnable also runs on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    unbindDownloadService();
                    bindTryPlayService();
                }
            }, 300);
            FishNotificationUtils.showNativeNotification(this, Integer.parseInt(taskId), "试玩结束", "您的应用「" + detail.getKeyword() + "」试玩已完成，请返回小鱼领取奖励");
            showUploadStep();
            timer.cancel();
            if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
                downloadDisposable.dispose();
            }
        }
    }

    /**
     * Used when the store app has no launcher entry. The steps are: stop when DeviceUtils.checkUsb
     * reports true, then require usage access and the overlay permission, then reject while
     * isDownloading is set, and return when isFastClick reports true. After that it copies the
     * keyword and continues to the storage permission check.
     */
    public void startDownload(ASODetailBean detailData) {
        if (DeviceUtils.checkUsb(activity)) {
            return;
        }
        if (!UsageStatsManagerUtils.isPermissied(activity)) {
            if (isFinishing()) {
                return;
            }
            new PermissionDialog(activity).show();
            return;
        }
        if (!hasOverlayPermission(activity)) {
            showOppoTip();
            return;
        }
        if (isDownloading) {
            ToastUtils.showShort("正在下载...");
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (detailData != null) {
            CopyTxtUtils.copyTxtToClipboard(StringToolKit.dealNullOrEmpty(detailData.getKeyword()));
        }
        methodRequiresPermission();
    }

    /**
     * With both storage permissions it opens the store install dialog; otherwise it requests them
     * under code 100, and EasyPermissions calls this annotated method again once all are granted.
     */
    @AfterPermissionGranted(100)
    private void methodRequiresPermission() {
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showMarketInstallDialog();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_storage), 100, perms);
        }
    }


    /**
     * Dismisses any earlier tip that is still showing before making a new one. Forward opens the
     * permission settings using the application context.
     */
    private void showOppoTip() {
        if (isFinishing()) {
            return;
        }

        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
        tipDialog = new OPPOTipDialog(this);
        tipDialog.setCallBack(new OPPOTipDialog.CallBack() {
            @Override
            public void onForward() {
                requestOverlayPermission(getApplicationContext());
            }
        });
        tipDialog.show();
    }

    private OPPOTipDialog tipDialog;

    /**
     * Below API 23 it uses the first matching ROM-specific helper in the listed order and
     * otherwise falls back to this app's details settings page. From 23 on, the SDK path handles
     * it.
     */
    private void requestOverlayPermission(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 23) {
            if (RomUtils.checkIsMiuiRom()) {
                applyMiuiPermission(context);
            } else if (RomUtils.checkIsMeizuRom()) {
                applyMeizuPermission(context);
            } else if (RomUtils.checkIsHuaweiRom()) {
                applyHuaweiPermission(context);
            } else if (RomUtils.checkIs360Rom()) {
                applyQikuPermission(context);
            } else if (RomUtils.checkIsOppoRom()) {
                applyOppoPermission(context);
            } else {
                Intent intent = new Intent();
                // A new-task flag is needed because the context passed in can be the application
                // context, which cannot start an activity in an existing task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
            return;
        } else {
            requestOverlayPermissionForSdk(context);
        }

    }

    private void applyQikuPermission(Context context) {
        QikuUtils.applyPermission(context);
    }

    private void applyHuaweiPermission(Context context) {
        HuaweiUtils.applyPermission(context);
    }

    private void applyMeizuPermission(Context context) {
        MeizuUtils.applyPermission(context);
    }

    private void applyMiuiPermission(Context context) {
        MiuiUtils.applyMiuiPermission(context);
    }

    private void applyOppoPermission(Context context) {
        OppoUtils.applyOppoPermission(context);
    }

    /**
     * 悬浮窗权限设置
     *
     * @param context
     */
    private void requestOverlayPermissionForSdk(Context context) {
        // One ROM-specific helper is used at any API level; otherwise the overlay settings screen
        // opens. Reflection errors are only printed, so in that case nothing opens.
        if (RomUtils.checkIsMeizuRom()) {
            applyMeizuPermission(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    openOverlaySettings(context);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the action constant by reflection, so a missing field surfaces as NoSuchFieldException
     * to the caller. The package URI points the settings screen at this app.
     */
    public void openOverlaySettings(Context context) throws NoSuchFieldException, IllegalAccessException {

        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        final Intent intent = new Intent(field.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Splits on API level: from M it calls canDrawOverlays by reflection, and any exception leaves
     * the result false; from KitKat it checks app ops; anything older counts as permitted.
     */
    private boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = false;
            try {
                Method method = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (boolean) method.invoke(null, context);
                Log.e(className, "checkFloatPermission:-->" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOpOverlay(context);
        }

        return true;
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection with the op code 24 as given.
     * Outside an IPC call, Binder.getCallingUid returns this process's uid. Only MODE_ALLOWED
     * returns true; a null service, any other mode or any exception returns false.
     */
    private static boolean checkOpOverlay(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class opsClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = opsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            args[0] = 24;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int m = (Integer) method.invoke(object, args);
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Chooses the layout by task type, and only the play-only layout shows the price. The dialog
     * cannot be cancelled, so its button is the only way out, and that closes the activity as
     * well.
     */
    @SuppressLint("SetTextI18n")
    public void showAwardDialog(String awardPrice, String productName) {
        View contentView;
        if (isScreenshotTask) {
            contentView = View.inflate(this, R.layout.dialog_aso_award_screen, null);
        } else {
            contentView = View.inflate(this, R.layout.dialog_aso_award_no_screen, null);
            AppCompatTextView logo = contentView.findViewById(R.id.money);
            logo.setText(awardPrice);
        }
        awardDialog = new CustomDialog(this, contentView,
                R.style.TransparentDialog);
        contentView.findViewById(R.id.going_to_getmoney).setOnClickListener(
                v -> onAwardDialogConfirm(v));

        awardDialog.setCancelable(false);
        awardDialog.setCanceledOnTouchOutside(false);
        awardDialog.show();
    }

    private void onAwardDialogConfirm(View v) {
        awardDialog.dismiss();
        finish();
    }

    /**
     * Needs a detail with a package name, otherwise nothing happens. If the target app is not
     * installed it opens the store search. If it is installed it launches the app and starts the
     * foreground monitor, unless a countdown is running or no play time is left.
     */
    @SuppressLint("CheckResult")
    private void launchTryPlay() {
        if (detail != null && !TextUtils.isEmpty(detail.getPackage_name())) {
            if (!AppUtils.isAppInstalled(detail.getPackage_name())) {
                openMarketSearch(detail);
            } else {
                //打开试玩应用
                AppUtils.launchApp(detail.getPackage_name());

                if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
                    return;
                }
                // When both times are zero there is nothing to time, and updateStepState has
                // already moved to the upload step.
                if (detail.getAward_time() == 0 && detail.getLess_time() == 0) {
                    return;
                }

                // The store package is passed null-safely; the poll itself reads only the target
                // package.
                startTaskMonitor(StringToolKit.dealNullOrEmpty(detail.getMarket() != null ? detail.getMarket().getPackage_name() : null), detail.getPackage_name(), taskId);

            }
        }
    }

    /**
     * Confirm cancels the task on the server and the other button just closes the dialog; touches
     * outside do not dismiss it.
     */
    private void showGiveUpDialog() {
        View contentView = View.inflate(this, R.layout.dialog_give_up, null);
        giveUpDialog = new CustomDialog(this, contentView,
                R.style.TransparentDialog);
        contentView.findViewById(R.id.give_up).setOnClickListener(
                v -> onGiveUpConfirmed(v));
        contentView.findViewById(R.id.think_alot).setOnClickListener(
                v -> onThinkAgainClicked(v));

        giveUpDialog.setCanceledOnTouchOutside(false);
        giveUpDialog.show();
    }

    private void onGiveUpConfirmed(View v) {
        dismissGiveUpDialog();
        cancelTask();
    }

    private void onThinkAgainClicked(View v) {
        dismissGiveUpDialog();
    }

    /**
     * Cancels and clears the reference so repeated calls do nothing.
     */
    private void dismissGiveUpDialog() {
        if (giveUpDialog != null && giveUpDialog.isShowing()) {
            giveUpDialog.cancel();
            giveUpDialog = null;
        }
    }

    public void copyKeyword(String keyword) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("关键字", keyword);
        // getSystemService may return null, in which case the copy is skipped.
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
    }

    /**
     * Stops both countdowns, the relaunch timer and the poll, and unbinds all three overlays; the
     * network calls end through AutoDispose.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable = null;

        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        timer.cancel();
        disposePollTask();
        unbindDownloadService();
        unbindMarketService();
        unbindTryPlayService();
    }

    /**
     * Code 10087 fills slot 1 and 10088 fills slot 3, using the first picked item. Path and
     * picture type are copied into the existing LocalMedia object, so the preview list sees the
     * change, and toImageBean needs the type. A null or empty result stops early; in the 10088
     * branch the views are already visible by then.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10087 && resultCode == RESULT_OK) {
            List<LocalMedia> avatarImg = PictureSelector.obtainMultipleResult(data);
            if (avatarImg == null || avatarImg.size() == 0) {
                return;
            }
            LocalMedia localMedia = avatarImg.get(0);
            iv_down.setVisibility(View.VISIBLE);
            iv_down_delete.setVisibility(View.VISIBLE);
            LocalMedia mediaLocal = mediaList.get(1);
            mediaLocal.setPath(localMedia.getPath());
            mediaLocal.setPictureType(localMedia.getPictureType());
            Glide.with(this)
                    .load(new File(localMedia.getPath()))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(iv_down);
        } else if (requestCode == 10088 && resultCode == RESULT_OK) {
            List<LocalMedia> avatarImg = PictureSelector.obtainMultipleResult(data);
            iv_home.setVisibility(View.VISIBLE);
            iv_home_delete.setVisibility(View.VISIBLE);
            if (avatarImg == null || avatarImg.size() == 0) {
                return;
            }
            LocalMedia localMedia = avatarImg.get(0);
            LocalMedia mediaLocal = mediaList.get(3);
            mediaLocal.setPath(localMedia.getPath());
            mediaLocal.setPictureType(localMedia.getPictureType());
            Glide.with(this)
                    .load(new File(localMedia.getPath()))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(iv_home);
        }

    }

    /**
     * Called from initViews and again on every resume. A successful response updates
     * MainApplication.isNew and then showDetail; a null bean, errors and failures leave the
     * current UI unchanged.
     */
    private void loadTaskDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        Map<String, Object> params = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().marketTaskDetail(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<ASODetailBean>>(this) {
                    @Override
                    public void onSuccess(MyResult basicModelMyResult) {
                        Log.e("ASOTASK", "准备更新页面UI");
                        if (basicModelMyResult != null) {
                            ASODetailBean bean = (ASODetailBean) basicModelMyResult.getData();
                            if (bean == null) {
                                return;
                            }
                            MainApplication.isNew = bean.getIs_new();
                            showDetail(bean);
                        }
                    }

                    @Override
                    public void onError(MyResult basicModelMyResult) {
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Requires a store package. It copies the keyword, then checks whether that package has a
     * launcher activity; setAction replaces ACTION_VIEW, so the query matches MAIN plus LAUNCHER.
     * If one exists it opens the search, binds the store overlay and starts polling; if not, it
     * falls back to startDownload.
     */
    @SuppressLint("CheckResult")
    public void openMarketSearch(ASODetailBean detailData) {
        if (detailData != null && detailData.getMarket() != null && !StringUtils.isEmpty(detailData.getMarket().getPackage_name())) {
            copyKeyword(detailData.getKeyword());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(detailData.getMarket().getPackage_name());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveinfoList = getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (resolveinfoList != null && resolveinfoList.size() > 0) {
                //存在
                launchMarketSearch(detailData.getMarket().getPackage_name(), detailData.getKeyword());
                bindMarketService();
                // Reads the detail field rather than detailData; the callers in this class pass
                // that same field.
                startTaskMonitor(StringToolKit.dealNullOrEmpty(detail.getMarket().getPackage_name()), detail.getPackage_name(), taskId);

            } else {
                startDownload(detailData);
            }
        } else {
            Toast.makeText(context, "获取应用市场失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the keyword to the store search URI as it stands and pins the intent to the store
     * package; any exception, including a missing handler, shows a toast.
     */
    private void launchMarketSearch(String packageName, String keyword) {
        try {
            Uri uri = Uri.parse("market://search?q=" + keyword);
            Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //指明去Market应用
            goToMarket.setPackage(packageName);
            launchIntent(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "打开应用商店失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing handles the intent;
     * launchMarketSearch catches it.
     */
    public void launchIntent(@NonNull Intent intent) {
        startActivity(intent);
    }

    /**
     * Passes the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied and re-invokes the method annotated with the matching code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把结果交给 EasyPermissions 处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Reads a separate SPUtils flag that defaults to true and that markHuaweiWarningShown does not
     * write, so this branch follows its own condition rather than the preference used by
     * checkBeforeInstall.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //华为机型提示
        if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("HUAWEI") && SPUtils.getInstance().getBoolean("HuaweiFristShow", true)) {
            showHuaweiWarning();
        } else {
            showMarketInstallDialog();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showShort("授权失败");
    }

    /**
     * Static map shared by every instance; the only operation shown here is the removal on cancel.
     */
    private static HashMap<String, Boolean> taskStates = new HashMap<>();

    /**
     * Opens AppStroreInstallDialog only when the detail names a store package; otherwise it shows
     * a toast.
     */
    private void showMarketInstallDialog() {
        if (detail != null && detail.getMarket() != null && !TextUtils.isEmpty(detail.getMarket().getPackage_name())) {
            new AppStroreInstallDialog(activity, detail).show();
        } else {
            ToastUtils.showShort("获取应用市场失败");
        }

    }

    /**
     * 调用接口，取消订单
     */
    private void cancelTask() {
        // Success, error and failure all do the same cleanup: stop the poll, close the cancel
        // dialog, unbind the store and try-play overlays, reset isNew to 0 and finish. The screen
        // therefore closes whatever the server replies.
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        Map<String, Object> params = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().marketTaskCancel(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<Boolean>>(this) {
                    @Override
                    public void onSuccess(MyResult basicModelMyResult) {
                        if (pollDisposable != null && !pollDisposable.isDisposed()) {
                            pollDisposable.dispose();
                            pollDisposable = null;
                        }

                        if (cancelDialog != null && cancelDialog.isShowing()) {
                            cancelDialog.dismiss();
                        }
                        unbindMarketService();
                        unbindTryPlayService();

                        MainApplication.isNew = 0;
                        finish();
                    }

                    @Override
                    public void onError(MyResult basicModelMyResult) {
                        if (pollDisposable != null && !pollDisposable.isDisposed()) {
                            pollDisposable.dispose();
                            pollDisposable = null;
                        }

                        if (cancelDialog != null && cancelDialog.isShowing()) {
                            cancelDialog.dismiss();
                        }
                        unbindMarketService();
                        unbindTryPlayService();
                        MainApplication.isNew = 0;
                        finish();
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (pollDisposable != null && !pollDisposable.isDisposed()) {
                            pollDisposable.dispose();
                            pollDisposable = null;
                        }

                        if (cancelDialog != null && cancelDialog.isShowing()) {
                            cancelDialog.dismiss();
                        }
                        unbindMarketService();
                        unbindTryPlayService();
                        MainApplication.isNew = 0;
                        finish();

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * Replaces any earlier poll. intervalRange emits 60 ticks, the first after 2 seconds and then
     * every 5, so the last comes at 2 + 59 × 5 = 297 seconds; after that polling stops without
     * further action. pkgName is not read.
     */
    public void startTaskMonitor(String pkgName, @NotNull String pkgTryName, String task) {
        disposePollTask();
        pollDisposable = Observable.intervalRange(0, 60, 2, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rate -> onForegroundPoll(pkgTryName, task, rate));
    }

    /**
     * When the target app is in the foreground and the poll is still live, it binds the download
     * overlay, drops the store overlay, opens the task on the server and stops polling. The live
     * check keeps a tick already queued on the main thread from repeating this after dispose.
     */
    private void onForegroundPoll(String pkgTryName, String task, Long rate) throws Exception {
        boolean isForeground = ApkUtils.isAppForeground(pkgTryName);
        if (isForeground) {
            if (pollDisposable != null && !pollDisposable.isDisposed()) {
                bindDownloadService();
                unbindMarketService();
                openTaskAndStartCountdown(task);
                pollDisposable.dispose();
                pollDisposable = null;
            }
        }
    }

    /**
     * System back always offers the cancel dialog, unlike the toolbar back, which depends on
     * isReadyToReward. Any earlier dialog is dismissed first; cancel removes the task entry and
     * cancels on the server, and back only hides the dialog.
     */
    @Override
    public void onBackPressedSupport() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }

        cancelDialog = new CancelTaskDialog(this, taskId);
        cancelDialog.setCallBack(new CancelTaskDialog.CallBack() {
            @Override
            public void OnCancel() {
                taskStates.remove(taskId);
                AsoDetailActivity.this.cancelTask();
            }

            @Override
            public void OnBack() {
                cancelDialog.hideDialog();
            }
        });
        cancelDialog.show();
    }

    /**
     * Passes the detail as the "bean" extra and records whether the bind succeeded; the two bind
     * helpers below follow the same pattern.
     */
    private void bindTryPlayService() {
        Intent intent = new Intent(this, TryPlayService.class);
        intent.putExtra("bean", detail);
        isTryPlayBound = bindService(intent, tryPlayConnection, BIND_AUTO_CREATE);
    }

    private void unbindMarketService() {
        if (isMarketBound) {
            unbindService(marketConnection);
            isMarketBound = false;
        }
    }

    private void bindMarketService() {
        Intent intent = new Intent(this, MarketService.class);
        intent.putExtra("bean", detail);
        isMarketBound = bindService(intent, marketConnection, BIND_AUTO_CREATE);
    }


    private void unbindTryPlayService() {
        if (isTryPlayBound) {
            unbindService(tryPlayConnection);
            isTryPlayBound = false;
        }
    }

    private void bindDownloadService() {
        Intent intent = new Intent(this, DownLoadService.class);
        intent.putExtra("bean", detail);
        isDownloadBound = bindService(intent, downloadConnection, BIND_AUTO_CREATE);
    }

    private void unbindDownloadService() {
        if (isDownloadBound) {
            unbindService(downloadConnection);
            isDownloadBound = false;
        }
    }

    /**
     * Clears the reference even when the poll has already finished, so later null checks stay
     * accurate.
     */
    private void disposePollTask() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) pollDisposable.dispose();
        pollDisposable = null;
    }

    /**
     * Skips an empty id or "0". On success the first play time received for this task is used to
     * start the timed session; failures are silent, and the caller has already stopped the poll by
     * then.
     */
    public void openTaskAndStartCountdown(String taskId) {

        if (TextUtils.isEmpty(taskId) || taskId.equals("0")) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        Map<String, Object> params = StringToolKit.MapSercet(map);

        HttpManager.getApiStoresSingleton().marketTaskOpen(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<ASOOpenBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<ASOOpenBean> data) {
                        if (data != null) {
                            ASOOpenBean asoOpenBean = data.getData();
                            if (asoOpenBean != null) {
                                // The first received play time wins until a screen opens for
                                // another task; see playTime.
                                if (playTime < 0) {//避免重复赋值
                                    playTime = asoOpenBean.getPlay_time();
                                }
                                // Passes the stored play time, which may come from an earlier
                                // response for the same task, together with the detail's logo.
                                startDownloadTracking(playTime, detail.getLogo());
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<ASOOpenBean> data) {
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
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
