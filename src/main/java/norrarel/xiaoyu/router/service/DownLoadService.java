/*
 * Draws a draggable overlay window for a task. A client binds with an intent carrying the task
 * bean, then calls getService().showFloatingView(). That method reads awardTime and logoUrl, which
 * only onBind sets, so binding must come first. The panel shows the task logo and two
 * second-by-second countdowns, can switch between a large and a small form, and is moved by
 * DownLoadDragListener. The RxJava subscription field and the overlay view are shared state that
 * onDestroy releases.
 */
package norrarel.xiaoyu.router.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.DateUtils;
import com.blankj.utilcode.util.SpanUtils;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASODetailBean;

public class DownLoadService extends Service {

    /**
     * Returns this service instance to bound clients, so they can call showFloatingView directly.
     */
    private DownLoadBinder binder=new DownLoadBinder();
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater inflater;
    private ASODetailBean bean;
    /**
     * Stays empty until onBind copies the logo from the bean. While it is empty, no image is
     * loaded into either logo view.
     */
    private String logoUrl = "";
    private View floatView;
    private Disposable disposable;
    private int counter = 0;
    /**
     * Countdown length in seconds, copied from the bean. A value of 0 or less shows no countdown
     * at all.
     */
    private int awardTime = 0;
    @Override
    public void unbindService(ServiceConnection conn) {
        // Stops any running countdown before delegating, so no tick fires after the unbind.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
            disposable=null;
        }
        super.unbindService(conn);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inflater = LayoutInflater.from(this);
    }
    @SuppressLint("ClickableViewAccessibility")
    public void showFloatingView() {
        // A non-null floatView means the overlay was already added. Returning here keeps a second
        // window from being stacked on top.
        if (null!=floatView) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, overlay windows need the draw-over-apps permission. Without it
            // nothing is shown, and floatView stays null, so a later call can try again.
            if (!Settings.canDrawOverlays(this)) {
                return;
            }
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // 设置LayoutParam的参数..
        if (windowManager != null) {
            floatView = inflater.inflate(R.layout.dialog_aso_service_two, null, false);
            TextView countDownView = floatView.findViewById(R.id.tv_count_down);
            TextView tipView = floatView.findViewById(R.id.tv_content);
            // Both countdowns start from the same awardTime: one writes the bare time into
            // countDownView, the other writes the tip sentence into tipView. Each call stores its
            // own subscription in disposable, so the field ends up holding the second one.
            if(awardTime>0) {
                startCountDown(awardTime, countDownView, false);
                startCountDown(awardTime, tipView, true);
            }
            // This listener moves the whole window. smallLayout gets its own instance on the line
            // below, and each instance keeps its own press state.
            floatView.setOnTouchListener(new DownLoadDragListener());
            LinearLayout bigLayout = floatView.findViewById(R.id.ll_big);
            LinearLayout smallLayout = floatView.findViewById(R.id.ll_small);
            TextView smallTipView = floatView.findViewById(R.id.tv_small);
            CircleImageView logo1View = floatView.findViewById(R.id.logo);
            CircleImageView logo2View = floatView.findViewById(R.id.logo2);
            if (logoUrl != null && !StringUtils.isEmpty(logoUrl)) {
                Glide.with(this).load(logoUrl).into(logo1View);
                Glide.with(this).load(logoUrl).into(logo2View);
            }
            // A tap on the small form shows the large one. A tap on smallTipView switches back to
            // the small form.
            smallLayout.setOnClickListener((v) ->
                    expandView(bigLayout, smallLayout, v)
            );
            smallTipView.setOnClickListener((v) ->
                    collapseView(bigLayout, smallLayout, v)
            );
            smallLayout.setOnTouchListener(new DownLoadDragListener());
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            // Because gravity is TOP|START, x and y are offsets from the top-left corner. The
            // window starts 100 dp down, and drags add to both offsets.
            layoutParams.y = SizeUtils.dp2px(100);
            // The overlay takes no key focus. Touches outside it go to the windows beneath, so the
            // app behind stays usable.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // API 26 and later require TYPE_APPLICATION_OVERLAY for overlays; earlier versions use
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            windowManager.addView(floatView, layoutParams);
        }

    }

    private static void expandView(LinearLayout bigLayout, LinearLayout smallLayout, View v) {
        bigLayout.setVisibility(View.VISIBLE);
        smallLayout.setVisibility(View.GONE);
    }

    private static void collapseView(LinearLayout bigLayout, LinearLayout smallLayout, View v) {
        bigLayout.setVisibility(View.GONE);
        smallLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroy() {
        // Disposes the countdown before removing the view, so no further tick updates text in the
        // removed overlay.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
            disposable=null;
        }
        if(null!=windowManager&&null!=floatView) {
            // Removes the overlay synchronously while the service is still alive.
            windowManager.removeViewImmediate(floatView);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if(null!=intent){
            // Expects a "bean" extra. awardTime and logoUrl are read from it here and used later
            // by showFloatingView.
            bean=intent.getParcelableExtra("bean");
            awardTime=bean.getAward_time();
            logoUrl =bean.getLogo();
        }
        return binder;
    }
    public class DownLoadBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    public void startCountDown(final int time, TextView countDownView, boolean bool) {
        if (time <= 0) { // 如果倒数时间小于等于 0，则直接 return，不执行倒数
            return;
        }
        // interval(0, 1, SECONDS) emits 0 at once and then one value per second, and take(time)
        // stops after exactly time values. With time = 3, the values are 0, 1 and 2.
        disposable = io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateCountDown(time, bool, countDownView,aLong);
                    }
                });
    }

    private void updateCountDown(int time, boolean bool, TextView countDownView, Long aLong) throws Exception {
        // Remaining seconds after this tick. With time = 3, the values 0, 1, 2 give s = 2, 1, 0,
        // so the display starts at time − 1 and ends at 0.
        int s=time - aLong.intValue() - 1;
        if(bool){
            // In tip mode, the fixed sentence is followed by the formatted time in red at 1.5×
            // size. Otherwise the formatted time alone replaces the text.
            String downTime = DateUtils.countDownType(s);
            SpanUtils.with(countDownView).append("试玩开始，倒计时结束后任务完成即可领奖。").append(""+downTime).setForegroundColor(ContextCompat.getColor(this,R.color.red_fc2829))
                    .setFontProportion(1.5f)
                    .create();
        }else{
            countDownView.setText(DateUtils.countDownType(s));
        }
        // On the last tick (s == 0) the subscription is disposed explicitly, so isDisposed()
        // reports true afterwards.
        if (s == 0 && disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Drags the whole overlay window, whichever view it is attached to, and turns short presses
     * into clicks.
     */
    private class DownLoadDragListener implements View.OnTouchListener {
        private boolean moved = false;
        private int startX;
        private int startY;
        private long downTime;
        @Override
        public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    // 当用户按下时保存一下执照那个坐标点对浮动窗口View左上角坐标的相对距离
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        downTime = System.currentTimeMillis();
                        moved = false;
                        break;
                    // 当用户抬起时，如果按下到抬起很短时间，说明这不是拖动操作，而是一次点击确认操作
                    case MotionEvent.ACTION_UP:
                        long time = System.currentTimeMillis() - downTime;
                        // A press released within 150 ms counts as a tap and fires performClick,
                        // which is how the attached click listener runs. Longer presses never
                        // click. In both branches moved becomes true, so ACTION_UP is consumed and
                        // the view's own click handling does not run as well.
                        if (time > 150) {
                            moved = true;
                        } else {
                            moved = true;
                            v.performClick();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();
                        // 计算在各个方向拖动的距离
                        int x = newX - startX;
                        int y = newY - startY;
                        startX = newX;
                        startY = newY;

                        // 在坐标轴X，Y轴方向移动 x，y个距离
                        layoutParams.x = layoutParams.x + x;
                        layoutParams.y = layoutParams.y + y;
                        // 更新移动以后的View在窗体的位置
                        windowManager.updateViewLayout(floatView, layoutParams);


                        break;

                }
                // Returns false for ACTION_DOWN and for moves, since moved is reset on press. It
                // returns true only for ACTION_UP.
                return moved;
            }
        }
}
