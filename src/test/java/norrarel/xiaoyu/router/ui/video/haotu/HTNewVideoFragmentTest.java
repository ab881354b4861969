/*
 * Opens the older short-video pager in a bare FragmentActivity as a selected page and waits for
 * its first page to play. This shows the content SDK's presenter loads the feed from the stub
 * server and hands the first item to a PlayerView. Each poll advances the paused main looper by
 * 100 ms. It then checks the holder type, the PlayerView in playerLayout and isPlaying before the
 * video id is read.
 */
package norrarel.xiaoyu.router.ui.video.haotu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.draralio.sdk.player.PlayerView;
import com.draralio.sdk.ui.littlevideo.LittleVideoViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;

/**
 * The older short-video pager (HTNewVideoFragment, on the content SDK's presenter). No screen of the
 * app hosts it, so it is shown here as a pager shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HTNewVideoFragmentTest {

    @Before
    public void setUp() {
        AppFlow.assumeObjectBox();
        AppFlow.fresh();
        AppFlow.signIn("openid-ht", "刷视频的人");
        // Every source is reported as a 60 s clip with no preparation delay, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @Test
    public void opensAndPlaysTheFirstVideo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HTNewVideoFragment fragment = new HTNewVideoFragment();
        // commitNow attaches the view synchronously, so the list can be looked up right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video);
        AppFlow.await("the first video playing", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            return holder instanceof LittleVideoViewHolder.InnerViewHolder
                    && ((LittleVideoViewHolder.InnerViewHolder) holder).playerLayout.getChildCount() > 0
                    && ((PlayerView) ((LittleVideoViewHolder.InnerViewHolder) holder).playerLayout.getChildAt(0)).isPlaying();
        });
        // The first page must hold u1, the first video id the stub feed serves.
        assertEquals("u1", ((LittleVideoViewHolder.InnerViewHolder) list.findViewHolderForAdapterPosition(0)).mediaInfo.getVideo_id());
    }
}
