/*
 * Order list screen with one tab and one pager page per order link. initData asks OrderPresenter
 * for orders, and the presenter answers through onResult, which hands the list to showOrders. A
 * null list shows the no-data view. Otherwise the list is copied into orderList, setupPager builds
 * one OrderListFragment per entry from its url, and setupTabs ties the TabLayout to the pager with
 * titles taken from each entry. fragments and orderList stay in step by index, which the adapter,
 * the tab listener and onActivityResult all rely on.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.OrderUrlBean;
import norrarel.xiaoyu.router.ui.presenter.OrderPresenter;
import norrarel.xiaoyu.router.ui.fragment.OrderListFragment;
import norrarel.xiaoyu.router.ui.view.ResultView;

/**
 * 我的订单页
 */
public class ShopOrderActivity extends BaseActivity implements ResultView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_tab)
    TabLayout mTabTl;
    @BindView(R.id.vp_content)
    ViewPager mContentVp;
    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.rl_no_date)
    LinearLayout noDate;

    /**
     * Built during field initialisation with this activity as the ResultView. Results come back
     * through onResult.
     */
    OrderPresenter presenter = new OrderPresenter(this);

    @Override
    public void onResult(Object data) {
        // The presenter must deliver a List of OrderUrlBean or null. Null reaches showOrders and
        // shows the no-data view.
        showOrders((List<OrderUrlBean>) data);
    }

    /**
     * Built by setupPager in the same order as orderList, so index i of both lists describes the
     * same page.
     */
    private List<OrderListFragment> fragments;
    OrderPagerAdapter pagerAdapter;
    /**
     * Created on the first non-null result and reused after that; each result replaces its
     * contents.
     */
    List<OrderUrlBean> orderList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoporder;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        setFeatureEnabled(false);
        presenter.requestOrders();

        tvTitle.setText("我的订单");
    }

    @Override
    public void onStartLoad() {
        super.onStartLoad();
    }

    public void showOrders(List<OrderUrlBean> orders) {
        // Only null shows the empty view. An empty list hides it and builds a pager with no pages
        // and no tabs.
        if (orders == null) {
            noDate.setVisibility(View.VISIBLE);
        } else {
            noDate.setVisibility(View.GONE);
            if (orderList == null) {
                orderList = new ArrayList<>();
            }
            // The list is cleared and refilled rather than replaced; the adapter reads orderList
            // directly for the count and titles.
            orderList.clear();
            orderList.addAll(orders);
            // The pager gets its adapter before the tabs are set up, because setupWithViewPager
            // takes the tab titles from the adapter already set on mContentVp.
            setupPager();
            setupTabs();
        }
    }

    private void setupTabs() {

        // Scrollable mode lets any number of order tabs sit in one row without being squeezed.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setTabTextColors(
                ContextCompat.getColor(this, R.color.color_textgreyBlack),
                ContextCompat.getColor(this, R.color.color_textBlack));
        //设置tabLayout的下划线颜色
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        ViewCompat.setElevation(mTabTl, 3);
        // Creates one tab per adapter page, labelled by getPageTitle, and keeps tab selection and
        // page selection in step.
        mTabTl.setupWithViewPager(mContentVp);
        mTabTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                handleTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselect takes the same path as a select, so tapping the active tab reloads
                // its page.
                handleTabSelected(tab);
            }

            private void handleTabSelected(TabLayout.Tab tab) {
                // fragments is indexed by the selected tab position; this lines up because both
                // come from orderList. A fragment whose content is still null is not refreshed.
                if (tab.isSelected()) {
                    OrderListFragment fragment = fragments.get(mTabTl.getSelectedTabPosition());
                    if (fragment != null && fragment.getContent() != null) {
                        fragment.refresh();
                    }
                }
            }
        });
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupPager() {
        // A new list is made on every call, so earlier fragments are dropped. One
        // OrderListFragment is created per order, in list order.
        fragments = new ArrayList<>();
        fragments.clear();
        for (OrderUrlBean order: orderList) {
            fragments.add(OrderListFragment.newInstance(order.getUrl()));
        }
        // A fresh adapter replaces the pager's previous one for every result.
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.lv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the activity's references to the page fragments before teardown.
        if (fragments != null) {
            fragments.clear();
        }
        super.onDestroy();
    }

    class OrderPagerAdapter extends FragmentStatePagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            // Counts orderList, which has the same length as fragments once setupPager has run.
            // Before any result arrives it returns 0.
            return fragments != null ? orderList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return orderList.get(position).getTitle();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only fragments whose content is null are destroyed. A page that already has content
            // is kept when it leaves the pager.
            if (fragments != null && fragments.get(position).getContent() == null) {
                super.destroyItem(container, position, object);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments != null) {
            // The result goes only to the fragment of the currently selected tab.
            fragments.get(mTabTl.getSelectedTabPosition()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
