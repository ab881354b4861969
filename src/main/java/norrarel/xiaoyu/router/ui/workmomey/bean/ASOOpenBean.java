/*
 * play_time stays 0 if the reply never set it.
 */
package norrarel.xiaoyu.router.ui.workmomey.bean;

/**
 * Reply of marketTaskOpen: the trial time left, in seconds.
 */
public class ASOOpenBean {

    private int play_time;

    public int getPlay_time() {
        return play_time;
    }
}
