/*
 * Shows a dialog saying an app market is missing, and lets the user download and install its APK.
 * initViews fills the views from the ASODetailBean's market data and wires both buttons. The
 * download button either installs an APK already in the app's external Downloads folder, or calls
 * downloadApk, which streams the file on a new thread and reports percentages to an Observer on
 * the main thread. The close handler and that Observer share the active flag, so a download still
 * running after close no longer touches the views. On install, the owning AsoDetailActivity is
 * told through onMarketInstallStarted and the dialog is dismissed through dismissSafely.
 */
package norrarel.xiaoyu.router.ui.aso;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;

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

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.ClickUtils;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASODetailBean;

public class AppStroreInstallDialog extends AnimatedDialog {
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
    @BindView(R.id.dialog_close)
    AppCompatImageView closeBtn;
    @BindView(R.id.logo)
    AppCompatImageView logo;
    @BindView(R.id.error_info)
    AppCompatTextView warringText;
    @BindView(R.id.down_load_text)
    AppCompatTextView content;
    @BindView(R.id.down_load_btn)
    AppCompatTextView downBtn;
    @BindView(R.id.down_load_progress_text)
    AppCompatTextView progressText;
    @BindView(R.id.down_load_progressview)
    View progressView;
    @BindView(R.id.down_load_progress)
    ProgressBar bar;

    /**
     * Only the close button clears this. Every Observer callback returns early when it is false,
     * because the download subscription is never disposed and keeps emitting after close.
     */
    private boolean active = true;
    /**
     * Set only in initViews, when the APK is already on disk at open time. It tells the close
     * button to keep that file instead of deleting it.
     */
    private boolean downloaded;
    private Context context;
    private ASODetailBean detail;

