/*
 * Plays one android MediaPlayer at a time inside a FrameLayout that holds a SurfaceView.
 * startPPTVPlayer releases any old player, builds a new one and prepares it asynchronously.
 * onPrepared then applies a queued seek and calls start unless a pause arrived meanwhile. Each
 * step is mirrored to IPlaybackStatistic and to setPlayState, which forwards the state to the
 * listener. The prepared flag guards every MediaPlayer query. init must run before
 * startPPTVPlayer, because statistics and pptvContext are created there.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;
import com.zalnera.statistics.IPlaybackStatistic;
import com.zalnera.statistics.PPTVContext;
import com.zalnera.statistics.Statistics;
import com.zalnera.statistics.TimeCalculator;
import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 播放器本体：用系统 MediaPlayer 播放 PPTVPlayerItem，把各阶段报给 Statistics 和状态监听。
 * 这一版不带贴片和暂停广告，广告相关的方法按“没有广告”应答
 */
public class PPTVVideoPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener {
    /**
     * Values match the codes sent to BasePlayerStatusListener.onStatus; this class never passes
     * STATE_IDLE to setPlayState, so 0 is only the starting value.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = 6;
    private static final int STATE_STARTED = 7;
    private static final int STATE_PAUSED = 8;
    private static final int STATE_STOPPED = 10;
    /**
     * getScaleTypeList returns these as [0, 1]; scaleType starts at SCALE_FIT.
     */
    private static final int SCALE_FIT = 0;
    private static final int SCALE_FILL = 1;

    /**
     * 广告播放计时（这一版没有广告，始终为 0）和起播耗时
     */
    public TimeCalculator adTimeCalculator = new TimeCalculator();
    /**
     * Started in startPPTVPlayer and stopped by the first start call, so its duration spans data
     * source to playback. Later start calls hit TimeCalculator.stop with on already false, so they
     * return early and leave the value fixed.
     */
    public TimeCalculator playerStartCalculator = new TimeCalculator();

    /**
     * Bound to the main looper, so progressTask runs on the UI thread whichever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private IPlaybackStatistic statistics;
    private PPTVContext pptvContext;
    private DACHelper dacHelper;
    private ImageView coverView;
    private BasePlayerStatusListener statusListener;
    private int playState = STATE_IDLE;
    private Integer scaleType = SCALE_FIT;
    private boolean enableAd = true;
    /**
     * True only between onPrepared and releaseMediaPlayer. While it is false, position and
     * duration read 0 and start, replay and setPlayRate do nothing.
     */
    private boolean prepared;
    /**
     * Set when the start-up wait was reported as a buffer begin, so onPrepared reports the
     * matching end exactly once.
     */
    private boolean bufferingOnStart;
    /**
     * Makes statistics.onPlay fire once per item, on the first start after startPPTVPlayer.
     */
    private boolean played;
    /**
     * Holds a pause requested during PREPARING. onPrepared then stays in PREPARED instead of
     * starting.
     */
    private boolean pauseWhenPrepared;
    /**
     * Pending seek in ms, applied once in onPrepared and then zeroed. Because 0 means "none", a
     * seek to position 0 cannot be queued.
     */
    private int forceSeekTo;

    /**
     * Reposts itself every 1000 ms until removed. Example: at 65400 ms of 120000 ms it reports 65
     * and 120.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (statusListener != null) {
                statusListener.onProgressUpdate(getCurrentPosition() / 1000, getDuration() / 1000);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public PPTVVideoPlayer(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 可重复调用：uninit 之后再 init 即可重新播放。imageView 为起播前显示的封面，可为 null
     */
    public void init(Context context, ImageView imageView, DACHelper dacHelper, String clientId) {
        LogUtils.debug("init player, clientId=" + clientId);
        this.coverView = imageView;
        this.dacHelper = dacHelper;
        pptvContext = new PPTVContext();
        statistics = new Statistics();
        statistics.init(context, pptvContext, this);
    }

    /**
     * 设置统计用的频道 id
     */
    public void QosInit(String chid) {
        // Writes a static field, so every player instance in the process shares the value.
        BipHelper.s_cid = chid;
    }

