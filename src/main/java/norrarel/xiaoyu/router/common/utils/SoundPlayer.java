/*
 * Plays one raw sound resource at a time with MediaPlayer. play always stops and releases any
 * earlier player before creating a new one, and stop resets resId to -1.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 音频播放类。 <br/>
 */
public class SoundPlayer {

    int resId = -1;

    MediaPlayer player = null;

    AudioManager am = null;

    /**
     * @param act sound所在的Context
     * @param rId sound的资源id
     * @param isPlay  是否循环播放
     */
    public void play(Context act, int rId, boolean isPlay) {
        if (act == null) {
            return;
        }
        // Releasing the previous player first keeps sounds from overlapping and frees its native
        // resources.
        stop();
        resId = rId;
        synchronized (this) {
            player = MediaPlayer.create(act, rId);

            if (player.isPlaying()) {
                player.pause();
            }
            // With isPlay true the sound loops until stop is called. With false it plays once.
            player.setLooping(isPlay);
            player.seekTo(0);
            player.start();
        }
    }

    public synchronized void stop() {
        try {
            if (null != player) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
                resId = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
