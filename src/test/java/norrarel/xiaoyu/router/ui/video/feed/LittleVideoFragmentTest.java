package norrarel.xiaoyu.router.ui.video.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.SPUtils;
import com.draralio.sdk.player.PlayerView;
import com.draralio.sdk.ui.littlevideo.LittleVideoViewHolder;
import com.draralio.sdk.user.YLUser;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.objectbox.Box;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean;

import server.LocalServer;
import server.Users;
import server.VideoApi;

/**
 * The little-video pager (LittleVideoFragment) against the content SDK's host in stubs/server. No
 * screen of the app hosts it, so it is shown here as a pager shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class LittleVideoFragmentTest {
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.assumeObjectBox();
        AppFlow.fresh();
        user = AppFlow.signIn("openid-little", "刷小视频的人");
        // as LoginActivity signs the content SDK in
        YLUser.getInstance().login(user.nickname, "", "", user.uid);
        SPUtils.getInstance().put("isNewVideo", true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    private static LittleVideoFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LittleVideoFragment fragment = new LittleVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static LittleVideoViewHolder.InnerViewHolder page(LittleVideoFragment fragment, int position) {
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder instanceof LittleVideoViewHolder.InnerViewHolder ? (LittleVideoViewHolder.InnerViewHolder) holder : null;
    }

    private static boolean playing(LittleVideoFragment fragment, int position) {
        LittleVideoViewHolder.InnerViewHolder page = page(fragment, position);
        return page != null && page.playerLayout.getChildCount() > 0
                && ((PlayerView) page.playerLayout.getChildAt(0)).isPlaying();
    }

    /** Waits for the page to play; the clock moves on, as the pager sets its player up 50 ms after a page settles. */
    private static void awaitPlaying(LittleVideoFragment fragment, int position) {
        AppFlow.await("the little video playing", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return playing(fragment, position);
        });
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void playsLikesCommentsAndCreditsTheWatchCoins() {
        // a phone set to German writes 2,5 for 2.5: the coin counter reads its own text back
        ReflectionHelpers.setStaticField(LittleVideoFragment.class, "decimalFormat", null);
        Locale.setDefault(Locale.GERMANY);
        LittleVideoFragment fragment = open();
        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.guide).getVisibility());
        awaitPlaying(fragment, 0);
        LittleVideoViewHolder.InnerViewHolder page = page(fragment, 0);
        assertEquals("u1", page.mediaInfo.getVideo_id());
        // eight videos, the ad config's ad and the load-more footer
        RecyclerView list = root.findViewById(R.id.rv_video);
        AppFlow.await("the ad", () -> list.getAdapter().getItemCount() == 10);

        // a double tap likes the video, the heart takes the like back
        doubleTap(((ViewGroup) page.itemView).getChildAt(2));
        AppFlow.await("the like", () -> page.mediaInfo.isLike());
        assertEquals(121, page.mediaInfo.getLike_num());
        String hash = YLUser.getInstance().getUserHash();
        assertTrue(VideoApi.ugcLikes.get(hash).contains("u1"));
        page.heart.performClick();
        AppFlow.await("the like taken back", () -> !page.mediaInfo.isLike());
        assertFalse(VideoApi.ugcLikes.get(hash).contains("u1"));

        // the comments panel
        withText(page.itemView, "评论").performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.parent_comment).getVisibility());
        AppFlow.await("the comments", () -> withText(root, "路人甲：太可爱了") != null);

        // the coin counter counts 30 a step while the video plays; hiding the page credits what it counted
        TextView coins = root.findViewById(R.id.coins);
        AppFlow.await("the coin counter", () -> "+30".equals(coins.getText().toString()));
        fragment.setUserVisibleHint(false);
        AppFlow.await("the coins credited", () -> user.coins == 30);
        assertEquals(30, (int) VideoApi.videoCoins.get(user.uid));
        Locale.setDefault(Locale.US);
    }

    @Test
    public void watchTimeFinishesTheDailyRewardTask() {
        // dailytask/finishDailyTask belongs to the tasks area's module; here it only notes what the page sends
        List<String> finished = new ArrayList<>();
        LocalServer.start().route("api", "dailytask/finishDailyTask", call -> {
            finished.add(call.str("task_id"));
            return null;
        });
        RewardTaskBean task = new RewardTaskBean();
        task.setId(7);
        task.setTask_type(2);
        task.setType(5);
        task.setTarget_num(1);
        Box<RewardTaskBean> box = MainApplication.getBoxStore().boxFor(RewardTaskBean.class);
        box.put(task);
        SPUtils.getInstance().put("VideoCountTime", 59);

        FragmentActivity host = open().getActivity();
        AppFlow.await("the task finished", () -> finished.contains("7") && box.count() == 0);

        // a task taken while the app was away is counted once it is back
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host);
        task.setId(8);
        box.put(task);
        SPUtils.getInstance().put("VideoCountTime", 59);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host);
        AppFlow.await("the later task finished", () -> finished.contains("8") && box.count() == 0);
    }

    @Test
    public void aTapOnAnAdThatNoAppCanOpenKeepsTheFeed() {
        LittleVideoFragment fragment = open();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video);
        AppFlow.await("the ad", () -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(3);
        AppFlow.await("the ad's page", () -> list.findViewHolderForAdapterPosition(3) != null);
        View ad = ((ViewGroup) list.findViewHolderForAdapterPosition(3).itemView).getChildAt(0);
        // no browser on the device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ad.performClick();
        assertNull(AppFlow.nextStarted());
    }

    @Test
    public void anEmptyFeedShowsTheRetryPage() {
        VideoApi.content.add("ugc", new JsonArray());
        LittleVideoFragment fragment = open();
        View loading = fragment.getView().findViewById(R.id.loading_view);
        AppFlow.await("the retry page", () -> loading.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.rv_video).getVisibility());
        assertNotNull(withText(loading, "网络不给力，点击重试"));
    }

    @Test
    public void aFailedLikeIsUndone() {
        LittleVideoFragment fragment = open();
        awaitPlaying(fragment, 0);
        LittleVideoViewHolder.InnerViewHolder page = page(fragment, 0);
        // the video is gone from the server meanwhile
        VideoApi.content.getAsJsonArray("ugc").remove(0);

        page.heart.performClick();
        assertNotNull(withText(page.itemView, "121"));
        AppFlow.await("the like undone", () -> withText(page.itemView, "120") != null);
        assertFalse(page.mediaInfo.isLike());
        assertTrue(VideoApi.ugcLikes.isEmpty() || VideoApi.ugcLikes.values().iterator().next().isEmpty());
    }

    @Test
    public void aRefusedRewardIsKept() {
        VideoApi.videoCoins.put(user.uid, 990);
        LittleVideoFragment fragment = open();
        awaitPlaying(fragment, 0);
        // the counter stops at the day's limit of 1000
        TextView coins = fragment.getView().findViewById(R.id.coins);
        AppFlow.await("the coin counter at the limit", () -> "+1000".equals(coins.getText().toString()));
        assertEquals("今日已达到视频奖励上限，请明日再来", AppFlow.lastToast());

        // coins watched elsewhere reached the limit first: the server refuses
        VideoApi.videoCoins.put(user.uid, 1000);
        int toasts = ShadowToast.shownToastCount();
        fragment.setUserVisibleHint(false);
        AppFlow.await("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(0, user.coins);
        assertEquals("+1000", coins.getText().toString());
    }
}
