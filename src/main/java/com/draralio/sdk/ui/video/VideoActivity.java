/*
 * Plays one video above its title. start packs the MediaInfo into the intent. onCreate reads it
 * back, builds a 16:9 player sized to the screen width and starts playback. The pause, resume and
 * release calls follow the activity lifecycle.
 */
package com.draralio.sdk.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.PlayerView;
import com.draralio.sdk.ui.configs.FeedConfig;

/**
 * 视频播放页：播放一条视频，下方显示标题
 */
public class VideoActivity extends Activity {
    private static final String KEY_MEDIA = "media";

    private PlayerView playerView;

    public static void start(Context context, MediaInfo info) {
        Intent intent = new Intent(context, VideoActivity.class);
        // MediaInfo travels as a Serializable extra, so the activity gets a deserialized copy, not
        // the caller's object.
        intent.putExtra(KEY_MEDIA, info);
        if (!(context instanceof Activity)) {
            // When the context is not an Activity (for example the application context), there is
            // no task to join, and startActivity requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaInfo info = (MediaInfo) getIntent().getSerializableExtra(KEY_MEDIA);
        // Without a video there is nothing to show, so the page closes. playerView stays null,
        // which is why the lifecycle methods check it.
        if (info == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        playerView = new PlayerView(this);
        // The style is read at creation, so a later FeedConfig change does not reach an open page.
        playerView.setControllerStyle(FeedConfig.getInstance().getPlayerStyle());
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer math: a 1080px-wide screen gives 1080 * 9 / 16 = 607px, the fraction truncated.
        root.addView(playerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
        TextView title = new TextView(this);
        int padding = FSScreen.dip2px(12);
        title.setPadding(padding, padding, padding, padding);
        title.setText(info.getTitle());
        root.addView(title);
        setContentView(root);
        playerView.playShortVideo(info, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) playerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) playerView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, once the page is going away, so it is never used
        // afterwards.
        if (playerView != null) playerView.release();
    }
}
