/*
 * Base activity that puts each screen's layout under a shared title bar, lets subclasses set the
 * title, side icons, right-hand text and colours, and closes itself on an app-wide exit broadcast.
 * The plain setContentView calls all lead to setContentView(View, int). That method inflates
 * activity_basebar, appends the content below the bar and looks up the bar's views. Until it has
 * run, the view fields are null and the bar setters do nothing. onCreate registers the activity
 * with ActivityTracker and a local exit receiver, and onDestroy undoes both and releases the
 * ButterKnife bindings.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.baseapplication.ActivityTracker;
import norrarel.xiaoyu.router.ui.activity.LoginActivity;

/**
 * activiy 父类
 */
public abstract class BaseActionBarActivity extends BaseActivity {

    private View actionbar, divider;
    private TextView titleView;
    private ImageView actionbar_left, actionbar_left_second, actionbar_right, actionbar_right_second;
    private TextView actionbar_right_txt;
    private Unbinder unbinder;
    /**
     * Set only by the exit receiver and never cleared, so isLogout stays true for the rest of this
     * instance once the exit broadcast has arrived.
     */
    private boolean logout = false;
    protected ExitListenerReceiver exitReceiver;
    /**
     * Same object as this, assigned in onCreate; the exit receiver tests its type so that
     * LoginActivity is not closed.
     */
    Activity mActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        mActivity = this;
        exitReceiver = new ExitListenerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.ACTION_EXIT);
        // Registered on the application context's LocalBroadcastManager, so only ACTION_EXIT
        // broadcasts sent through that same manager reach it; onDestroy unregisters it.
        LocalBroadcastManager
                .getInstance(AppConfig.getContext()).registerReceiver(exitReceiver, intentFilter);
    }

    /**
     * activity继承非基类的
     *
     * @param layout
     * @param use
     */
    public void setContentView(int layout, boolean use) {
        // With use true, the superclass sets the layout directly and no title bar is added;
        // otherwise the overridden setContentView(int) wraps it in the bar.
        if (use) {
            super.setContentView(layout);
        } else {
            setContentView(layout);
        }
        // Binding runs after the view tree exists so ButterKnife can find the annotated views; the
        // View-based variant with a boolean does no binding.
        unbinder = ButterKnife.bind(this);
    }

    private void setStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's own layout params are dropped and the wrapper
        // later gives it new ones.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(contentView);
    }

    /**
     * @param contentView
     * @param color       1 不设置背景色，其他值作为背景色
     */
    protected void setContentView(View contentView, int color) {
        //加入标题栏
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.activity_basebar, null);
        // Weight 1 gives the content all the space the bar's other children leave over; the cast
        // below throws ClassCastException unless activity_basebar's root is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        ((LinearLayout) actionBarView).addView(contentView, layoutParams);
        // 1 is the sentinel for keeping the layout's own background; any other int, including 0
        // (transparent) and -1 (Color.WHITE), is applied to the whole wrapper.
        if (color != 1) {
            actionBarView.setBackgroundColor(color);
        }

        // The bar's views can be found only after this call attaches the wrapper, so the lookups
        // must stay below it.
        super.setContentView(actionBarView);
        //初始化标题栏
        actionbar = findViewById(R.id.actionbar);
        divider = findViewById(R.id.divider);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        actionbar_left = ((ImageView) findViewById(R.id.actionbar_left));
        actionbar_left_second = (ImageView) findViewById(R.id.actionbar_left_second);
        actionbar_right_second = ((ImageView) findViewById(R.id.actionbar_right_second));
        actionbar_right = ((ImageView) findViewById(R.id.actionbar_right));
        actionbar_right_txt = ((TextView) findViewById(R.id.actionbar_right_txt));
        // Every wrapped screen starts with the back icon bound to finishAction; subclasses replace
        // it by calling setBackAction or setLeft afterwards.
        setBackAction(finishAction);
    }

    /**
     * activity继承非基类的使用
     *
     * @param contentView
     * @param use
     */
    public void setContentView(View contentView, boolean use) {
        if (use) {
            super.setContentView(contentView);
        } else {
            setContentView(contentView);
        }
    }

    @Override
    public void setContentView(View contentView) {
        setContentView(contentView, 1);
    }

    @Override
    protected void onDestroy() {
        // Null when the layout was set through a path that never called ButterKnife.bind, such as
        // setContentView(int) alone.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        LocalBroadcastManager
                .getInstance(AppConfig.getContext()).unregisterReceiver(exitReceiver);
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    protected void hideActionBar(boolean hide) {
        if (actionbar != null) {
            actionbar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isLogout() {
        return logout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view consumed. While any view has focus, the touch
        // hides the soft keyboard and returns hideSoftInputFromWindow's result instead of passing
        // the event to the superclass.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return super.onTouchEvent(event);
    }

    protected void setActionbarColor(int color) {
        if (actionbar != null) {
            actionbar.setBackgroundColor(color);
        }
    }

    protected void setDividerColor(int color) {
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    protected void setDividerVisible(int visible) {
        if (divider != null) {
            divider.setVisibility(visible);
        }
    }

    protected void setActionbarDividerColor(int color) {
        setActionbarColor(color);
        setDividerColor(color);
    }

    /**
     * 结束当前activity
     */
    protected OnClickListener finishAction = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (willFinish())
                BaseActionBarActivity.this.finish();
        }
    };

    protected void setBackAction(OnClickListener onClickListener) {
        setLeft(R.mipmap.icon_back2, onClickListener);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }

    }


    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(titleId);
        }

    }

    protected TextView getTitleView() {
        return titleView;
    }

    /**
     * actionbar左边位置。。。
     *
     * @param resId
     * @param onClickListener
     */
    protected void setLeft(int resId, OnClickListener onClickListener) {
        // 0 counts as no resource, so the call returns and leaves the icon and its listener
        // unchanged; none of these setters hides an icon once it is shown.
        if (resId == 0)
            return;
        if (actionbar_left != null) {
            actionbar_left.setVisibility(View.VISIBLE);
            actionbar_left.setImageResource(resId);
            actionbar_left.setOnClickListener(onClickListener);
        }
    }

    protected void setRight(int resId, OnClickListener onClickListener) {
        if (resId == 0)
            return;
        if (actionbar_right != null) {
            actionbar_right.setVisibility(View.VISIBLE);
            actionbar_right.setImageResource(resId);
            actionbar_right.setOnClickListener(onClickListener);
        }
    }

    protected void setPadding(int rootid, int padding_left, int padding_right) {
        // Sets only left and right padding; top and bottom are forced to 0, which overwrites any
        // vertical padding the view had.
        View rootlayout = (View) findViewById(rootid);
        if (rootlayout != null) {
            rootlayout.setPadding(padding_left, 0, padding_right, 0);
        }
    }

    protected void setRightSecond(int resId, OnClickListener onClickListener) {
        if (resId == 0)
            return;
        if (actionbar_right_second != null) {
            actionbar_right_second.setVisibility(View.VISIBLE);
            actionbar_right_second.setImageResource(resId);
            actionbar_right_second.setOnClickListener(onClickListener);
        }

    }

    protected void setLeftSecond(int resId, OnClickListener onClickListener) {
        if (resId == 0)
            return;
        if (actionbar_left_second != null) {
            actionbar_left_second.setVisibility(View.VISIBLE);
            actionbar_left_second.setImageResource(resId);
            actionbar_left_second.setOnClickListener(onClickListener);
        }
    }

    protected void setRightTxt(String text, OnClickListener onClickListener) {
        // Null or empty text returns early, leaving any earlier text and listener in place.
        if (TextUtils.isEmpty(text))
            return;
        if (actionbar_right_txt != null) {
            actionbar_right_txt.setVisibility(View.VISIBLE);
            actionbar_right_txt.setText(text);
            actionbar_right_txt.setOnClickListener(onClickListener);
        }
    }

    protected void setRightText(String text) {
        if (TextUtils.isEmpty(text))
            return;
        if (actionbar_right_txt != null) {
            actionbar_right_txt.setVisibility(View.VISIBLE);
            actionbar_right_txt.setText(text);
        }
    }

    protected String getRightText() {
        if (actionbar_right_txt != null) {
            // Reading also makes the text view visible; the method returns null both for empty
            // text and when the bar has not been set up.
            actionbar_right_txt.setVisibility(View.VISIBLE);
            if (actionbar_right_txt.getText().length() == 0)
                return null;
            return actionbar_right_txt.getText().toString();
        }
        return null;
    }

    protected void setRightTxtEnable(boolean isEnable) {
        if (actionbar_right_txt != null) {
            actionbar_right_txt.setEnabled(isEnable);
        }
    }

    protected boolean overStatusBar() {
        return true;
    }

    /**
     * Every call resets the resources' configuration to Configuration defaults, for example
     * fontScale 1.0, so text sizes ignore the system font-size setting; updateConfiguration
     * changes this Resources object in place.
     */
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected boolean willFinish() {
        return true;
    }


    private class ExitListenerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The flag is set before finishing, so code that runs while the activity finishes
            // already sees isLogout true; LoginActivity records the flag but stays open.
            logout = true;
            if (!(mActivity instanceof LoginActivity)) {
                finish();
            }
        }
    }
}
