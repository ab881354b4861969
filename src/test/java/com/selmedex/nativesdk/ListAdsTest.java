/*
 * Shows list ads in a real RecyclerView. NativeListScreen.init requests four slots and hands the
 * items to a MultiAdapter whose row type, AdRow, adds screen.create3's view for each item. The
 * test waits until the adapter holds four items, then checks each row's view class and title, taps
 * it, and expects one show tracker and one click tracker per ad. Last it drains AppFlow's started
 * activities and the one started service, because one ad's link goes to DownSdkService instead of
 * opening a page.
 */
package com.selmedex.nativesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selmedex.nativesdk.category.nativead.NativeListScreen;
import com.selmedex.nativesdk.common.adapter.ItemViewHolder;
import com.selmedex.nativesdk.common.adapter.MultiAdapter;
import com.selmedex.nativesdk.common.bean.AdSourceBean;
import com.selmedex.nativesdk.common.view.LongAdView;
import com.selmedex.nativesdk.common.view.Pic3AdView;
import com.selmedex.nativesdk.common.view.RightAdView;
import com.selmedex.nativesdk.common.view.TopBottomAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrarel.xiaoyu.router.AppFlow;

import server.AdApi;
import server.LocalServer;

/**
 * List ads: NativeListScreen requests the slots' ads, a MultiAdapter shows each as the view its
 * position takes, the server hears of each show through its tracker and of each tap through the
 * click tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdsTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    /** A list row holding the ad view NativeListScreen makes for its item. */
    static class AdRow extends ItemViewHolder<AdSourceBean.AdSourceBeanItem, RecyclerView.ViewHolder> {
        /**
         * Held so that each bind asks the same NativeListScreen that loaded the items to build
         * their view.
         */
        final NativeListScreen screen;

        AdRow(NativeListScreen screen) {
            this.screen = screen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // A bare FrameLayout per row; the ad view is added at bind time because it depends on
            // the item. The empty braces subclass ViewHolder, which is abstract.
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }

        /**
         * Clears a recycled row before adding the new ad view; otherwise a reused holder would
         * keep the old ad as child 0, and the test's getChildAt(0) would find the wrong view.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, AdSourceBean.AdSourceBeanItem item) {
            ((FrameLayout) holder.itemView).removeAllViews();
            ((FrameLayout) holder.itemView).addView(screen.create3(item));
        }
    }

    @Test
    public void listAdsShowInAListAndReportTheirShowsAndTaps() {
        // Only the Activity from AdHost.open is used; its content is then replaced by the
        // RecyclerView.
        Activity host = (Activity) AdHost.open().getContext();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        NativeListScreen screen = new NativeListScreen();
        MultiAdapter adapter = new MultiAdapter();
        adapter.register(new AdRow(screen));
        list.setAdapter(adapter);
        screen.init(host, AdHost.APP_KEY, Arrays.asList("2005", "2006", "2007", "2009"), null, false, new NativeListScreen.NativeNetworkListener() {
            @Override
            public void onNativeLoad(List<AdSourceBean.AdSourceBeanItem> items) {
                adapter.set(new ArrayList<>(items));
            }

            @Override
            public void onError(String msg) {
            }
        });

        // Waits on the count, because items reach the adapter only through onNativeLoad.
        AppFlow.await("the list ads", () -> adapter.getItemCount() == 4);
        // One load request covers all four slots.
        assertEquals("[2005,2006,2007,2009/5,6,7,9]", AdApi.loads.toString());
        // Index i of both arrays describes row i, so the answer must keep the slot order 2005,
        // 2006, 2007, 2009.
        Class<?>[] views = {RightAdView.class, Pic3AdView.class, LongAdView.class, TopBottomAdView.class};
        String[] titles = {"右图广告：新品上市", "三图广告：夏季特卖", "大图广告：下载就送金币", "上文下图广告：周末出游"};
        for (int i = 0; i < 4; i++) {
            // row scrolls first, so rows beyond the screen are laid out before they are read.
            // Child 0 of the row's FrameLayout is the ad view AdRow added.
            ViewGroup ad = (ViewGroup) ((ViewGroup) row(list, i)).getChildAt(0);
            assertTrue(views[i].isInstance(ad));
            assertEquals(titles[i], ((TextView) ad.findViewById(R.id.native_text)).getText().toString());
            // The click goes to the ad view's first child, not to the ad view itself.
            ad.getChildAt(0).performClick();
        }
        // Four show trackers and four click trackers in all; the size 8 is awaited, then the exact
        // names are checked in any order.
        AppFlow.await("the trackers", () -> AdApi.trackers.size() == 8);
        assertTrue(AdApi.trackers.containsAll(Arrays.asList("pg,t_right", "pg,t_pic3", "pg,t_long", "pg,t_topbottom",
                "cg,t_right", "cg,t_pic3", "cg,t_long", "cg,t_topbottom")));

        // 落地页打开网页（最后打开的在前），.apk 的链接交给下载服务
        String files = LocalServer.start().url("files");
        // The taps went right, pic3, long, topbottom, and pages come back here as topbottom, pic3,
        // right. The long ad is the one missing, so its tap is the one that became the download
        // below.
        for (String ad : new String[]{"topbottom", "pic3", "right"}) {
            Intent page = AppFlow.nextStarted();
            assertEquals(NativeWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(files + "page/adsdk_landing.html?ad=" + ad, page.getStringExtra("url"));
            assertEquals(AdHost.APP_KEY, page.getStringExtra("appkey"));
        }
        // Robolectric's shadow application records started services, and this takes the next one.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownSdkService.class.getName(), download.getComponent().getClassName());
        assertEquals(files + "apk/adsdk_game.apk", download.getStringExtra("download_url"));
    }

    /**
     * Polls because scrollToPosition lays the row out only on a later pass, and
     * findViewHolderForAdapterPosition gives null until then.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppFlow.await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
