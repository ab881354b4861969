/*
 * Runs full-screen playback on the shared PPTVSdkMgr instance. initViews reads the launch extras,
 * onResume attaches the video view and status listener and starts playback from the saved
 * position, and onPause records the position reached, publishes it and detaches the player. The
 * playing and completed flags are written only by the status listener callbacks and read by the
 * status button to choose between replay, pause and resume. View updates made inside listener
 * callbacks are posted through runOnUiThread, and the seek bar is kept in percent of the total
 * duration.
 */
package norrarel.xiaoyu.router.ui.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.PPTVVideoView;

import java.net.URLEncoder;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.video.fragment.VideoFragment;

/**
 * Full-screen player. It plays extra "url" from extra "current" seconds, shows extra "duration"
 * as the total, and hands the position it reached back through VideoFragment.seekTime.
 */
public class VideoScreenActivity extends BaseActivity {
    PPTVVideoView video;
    TextView time;
    SeekBar seekbar;
    TextView alltime;
    ImageView allscreen;
    LinearLayout llControl;
    ImageView status;

    private PPTVSdkMgr sdkMgr;
    private String url;
    /**
     * Starts as the "current" extra and is overwritten in onPause with sdkMgr.getRelTime(), so a
     * later onResume restarts playback where it stopped.
     */
    private int position;
    /**
     * Mirrors the last start, pause, stop or completion callback, and picks pause or resume in the
     * status button handler.
     */
    private boolean playing;
    /**
     * Set on completion and cleared when the status button triggers a replay, so a tap after the
     * end restarts instead of resuming.
     */
    private boolean completed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_screen;
    }

    @Override
    public void initViews() {
        sdkMgr = PPTVSdkMgr.getInstance();
        url = getIntent().getStringExtra("url");
        position = getIntent().getIntExtra("current", 0);
        // Shows the total from the extra until the first onProgressUpdate replaces it with the
        // player's own duration.
        alltime.setText(StringToolKit.formatDownTime(getIntent().getIntExtra("duration", 0)));
    }

    @Override
    public void initListeners() {
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (completed) {
                    completed = false;
                    sdkMgr.replay();
                } else if (playing) {
                    sdkMgr.pause();
                } else {
                    sdkMgr.resume();
                }
            }
        });
        allscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the percent back into player time. For example, a duration of 600 and
                // progress 25 seek to (int)(600 * 0.25) = 150, in the same units as getDuration.
                sdkMgr.seek((int) (sdkMgr.getDuration() * (seekBar.getProgress() / 100.0f)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Initialised on every resume and paired with unInitVideoView in onPause, so the view is
        // attached only while the activity is in the foreground.
        sdkMgr.initVideoView(this, video, null);
        sdkMgr.setOnPlayerStatusListener(statusListener);
        String encodedUrl = "";
        try {
            // Percent-encodes the media URL so its own "?", "&" and "=" characters do not split
            // the outer parameter string built below.
            encodedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Produces "encodeurl=<encoded url>&seekTime=<position>", which passes the start position
        // to play.
        sdkMgr.play(this, String.format("%s=%s&%s=%s", "encodeurl", encodedUrl, "seekTime", position));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reads the position before stop, and publishes it through the static field for the
        // fragment that opened this screen.
        position = (int) sdkMgr.getRelTime();
        VideoFragment.seekTime = position;
        sdkMgr.stop(false);
        sdkMgr.unInitVideoView();
    }

    private final PPTVPlayerStatusListener statusListener = new PPTVPlayerStatusListener() {
        @Override
        public void onCompletion() {
            playing = false;
            completed = true;
            showStatus(R.drawable.ic_video_replay);
        }

        @Override
        public void onStoped() {
            playing = false;
        }

        @Override
        public void onPaused() {
            playing = false;
            showStatus(R.drawable.ic_video_pause);
        }

        @Override
        public void onStarted() {
            playing = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    status.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public void onProgressUpdate(final int currentTime, final int duration) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    time.setText(StringToolKit.formatDownTime(currentTime));
                    alltime.setText(StringToolKit.formatDownTime(duration));
                    if (duration > 0) {
                        // Integer percent: currentTime 30 of duration 120 gives 3000 / 120 = 25.
                        // The duration > 0 check skips the update instead of dividing by zero.
                        seekbar.setProgress(currentTime * 100 / duration);
                    }
                }
            });
        }

        @Override
        public void onStatus(int playState) {
        }
    };

    /**
     * Swaps the status button icon and makes it visible on the UI thread. onStarted hides it
     * again.
     */
    private void showStatus(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                status.setImageResource(resId);
                status.setVisibility(View.VISIBLE);
            }
        });
    }
}
