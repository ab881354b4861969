/*
 * Shows one welfare item's detail screen: initData reads the "id" extra and posts it to the
 * welfare detail API, and on success showDetail fills the header views and builds (or reuses) a
 * WebView that renders the item's HTML description after Jsoup rewrites its embeds and images to
 * fit the width. Tapping the progress bar reports the install to the server. If a download URL
 * exists and no download is running, it then streams the file to the app's external Downloads
 * directory on a new thread, pushes percent updates to the bar on the main thread, and starts
 * installation. The downloading flag, welDetail and webView are shared by these paths, and
 * onDestroy tears the WebView down through releaseWebView.
 */
package norrarel.xiaoyu.router.ui.welfare.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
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
import java.util.HashMap;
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
import norrarel.xiaoyu.router.common.widget.UpdateProgressBar;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.webview.MyWebView;
import norrarel.xiaoyu.router.ui.welfare.bean.WelDetailBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WelItemRichDetailActivity extends BaseActivity {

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
    @BindView(R.id.ll_down)
    LinearLayout llDown;
    @BindView(R.id.fl_web)
    FrameLayout flWeb;
    /**
     * Taken from the "id" intent extra in initData and reused both for the detail request and for
     * the install report sent on every tap.
     */
    private String welfareId = "";

    /**
     * Set only by a successful detail response with non-null data and null until then, so
     * showDetail, the tap handler and renderDescription all depend on that response having
     * arrived.
     */
    private WelDetailBean welDetail;

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welitemrichdetail;
    }

    @Override
    public void initViews() {

    }

    /**
     * The title bar is styled first, then the id extra starts the detail request; getStringExtra
     * gives null when the extra is absent, and that null is sent as the welfare_id.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText(getString(R.string.weldetail));
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        welfareId = getIntent().getStringExtra("id");
        loadDetail(welfareId);
    }

    /**
     * Destroys the WebView and empties its container; the swallowed exception keeps teardown
     * going, and nulling webView means a later initWebView would build a fresh one.
     */
    public void releaseWebView() {
        if (webView != null) {
            try {
                webView.destroyWebView();
                webView = null;
            } catch (Exception e) {
            }
        }

        if (flWeb != null) {
            flWeb.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    /**
     * Created by the first showDetail and reused afterwards; null before the detail loads and
     * after releaseWebView.
     */
    private MyWebView webView;

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // A repeated showDetail only re-renders the HTML into the existing view instead of adding
        // a second WebView.
        if (webView != null) {
            renderDescription();
            return;
        }
        webView = new MyWebView(this);
        webView.getSettings().setSupportZoom(false);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning true for every navigation stops link taps from loading anything, so the view
        // only ever shows the rendered description.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    WebResourceRequest webResourceRequest) {
                return true;
            }
        });

        // The container is cleared only when it already holds more than one child, then the new
        // WebView is added at full width and height.
        if (flWeb.getChildCount() > 1) {
            flWeb.removeAllViews();
        }

        flWeb.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (webView == null) {
            return;
        }
        renderDescription();
    }

    /**
     * The parameters pass through StringToolKit.MapSercet before becoming the request body; the
     * call runs on the io scheduler, delivers on the main thread and is disposed by AutoDispose
     * according to the activity lifecycle.
     */
    private void loadDetail(String id) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("welfare_id", id);
        queryMap = StringToolKit.MapSercet(queryMap);
        HttpManager.getApiStoresSingleton().welfareApkDetail(StringToolKit.map2RequestBody(queryMap))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this)))
                .subscribe(new RxCallBack<MyResult<WelDetailBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<WelDetailBean> response) {
                        // A null response or null data leaves the views untouched, and the error
                        // and failure callbacks do nothing, so a failed load simply shows no
                        // detail.
                        if (response == null) {
                            return;
                        } else {
                            welDetail = response.getData();
                            if (welDetail == null) {
                                return;
                            }
                            showDetail();
                        }
                    }

                    @Override
                    public void onError(MyResult<WelDetailBean> response) {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * Text fields go through dealNullOrEmpty, and the install count is concatenated with an empty
     * string to become text (1200 shows as "1200"); the WebView step comes last because
     * renderDescription reads welDetail.
     */
    private void showDetail() {
        if (welDetail == null) {
            return;
        }
        ImageLoader.load(MainApplication.appInstance, StringToolKit.dealNullOrEmpty(welDetail.getIcon()), icon, R.drawable.ic_news_defualt);
        name.setText(StringToolKit.dealNullOrEmpty(welDetail.getTitle()));
        CommonUtils.setTypeface(count);
        count.setText(welDetail.getInstall_num() + "");
        desc.setText(StringToolKit.dealNullOrEmpty(welDetail.getRecommend_text()));
        initWebView();
    }

    @Override
    public void initListeners() {
        titlePanel.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The install report is sent before the detail, URL and download-flag checks, so every tap
        // reports, including taps that then return early.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportInstall(welfareId);
                if (welDetail == null) {
                    return;
                }
                String url = welDetail.getDownload_url();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (downloading) {
                    ToastUtils.showShort("正在下载...");
                    return;
                }
                downloadApk(welDetail.getDownload_url());
            }
        });
    }

    /**
     * Set at the start of downloadApk and cleared only in the download observer's onError or
     * onComplete; the tap handler reads it to refuse a second concurrent download.
     */
    private boolean downloading = false;

    /**
     * Sends the same MapSercet-processed welfare_id body as loadDetail to the install endpoint;
     * the result is ignored and, unlike loadDetail, the subscription isn't bound to the lifecycle.
     */
    private void reportInstall(String id) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("welfare_id", id);
        queryMap = StringToolKit.MapSercet(queryMap);
        HttpManager.getApiStoresSingleton().welfareApkInstall(StringToolKit.map2RequestBody(queryMap))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> response) {
                    }

                    @Override
                    public void onError(MyResult<String> response) {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * The flag and bar state 102 are set on the calling thread before the transfer starts on a new
     * thread, so a quick second tap already sees downloading as true.
     */
    private void downloadApk(String url) {
        downloading = true;
        if (progressBar != null) {
            progressBar.setState(102);
        }
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    URL updateUrl = new URL(url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) updateUrl.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setDoOutput(false);
                    httpURLConnection.setConnectTimeout(10 * 1000);
                    httpURLConnection.setReadTimeout(10 * 1000);
                    httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    httpURLConnection.connect();
                    // The server's declared content length is the denominator for the percentage
                    // below.
                    final long length = httpURLConnection.getContentLength();
                    long count = 0;
                    in = httpURLConnection.getInputStream();
                    // The file name is everything after the last slash, so a URL ending in
                    // /a/app.apk gives app.apk inside the app-specific external Downloads
                    // directory.
                    int count1 = url.lastIndexOf("/");
                    int count2 = url.length();
                    File update = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url.substring(count1 + 1, count2));
                    // A missing file is created and an existing one deleted; either way the
                    // FileOutputStream below creates or truncates it, so old contents never
                    // survive.
                    if (update.exists() == false) {
                        update.createNewFile();
                    } else {
                        update.delete();
                    }
                    out = new FileOutputStream(update);
                    byte[] buffer = new byte[10240];
                    int ch = 0;
                    int percent = 0;
                    // Reads 10240-byte chunks and emits only when the integer percent changes; for
                    // a 1,000,000-byte file, 25,600 bytes read gives 25600*100/1000000 = 2, sent
                    // once even if the next chunks still map to 2.
                    while ((ch = in.read(buffer)) != -1) {
                        count += ch;
                        out.write(buffer, 0, ch);
                        int myProgress = (int) (count * 100 / length);
                        if (myProgress != percent) {
                            percent = myProgress;
                            emitter.onNext(percent);
                        }

                    }
                    // Completion is emitted before the install permission check and the install
                    // call, which then run on this background thread.
                    emitter.onComplete();
                    methodRequiresPermission();
                    ApkUtils.setPermission(update.getAbsolutePath());
                    ApkUtils.installAPk(getApplicationContext(), update);

                } catch (Exception e) {
                    e.printStackTrace();
                    // let the observer reset the download state if the download itself failed
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                } finally {
                    // Both streams are closed whether or not the transfer succeeded, and a failing
                    // close is only logged.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer value) {
                        updateProgress(value);
                    }

                    // progressBar becomes null once the bindings are cleared, so each update
                    // checks it first.
                    public void updateProgress(Integer value) {
                        if (progressBar != null) {
                            progressBar.setProgressBar(value);
                        }
                    }

                    // Clearing the flag and returning the bar to state 101 lets a later tap retry
                    // the download.
                    @Override
                    public void onError(Throwable e) {
                        downloading = false;
                        if (progressBar != null) {
                            progressBar.setState(101);
                        }
                    }

                    // Fills the bar to 100 and sets state 103, then allows another download.
                    @Override
                    public void onComplete() {
                        progressBar.setProgress(100);
                        downloading = false;
                        if (progressBar != null) {
                            progressBar.setState(103);
                        }
                    }
                });

    }

    /**
     * On API 26 (Android 8.0) and later, requests REQUEST_INSTALL_PACKAGES through EasyPermissions
     * with code 100 when it isn't held, and the annotation re-runs this method once code 100 is
     * granted; the call from downloadApk returns without waiting for the user's answer.
     */
    @AfterPermissionGranted(100)
    private void methodRequiresPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] perms = {Manifest.permission.REQUEST_INSTALL_PACKAGES};
            if (!EasyPermissions.hasPermissions(this, perms)) {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_writephoneread),
                        100, perms);
            }
        }
    }

    /**
     * Results go to EasyPermissions so it can match request code 100 and invoke the annotated
     * method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called only from initWebView, after welDetail and webView are both set. Each embed is
     * widened to 100% with auto height and renamed to a video element, each img gets a full-width
     * inline style, and the serialized document is loaded with no base URL.
     */
    private void renderDescription() {
        String htmlString = StringToolKit.dealNullOrEmpty(welDetail.getDescribe());
        Document document = Jsoup.parse(htmlString);
        Elements videoElements = document.getElementsByTag("embed");
        for (Element videoElement : videoElements) {
            videoElement.attr("width", "100%");
            videoElement.attr("height", "auto");
        }
        Elements embedelements = document.select("embed");
        embedelements.tagName("video");
        Elements imgElements = document.getElementsByTag("img");
        for (int i = 0; i < imgElements.size(); i++) {
            Element imgElement = imgElements.get(i);
            imgElement.attr("style", "width: 100%; height: auto;");
        }

        htmlString = document.toString();
        webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
    }
}
