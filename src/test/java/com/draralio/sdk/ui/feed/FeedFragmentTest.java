/*
 * Robolectric test that starts MainActivity signed in, finds HomeFragment, waits for its news
 * pager and switches to the video page. It then checks the first feed row and its show report
 * before tapping that row. The local server answers the channel request set up in setUp, while the
 * feed rows and show reports go through VideoApi. The tap must start VideoActivity, and the test
 * then waits for its player to be playing.
 */
package com.draralio.sdk.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.player.PlayerView;
import com.draralio.sdk.ui.video.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.home.fragment.HomeFragment;

import server.Json;
import server.LocalServer;
import server.VideoApi;

/**
 * The news tab's "视频" page: the content SDK's FeedFragment lists the content host's videos and a
 * tapped one plays in VideoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @Before
    public void setUp() {
        AppFlow.assumeObjectBox();
        AppFlow.fresh();
        AppFlow.signIn("openid-feed", "看新闻的人");
        // Every media source reports a 60,000 ms duration and no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // newnews/userNewsChannel belongs to the news area's module; here it gives the tabs two channels
        LocalServer.start().route("api", "newnews/userNewsChannel", call -> Json.obj("channel_list", Arrays.asList(
                Json.obj("chaid", 1, "chaname", "推荐"), Json.obj("chaid", 2, "chaname", "科技"))));
    }

    @Test
    public void theVideoTabListsTheFeedAndPlaysATappedVideo() {
        MainActivity main = AppFlow.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HomeFragment home = null;
        // Keeps the last HomeFragment among the activity's fragments; if none is found, the test
        // fails on the null below.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        // Four pages are expected, and the pager adapter's title for index 1 must be the video
        // page.
        AppFlow.await("the news tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("视频", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(1);
        FeedFragment feed = (FeedFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedFragment).findFirst().get();
        RecyclerView rows = (RecyclerView) feed.getView();
        // Waits for both feed items and at least one laid-out row, because the adapter count alone
        // does not mean a row view exists yet.
        AppFlow.await("the feed", () -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() > 0);
        // The first row's text must match exactly, including the two spaces before 01:02.
        assertEquals("一分钟看懂汽车保养  01:02", ((TextView) rows.getChildAt(0)).getText().toString());
        // A show report starting with f1, must reach VideoApi before the tap.
        AppFlow.await("the show report", () -> VideoApi.shows.stream().anyMatch(s -> s.startsWith("f1,")));

        rows.getChildAt(0).performClick();
        Activity video = AppFlow.follow();
        assertTrue(video instanceof VideoActivity);
        // The video screen's root layout holds the PlayerView as its first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        PlayerView player = (PlayerView) root.getChildAt(0);
        AppFlow.await("the video playing", () -> player.isPlaying());
    }
}
