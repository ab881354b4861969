/*
 * Shows a floating overlay window for a trial-play task and counts down the shared static
 * AsoDetailActivity.playTime once per second. A client binds, which stores the task bean from the
 * intent, takes the service from LocalBinder and calls showView. showView inflates the layout,
 * starts the countdown and adds the window in expanded form on the first show ever, or collapsed
 * form after that. Tapping the collapsed window expands it, dragging moves it and saves its y
 * under "xuanfuY", and all three placement methods read that y back. When the countdown passes
 * zero it switches to the expanded form with the completion text; onDestroy disposes the timer and
 * removes the window.
 */
package norrarel.xiaoyu.router.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.TextMarquee;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.TextMarqueeView;
import norrarel.xiaoyu.router.ui.aso.AsoDetailActivity;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASODetailBean;

public class TryPlayService extends Service {

    /**
     * Handed back from onBind; its getService lets in-process clients reach this instance.
     */
    private LocalBinder binder = new LocalBinder();
    /**
     * One params object shared by the add, expand and drag code, so each mutates the same x, y,
     * size and gravity that the next updateViewLayout sends.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Stays null until addExpandedView or addCollapsedView runs, so a non-null value means
     * rootView was added to the window.
     */
    private WindowManager windowManager;

    private View rootView;
    private ConstraintLayout container;
    private ImageView icon;
    private TextView contentText;
    private TextView timeText;
    private TextMarqueeView marqueeView;
    /**
     * Set only in onBind; showView stops before adding any window when it is null.
     */
    private ASODetailBean bean;
    private TextView tipText;
    private TextView manualTipText;
    /**
     * Shared by startCountdown, unbindService and onDestroy; each disposes it and nulls it so a
     * stale subscription never keeps ticking.
     */
    private Disposable timer;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The bean must arrive with the bind intent, because showView reads it to load the icon
        // and openDetailPage reads its id.
        bean = intent.getParcelableExtra("bean");
        return binder;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // Stops the countdown before delegating, so no tick updates the views after this call.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
        super.unbindService(conn);
    }

    @Override
    public void onCreate() {
        super.onCreate();


    }

    public class LocalBinder extends Binder {
        public TryPlayService getService(){
            return TryPlayService.this;
        }
    }


    /**
     * Returns at once on a second call, which keeps the same view from being added to the window
     * twice.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showView() {
        if (rootView != null) {
            return;
        }
        // Inflated with no parent because the window manager becomes its parent in addView.
        rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_aso_try, null, false);
        container = rootView.findViewById(R.id.cslayout);
        icon = rootView.findViewById(R.id.icon);
        contentText = rootView.findViewById(R.id.content);
        timeText = rootView.findViewById(R.id.time);
        marqueeView = rootView.findViewById(R.id.daojishi);
        tipText = rootView.findViewById(R.id.tip);
        manualTipText = rootView.findViewById(R.id.shoudongtip);

        // When the bean is missing the views exist but no window is added; since rootView is now
        // set, later calls also return at the first check.
        if (bean == null) {
            return;
        }


        ImageLoader.load(getApplicationContext(), StringToolKit.dealNullOrEmpty(bean.getLogo()), icon);
        tipText.setText("收起提示");
        // Ticks are delivered through the main thread, so when showView runs there the first tick
        // lands after the window below has been added.
        startCountdown();

        // Works in both states; after the countdown ends the same text reads as the claim button
        // and still opens the detail page.
        tipText.setOnClickListener(v -> openDetailPage(v));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only expands: content text is GONE only in the collapsed form, and no click path
                // collapses it again.
                if (contentText.getVisibility() == View.GONE) {
                    showExpandedState();
                }
            }
        });
        //悬浮window 的拖拽，方式。。。。。
        container.setOnTouchListener(new DragTouchListener());
        // The flag defaults to true and is set to false just below, so only the very first
        // showView on this device opens expanded.
        if (SPUtils.getInstance().getBoolean("tryxuanfu", true)) {
           addExpandedView();
        } else {
           addCollapsedView();
        }

        SPUtils.getInstance().put("tryxuanfu", false);
    }

    // 打开任务详情
    private void openDetailPage(View v){
        Intent intent = new Intent(getApplication(), AsoDetailActivity.class);
        // Concatenation turns the id into a string, e.g. an id of 42 becomes "42".
        intent.putExtra("taskId", bean.getId() + "");

        // Needed because a service is not an activity context, so the activity must start in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
        // windowManager is set only when a view was added, so this removal runs only for a window
        // that exists.
        if (windowManager != null) {
            windowManager.removeViewImmediate(rootView);
        }
    }

    // 展开状态
    private void showExpandedState() {
        contentText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        manualTipText.setVisibility(View.VISIBLE);
        marqueeView.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        container.setBackgroundResource(R.drawable.bg_white_8r);

        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The window never takes key focus, so key input keeps going to the app behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.x = 0;
        // Zero or negative saved values fall back to the default, so a window dragged to y of 0 or
        // above the top reopens at dip2px(500).
        if (SPUtils.getInstance().getInt("xuanfuY") > 0) {
            layoutParams.y = SPUtils.getInstance().getInt("xuanfuY");
        } else {
            layoutParams.y = CommonUtils.dip2px(500);
        }
        // With center gravity the margin is split evenly: a 1080px screen and a dip2px(20) of 60
        // give width 1020, leaving 30px on each side.
        layoutParams.width = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(20);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    private void startMarquee() {
        // Clears earlier items so repeated calls do not stack the two titles again.
        marqueeView.removeAllViews();
        List<TextMarquee> list = new ArrayList<>();
        TextMarquee t1 = new TextMarquee();
        t1.setTitle("试玩倒计时");
        TextMarquee t2 = new TextMarquee();
        t2.setTitle("点击展开更多");
        list.add(t1);
        list.add(t2);
        marqueeView.startWithList(list);
    }


    // 以展开状态添加悬浮窗
    private void addExpandedView(){
        windowManager = (WindowManager) getApplication().getSystemService(Service.WINDOW_SERVICE);

        contentText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        manualTipText.setVisibility(View.VISIBLE);
        marqueeView.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        container.setBackgroundResource(R.drawable.bg_white_8r);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.x = 0;
        if(SPUtils.getInstance().getInt("xuanfuY")>0){
            layoutParams.y = SPUtils.getInstance().getInt("xuanfuY");
        }else {
            layoutParams.y = CommonUtils.dip2px(500);
        }
        layoutParams.width = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(20);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(rootView, layoutParams);
    }

    // 普通悬浮状态
    private void addCollapsedView(){
        windowManager = (WindowManager) getApplication().getSystemService(Service.WINDOW_SERVICE);

        contentText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        manualTipText.setVisibility(View.GONE);
        marqueeView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        container.setBackgroundResource(R.drawable.bg_white_25r);

        startMarquee();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = CommonUtils.dip2px(10);
        if(SPUtils.getInstance().getInt("xuanfuY")>0){
            layoutParams.y = SPUtils.getInstance().getInt("xuanfuY");
        }else {
            layoutParams.y = CommonUtils.dip2px(500);
        }
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(rootView, layoutParams);
    }

    /*
     * 计时器字体变大变色
     *
     */
    private void startCountdown() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }

        // Emits playTime + 10 ticks, the first at once, then one per second; the tick value is
        // ignored and playTime itself drives the display. The count must not be negative, so
        // playTime must be at least -10 here.
        timer = Observable.intervalRange(0,
                AsoDetailActivity.playTime + 10, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {

                    // With playTime 3 the ticks show 3, 2, 1 and 0, leaving playTime at -1; the
                    // fifth tick takes the else branch and stops, well inside the 13 ticks
                    // emitted.
                    if (AsoDetailActivity.playTime >= 0) {

                        timeText.setText(StringToolKit.secToMMss2(AsoDetailActivity.playTime));
                        SpannableString spannableString =
                                new SpannableString("小鸟看看试玩开始，倒计时结束后任务完成即可领奖。" +
                                        StringToolKit.secToMMss2(AsoDetailActivity.playTime));
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_f54137));
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(60);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        // Styles only the last four characters of the text, the tail of the
                        // formatted time, in red, bold and 60px (AbsoluteSizeSpan counts pixels).
                        spannableString.setSpan(colorSpan, spannableString.length() - 4,
                                spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(sizeSpan, spannableString.length() - 4,
                                spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(styleSpan, spannableString.length() - 4,
                                spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        contentText.setText(spannableString);
                        // This decrements the static field on AsoDetailActivity itself, not a
                        // copy.
                        AsoDetailActivity.playTime--;
                    } else {
                        // 让定时器暂停.  改变文字内容。
                        if (timer != null && !timer.isDisposed()) {
                            // The subscription disposes itself from its own tick, so later ticks
                            // are dropped.
                            timer.dispose();
                            timer = null;
                        }
                        // Calls updateViewLayout, so it relies on the window having been added in
                        // showView.
                        showExpandedState();
                        contentText.setText("小鸟看看试玩任务完成，点击按钮返回领奖吧！");
                        tipText.setText("去领奖");
                    }
                });

    }

    private class DragTouchListener implements View.OnTouchListener {
        /**
         * downX and downY track the last event, while startX and startY keep the touch-down point.
         */
        private int downX, downY, startX, startY;
        private boolean moved;// 判断是否进行移动
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:// 移动完成后保存悬浮窗纵坐标
                    // Saved on every release, tap or drag, and read back by all three placement
                    // methods.
                    SPUtils.getInstance().put("xuanfuY", layoutParams.y);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts unmoved, so a new touch can become a tap again.
                    moved = false;
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    startX = downX;
                    startY = downY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 手指移动的偏移量
                    int endX = (int) event.getRawX();
                    int endY = (int) event.getRawY();
                    // Deltas are measured from the previous event, but moved turns true once the
                    // total travel from ACTION_DOWN exceeds 10px.
                    int dx = endX - downX;
                    int dy = endY - downY;
                    if (Math.abs(endX - startX) > 10 || Math.abs(endY - startY) > 10) {
                        moved = true;
                    }
                    downX = endX;
                    downY = endY;
                    // x changes move the window sideways in both forms, even though the expanded
                    // form is centered.
                    layoutParams.x = layoutParams.x + dx;
                    layoutParams.y = layoutParams.y + dy;
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
            }
            // False for a tap, so the container's click listener still fires; true once the drag
            // threshold is crossed.
            return moved;
        }
    }


}