    public void changeScaleType(Integer scaleType) {
        this.scaleType = scaleType;
    }

    public Integer getCurrentScaleType() {
        return scaleType;
    }

    public List<Integer> getScaleTypeList() {
        return Arrays.asList(SCALE_FIT, SCALE_FILL);
    }

    public void clickToDetail() {
    }

    public void clickToSkip() {
    }

    public void showVideoAdView() {
    }

    public void onUIInitEnd() {
    }

    public void playPauseAd(IAdPlayController controller) {
    }

    public boolean playPlayerAd(IAdPlayController controller) {
        return false;
    }

    public void setAdExist(boolean pauseAds, boolean roundAds) {
    }

    public boolean isAdFinish() {
        return true;
    }

    public boolean isAdPlaying() {
        return false;
    }

    public boolean getEnableAd() {
        return enableAd;
    }

    public void setEnableAd(boolean enableAd) {
        this.enableAd = enableAd;
    }

    /**
     * 直播时移的偏移和服务器时间，点播为 0
     */
    public long getBoxplayTimeOffset() {
        return 0;
    }

    public long getSvrTime() {
        return 0;
    }

    public String getCDNIP() {
        // null before init. Otherwise it is the host of the last URL given to startPPTVPlayer,
        // which is itself null when that URL has no host part.
        return pptvContext == null ? null : pptvContext.cdnIp;
    }

    public int getCurrentPosition() {
        // mediaPlayer is null after releaseMediaPlayer and unprepared during PREPARING, so the
        // prepared flag gates the call. The result is in milliseconds.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public DACHelper getDacHelper() {
        return dacHelper;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int state) {
        // The state is stored before notifying, so a listener calling getPlayState inside onStatus
        // sees the new value.
        playState = state;
        if (statusListener != null) {
            statusListener.onStatus(state);
        }
    }

    public BasePlayerStatusListener getPlayStatusListener() {
        return statusListener;
    }

