/*
 * Draws ripples: circles centred in the view that grow from initialRadius to maxRadius while
 * fading from opaque to clear over duration ms. start() runs spawnTask, which adds a Ripple and
 * reposts itself every speed ms while running is true. onDraw works out each live ripple's radius
 * and alpha from its age, drops ripples older than duration, and repaints every 10 ms while any
 * remain. maxRadius comes from the shorter side in onSizeChanged unless setMaxRadius has fixed it.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import norrarel.xiaoyu.router.utils.ScreenUtils;

/**
 * 波纹圆
 */
public class CirCleWaveView extends View {
    private Paint paint;

    /**
     * Once setMaxRadius is called, onSizeChanged stops overwriting maxRadius with the derived
     * value.
     */
    private boolean maxRadiusSet;// 最大半径是否已经设置
    private float initialRadius;// 初始半径
    private float maxRadius;// 可以延伸的最大半径
    /**
     * Read only in onSizeChanged, so a new rate takes effect at the next size change, and never
     * once setMaxRadius has fixed the radius.
     */
    private float maxRadiusRate = 0.85f;// 最大半径与短边的比率
    private long duration = 4000;// 波纹从创建到消失的持续时间 ms
    /**
     * Used both as the repost delay of spawnTask and as the minimum gap between two spawned
     * ripples.
     */
    private int speed = 800;// 波纹的创建速度 ms
    private Interpolator interpolator = new LinearInterpolator();// 默认的波纹纹理为线性 也可以设置为加速曲线
    private boolean running;
    /**
     * Starts at 0, so the first spawn always passes the gap check.
     */
    private long lastSpawnTime;

    // 波纹集合
    private List<Ripple> ripples = new ArrayList<Ripple>();


    public CirCleWaveView(Context context) {
        this(context, null);
    }

    public CirCleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(ScreenUtils.dp2px(1.0f));
        setStyle(Paint.Style.STROKE);
    }

    /**
     * 波纹的样式 空心 或者 实心
     */
    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 获取一个短边的的一半
        int min = Math.min(w, h);
        // Example: a 400x600 view gives min 400 and maxRadius 400 * 0.85 / 2 = 170.
        if (!maxRadiusSet) {
            // 默认最大长度为短边的一半乘以规定的比例
            maxRadius = min * maxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * The guard keeps repeated calls from starting a second spawn chain, and running the task at
     * once shows the first ripple without waiting speed ms.
     */
    public void start() {
        if (!running) {
            running = true;
            spawnTask.run();
        }
    }

    /**
     * Only clears the flag: the pending spawnTask sees it and does not repost, while ripples
     * already in the list keep growing and fading until they expire.
     */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 遍历集合中的波纹 画波纹
        Iterator<Ripple> iterator = ripples.iterator();
        // Expired ripples are removed through the iterator, because removing from the list inside
        // this loop would break the iteration.
        while (iterator.hasNext()) {
            Ripple ripple = iterator.next();
            // 如果当前波动动画已经进行的时长小于总时长 代表动画没有结束 继续画图
            if (System.currentTimeMillis() - ripple.startTime < duration) {

                // 由于画笔的透明度需要改变 所以放到循环里面画
                paint.setAlpha(ripple.getAlpha());
                // setAlpha runs per ripple and replaces the alpha of the colour from setColor. The
                // centre uses integer division of the view size.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, ripple.getRadius(), paint);
            } else {
                // 代表这个波纹的动画结束了 就让这个波纹从集合里面移除
                iterator.remove();
            }
        }

        // 如果集合大小大于0，还需要让View进行重绘
        if (ripples.size() > 0) {
            // 延迟10ms 重新绘制
            postInvalidateDelayed(10);
        }
        // 父类
        super.onDraw(canvas);
    }

    /**
     * 提供一些属性设置方法
     */
    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * 创建一个波纹对象 添加到集合中 画波纹一个圈
     */
    private void spawnRipple() {
        // The gap check stops a second chain from adding extra ripples. For example, start()
        // called again soon after stop() while an old post is still queued.
        long l = System.currentTimeMillis();
        // 当两次时间间隔小于speed 则不进行波纹的创建
        if (l - lastSpawnTime < speed) {
            return;
        }
        Ripple ripple = new Ripple();
        ripples.add(ripple);
        // onDraw stops reposting once the list is empty, so this invalidate restarts the draw
        // loop.
        invalidate();

        lastSpawnTime = l;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator falls back to linear, so Ripple's math never dereferences null.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    /**
     * 产生波纹
     */
    private Runnable spawnTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                spawnRipple();
                postDelayed(spawnTask, speed);
            }
        }
    };


    /**
     * 每个波纹对象
     */
    private class Ripple {
        /**
         * Captured at construction, which is the spawn time; a ripple's age drives both its radius
         * and its alpha.
         */
        private long startTime = System.currentTimeMillis();

        /**
         * 以时间为因素 求出波纹距离中心点的距离
         */
        public float getRadius() {
            // Example: duration 4000 and age 1000 give percent 0.25; with a linear interpolator,
            // initialRadius 0 and maxRadius 170, the radius is 42.5.
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }

        /**
         * 以时间为因素 求出波纹的不透明度
         *
         * @return 不透明度
         */
        public int getAlpha() {
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            // Example: at percent 0.25 with a linear interpolator, alpha is (1 - 0.25) * 255 = 191
            // after truncation; it reaches 0 when the ripple expires.
            return (int) ((1 - interpolator.getInterpolation(percent)) * 255);
        }
    }
}
