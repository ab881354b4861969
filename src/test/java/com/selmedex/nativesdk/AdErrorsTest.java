/*
 * Drives three ad kinds into failure cases and checks what each reports, and that nothing reaches
 * the screen or the server. Each test opens its own host container with AdHost.open and builds the
 * ad there with an AdHost.Events listener. It then waits with AppFlow.await for the SDK's
 * asynchronous answer before asserting on the events, the toast, the views and AdApi's recorded
 * shows, trackers, loads and clicks. The listAds helper collects NativeListScreen's answers into a
 * list that the caller polls. The permission test moves the main looper by hand instead of waiting
 * on a condition, because success there means nothing happens.
 */
package com.selmedex.nativesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.selmedex.nativesdk.category.nativead.NativeBannerBigScreenAd;
import com.selmedex.nativesdk.category.nativead.NativeListScreen;
import com.selmedex.nativesdk.category.nativead.NativeSplashAd;
import com.selmedex.nativesdk.common.bean.AdSourceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import norrarel.xiaoyu.router.AppFlow;

import server.AdApi;
import server.ApiError;
import server.LocalServer;

/**
 * The ad SDK when things go wrong: a slot without ads, a picture that does not load, and no
 * permission to read the phone state (the SDK then asks for it and requests nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class AdErrorsTest {

    /**
     * Runs before every test, because the exact-match assertions on AdApi's lists and on
     * AppFlow.lastToast expect to see only what the current test caused.
     */
    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    /** The list ads of a slot, as NativeListScreen hands them over (null until it does). */
    private static List<List<AdSourceBean.AdSourceBeanItem>> listAds(Context context, String slot) {
        // Filled from the callback, possibly on a later looper turn, so callers must await it
        // being non-empty. Each delivery adds one element, so "[[]]" means one delivery of an
        // empty list.
        List<List<AdSourceBean.AdSourceBeanItem>> loaded = new ArrayList<>();
        new NativeListScreen().init(context, AdHost.APP_KEY, Collections.singletonList(slot), new String[]{"5"}, false,
                new NativeListScreen.NativeNetworkListener() {
                    @Override
                    public void onNativeLoad(List<AdSourceBean.AdSourceBeanItem> beanItems) {
                        loaded.add(beanItems);
                    }

                    // onError is left empty, so a failed load adds nothing to the list; the
                    // permission test relies on this when it asserts list.isEmpty().
                    @Override
                    public void onError(String msg) {
                    }
                });
        // Returned before any answer arrives; the list is live and grows only when onNativeLoad
        // runs.
        return loaded;
    }

    @Test
    public void aSlotWithoutAdsIsReportedAndShowsNothing() {
        // Slot 1999 holds no ads, so the splash, the banner and the list each get an empty answer
        // in turn, each in its own container.
        RelativeLayout splash = AdHost.open();
        AdHost.Events splashEvents = new AdHost.Events();
        new NativeSplashAd(splash.getContext(), splashEvents, splash, AdHost.APP_KEY, "1999", 3, false);
        // Awaited rather than asserted at once, because the load answer arrives asynchronously.
        AppFlow.await("the splash's answer", () -> !splashEvents.events.isEmpty());
        // Exactly one event, the error with its message, and no dismissed event at this point.
        assertEquals("[error:暂无广告]", splashEvents.events.toString());
        assertEquals("暂无广告", AppFlow.lastToast());
        // The splash picture view exists but no image was set on it.
        assertNull(((ImageView) splash.findViewById(R.id.splash_ad)).getDrawable());

        RelativeLayout banner = AdHost.open();
        AdHost.Events bannerEvents = new AdHost.Events();
        new NativeBannerBigScreenAd(banner.getContext(), bannerEvents, AdHost.APP_KEY, "1999", false, banner);
        AppFlow.await("the banner's answer", () -> !bannerEvents.events.isEmpty());
        assertEquals("[error:暂无广告]", bannerEvents.events.toString());
        // The banner adds no view to the publisher's container when it has no ad.
        assertEquals(0, banner.getChildCount());

        List<List<AdSourceBean.AdSourceBeanItem>> list = listAds(banner.getContext(), "1999");
        AppFlow.await("the list's answer", () -> !list.isEmpty());
        // The list gets one delivery of an empty list; any onError call would be ignored by
        // listAds.
        assertEquals("[[]]", list.toString());
        // With nothing shown, neither a show report nor a show tracker reaches AdApi.
        assertTrue(AdApi.shows.isEmpty() && AdApi.trackers.isEmpty());
    }

    @Test
    public void aSplashWhosePictureDoesNotLoadStaysEmptyAndEndsWithItsCountdown() {
        // Points the first ad's first picture URL at a file on the local server, so the splash
        // gets an ad whose image fails. AdApi.ads is edited in place before the splash is built,
        // so it is served with this URL.
        String picture = LocalServer.start().url("files") + "gone/ad_splash.png";
        AdApi.ads.get(0).getAsJsonObject().getAsJsonObject("mate").getAsJsonArray("picurl").set(0, new JsonPrimitive(picture));
        AtomicBoolean asked = new AtomicBoolean();
        // The route records that it was asked and answers 404, letting the test wait for the
        // failed download instead of guessing a delay.
        LocalServer.start().route("files", "gone/ad_splash.png", call -> {
            asked.set(true);
            throw new ApiError(404, "no file");
        });
        RelativeLayout splash = AdHost.open();
        AdHost.Events events = new AdHost.Events();
        new NativeSplashAd(splash.getContext(), events, splash, AdHost.APP_KEY, "1001", 2, false);
        AppFlow.await("the picture request", asked::get);
        // The show is still reported although the picture never loaded, and the skip countdown
        // still appears.
        AppFlow.await("the show report", () -> AdApi.shows.contains("1001,t_splash"));
        AppFlow.await("the countdown", ((TextView) splash.findViewById(R.id.skip_text))::isShown);

        ImageView empty = splash.findViewById(R.id.splash_ad);
        // Tapping the empty picture neither starts the ad page nor reports a click.
        empty.performClick();
        assertNull(AppFlow.nextStarted());
        // The splash was built with a countdown of 2, so idling 3 seconds runs it out and ends the
        // splash with a single dismissed event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[dismissed]", events.events.toString());
        assertNull(empty.getDrawable());
        assertTrue(AdApi.clicks.isEmpty());
    }

    @Test
    public void withoutThePhonePermissionTheAdsAskForItAndRequestNothing() {
        // With READ_PHONE_STATE denied, each ad shows the permission toast from its constructor,
        // which is why lastToast is checked right after each one without waiting.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        RelativeLayout splash = AdHost.open();
        AdHost.Events events = new AdHost.Events();
        new NativeSplashAd(splash.getContext(), events, splash, AdHost.APP_KEY, "1001", 3, false);
        assertEquals("请开启电话权限", AppFlow.lastToast());
        RelativeLayout banner = AdHost.open();
        new NativeBannerBigScreenAd(banner.getContext(), events, AdHost.APP_KEY, "1002", false, banner);
        assertEquals("请开启电话权限", AppFlow.lastToast());
        List<List<AdSourceBean.AdSourceBeanItem>> list = listAds(banner.getContext(), "2005");

        // Ten seconds of main-looper time give any delayed load a chance to run. After that AdApi
        // must still have seen no load, no listener was called and the banner container is still
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AdApi.loads.isEmpty());
        assertTrue(events.events.isEmpty() && list.isEmpty());
        assertEquals(0, banner.getChildCount());
    }
}
