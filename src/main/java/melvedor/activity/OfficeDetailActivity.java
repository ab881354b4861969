/*
 * Shows the details of one task and lets the user start it. It reads the task id from saved state
 * or from the launching intent, then fetches "Tasks/detail" and fills the logo, title, price,
 * tags, screenshot strip and numbered steps, switching between the progress, content and empty
 * (retry) layouts. The `installed` flag is set in three places: the detail response, onResume, and
 * a background package scan that InstalledAppHandler receives. From that flag the join button
 * either launches the task's app, or applies through "Tasks/apply", records the task in a content
 * provider, downloads the APK and opens the installer. The download is tagged with this activity,
 * so onDestroy cancels it.
 */
package melvedor.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zentenix.absadapter.AbsAdapter;
import com.umeng.analytics.MobclickAgent;

import ixbedex.qingmo.utils.ConfigInit;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.http.retrofit.CustomRequestParams;
import norrarel.xiaoyu.router.mylistener.DialogActionListener;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TestContract;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TestDBHelper;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import melvedor.activity.abstracts.BaseActionBarActivity;
import melvedor.api.ApiClient;
import melvedor.api.AppSession;
import melvedor.api.JsonCallback;
import melvedor.model.OfficeTaskDetailBean;
import melvedor.utils.DialogHelper;
import melvedor.utils.LoginHelper;
import melvedor.utils.PackageScanner;
import melvedor.utils.TaskUtils;
import melvedor.view.MyLoadingProgressBar;
import melvedor.view.TextProgressBar;

/**
 * 企业悬赏的任务详情界面
 */

