/*
 * Shows two FocusItemFragment pages for the user id taken from the launching intent, under a fixed
 * tab bar titled from two strings. initViews uses nickName and otherUid, which only initData sets,
 * so it relies on initData having run first. setupPager builds the fragment and title lists, which
 * HomePagerAdapter pairs by index, and links the tabs to the pager. Once the tab views exist,
 * setTabStripMargins reaches into the TabLayout by reflection to make the tabs equal width with
 * fixed side margins. Each page selection reports one of two events through MobclickAgentUtils.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.widget.tab.TabLayout;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.home.adapter.HomePagerAdapter;
import norrarel.xiaoyu.router.ui.myzone.FocusItemFragment;

public class FocusListActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Replaced with fresh lists by setupPager, so these initial lists are never handed to the
     * adapter.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private HomePagerAdapter adapter;
    private String nickName;
    /**
     * Stays 0 when the intent carries no "otherUid" extra, and is passed unchanged to both
     * fragments.
     */
    private int otherUid;

    @Override
    public void initViews() {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        // A null or empty nickName falls back to the fixed title string.
        if (!TextUtils.isEmpty(nickName))
            titlePanel.setTitleText(nickName);
        else
            titlePanel.setTitleText("关注列表");
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        setupPager();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        otherUid = getIntent().getIntExtra("otherUid", 0);
        nickName = getIntent().getStringExtra("nickName");
        MobclickAgentUtils.onEvent("i_informa_follow_5_1_0");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // Index i becomes the fragment's first argument as the string "0" or "1". The title added
        // at the same index must line up with it, because the adapter matches fragments and titles
        // by position.
        for (int i = 0; i < 2; i++) {
            FocusItemFragment focusItemFragment = FocusItemFragment.newInstance("" + i, otherUid);
            fragments.add(focusItemFragment);
            if (i == 0) {
                titles.add("关注");
            } else {
                titles.add("粉丝");
            }
        }
        adapter = new HomePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither fragment is torn down while the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(2);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_select));
        //设置默认和选中的字体颜色
        tablayout.setTabTextColors(getResources().getColor(R.color.black_27313e), getResources().getColor(R.color.tab_select));
        //关联tab栏
        tablayout.setupWithViewPager(viewpager);

        // Posted so it runs after setupWithViewPager has created the tab views; run straight away,
        // the strip could still have no children to adjust.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setTabStripMargins(tablayout, 60, 60);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 report an event, which matches the two pages built above.
                if (position == 0) {
                    MobclickAgentUtils.onEvent("i_informa_follow_followtab_5_1_0");
                } else if (position == 1) {
                    MobclickAgentUtils.onEvent("i_informa_follow_fanstab_5_1_0");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 用于设置tablayout中各tab的左右间距（单位dp）
     */
    public void setTabStripMargins(TabLayout tabs, int left, int right) {
        // getDeclaredField searches only the exact runtime class, not its superclasses, so tabs
        // must be the class that itself declares mTabStrip.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        //设置可访问
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //设置左右的间距
        int l = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
        int r = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());
        //遍历获取子view
        for (int i = 0; i < llTab.getChildCount(); i++) {
            //获得布局,模块
            View child = llTab.getChildAt(i);
            // Clearing the padding and using width 0 with weight 1 makes every tab take an equal
            // share of the strip, less the left and right margins.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            //设置间隙,区间
            params.leftMargin = l;
            params.rightMargin = r;
            //加载进自布局,宽高
            child.setLayoutParams(params);
            //重绘
            child.invalidate();
        }
    }

    @Override
    public int getLayoutId() {
        // The inflated layout must contain the tablayout and viewpager ids that the binding looks
        // up.
        return R.layout.activity_focus_list;
    }
}