    public void setStatusListener(BasePlayerStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * 1 直播，0 点播
     */
    public int getPlayType() {
        // Reads the static BipHelper.s_playType, so the answer does not depend on the item this
        // player is playing.
        return BipHelper.s_playType == PlayType.LIVE ? 1 : 0;
    }

    public IPlaybackStatistic getStatistics() {
        return statistics;
    }

    /**
     * 下一次起播从这里开始，毫秒
     */
    public void setForceSeekTo(int forceSeekTime) {
        this.forceSeekTo = forceSeekTime;
    }

    /**
     * needBufferWhenStart 为 true 时，起播前的准备计作一次缓冲
     */
    public void startPPTVPlayer(PPTVPlayerItem playerItem, boolean needBufferWhenStart) {
        // Releasing first drops any previous MediaPlayer, cancels progress ticks and clears
        // prepared, so getters return 0 until the new item is ready.
        releaseMediaPlayer();
        played = false;
        pauseWhenPrepared = false;
        // Overwrites any target queued earlier by setForceSeekTo or seekTo.
        forceSeekTo = playerItem.seekTime;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        statistics.onSetDataSource();
        playerStartCalculator.start();
        try {
            // Any exception from parsing, setDataSource or prepareAsync goes to the catch. The
            // catch reports it through onError and returns before the state becomes PREPARING.
            pptvContext.cdnIp = Uri.parse(playerItem.url).getHost();
            mediaPlayer.setDataSource(playerItem.url);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.error("play " + playerItem.url + " failed", e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        setPlayState(STATE_PREPARING);
        bufferingOnStart = needBufferWhenStart;
        if (bufferingOnStart) {
            statistics.onBuffer(true);
        }
    }

    public void start() {
        // Nothing happens before onPrepared or while already STARTED, so a second call changes
        // nothing. From PAUSED, PREPARED or COMPLETED the same player plays again.
        if (prepared && playState != STATE_STARTED) {
            mediaPlayer.start();
            playerStartCalculator.stop();
            statistics.onStart();
            if (!played) {
                played = true;
                statistics.onPlay();
            }
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
            setPlayState(STATE_STARTED);
            if (statusListener != null) {
                statusListener.onStarted();
            }
            handler.removeCallbacks(progressTask);
            // Removing first keeps a single tick chain, and posting with no delay sends the first
            // update immediately.
            handler.post(progressTask);
        }
    }

    public void pause() {
        // During PREPARING the request is only remembered. In PREPARED, COMPLETED or other states
        // the call does nothing.
        if (playState == STATE_STARTED) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            statistics.onPause();
            setPlayState(STATE_PAUSED);
            if (statusListener != null) {
                statusListener.onPaused();
            }
        } else if (playState == STATE_PREPARING) {
            pauseWhenPrepared = true;
        }
    }

    public void resume() {
        // Clearing the flag first means a resume during preparation lets onPrepared start
        // playback. Once prepared, start runs directly.
        pauseWhenPrepared = false;
        start();
    }

    public void replay() {
        // Rewinds, then starts. If the state is already STARTED, start returns early, so only the
        // rewind takes effect.
        if (prepared) {
            mediaPlayer.seekTo(0);
            start();
        }
    }

    public void seekTo(int msec, boolean seeksToLiveIfish) {
        // Before onPrepared the target is queued for onPrepared, replacing the item's seekTime.
        if (!prepared) {
            forceSeekTo = msec;
            return;
        }
        // Paired with onSeek(false) in onSeekComplete.
        statistics.onSeek(true);
        mediaPlayer.seekTo(msec);
    }

    public void setPlayRate(float playRate) {
        // PlaybackParams needs API 23 (M). Below that, or before prepare, the call is ignored, and
        // failures from setPlaybackParams are only logged.
        if (prepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playRate));
            } catch (Exception e) {
                LogUtils.error("setPlayRate failed", e);
            }
        }
    }

    /**
     * stopMsg 记为停止原因；停止时发出本次播放的统计
     */
    public void stop(boolean callbackOnLodingAd, boolean needFirstPauseAd, int stopMsg) {
        // Once released, mediaPlayer is null. A second stop, or a stop before any item, therefore
        // sends no statistics or callbacks.
        if (mediaPlayer == null) {
            return;
        }
        // Written to a static field before onStop is reported.
        BipHelper.stopReason = stopMsg;
        statistics.onStop();
        releaseMediaPlayer();
        setPlayState(STATE_STOPPED);
        if (statusListener != null) {
            statusListener.onStoped();
        }
    }

    public void uninit() {
        // The listener is cleared last, so it still receives onStatus(STATE_STOPPED) and onStoped
        // from this stop.
        stop(false, false, 0);
        if (statistics != null) {
            statistics.unit();
        }
        statusListener = null;
    }

    private void releaseMediaPlayer() {
        // Cancelling ticks and clearing prepared before release keeps progressTask and the getters
        // away from a released player.
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (bufferingOnStart) {
            bufferingOnStart = false;
            statistics.onBuffer(false);
        }
        statistics.onPrepared();
        setPlayState(STATE_PREPARED);
        // A zero target is skipped. For example, seekTime 90000 seeks to 90 s, then resets to 0 so
        // a later onPrepared does not repeat it.
        if (forceSeekTo > 0) {
            mediaPlayer.seekTo(forceSeekTo);
            forceSeekTo = 0;
        }
        // If pause arrived during PREPARING, the state stays PREPARED until resume or start.
        if (!pauseWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The MediaPlayer stays allocated and prepared stays true, so start or replay can play the
        // item again.
        handler.removeCallbacks(progressTask);
        statistics.onStop();
        setPlayState(STATE_COMPLETED);
        if (statusListener != null) {
            statusListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.error("player error " + what + "/" + extra);
        handler.removeCallbacks(progressTask);
        statistics.onError(what + "_" + extra);
        setPlayState(STATE_ERROR);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Maps MediaPlayer buffering start and end to onBuffer. Returning false leaves every info
        // event otherwise unhandled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            statistics.onBuffer(true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            statistics.onBuffer(false);
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        statistics.onSeek(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a MediaPlayer created later by startPPTVPlayer can attach to it.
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
        // The player is detached as well, so it never holds a surface that has been destroyed.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