public class OfficeDetailActivity extends BaseActionBarActivity {
    /**
     * Filled by OfficeDetailActivity_ViewBinding. This one resolves through the support library's
     * R id, not the app's own R like the fields below.
     */
    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.tag2)
    TextView tag2;
    @BindView(R.id.task_money)
    TextView money;
    @BindView(R.id.task_unit)
    TextView unit;
    @BindView(R.id.des_list)
    ListView desList;
    @BindView(R.id.img_list)
    HListView img_list;
    @BindView(R.id.join_btn)
    TextProgressBar mJoin_btn;
    @BindView(R.id.des_title)
    TextView des_title;
    @BindView(R.id.task_des)
    TextView task_des;
    @BindView(R.id.tv_goonMoney)
    TextView tvGoonMoney;
    @BindView(R.id.task_reward)
    View task_reward;
    @BindView(R.id.bottom_divider)
    View bottom_divider;
    @BindView(R.id.more_icon)
    ImageView more_icon;
    @BindView(R.id.task_title)
    FrameLayout task_title;
    @BindView(R.id.ysf_image)
    ImageView ysf_image;
    @BindView(R.id.callback_layout)
    RelativeLayout callbackLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.content_progressbar)
    MyLoadingProgressBar progressBar;


    /**
     * Comes from saved state or the intent extra. Zero means no task, and onCreate then finishes
     * the screen.
     */
    private int taskId;
    /**
     * Stays null until "Tasks/detail" succeeds. fillViews, fillRewardAndTags, the handler and the
     * join flow all read it.
     */
    private OfficeTaskDetailBean taskDetail;
    private DisplayImageOptions displayOptions;
    /**
     * True when the task's package is found on the device. It makes the join button launch the app
     * instead of applying and downloading.
     */
    private boolean installed;
    /**
     * Set just before the APK request runs and cleared on download success or error. While true,
     * further join taps only show a toast.
     */
    private boolean isDownloading;
    private InstalledAppHandler handler;

    /**
     * Written by the scan thread in loadInstalledPackages and read by InstalledAppHandler only
     * after that thread posts its message. It is therefore null before the scan ends.
     */
    List<String> installedPackages = null;

    /**
     * Keeps the task id across recreation so onCreate can reload the same task without relying on
     * the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null)
            outState.putInt("taskId", taskId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dr_detail, false);
        setTitleText("任务详情");
        // Runs before the id is read, so the handler exists before loadInstalledPackages starts
        // the thread that posts to it.
        initViews();
        // Saved state takes priority over the intent extra. If neither holds the key, taskId keeps
        // its default of 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("taskId"))
            taskId = savedInstanceState.getInt("taskId");
        else if (getIntent() != null && getIntent().hasExtra("taskId"))
            taskId = getIntent().getIntExtra("taskId", 0);
        // With no id there is nothing to request, so the activity closes without loading anything.
        if (taskId == 0)
            finish();
        else {
            displayOptions = ConfigInit.createOptions(R.mipmap.default_icon, true, 0, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
            loadTaskDetail();
            loadInstalledPackages();
        }
    }

    /**
     * The content view comes from setContentLayout in onCreate, so this hook returns 0.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        handler = new InstalledAppHandler();
        bottom_divider.setVisibility(View.INVISIBLE);
        more_icon.setVisibility(View.INVISIBLE);
        task_title.setSelected(true);
        desList.setDivider(null);
    }

    /**
     * Tapping the empty layout shown after a failed load repeats the whole detail request.
     */
    @OnClick(R.id.empty_layout)
    void retry() {
        loadTaskDetail();
    }

    /**
     * Aligns the step heading with the description, hides content and error views, shows the
     * spinner, then posts the task id. The callbacks leave either the content or the empty layout
     * visible.
     */
    private void loadTaskDetail() {
        if (taskId != 0) {
            Rect scrollBounds = new Rect();
            task_des.getGlobalVisibleRect(scrollBounds);
            Rect bounds = new Rect();
            des_title.getGlobalVisibleRect(bounds);
            // If des_title starts left of task_des on screen, it is indented by the difference.
            // For example, if task_des starts at x 48 and des_title at x 16, the left padding
            // becomes 32.
            if (bounds.left < scrollBounds.left)
                des_title.setPadding(scrollBounds.left - bounds.left, 0, 0, 0);
            callbackLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.startLoading();

            CustomRequestParams params = new CustomRequestParams();
            params.put("task_id", taskId);
            ApiClient.post("Tasks/detail", params, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    super.onSuccess(object);
                    // The whole response object is mapped onto OfficeTaskDetailBean. fillViews
                    // then reads only from that bean.
                    taskDetail = new Gson().fromJson(object.toString(), OfficeTaskDetailBean.class);
                    // Sets `installed` from the detail response as soon as the package name is
                    // known.
                    installed = AppUtils.isAppInstalled(taskDetail.getPackage_name());
                    fillViews();
                    callbackLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }

                @Override
                public void onError(int num) {
                    super.onError(num);
                    callbackLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                // Runs whether the request succeeded or failed, so the spinner never stays up
                // after a response.
                @Override
                public void onFinish() {
                    super.onFinish();
                    progressBar.stopLoading();
                    progressLayout.setVisibility(View.GONE);

                }
            });
        }
    }

    /**
     * Binds the loaded bean to the header, the screenshot strip and, through fillRewardAndTags, to
     * the tags and steps. It requires taskDetail to be non-null.
     */
    @Override
    public void fillViews() {
        ImageLoader.getInstance().displayImage(taskDetail.getLogo(), photo, displayOptions);
        title.setText(taskDetail.getProduct());
        // If the price cannot be formatted, the money view keeps whatever text it had, while the
        // rest of the page still fills.
        try {
            money.setText(TaskUtils.formatPrice(taskDetail.getAct_price()));
        } catch (NumberFormatException e) {
        }
        unit.setText(TaskUtils.getUnit());
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        // Keeps pic1 to pic5 in order and skips null or empty ones. For example, with only pic2
        // and pic4 set, the strip shows two images.
        List<String> mImgList = new ArrayList<>();
        if (!TextUtils.isEmpty(taskDetail.getPic1()))
            mImgList.add(taskDetail.getPic1());
        if (!TextUtils.isEmpty(taskDetail.getPic2()))
            mImgList.add(taskDetail.getPic2());
        if (!TextUtils.isEmpty(taskDetail.getPic3()))
            mImgList.add(taskDetail.getPic3());
        if (!TextUtils.isEmpty(taskDetail.getPic4()))
            mImgList.add(taskDetail.getPic4());
        if (!TextUtils.isEmpty(taskDetail.getPic5()))
            mImgList.add(taskDetail.getPic5());
        img_list.setAdapter(new AbsAdapter<String>(this, mImgList, R.layout.layout_des_img) {
            @Override
            protected boolean bindView(AbsAdapter.ViewHolder holder, String item, int pos) {
                ImageLoader.getInstance().displayImage(item, holder.getImageView(R.id.image), ConfigInit.createImageOptions(false, true));
                return false;
            }
        });
        fillRewardAndTags();
    }

    //填充赏金和任务标签
    private void fillRewardAndTags() {
        // Returns when there is no detail or the activity is no longer alive, so no views are
        // touched after teardown.
        if (taskDetail == null || !ActivityUtils.isActivityAlive(this))
            return;
        task_reward.setVisibility(View.VISIBLE);
        // Tags are shown only for task type 3 with a non-empty list. In every other case tag1 and
        // tag2 stay hidden, as fillViews left them.
        if (taskDetail.getTaskType() == 3 && taskDetail.getTags() != null && !taskDetail.getTags().isEmpty()) {
            int tags_size = taskDetail.getTags().size();
            // With one tag, only tag1 can show. With two or more, only the first two are used. For
            // example, ["A", "", "C"] shows "A" in tag1 and hides tag2.
            if (tags_size == 1 && !TextUtils.isEmpty(taskDetail.getTags().get(0))) {
                tag1.setVisibility(View.VISIBLE);
                tag1.setText(taskDetail.getTags().get(0));
            } else if (tags_size >= 2) {
                if (!TextUtils.isEmpty(taskDetail.getTags().get(0))) {
                    tag1.setVisibility(View.VISIBLE);
                    tag1.setText(taskDetail.getTags().get(0));
                } else {
                    tag1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(taskDetail.getTags().get(1))) {
                    tag2.setVisibility(View.VISIBLE);
                    tag2.setText(taskDetail.getTags().get(1));
                } else {
                    tag2.setVisibility(View.GONE);
                }
            } else {
                tag1.setVisibility(View.GONE);
                tag2.setVisibility(View.GONE);
            }
        }
        List<String> des = new ArrayList<>();

        // Each flw_task entry contributes its description as one step. The adapter numbers the
        // steps from 1 using pos + 1.
        for (int i = 0; i < taskDetail.getFlw_task().size(); i++) {
            des.add(taskDetail.getFlw_task().get(i).getDesc());
        }
        desList.setAdapter(new AbsAdapter<String>(this, des, R.layout.layout_task_des) {
            @Override
            protected boolean bindView(ViewHolder holder, String item, int pos) {
                holder.setText(R.id.id, (pos + 1) + "");
                holder.getTextView(R.id.des).setText(item);
                return false;
            }
        });
    }

    /**
     * Rechecks installation whenever the page returns to the front, for example after the
     * installer or the task app closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (taskDetail != null) {
            installed = AppUtils.isAppInstalled(taskDetail.getPackage_name());
            TaskUtils.refresh();
        }
    }

    /**
     * Cancels every OkGo request tagged with this activity, including an APK download still
     * running.
     */
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    /**
     * Every bound view logs the same analytics event. Only join_btn then does any work: it asks
     * for login, launches the installed app, or applies and downloads.
     */
    @OnClick({R.id.join_btn, R.id.des_title, R.id.task_des, R.id.tv_goonMoney, R.id.ysf_image})
    void click(View v) {
        MobclickAgent.onEvent(this, "fast_office_start_task");
        if (v.getId() == R.id.join_btn) {
            // Users who are not logged in go to the login flow with request code 10009, and
            // nothing else happens on this tap.
            if (!LoginHelper.isLoggedIn()) {
                LoginHelper.requestLogin(this, 10009);
                return;
            } else {
                // If the app is installed, the first step's description is shown as a toast, the
                // task is marked current in AppSession, and the package is launched.
                if (installed) {
                    if (taskDetail != null && taskDetail.getPackage_name() != null) {
                        ToastUtil.show(taskDetail.getFlw_task().get(0).getDesc());
                        AppSession.currentTaskId = taskDetail.getId();
                        AppUtils.launchApp(taskDetail.getPackage_name());

                    } else {
                        ToastUtil.show("有数据为null");

                    }
                } else {
                    if (isDownloading) {
                        ToastUtil.show("任务下载中....");
                    } else {

                        // Apply path: the server reply supplies the download URL and package name
                        // used for the file name.
                        CustomRequestParams params = new CustomRequestParams();
                        params.put("task_id", taskDetail.getId());
                        ApiClient.post("Tasks/apply", params, new JsonCallback() {
                            @Override
                            public void onSuccess(JSONObject returnData) {
                                LogUtils.d("获取下载任务的数据returnData==" + returnData);
                                String downloadUrl = null;
                                String packageName = null;
                                try {
                                    // Both keys are optional. A missing key leaves its variable
                                    // null.
                                    if (returnData.has("download_url"))
                                        downloadUrl = returnData.getString("download_url");
                                    if (returnData.has("package_name")) {
                                        packageName = returnData.getString("package_name");
                                    }

                                    // Stores the current user as JSON under "user", reads it back
                                    // and takes "uid" from it. The uid stays null when the key is
                                    // absent.
                                    PrefUtil.putString("user", JSON.toJSONString(AppSession.currentUser));
                                    String userInfo = PrefUtil.getString("user", null);
                                    String uid = null;
                                    JSONObject object1 = new JSONObject(userInfo);
                                    if (object1.has("uid"))
                                        uid = object1.getString("uid");
                                    LogUtils.d("用户信息sss==" + uid);
                                    LogUtils.d("任务id===" + taskDetail.getId());
                                    // The record uses the package name from the detail bean, not
                                    // the one returned by apply.
                                    saveTaskRecord(taskDetail.getId() + "", uid, taskDetail.getPackage_name());

                                    LogUtils.d( "download_url===" + downloadUrl);
                                    // Names the file after the returned package name plus ".apk",
                                    // and getName drops any directory part. For example, "com.a.b"
                                    // becomes "com.a.b.apk".
                                    final String apk_name = new File(packageName + ".apk").getName();
                                    // 以页面为 tag，关闭页面时 onDestroy 取消下载
                                    GetRequest request = OkGo.get(downloadUrl).tag(OfficeDetailActivity.this);
                                    isDownloading = true;
                                    request.execute(new FileCallback(apk_name) {
                                        @Override
                                        public void onSuccess(File file, Call call, Response response) {
                                            // file 即为文件数据，文件保存在指定目录
                                            if (mJoin_btn != null) {
                                                mJoin_btn.setRunning(false);
                                                Intent opener = new Intent(Intent.ACTION_VIEW);
                                                Uri uri;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    uri = FileProvider.getUriForFile(
                                                            OfficeDetailActivity.this,
                                                            getPackageName(),
                                                            file);
                                                    opener.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                    // 授予临时权限
                                                    opener.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权
                                                    opener.setDataAndType(uri, "application/vnd.android.package-archive");
                                                } else {
                                                    uri = Uri.fromFile(file);
                                                    opener.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    opener.setDataAndType(uri, "application/vnd.android.package-archive");
                                                }
                                                // The task is marked current before the installer
                                                // opens, as on the launch path.
                                                AppSession.currentTaskId = taskDetail.getId();
                                                startActivity(opener);
                                                isDownloading = false;
                                            }
                                        }

                                        @Override
                                        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                                            LogUtils.d("downloadProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed);
                                            if (mJoin_btn != null) {
                                                mJoin_btn.setRunning(true);

                                                // Turns the 0 to 1 fraction into a whole percent by
                                                // truncating. For example, 0.374 becomes 37.
                                                Float f = 100 * progress;
                                                int p = f.intValue();

                                                mJoin_btn.setProgress(p);
                                            }
                                        }

                                        // Clearing the flag lets the next join tap apply and
                                        // download again.
                                        @Override
                                        public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                                            super.onError(call, response, e);
                                            isDownloading = false;

                                        }
                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinish() {

                            }

                            // Error 31 shows the server message in a dialog. Confirming abandons
                            // the task and closes the page; cancelling does nothing. Other codes
                            // are handled only by the base callback.
                            @Override
                            public void onFailure(int errNo, String strMsg) {
                                super.onFailure(errNo, strMsg);
                                if (errNo == 31) {
                                    DialogHelper.showDialog(OfficeDetailActivity.this, strMsg, new DialogActionListener() {
                                        @Override
                                        public void onConfirm() {
                                            TaskUtils.abandonTask(taskDetail.getId() + "");
                                            finish();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        } else if (v.getId() == R.id.ysf_image) {

        }
    }

    /**
     * Upserts a task record keyed by package name. If the query finds rows with that package, they
     * all get the new name and uid. Otherwise a row is inserted with the current time in millis as
     * _id.
     */
    private void saveTaskRecord(String taskId, String uid, String packagename) {
        TestDBHelper sDbHelper = new TestDBHelper(OfficeDetailActivity.this);
        sDbHelper.onUpgrade(sDbHelper.getWritableDatabase(), 1, 1);
        ContentValues value = new ContentValues();
        value.put("name", taskId);
        value.put("uid", uid);
        value.put("packagename", packagename);
        String[] projection;
        projection = (new String[]{
                "name",
                "packagename",
                "uid"
        });
        String where = "packagename=?";
        String[] args = {packagename};
        Cursor cursor = getContentResolver().query(TestContract.TestEntry.CONTENT_URI, projection, where, args, null);
        // A null cursor means nothing is written.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                getContentResolver().update(TestContract.TestEntry.CONTENT_URI, value, where, new String[]{packagename});
            } else {
                value.put("_id", System.currentTimeMillis());
                getContentResolver().insert(TestContract.TestEntry.CONTENT_URI, value);
            }
            cursor.close();
        }
    }

    /**
     * Lists installed packages on a worker thread. It then posts an empty message so the check
     * runs on the thread that created the handler.
     */
    private void loadInstalledPackages() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                installedPackages = PackageScanner.listInstalledPackages(getPackageManager());
                Message msg = new Message();
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Sets `installed` to true if any scanned package equals the task's package, and never sets it
     * to false. If the scan ends before the detail loads, it changes nothing, and the detail
     * response sets the flag instead.
     */
    @SuppressLint("HandlerLeak")
    class InstalledAppHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (int i = 0; i < installedPackages.size(); i++) {
                if (taskDetail != null && installedPackages.get(i).equals(taskDetail.getPackage_name())) {
                    installed = true;
                }
            }
        }
    }


}
