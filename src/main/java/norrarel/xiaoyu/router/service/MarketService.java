/*
 * Shows an overlay that guides the user to find and install an app through a store search. The
 * bind intent supplies the task details, and showFloatingView builds a panel with the app logo and
 * an HTML hint naming the search keyword and rough rank. The panel has an expanded form (hint
 * text, nearly full width, centred) and a collapsed form (scrolling marquee, wrapped width, near
 * the left edge). The first show opens expanded while a stored flag is unset, and later shows open
 * collapsed. The window's vertical position is saved after each drag and reused whenever the
 * window is added or switches form. One shared layoutParams and windowManager serve every method.
 */
package norrarel.xiaoyu.router.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.TextMarquee;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.TextMarqueeView;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASODetailBean;

public class MarketService extends Service {

    private MarketBinder binder = new MarketBinder();
    private WindowManager windowManager;
    private View rootView;
    private ConstraintLayout layout;
    private ImageView icon;
    private TextView contentView;
    private TextMarqueeView marqueeView;
    private TextView findMeView;
    private TextView tipView;
    private ASODetailBean detail;
    /**
     * Shared by the add, switch and drag code. Drag offsets stay in it until the next form switch
     * resets x and y.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The bean may be null here. showFloatingView checks for that before using it.
        detail = intent.getParcelableExtra("bean");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showFloatingView() {
        // A non-null rootView means this method already ran, so returning avoids adding a second
        // window.
        if (rootView != null) {
            return;
        }
        rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_aso_market, null);
        layout = (ConstraintLayout) rootView.findViewById(R.id.cslayout);
        icon = (ImageView) rootView.findViewById(R.id.icon);
        contentView = (TextView) rootView.findViewById(R.id.content);
        marqueeView = (TextMarqueeView) rootView.findViewById(R.id.installed);
        findMeView = (TextView) rootView.findViewById(R.id.findme);
        tipView = (TextView) rootView.findViewById(R.id.tip);
        // Returning here leaves rootView set but adds no window. Later calls then stop at the
        // first check, and onDestroy finds windowManager still null.
        if (detail == null) {
            return;
        }
        ImageLoader.load(getApplicationContext(), StringToolKit.dealNullOrEmpty(detail.getLogo()), icon);
        // Html.fromHtml renders the line breaks and the red font tags. The keyword and the rank
        // are inserted as they arrive from the bean.
        contentView.setText(Html.fromHtml(
                "小鸟看看提示：<br><br>" +
                        "1.请在搜索栏搜索\"<font color='#f54137'>" + detail.getKeyword() + "</font>\"。<br>" +
                        "2.在搜索结果<font color='#f54137'>大概第" + detail.getRank() + "位</font>找到左边图标对应的应用并安装"));
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses only from the expanded form, which is when the hint text is visible.
                if (contentView.getVisibility() == View.VISIBLE) {
                    collapseView();
                }
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands only from the collapsed form. A tap that ended a drag never reaches
                // here, because the drag listener consumes it.
                if (contentView.getVisibility() == View.GONE) {
                    expandView();
                }
            }
        });
        layout.setOnTouchListener(new MarketDragListener());
        // The flag defaults to true, so the first show opens expanded. It is written as false
        // right after, so later shows open collapsed.
        if (SPUtils.getInstance().getBoolean("marketxuanfu", true)) {
            addExpandedWindow();
        } else {
            addCollapsedWindow();
        }
        SPUtils.getInstance().put("marketxuanfu", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // windowManager is assigned only in addExpandedWindow and addCollapsedWindow. A null value
        // therefore means there is no window to remove.
        if (windowManager != null) {
            windowManager.removeViewImmediate(rootView);
        }
    }

    private void collapseView() {
        contentView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        marqueeView.setVisibility(View.VISIBLE);
        findMeView.setVisibility(View.VISIBLE);
        layout.setBackgroundResource(R.drawable.bg_white_25r);
        // Restarts the marquee each time the panel collapses.
        startMarquee();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE also makes the window non-touch-modal. Touches outside the panel
        // therefore reach the app behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = CommonUtils.dip2px(10);
        // Reuses the y saved by the last drag when it is positive. Otherwise, including when
        // nothing has been saved yet, it falls back to CommonUtils.dip2px(500).
        if (SPUtils.getInstance().getInt("xuanfuY") > 0) {
            layoutParams.y = SPUtils.getInstance().getInt("xuanfuY");
        } else {
            layoutParams.y = CommonUtils.dip2px(500);
        }
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // updateViewLayout needs the window already added. That always holds here, since the only
        // caller is a click on the shown panel.
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    private void startMarquee() {
        // Clears the previous items first, so repeated collapses do not pile up marquee views.
        marqueeView.removeAllViews();
        List<TextMarquee> list = new ArrayList<>();
        TextMarquee marquee = new TextMarquee();
        marquee.setTitle("后下载并安装");
        TextMarquee marquee1 = new TextMarquee();
        marquee1.setTitle("点击展开更多");
        list.add(marquee);
        list.add(marquee1);
        marqueeView.startWithList(list);
    }

    private void expandView() {
        contentView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        marqueeView.setVisibility(View.GONE);
        findMeView.setVisibility(View.GONE);
        layout.setBackgroundResource(R.drawable.bg_white_8r);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        if (SPUtils.getInstance().getInt("xuanfuY") > 0) {
            layoutParams.y = SPUtils.getInstance().getInt("xuanfuY");
        } else {
            layoutParams.y = CommonUtils.dip2px(500);
        }
        // Width is the screen width minus CommonUtils.dip2px(20), centred. If the screen is 1080
        // px wide and that call returns 60, the panel is 1020 px wide with 30 px on each side.
        layoutParams.width = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(20);
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        windowManager.updateViewLayout(rootView, layoutParams);
    }


    /**
     * Sets the same expanded layout as expandView, but adds the window instead of updating it. It
     * also obtains windowManager, which onDestroy relies on.
     */
    private void addExpandedWindow() {
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        contentView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        marqueeView.setVisibility(View.GONE);
        findMeView.setVisibility(View.GONE);
        layout.setBackgroundResource(R.drawable.bg_white_8r);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        if (SPUtils.getInstance().getInt("xuanfuY") > 0) {
            layoutParams.y = SPUtils.getInstance().getInt("xuanfuY");
        } else {
            layoutParams.y = CommonUtils.dip2px(500);
        }
        layoutParams.width = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(20);
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        windowManager.addView(rootView, layoutParams);
    }

