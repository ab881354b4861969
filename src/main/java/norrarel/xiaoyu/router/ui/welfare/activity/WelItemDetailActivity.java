/*
 * Shows one welfare app, identified by the "id" extra, and lets the user download and install its
 * APK. initData styles the title bar, sets up a horizontal screenshot list and calls loadDetail.
 * Its response is stored in detail and rendered by showDetail, and tapping a screenshot opens
 * ImageAllScreenActivity. Tapping the progress bar reports an install and then calls downloadApk,
 * which streams the file on a new thread, passes whole-percent progress to the main thread and
 * installs the file when the stream ends. The downloading flag is set when a download starts and
 * cleared on completion or error, which blocks a second download.
 */
package norrarel.xiaoyu.router.ui.welfare.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gcssloop.widget.RCImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.ApkUtils;
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.UpdateProgressBar;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.welfare.adapter.WelItemDetailAdapter;
import norrarel.xiaoyu.router.ui.welfare.bean.WelDetailBean;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WelItemDetailActivity extends BaseActivity {

    @BindView(R.id.icon)
    RCImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.ll_downloadcount)
    LinearLayout llDownloadcount;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.progress_bar)
    UpdateProgressBar progressBar;
    @BindView(R.id.review)
    RecyclerView review;

    /**
     * Taken from the "id" extra, and sent both to loadDetail and to reportInstall on every
     * progress bar tap.
     */
    private String welfareId = "";
    /**
     * Null until loadDetail succeeds with data. The progress bar handler returns early while it is
     * null.
     */
    private WelDetailBean detail;
    /**
     * Rebuilt on every showDetail from the non-empty pictures only, kept in pic1, pic2, pic3
     * order, so adapter positions index straight into it.
     */
    private List<String> picUrls;
    private WelItemDetailAdapter adapter;
    /**
     * True from the start of downloadApk until the observer's onComplete or onError.
     */
    private boolean downloading = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));

        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText(getString(R.string.weldetail));

        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        review.setLayoutManager(linearLayoutManager);
        review.setHasFixedSize(true);
        review.setNestedScrollingEnabled(false);

        welfareId = getIntent().getStringExtra("id");
        loadDetail(welfareId);
    }


    private void loadDetail(String id) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("welfare_id", id);
        // The map returned by MapSercet, not the original map, is turned into the request body.
        Map<String, Object> stringObjectMap1 = StringToolKit.MapSercet(stringObjectMap);
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // AutoDispose disposes the subscription at the lifecycle event opposite to the one active
        // at subscription, so callbacks stop reaching a finished activity.
        HttpManager.getApiStoresSingleton().welfareApkDetail(StringToolKit.map2RequestBody(stringObjectMap1))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<WelDetailBean>>(this) {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(MyResult<WelDetailBean> result) {
                        // Only a non-null result carrying non-null data updates the screen. Error
                        // and failure callbacks are empty, so the views stay as they were.
                        if (result != null) {
                            detail = result.getData();
                            if (detail != null) {
                                showDetail();

                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<WelDetailBean> result) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    private void showDetail() {
        if (detail == null) {
            return;
        }

        ImageLoader.load(
                MainApplication.appInstance,
                StringToolKit.dealNullOrEmpty(detail.getIcon()),
                icon,
                R.drawable.ic_news_defualt
        );
        name.setText(StringToolKit.dealNullOrEmpty(detail.getTitle()));
        CommonUtils.setTypeface(count);
        // Concatenating with an empty string turns the install count into text before setText.
        count.setText("" + detail.getInstall_num());
        desc.setText(StringToolKit.dealNullOrEmpty(detail.getRecommend_text()));

        // For example, with pic1 and pic3 set and pic2 empty, the list is [pic1, pic3], and
        // tapping position 1 opens pic3.
        picUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(detail.getPic1())) {
            picUrls.add(detail.getPic1());
        }
        if (!TextUtils.isEmpty(detail.getPic2())) {
            picUrls.add(detail.getPic2());
        }
        if (!TextUtils.isEmpty(detail.getPic3())) {
            picUrls.add(detail.getPic3());
        }

        // The adapter is created and wired once. Later calls hand it the new list and refresh it,
        // which keeps the click listener reading the current picUrls.
        if (adapter == null) {
            adapter = new WelItemDetailAdapter(this, picUrls);
            adapter.setListener(new WelItemDetailAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Ignores positions outside the current list, such as a negative position or
                    // one left over from a longer earlier list.
                    if (position < 0) {
                        return;
                    }
                    if (picUrls == null) {
                        return;
                    }
                    if (picUrls.size() <= position) {
                        return;
                    }

                    String url = picUrls.get(position);
                    UIHelper.toImageAllScreenActivity(WelItemDetailActivity.this, url);
                }
            });
            review.setAdapter(adapter);
        } else {
            adapter.setItems(picUrls);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initListeners() {
        titlePanel.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The install report goes out on every tap, before the checks below, so taps
                // ignored for missing data, an empty URL or a running download are still reported.
                reportInstall(welfareId);

                if (detail == null) {
                    return;
                }

                String download_url = detail.getDownload_url();
                if (TextUtils.isEmpty(download_url)) {
                    return;
                }


                // While a download is running, a tap only shows a short toast.
                if (downloading) {
                    ToastUtils.showShort("正在下载...");
                    return;
                }

                downloadApk(detail.getDownload_url());
            }
        });
    }

    /**
     * Sends the install report with the same MapSercet request shape as loadDetail. The response
     * is not used and the subscription is not tied to the lifecycle.
     */
    private void reportInstall(String id) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("welfare_id", id);
        Map<String, Object> stringObjectMap1 = StringToolKit.MapSercet(stringObjectMap);
        HttpManager.getApiStoresSingleton().welfareApkInstall(StringToolKit.map2RequestBody(stringObjectMap1))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<String>>(this) {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(MyResult<String> result) {

                    }

                    @Override
                    public void onError(MyResult<String> result) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    // Downloads the APK on a worker thread, emitting percent progress, then installs it.
    private void downloadApk(String url) {
        // Sets the flag and bar state on the main thread before the worker starts, so a fast
        // second tap already sees downloading as true. The observer later switches the state to
        // 101 on error or 103 on completion.
        downloading = true;
        if (progressBar != null) {
            progressBar.setState(102);
        }

        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    URL url_apk = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) url_apk.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoOutput(false);
                    // Connect and read timeouts are 10 seconds each, in milliseconds.
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    conn.connect();

                    long all = conn.getContentLength();

                    inputStream = conn.getInputStream();

                    getCacheDir();
                    // The file name is everything after the last "/", for example
                    // ".../files/app.apk" gives "app.apk".
                    String apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
                    // Saves into the app-specific external Downloads directory.
                    File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
                    // Either branch leaves the path ready for FileOutputStream, which creates the
                    // file when it is missing and truncates it otherwise.
                    if (!apkFile.exists()) {
                        apkFile.createNewFile();
                    } else {
                        apkFile.delete();
                    }

                    fos = new FileOutputStream(apkFile);
                    byte[] buf = new byte[10240];
                    int len = 0;

                    long current = 0;
                    int cu = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        // Whole percent of the content length, emitted only when it changes. With
                        // all = 200,000, the first 10,240 bytes give 1,024,000 / 200,000 = 5, and
                        // 20,480 bytes give 10, so at most about 100 emissions reach the main
                        // thread.
                        int pro_new = (int) (current * 100 / all);
                        if (pro_new != cu) {
                            e.onNext(pro_new);
                        }
                        cu = pro_new;
                    }

                    // Completion is signalled before the permission check and install call, so the
                    // bar shows finished while installation is still being started.
                    e.onComplete();

                    // The install call below runs right after the permission request and does not
                    // wait for the user's answer.
                    methodRequiresPermission();
                    ApkUtils.setPermission(apkFile.getAbsolutePath());
                    ApkUtils.installAPk(WelItemDetailActivity.this.getApplicationContext(), apkFile);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception from connecting, writing or installing reaches onError, unless
                    // the subscriber has already disposed.
                    if (!e.isDisposed()) {
                        e.onError(ex);
                    }
                } finally {
                    // Both streams are closed whatever the outcome, and a failure to close is only
                    // logged.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
        Observer<Integer> observer = new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer value) {
                updateProgress(value);
            }

            public void updateProgress(Integer pro_new) {
                if (progressBar != null) {
                    progressBar.setProgressBar(pro_new);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag lets the next tap retry the download.
                downloading = false;
                if (progressBar != null) {
                    progressBar.setState(101);
                }
            }

            @Override
            public void onComplete() {
                progressBar.setProgress(100);
                downloading = false;
                if (progressBar != null) {
                    progressBar.setState(103);
                }
            }
        };


        // Each download runs on its own new thread, and every observer callback touches views on
        // the main thread.
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * EasyPermissions calls this method again once request code 100 is granted. That is the same
     * code used in the request below.
     */
    @AfterPermissionGranted(100)
    private void methodRequiresPermission() {
        // REQUEST_INSTALL_PACKAGES is checked only on Android O (API 26) and later. On earlier
        // versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] perms = {Manifest.permission.REQUEST_INSTALL_PACKAGES};
            if (!EasyPermissions.hasPermissions(this, perms)) {
                EasyPermissions.requestPermissions(
                        this, getString(R.string.permission_writephoneread),
                        100, perms);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions so it can run the @AfterPermissionGranted(100)
        // method when the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welitemdetail;
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
