/*
 * Base for every Activity. onCreate sets the layout, binds ButterKnife views, wires the title bar
 * back key and optionally a light status bar, then calls initData, initViews and initListeners in
 * that order, so initData runs before the views are set up. The system back key and the title back
 * key both go through onBackPressedSupport, which subclasses override. The class also hides the
 * keyboard on outside taps and owns one reusable waiting dialog that is dismissed on destroy.
 */
package norrarel.xiaoyu.router.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import norrarel.xiaoyu.router.common.widget.CommonTitlePanel;

/**
 * 页面基类：setContentView(getLayoutId()) 后绑定 ButterKnife 和公共标题栏，
 * 依次调用 initData、initViews、initListeners
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 频道管理页保存成功后返回的结果码，首页用同一个值作请求码
     */
    public static final int statusBarMode = 1;

    /**
     * getClass() returns the runtime subclass, so this holds the concrete page's simple name, not
     * "BaseActivity".
     */
    protected String className = getClass().getSimpleName();
    protected Activity activity;
    protected Context context;
    protected CommonTitlePanel titlePanel;
    /**
     * 点击输入框以外的地方时收起键盘
     */
    protected boolean touchHidesKeyboard = true;
    private Unbinder unbinder;
    private MaterialDialog waitingDialog;

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initListeners() {
    }

    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // The layout must be set before ButterKnife.bind, and CommonTitlePanel looks inside the
        // decor view, so both depend on this order.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        titlePanel = new CommonTitlePanel(getWindow().getDecorView());
        // 标题栏的返回键默认返回上一页，页面可以另设
        if (titlePanel.iv_back != null) {
            titlePanel.iv_back.setOnClickListener(v -> onBackPressedSupport());
        }
        // The light status bar flag exists only from API 23. Below that, or when the page returns
        // false, the status bar keeps its default style.
        if (isLightStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            setMiuiStatusBarDark(true, this);
        }
        initData(savedInstanceState);
        initViews();
        initListeners();
    }

    /**
     * MIUI 的深色状态栏文字，其他系统没有这个方法
     */
    public void setMiuiStatusBarDark(boolean dark, Activity activity) {
        try {
            // Looks up the MIUI window flag by reflection. On other systems the class or method is
            // missing, an exception is thrown, and the catch below ignores it.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = activity.getWindow().getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask): passing flag sets the bit and passing 0 clears it, while
            // the mask limits the change to this bit.
            setExtraFlags.invoke(activity.getWindow(), dark ? flag : 0, flag);
        } catch (Exception e) {
            // 不是 MIUI
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same method as the title bar back key, so a
        // subclass overrides one place to intercept both.
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press starts the check, so a drag or lift never closes the keyboard, and a page
        // can turn it off with touchHidesKeyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchHidesKeyboard) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                // getGlobalVisibleRect and getRawX/getRawY both use screen coordinates, so they
                // can be compared directly. A press inside the focused field keeps the keyboard
                // open.
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    KeyboardUtils.hideSoftInput(this);
                }
            }
        }
        // The event always continues to normal dispatch, so hiding the keyboard never swallows the
        // tap.
        return super.dispatchTouchEvent(ev);
    }

    public void showWaitingDialog(String message) {
        // Built once and reused. Later calls only change the text, so repeated calls never stack
        // dialogs. It cannot be cancelled by the user and stays up until dismissWaitingDialog.
        if (waitingDialog == null) {
            waitingDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }
        waitingDialog.setContent(message);
        // A window is not shown for an activity that is already finishing. The message is still
        // updated.
        if (!isFinishing()) {
            waitingDialog.show();
        }
    }

    public void dismissWaitingDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the views are unbound and before super.onDestroy, so no
        // window stays attached to the destroyed activity.
        dismissWaitingDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