    /**
     * Sets the same collapsed layout as collapseView, but adds the window instead of updating it.
     * It also obtains windowManager.
     */
    private void addCollapsedWindow() {
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        contentView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        marqueeView.setVisibility(View.VISIBLE);
        findMeView.setVisibility(View.VISIBLE);
        layout.setBackgroundResource(R.drawable.bg_white_25r);
        startMarquee();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = CommonUtils.dip2px(10);
        if (SPUtils.getInstance().getInt("xuanfuY") > 0) {
            layoutParams.y = SPUtils.getInstance().getInt("xuanfuY");
        } else {
            layoutParams.y = CommonUtils.dip2px(500);
        }
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        windowManager.addView(rootView, layoutParams);
    }

    /**
     * Returns this service instance, so a bound client can call showFloatingView.
     */
    public class MarketBinder extends Binder {
        public MarketService getService() {
            return MarketService.this;
        }
    }

    /**
     * Moves the window by the finger's movement and marks the gesture as a drag once it strays
     * more than 10 px from the press point.
     */
    private class MarketDragListener implements View.OnTouchListener {

        private boolean moved = false;
        private int startX;
        private int startY;
        private int downX;
        private int downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                // 当用户按下时保存一下执照那个坐标点对浮动窗口View左上角坐标的相对距离
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    downX = startX;
                    downY = startY;
                    break;

                case MotionEvent.ACTION_UP:
                    // Saves only y. x is recomputed from the form each time the panel switches, so
                    // it is never stored.
                    SPUtils.getInstance().put("xuanfuY", layoutParams.y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
                    int newX = (int) event.getRawX();
                    int newY = (int) event.getRawY();
                    // 计算在各个方向拖动的距离
                    int x = newX - startX;
                    int y = newY - startY;
                    // The 10 px threshold applies to the total distance from the press point, so a
                    // slow drag in small steps still sets moved.
                    if (Math.abs(newX - downX) > 10 || Math.abs(newY - downY) > 10) {
                        moved = true;
                    }
                    startX = newX;
                    startY = newY;

                    // 在坐标轴X，Y轴方向移动 x，y个距离
                    layoutParams.x = layoutParams.x + x;
                    layoutParams.y = layoutParams.y + y;
                    // 更新移动以后的View在窗体的位置
                    windowManager.updateViewLayout(v, layoutParams);

                    break;

            }
            // A tap within 10 px returns false throughout, so the layout's click listener can
            // expand it. After a drag, the remaining moves and ACTION_UP return true, which
            // suppresses that click.
            return moved;
        }
    }
}
