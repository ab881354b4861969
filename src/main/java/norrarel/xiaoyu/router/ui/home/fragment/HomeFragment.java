/*
 * Builds the home screen's scrollable tab strip and pager from a channel list fetched over the
 * network. When the fragment becomes visible and the static needsChannelLoad flag is set,
 * loadChannels sends the request. A successful response goes to setupTabs, which rebuilds the
 * fragments and titles lists, the adapter and the tabs, putting fixed video and novel pages after
 * the first channel. The page listener keeps currentPage and the novel tab's styling in step, and
 * visibility hints are passed on to the child pages. Coming back from channel management with
 * matching codes reloads the channels.
 */
package norrarel.xiaoyu.router.ui.home.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.draralio.sdk.entity.Channel;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.feed.FeedFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.tab.TabLayout;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.home.adapter.HomePagerAdapter;
import norrarel.xiaoyu.router.ui.home.bean.NewTagListBean;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.rl_add)
    RelativeLayout add;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private HomePagerAdapter pagerAdapter;
    private List<NewTagListBean.ChannelListBean> channelList;
    private boolean userVisible;
    /**
     * Pager position of the novel page, or -1 until setupTabs has placed it; the page listener
     * restyles that tab only when it is set.
     */
    private int novelTabIndex = -1;
    private int pendingIndex = -1;
    /**
     * Last position reported by the page listener; setUserVisibleHint passes visibility to the
     * fragment at this index, but only when the list is long enough to hold it.
     */
    private int currentPage = 0;
    private String novelTabTitle = "小说";
    /**
     * Pages and titles are parallel lists, one title per fragment at the same index; setupTabs
     * replaces both with new lists before each rebuild.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Static, so every HomeFragment instance shares it; true means the next visible hint should
     * request channels. Both failure callbacks and onDestroy set it back to true so that a later
     * visit retries.
     */
    public static boolean needsChannelLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // The flag is cleared as soon as the request starts, so further visible hints while it
            // is in flight do not send a second request.
            if (needsChannelLoad) {
                loadChannels();
                needsChannelLoad = false;
            }
            // The request is asynchronous, so the tabs may still be empty here; in that case the
            // flag is raised again and the next visible hint asks for channels once more.
            if (!needsChannelLoad && tablayout != null && tablayout.getTabCount() == 0) {
                needsChannelLoad = true;
            }
            // Only the selected child is told it is visible, while hiding this fragment hides
            // every child.
            if (fragments != null && fragments.size() > currentPage) {
                fragments.get(currentPage).setUserVisibleHint(isVisibleToUser);
            }
        } else {
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }

    /**
     * Sends the channel request with an empty parameter map passed through
     * StringToolKit.MapSercet. It runs on the io scheduler and delivers the result on the main
     * thread, where setupTabs can touch views. AutoDispose ties the subscription to this
     * fragment's lifecycle, so a response that arrives after the matching lifecycle event is
     * disposed of rather than handled.
     */
    private void loadChannels() {
        Map<String, Object> map = new HashMap<>();
        map = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().userNewsChannel(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewTagListBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<NewTagListBean> result) {
                        // A null result, data or channel list leaves the existing tabs untouched.
                        if (result != null) {
                            NewTagListBean data = result.getData();
                            if (data != null) {
                                channelList = data.getChannel_list();
                                if (channelList != null) {
                                    setupTabs();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<NewTagListBean> result) {
                        // Both failure paths reset the flag so the next visible hint retries the
                        // request.
                        needsChannelLoad = true;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        needsChannelLoad = true;
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Rebuilds every page from channelList in this order: the first channel, the video feed, the
     * novel page, then the remaining channels except ids 37, 39 and 40. Example: ids [1, 37, 5, 8]
     * give channel 1 at 0, video at 1, novel at 2, channel 5 at 3 and channel 8 at 4, so
     * novelTabIndex is 2. It uses tablayout, viewpager and getContext(), so the views must already
     * be bound.
     */
    private void setupTabs() {
        novelTabIndex = -1;
        pendingIndex = -1;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Clearing the old tabs and lists first lets a reload after channel management replace the
        // tabs instead of appending to them.
        if (tablayout.getTabCount() > 0) {
            tablayout.removeAllTabs();
        }
        // With an empty channel list no channel pages are added, leaving video at 0 and novel at
        // 1.
        if (channelList.size() > 0) {
            HomeItemFragment homeItemFragment = HomeItemFragment.newInstance(getActivity(), "0",
                    "" + channelList.get(0).getChaid(), channelList.get(0).getChaname());
            fragments.add(homeItemFragment);
            titles.add(StringToolKit.dealNullOrEmpty(channelList.get(0).getChaname()));
        }
        // 视频
        FeedConfig.getInstance().setPlayerStyle(0);
        Channel channel = new Channel();
        // The channel id comes from the user config when it has a non-empty one; otherwise a fixed
        // default id is used.
        String channelId = (MainApplication.getUserConfig() != null && !TextUtils.isEmpty(MainApplication.getUserConfig().getChannel_id())) ? MainApplication.getUserConfig().getChannel_id() : "";
        channel.setId(TextUtils.isEmpty(channelId) ? "1457" : channelId);
        FeedFragment feedFragment = FeedFragment.newInstance(channel);
        fragments.add(feedFragment);
        titles.add("视频");
        // 小说：下标是它实际所在的位置，频道列表为空时只有视频和小说两页
        novelTabIndex = fragments.size();
        HomeItemFictionFragment fictionFragment = new HomeItemFictionFragment();
        fragments.add(fictionFragment);
        titles.add("小说");
        novelTabTitle = "小说";
        for (int i = 1; i < channelList.size(); i++) {
            // these channels are not shown as regular tabs
            if (channelList.get(i).getChaid() == 37) continue;
            if (channelList.get(i).getChaid() == 39) continue;
            if (channelList.get(i).getChaid() == 40) continue;
            // The second argument is the channel's index in channelList, not its pager position;
            // skipped channels and the two inserted pages shift the two apart.
            HomeItemFragment homeItemFragment = HomeItemFragment.newInstance(getActivity(), i + "", channelList.get(i).getChaid() + "", "" + channelList.get(i).getChaname());
            fragments.add(homeItemFragment);
            titles.add(StringToolKit.dealNullOrEmpty(channelList.get(i).getChaname()));
        }
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // The offscreen limit equals the channel count; with the ids above, 4 channels give a
        // limit of 4, which keeps all 5 pages alive.
        viewpager.setOffscreenPageLimit(channelList.size());
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tablayout.setSelectedTabIndicatorColor(getContext().getResources().getColor(R.color.tab_select));
        tablayout.setTabTextColors(
                getContext().getResources().getColor(R.color.black_27313e),
                getContext().getResources().getColor(R.color.tab_select)
        );
        // The tabs removed above are recreated here from the pager titles, so getTabAt below needs
        // this call to run first.
        tablayout.setupWithViewPager(viewpager);
        if (novelTabIndex > -1) {
            // The novel tab gets a custom view with a text and an icon. The icon shows until the
            // novel page has been selected once, which is tracked by a boolean preference that
            // defaults to true.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout, null);
            tablayout.getTabAt(novelTabIndex).setCustomView(view);
            ImageView icon = view.findViewById(R.id.icon);
            TextView tvNovel = view.findViewById(R.id.text);
            tvNovel.setText(novelTabTitle);
            if (SPUtils.getInstance().getBoolean("xiaoshuo", true)) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the position for setUserVisibleHint, then restyles the novel tab. When
                // it is selected it turns bold and highlighted, stores the preference as false and
                // hides the icon from then on; when it is not selected it goes back to plain text.
                currentPage = position;
                if (novelTabIndex > -1) {
                    View view = tablayout.getTabAt(novelTabIndex).getCustomView();
                    ImageView icon = view.findViewById(R.id.icon);
                    TextView tvNovel = view.findViewById(R.id.text);
                    if (position == novelTabIndex) {
                        tvNovel.setTypeface(Typeface.DEFAULT_BOLD);
                        tvNovel.setTextColor(getResources().getColor(R.color.tab_select));
                        SPUtils.getInstance().put("xiaoshuo", false);
                        icon.setVisibility(View.GONE);
                    } else {
                        tvNovel.setTypeface(Typeface.DEFAULT);
                        tvNovel.setTextColor(getResources().getColor(R.color.black_27313e));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Asks the adapter to refresh the page now shown. It does nothing before the views are bound
     * or before a successful channel load has created the adapter.
     */
    public void refreshCurrent() {
        if (viewpager != null && pagerAdapter != null) {
            pagerAdapter.refreshFragment(viewpager.getCurrentItem());
        }
    }

    @OnClick({R.id.add})
    public void onViewClicked() {
        // Logs the event, then opens channel management with pageState as the request code so that
        // onActivityResult can recognise the return.
        MobclickAgentUtils.onEvent("index_changechannel_4_0_0");
        UIHelper.toManageChannelActivityForResult(this, pageState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Raising the shared flag means the next HomeFragment instance loads channels when it
        // becomes visible.
        needsChannelLoad = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code and the result code equal pageState.
        if (requestCode == pageState && resultCode == pageState) {
            loadChannels();
        }
    }
}
