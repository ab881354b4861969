/*
 * Plays one video URL on a SurfaceView with the platform MediaPlayer and reports lifecycle events
 * to the host through UserCallback. playShortVideo releases any old player, builds a new one and
 * prepares it asynchronously. onPrepared starts playback only when playWhenReady is set, and pause
 * and resume update that flag, so a choice made during preparation still holds. The surface
 * callbacks attach or detach the display as the surface comes and goes.
 */
package com.draralio.sdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.entity.PlayData;

/**
 * 视频播放器：用系统 MediaPlayer 播放 MediaInfo 的地址，播放状态经 UserCallback 通知宿主
 * （事件码见 UserCallback）。控制样式 0 为点击画面暂停/继续，1 为短视频样式，点击交给宿主处理
 */
public class PlayerView extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private static final String TAG = "PlayerView";
    private static final int EVENT_PREPARED = 1;
    private static final int EVENT_PLAYING = 2;
    private static final int EVENT_PAUSED = 3;
    private static final int EVENT_COMPLETED = 6;
    private static final int EVENT_ERROR = 7;
    private static final int EVENT_INFO = 11;

    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    /**
     * True only from onPrepared until the next release; isPlaying and resume check it before they
     * touch mediaPlayer.
     */
    private boolean prepared;
    private boolean playWhenReady;
    private int controllerStyle;
    private UserCallback userCallback;
    private OnMobileListener onMobileListener;

    public interface OnMobileListener {
        void isMobileShow(boolean isMobileShow);
    }

    public PlayerView(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only style 0 toggles playback on a tap; setControllerStyle also makes the view
                // non-clickable for every other style.
                if (controllerStyle != 0) return;
                if (isPlaying()) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    public void setOnMobileListener(OnMobileListener listener) {
        this.onMobileListener = listener;
    }

    public void setUserCallback(UserCallback callback) {
        this.userCallback = callback;
    }

    public void setControllerStyle(int style) {
        this.controllerStyle = style;
        setClickable(style == 0);
    }

    /**
     * 播放一条视频，autoPlay 为 false 时准备好后停在首帧等 resume
     */
    public void playShortVideo(MediaInfo info, boolean autoPlay) {
        // Releasing the old player first keeps one MediaPlayer per view and resets prepared.
        release();
        if (onMobileListener != null) {
            onMobileListener.isMobileShow(isMobileNetwork());
        }
        playWhenReady = autoPlay;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        try {
            mediaPlayer.setDataSource(info.getUrl());
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            FSLogcat.e(TAG, "play " + info.getVideo_id() + " failed: " + e);
            dispatch(EVENT_ERROR, 0, 0);
        }
    }

    public void pause() {
        playWhenReady = false;
        // Pausing before preparation only clears playWhenReady, so onPrepared will not start
        // playback and no event fires.
        if (isPlaying()) {
            mediaPlayer.pause();
            dispatch(EVENT_PAUSED, 0, 0);
        }
    }

    public void resume() {
        playWhenReady = true;
        // Before onPrepared this only records the request, and onPrepared later calls back into
        // resume. If the player is already playing, no duplicate PLAYING event is sent.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            dispatch(EVENT_PLAYING, 0, 0);
        }
    }

    public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        // Checks prepared first, so a released or still-preparing player is never queried.
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // PREPARED is sent before playback starts, so with autoPlay the host sees event 1 and then
        // event 2.
        dispatch(EVENT_PREPARED, 0, 0);
        if (playWhenReady) {
            resume();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        dispatch(EVENT_COMPLETED, 0, 0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        FSLogcat.e(TAG, "player error " + what + "/" + extra);
        dispatch(EVENT_ERROR, what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        dispatch(EVENT_INFO, what, extra);
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display so the player never draws to a destroyed surface; the player keeps
        // running without video until a new surface arrives.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    private void dispatch(int event, int what, int extra) {
        if (userCallback != null) {
            userCallback.event(event, new PlayData(what), extra);
        }
    }

    private boolean isMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Counts as cellular only when connected and the active network is TYPE_MOBILE; a missing
        // service or no active network counts as not mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
