/*
 * Accumulates elapsed wall-clock milliseconds over running spans. start resets the total and opens
 * a span, pause and stop fold the open span into duration, and resume opens a new span.
 * getDuration adds the open span live without changing state.
 */
package com.zalnera.statistics;

/**
 * 计时：start 从零开始计，pause/resume 之间的时间不计，stop 后时长定格，clear 归零
 */
public class TimeCalculator {
    protected boolean on;
    protected boolean pause;
    protected long begin;
    protected long end;
    private long duration;

    public void start() {
        duration = 0;
        begin = System.currentTimeMillis();
        end = 0;
        on = true;
        pause = false;
    }

    public void stop() {
        if (!on) {
            return;
        }
        end = System.currentTimeMillis();
        // When stop runs while paused, pause has already counted the last span, so nothing is
        // added.
        if (!pause) {
            duration += end - begin;
        }
        on = false;
        pause = false;
    }

    public void pause() {
        if (!on || pause) {
            return;
        }
        duration += System.currentTimeMillis() - begin;
        pause = true;
    }

    public void resume() {
        if (!on || !pause) {
            return;
        }
        begin = System.currentTimeMillis();
        pause = false;
    }

    public void clear() {
        on = false;
        pause = false;
        begin = 0;
        end = 0;
        duration = 0;
    }

    public long getDuration() {
        if (on && !pause) {
            // Example: 3000 ms banked from earlier spans, resumed 500 ms ago, returns 3500.
            return duration + System.currentTimeMillis() - begin;
        }
        return duration;
    }
}
