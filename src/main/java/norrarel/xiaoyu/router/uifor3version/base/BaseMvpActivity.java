/*
 * Provides a shared base for MVP screens. onCreate registers the activity with ActivityTracker,
 * can set a translucent status bar, inflates the layout given by getLayoutId, binds views with
 * Butter Knife, and creates the presenter through createPresenter. initView is posted so it runs
 * after onCreate has returned. onDestroy undoes these steps in reverse: it unbinds views, releases
 * the presenter, and deregisters from the tracker. The class also supplies a reusable waiting
 * dialog, fixed default resource configuration, and soft-keyboard hiding on touch.
 */
package norrarel.xiaoyu.router.uifor3version.base;

import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.DeviceUtils;

import java.lang.reflect.Field;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.baseapplication.ActivityTracker;
import norrarel.xiaoyu.router.ui.view.GifView;
import norrarel.xiaoyu.router.utils.AppVersionUtil;
import norrarel.xiaoyu.router.utils.NotchUtils;
import norrarel.xiaoyu.router.wiget.WaitingDialog;

public abstract class BaseMvpActivity<P extends Presenter> extends norrarel.xiaoyu.router.base.BaseActivity implements LifecycleOwner, MvpView {
    /**
     * Created after setContentView and view binding, so createPresenter may use bound views; it is
     * released and nulled in onDestroy.
     */
    protected P presenter;
    /**
     * bind view
     */
    private Unbinder unbinder;
    /**
     * Inflated on the first showWaitingDialog and reused afterwards, so the message text is
     * applied only on that first inflation.
     */
    View dialogView;
    private WaitingDialog waitingDialog;
    GifView loadingGif;
    /**
     * Set only by FinishReceiver and read through isFinishedByReceiver.
     */
    private boolean finishedByReceiver = false;

    @Override
    protected int provideContentViewId() {
        // Returns 0; this class takes its layout from getLayoutId instead.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        // Off by default; a subclass overrides isImmersiveEnabled to get the translucent status
        // bar.
        if (isImmersiveEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            AppVersionUtil.setupStatusBar(this);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                try {
                    // Uses reflection to set an internal DecorView field to 0; any failure, such
                    // as the field not existing on a device, is swallowed and the status bar stays
                    // as it was.
                    Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), 0);  //改为透明
                } catch (Exception e) {

                }
            }
        }
        int layoutId = getLayoutId(savedInstanceState);
        // A layout id of 0 means the subclass sets its own content, so neither setContentView nor
        // Butter Knife binding runs.
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        presenter = createPresenter();

        // Posting moves initView out of onCreate, so it runs after the presenter exists and after
        // a subclass's onCreate has finished.
        AppConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                BaseMvpActivity.this.initView(savedInstanceState);
                //华为手机设置刘海屏显示模式
                if (DeviceUtils.getManufacturer().equals("HUAWEI")) {
                    NotchUtils.setNotchDisplayMode(BaseMvpActivity.this.getWindow());
                }
            }
        });
    }

    @Override
    public boolean isXiaoYu() {
        return true;
    }

    protected boolean isImmersiveEnabled() {
        return false;
    }

    //使键盘避开
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, a touch hides the keyboard and returns that result without
        // passing the event to super.onTouchEvent.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            assert mInputMethodManager != null;
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Unbinder.EMPTY is excluded as well as null, so only a real binding is unbound.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;

        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    /**
     * 设置为系统字体大小  不随系统字体大小变化而变化
     */
    @Override
    public Resources getResources() {
        // setToDefaults resets every configuration field, so fontScale is 1.0 no matter what the
        // system font size is; this runs on every getResources call.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected abstract P createPresenter();

    @Override
    public Dialog showWaitingDialog(String message) {
        // Dismisses any dialog already showing before showing it again, so repeated calls keep a
        // single dialog on screen.
        hideWaitingDialog();
        if (dialogView == null) {
            dialogView = View.inflate(this, R.layout.dialog_waiting, null);
            if (!TextUtils.isEmpty(message)) {
                ((TextView) dialogView.findViewById(R.id.tvTip)).setText(message);
            }
            loadingGif = dialogView.findViewById(R.id.loading_gif);
            loadingGif.setMovieResource(R.drawable.loading);
        }
        // The dialog is created once and reused; hideWaitingDialog only dismisses it.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this, dialogView, R.style.MyDialog);
        }
        waitingDialog.show();
        if (loadingGif.isPaused()) {
            loadingGif.setPaused(true);
        }
        // Cancelable is set on every show, so the user can always close the dialog with back.
        waitingDialog.setCancelable(true);
        return waitingDialog;
    }

    @Override
    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            loadingGif.setPaused(false);
        }
    }

    public boolean isFinishedByReceiver() {
        return finishedByReceiver;
    }

    /**
     * On a broadcast it marks finishedByReceiver before finishing, so code running during teardown
     * can tell this kind of close from others.
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseMvpActivity.this.finishedByReceiver = true;
            finish();
        }
    }

    private boolean backPressBlocked = false;

    @Override
    public void onBackPressed() {
        // When backPressBlocked is true, back presses are consumed and nothing happens.
        if (!backPressBlocked) {
            super.onBackPressed();
        }
    }
}
