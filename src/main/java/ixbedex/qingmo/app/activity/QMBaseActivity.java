/*
 * Base activity that wraps each content layout under a shared action bar layout, pins font scaling
 * to the default, and hooks analytics, push start-up, an activity tracker and a transition manager
 * into the lifecycle. Subclasses adjust it by overriding small hooks: whether the bar is used, its
 * color, whether back may finish, and whether transitions are suppressed. Both setContentView
 * overloads end in setContentWithActionBar. setContentViewRaw with true bypasses that path, so the
 * bar fields stay null and the bar setters do nothing.
 */
package ixbedex.qingmo.app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.TransitionManager;
import norrarel.xiaoyu.router.baseapplication.ActivityTracker;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class QMBaseActivity extends FragmentActivity {
    // ActionBar
    private TextView titleView;
    private TextView rightTextView;
    private ImageView leftIconView, leftSecondIconView;
    private ImageView rightIconView, rightSecondIconView;
    private View divider;
    private View actionBar;

    /**
     * Wired up by setBackButtonListener; subclasses can veto finishing by overriding
     * canFinishOnBack.
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (canFinishOnBack())
                finish();
        }
    };


    /**
     * 是否禁用开始动画
     * @return
     */
    protected boolean isStartAnimationDisabled() {
        return false;
    }

    /**
     * 是否禁用退出动画
     * @return
     */
    protected boolean isExitAnimationDisabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();

        ActivityTracker.getInstance().addActivity(this);
        // When isStartAnimationDisabled returns false, both animation ids are 0, which shows the
        // new activity with no transition.
        if (!isStartAnimationDisabled())
            overridePendingTransition(0, 0);
        // getActionBarColor yields a color resource id, which setStatusBarColor resolves to a
        // color value.
        if (isActionBarEnabled())
            setStatusBarColor(getActionBarColor());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {// 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {// 字体缩放恢复为默认值
        Resources res = super.getResources();
        // Any font scale other than 1, for example 1.3 from the system settings, is replaced by a
        // default Configuration so that text renders at scale 1; onConfigurationChanged calls this
        // method for the same reset.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        LogUtils.log("status:onResume=>" + getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LogUtils.log("status:onPause=>" + getClass().getSimpleName());
    }

    @Override
    public void finish() {
        // The transition manager is told before the activity finishes; the override after
        // super.finish applies to the closing animation.
        TransitionManager.getInstance().onFinish(this);
        super.finish();
        if (!isExitAnimationDisabled())
            overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Activity.startActivity routes through this overload, so plain starts can be intercepted
        // too; when interceptStart returns true, no start is performed.
        if (!TransitionManager.getInstance().interceptStart(this, intent))
            super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 是否启用了ActionBar
     *
     * @return
     */
    protected boolean isActionBarEnabled() {
        return true;
    }

    protected int getActionBarColor() {
        return R.color.txt;
    }

    protected void setStatusBarColor(int colorRes) {
        StatusBarUtils.setColor(this, getResources().getColor(colorRes));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's layout_ attributes;
        // setContentWithActionBar then gives the view MATCH_PARENT size with weight 1.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * 设置content布局
     *
     * @param layoutResID  layoutid
     * @param isHasActHead 布局是否已包含自定义actionbar
     */
    public void setContentViewRaw(int layoutResID, boolean isHasActHead) {
        // With true, the layout is set as it is, without the bar wrapper, so titleView and the
        // icon views stay null.
        if (isHasActHead)
            super.setContentView(layoutResID);
        else
            setContentView(layoutResID);
    }

    protected void setContentWithActionBar(View contentView, int bgColor) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.qm_activity_basebar, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the content take whatever space the bar views leave in the root
        // LinearLayout.
        layoutParams.weight = 1;
        root.addView(contentView, layoutParams);
        // A bgColor of 1 keeps the background from the bar layout, and setContentView always
        // passes 1.
        if (bgColor != 1)
            root.setBackgroundColor(bgColor);

        super.setContentView(root);

        // These lookups need the root to be attached by super.setContentView first.
        actionBar = findViewById(R.id.actionbar);
        divider = findViewById(R.id.divider);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        leftIconView = (ImageView) findViewById(R.id.actionbar_left);
        leftSecondIconView = (ImageView) findViewById(R.id.actionbar_left_second);
        rightSecondIconView = (ImageView) findViewById(R.id.actionbar_right_second);
        rightIconView = (ImageView) findViewById(R.id.actionbar_right);
        rightTextView = (TextView) findViewById(R.id.actionbar_right_txt);

        // Each wrapped screen gets the back icon wired to backClickListener; a subclass can
        // replace the listener later.
        setBackButtonListener(backClickListener);
    }

    @Override
    public void setContentView(View contentView) {
        setContentWithActionBar(contentView, 1);
    }

    protected boolean canFinishOnBack() {
        return true;
    }

    /**
     * 设置分隔线是否可见
     *
     * @param visibility
     */
    protected void setDividerVisibility(int visibility) {
        if (divider != null)
            divider.setVisibility(visibility);
    }

    /**
     * 设置返回按钮监听事件
     *
     * @param clickListener
     */
    protected void setBackButtonListener(View.OnClickListener clickListener) {
        setLeftIcon(R.mipmap.icon_back, clickListener);
    }

    public void setActionBarTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Only the bar title changes, because the superclass setTitle is not called; with no bar,
        // the call does nothing.
        if (titleView != null)
            titleView.setText(titleId);
    }


    protected void setLeftIcon(int iconId, View.OnClickListener clickListener) {
        // An icon id of 0 or a missing bar leaves the left icon untouched.
        if (iconId != 0 && leftIconView != null) {
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setImageResource(iconId);
            leftIconView.setOnClickListener(clickListener);
        }

    }
}