    /**
     * The Activity is stored both as context and as owner. Later code casts it to
     * AsoDetailActivity, so callers must pass that type or the install paths throw
     * ClassCastException.
     */
    public AppStroreInstallDialog(@NonNull Activity context,ASODetailBean detail) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.detail = detail;
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_install);
        // Anchors the dialog at the top, full width, with 80 pixels of top padding on the decor
        // view; setAttributes then applies the edited parameters.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 80, 0,0);
        getWindow().setAttributes(lp);
        // Neither back nor outside taps close the dialog, so a user close goes through the close
        // button, which clears active and may delete the APK.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViews() {
        Glide.with(context).load(detail.getMarket().getMarket_logo()).into(logo);
        warringText.setText( "打开" + detail.getMarket().getMarket_name() + "失败？");
        content.setText("手机中未检测到「" + detail.getMarket().getMarket_name() +"」");
        // The APK lives in the app-specific external Downloads folder, named after the market's
        // package. For example, package com.example.market gives
        // <downloads>/com.example.market.apk. Both click handlers receive the same path so they
        // agree on it.
        String rootPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        String fileName = detail.getMarket().getPackage_name() + ".apk";
        if(FileUtils.isFileExists(rootPath+fileName)){
            downBtn.setText("下载完成，手动安装");
            downloaded = true;
        }
        closeBtn.setOnClickListener(view -> onCloseClick(rootPath, fileName, view));
        downBtn.setOnClickListener(view -> onDownloadClick(rootPath, fileName, view));
    }

    /**
     * Dismisses first, then clears active so pending download callbacks stop updating views. An
     * APK that was not present when the dialog opened is deleted.
     */
    private void onCloseClick(String rootPath, String fileName, View view) {
        dismissSafely();
        active = false;
        if(!downloaded) FileUtils.delete(rootPath+fileName);
    }

    private void onDownloadClick(String rootPath, String fileName, View view) {
        // Proceeds only when ClickUtils.isFastClick() returns true; otherwise the tap is ignored.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        // An existing file is handed straight to the installer. Otherwise the market's
        // download_url is fetched into the same path.
        if(FileUtils.isFileExists(rootPath+fileName)){
            AppUtils.installApp(rootPath+fileName);
            if(context!=null&&!((AsoDetailActivity)context).isFinishing()) ((AsoDetailActivity)context).onMarketInstallStarted();
            dismissSafely();
        }else{
            downloadApk(detail.getMarket().getDownload_url(), rootPath, fileName);
        }
    }

    // Downloads the APK on a background thread, emitting the percentage whenever it changes.
    private void downloadApk(final String url, final String path, final String fileName) {
        // Nothing here runs until the subscribe call at the end of this method; then this body
        // executes once on a new thread.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                InputStream ins = null;
                FileOutputStream out = null;
                try {
                    URL downloadUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoOutput(false);
                    conn.setConnectTimeout(1000 * 10);
                    conn.setReadTimeout(1000 * 10);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    conn.connect();
                    // getContentLength returns -1 when the server sends no length, and the
                    // percentage below divides by this value.
                    long count = conn.getContentLength();
                    long readCount = 0;
                    int len;
                    ins = conn.getInputStream();
                    // mkdir creates only the last directory level. Any existing APK is deleted
                    // before FileOutputStream creates a fresh one, so each download starts from an
                    // empty file.
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String apkFile = fileName;
                    File ApkFile = new File(path, apkFile);
                    if (!ApkFile.exists()) {
                        ApkFile.createNewFile();
                    }else{
                        ApkFile.delete();
                    }
                    out = new FileOutputStream(ApkFile);
                    byte[] buffer = new byte[10 * 1024];
                    int old_progress = 0;
                    while ((len = ins.read(buffer)) != -1) {
                        readCount += len;
                        out.write(buffer, 0, len);
                        // Computed in long, so large files do not overflow before the division.
                        // Example: with count 2,000,000, the first 10,240-byte read gives
                        // 1,024,000/2,000,000 = 0, and nothing is emitted because old_progress
                        // starts at 0. The second read gives 1, which fires onNext(1).
                        int progress = (int) (readCount * 100 / count);
                        if (progress != old_progress) {
                            emitter.onNext(progress);
                        }
                        old_progress = progress;
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    FileUtils.delete(path + fileName);
                    emitter.onError(e);
                    e.printStackTrace();
                } finally {
                    if (null != out) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != ins) {
                        try {
                            ins.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        Observer<Integer> observer = new Observer<Integer>(){
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer i) {
                updateProgress(i);
            }

            public void updateProgress(Integer i) {
                // Hides the download button and shows the bar with the current percentage. The
                // guard skips this once the close button has run.
                if(!active) return;
                if(downBtn!=null) downBtn.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                progressText.setText("已完成" + i + "%");
                bar.setProgress(i);
                progressView.setClickable(false);
            }

            @Override
            public void onError(Throwable e) {
                // Restores the button as a retry prompt. Tapping it calls downloadApk again,
                // because the failed file was already deleted.
                if(!active) return;
                progressView.setVisibility(View.GONE);
                downBtn.setVisibility(View.VISIBLE);
                downBtn.setText("下载失败请重试");
            }

            @Override
            public void onComplete() {
                // Starts installation of the finished file and notifies the owner activity if it
                // is not finishing. It then dismisses the dialog and shows a toast.
                if(!active) return;
                progressText.setText("下载已完成");
                progressView.setClickable(true);
                AppUtils.installApp(new File(path, fileName));
                if(context!=null&&!((AsoDetailActivity)context).isFinishing()) ((AsoDetailActivity)context).onMarketInstallStarted();
                dismissSafely();
                Toast.makeText(context,"立即安装应用市场",Toast.LENGTH_SHORT).show();
            }
        };
        // The download runs on a new thread and results arrive on the main thread, so the Observer
        // can touch views. The returned subscription is not stored, so nothing here cancels it.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Does nothing when the owner Activity is finishing or the dialog is not showing, so late or
     * repeated calls from callbacks have no effect in those states.
     */
    public void dismissSafely(){
        if ( context instanceof Activity ) {
            if ( ( ( Activity ) context ).isFinishing() ) {
                return;
            }
        }
        if ( isShowing() ) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // The entrance animation on the root layout starts only after super.show() has displayed
        // the window, with a duration argument of 500.
        super.show();
        playEntranceAnimation(500,relativelayout);
    }
}
