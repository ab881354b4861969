/*
 * Shows the wallet screen. initData asks the presenter for wallet data, and onDataLoaded then
 * fills in the balances, the rank web page and a row of tags. Each tag is one type entry, backed
 * by a list fragment in a pager. Tag clicks and pager swipes both go through highlightTag, so the
 * selected tag follows the current page. Scrolling the outer scroll view fades in the tag bar, and
 * past scrollThreshold it hands swiping to the visible fragment. Before the first load the history
 * and must-see clicks have no wallet to read from.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.MyWalletNew;
import norrarel.xiaoyu.router.mylistener.ItemClickListener;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.presenter.MyWalletPresenter;
import norrarel.xiaoyu.router.ui.fragment.MyWalletListFragment;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.ui.view.PersonalViewpager;
import norrarel.xiaoyu.router.ui.view.TagView;
import norrarel.xiaoyu.router.ui.view.sticky.ObservableScrollView;
import norrarel.xiaoyu.router.uifor2version.activity.RedeemNowActivity;
import norrarel.xiaoyu.router.utils.NumberAnimator;
import norrarel.xiaoyu.router.utils.ScreenUtils;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

/**
 * 我的钱包.
 */
public class MyWalletActivity extends BaseActivity implements DataCallback2<MyWalletNew> {

    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_back_img)
    ImageView backImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_mywellet)
    TextView tvMywellet;
    @BindView(R.id.tv_allmoney)
    TextView tvAllmoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_mustsee)
    TextView tvMustsee;
    @BindView(R.id.tv_whthdraw)
    TextView tvWhthdraw;
    @BindView(R.id.tag_item)
    AutoLinearLayout tagItem;
    @BindView(R.id.ll_bar_item)
    AutoLinearLayout barItem;
    @BindView(R.id.viewpager_layout)
    AutoFrameLayout viewpagerLayout;
    @BindView(R.id.id_scrollview)
    ObservableScrollView idScrollview;
    @BindView(R.id.tag1_item1)
    AutoLinearLayout tag1Item1;
    @BindView(R.id.tag1_item2)
    TextView tag1Item2;
    @BindView(R.id.mywallet_web)
    MyWebView mywalletWeb;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.viewpager)
    PersonalViewpager viewpager;

    /**
     * Last loaded data; null until onDataLoaded stores it, which the click handlers allow for.
     */
    MyWalletNew wallet;
    /**
     * Combined pixel height of the header views above the tag bar; 0 means not measured yet, and
     * updateTitleBar measures it on the first scroll event.
     */
    int scrollThreshold = 0;
    /**
     * One fragment per tag, in tag order, so a tag's index, its pager position and its fragment
     * index are the same number.
     */
    private List<MyWalletListFragment> fragments;
    private MyWalletPresenter presenter;
    FragmentPagerAdapter pagerAdapter;

    public MyWalletActivity() {
        // The activity is passed both as context and as the DataCallback2 receiver, which is how
        // onDataLoaded gets the result.
        presenter = new MyWalletPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mywallet;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this);
        // Fully transparent, so the header background shows through the title bar.
        rlTitle.setBackgroundColor(0x00FFFFFF);
        tvTitle.setText("我的钱包");
        tvRight.setTextColor(Color.WHITE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("历史收益");
        tvTitle.setTextColor(Color.WHITE);
        backImg.setImageResource(R.mipmap.icon_back2);
        tvAllmoney.setTypeface(AppConfig.typeface);

        // Posting waits until barItem has been laid out, so its getHeight returns the measured
        // height instead of 0.
        barItem.post(() -> adjustViewpagerHeight());

        idScrollview.setScrollViewListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                updateTitleBar(view, scrollX, scrollY, oldScrollX, oldScrollY));

        mywalletWeb.setLayerType(View.LAYER_TYPE_NONE, null);
        mywalletWeb.setWebViewClient(new WebViewClient());

    }

    /**
     * Sizes the pager container to the screen height minus the 50dp title bar and the tag bar, so
     * the tag bar plus the pager fill the screen once the header has scrolled away. For example, a
     * 1920 px screen with dp2px(50) of 150 and a 120 px bar gives 1650. If the bar still measures
     * 0, that term adds nothing.
     */
    private void adjustViewpagerHeight() {

        AutoLinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) viewpagerLayout.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(this) - ScreenUtils.dp2px(50) - (barItem.getHeight() == 0 ? ScreenUtils.dp2px(0) : barItem.getHeight());

        viewpagerLayout.setLayoutParams(params);

    }

    /**
     * At the very top (x and y both 0) the bar is transparent at full alpha. Otherwise its
     * background is dark and its alpha is scrollY / scrollThreshold, so 150 of 600 gives 0.25. At
     * or past the threshold the bar is fully opaque and the visible fragment may swipe. Below it
     * that fragment's swiping is turned off, so the outer scroll view keeps the gesture.
     */
    private void updateTitleBar(ObservableScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollThreshold == 0) {
            scrollThreshold = tag1Item1.getHeight() + viewBg.getHeight() + mywalletWeb.getHeight() + tag1Item2.getHeight();
        }
        if (scrollX == 0 && scrollY == 0) {
            barItem.setBackgroundColor(0x00FFFFFF);
            barItem.setAlpha(1.0f);
        } else {
            barItem.setBackgroundColor(0xFF1E2A39);

            //上滑至阈值则父布局不能滑动
            if (scrollY >= scrollThreshold) {
                // The alpha check means swiping is enabled only on the step into the threshold
                // region, not on every later scroll event.
                if (barItem.getAlpha() != 1.0f) {
                    barItem.setAlpha(1.0f);
                    if (fragments != null) {
                        fragments.get(viewpager.getCurrentItem()).setSwipeEnabled(true);
                    }
                }
            } else {
                if (fragments != null) {
                    fragments.get(viewpager.getCurrentItem()).setSwipeEnabled(false);
                }
                float alpha = (float) scrollY / scrollThreshold;
                barItem.setAlpha(alpha);
            }
        }

    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is closed again in onDataLoaded.
        showWaitingDialog("加载中...");
        presenter.loadData(1, "1");
    }

    @Override
    @OnClick({R.id.lv_back, R.id.tv_right, R.id.tv_mustsee, R.id.tv_whthdraw})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_back:
                finish();
                break;
            case R.id.tv_right:
                EventTracker.onEvent(this, "i_wallet_history");
                // Before the first load an empty URL is passed.
                WebViewActivity.start(this, wallet == null ? "" : wallet.getHistory_url());
                break;
            case R.id.tv_mustsee:
                // Stays null when the wallet or its must-see entry is missing, because the
                // exception from the call chain is dropped.
                String must_url = null;
                try {
                    must_url = wallet.getMustsee().getUrl();
                } catch (Exception e) {

                }
                EventTracker.onEvent(this, "i_wallet_mustsee");
                WebViewActivity.start(this, must_url);
                break;
            case R.id.tv_whthdraw:
                // 提现
                EventTracker.onEvent(this, "my_wallet_cash");
                EventTracker.onEvent(this, "i_wallet_widthdraw");
                jumpToActivity(RedeemNowActivity.class);
                break;
        }
    }

    /**
     * Each balance is parsed as a float and animated with duration 300. If parsing or the
     * animation throws, the raw value is set as text instead.
     */
    @Override
    public void onDataLoaded(MyWalletNew t) {
        hideWaitingDialog();
        try {
            NumberAnimator.animateNumber(Float.valueOf(t.getMoney()).floatValue(), 300, tvAllmoney);
        } catch (Exception e) {
            tvAllmoney.setText(t.getMoney() + "");
        }
        try {
            NumberAnimator.animateNumber(Float.valueOf(t.getTotal_money()).floatValue(), 300, tvTotalMoney);
        } catch (Exception e) {
            tvTotalMoney.setText(t.getTotal_money() + "");
        }

        tvMustsee.setText(t.getMustsee().getTitle());
        mywalletWeb.loadUrl(t.getRank_url());
        // Stored before buildTags, which reads the type list through this field.
        this.wallet = t;
        buildTags(wallet.getType_list());
    }

    public void showMoney(MyWalletNew t) {
        tvAllmoney.setText(t.getMoney());
    }

    /**
     * Replaces the tag views with one TagView per entry, each as wide as the screen divided by the
     * entry count, for example 1080 px and 3 entries give 360 each. A matching fragment is
     * appended for each tag. An empty list returns before any division and before the pager is set
     * up.
     */
    private void buildTags(List<MyWalletNew.TypeListBean> list) {

        tagItem.removeAllViews();

        int totalWidth = ScreenUtils.getScreenWidth((Context) this);

        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        if (list.size() == 0) return;

        for (MyWalletNew.TypeListBean bean : list) {
            TagView tagView = new TagView(this);
            tagView.setBean(bean);
            // fragments.size(), read before this tag's fragment is added, equals the tag's own
            // index, which the click then uses as the pager position.
            tagView.setOnClickListener(new ItemClickListener<MyWalletNew.TypeListBean>(bean, tagView, fragments.size()) {
                @Override
                public void onItemClick(View v, MyWalletNew.TypeListBean this_bean, Object o, int position) {
                    highlightTag(position);
                    viewpager.setCurrentItem(position);
                }
            });
            fragments.add(MyWalletListFragment.newInstance(bean.getType()));
            // The height is whatever tagItem measures at this moment.
            tagItem.addView(tagView, totalWidth / list.size(), tagItem.getHeight());
        }

        //设置viewpager
        setupViewPager();

    }

    /**
     * The adapter and page listener are created only on the first call; later calls keep the
     * existing ones. An offscreen limit of 2 keeps two pages on each side alive. Selecting page 0
     * and the first tag relies on buildTags having added at least one tag.
     */
    private void setupViewPager() {
        if (pagerAdapter == null) {
            viewpager.setAdapter(pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            });
            viewpager.setOffscreenPageLimit(2);//设置viewpager缓存页
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    highlightTag(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            viewpager.setCurrentItem(0);
            ((TagView) tagItem.getChildAt(0)).select();
        }
    }

    /**
     * Selects the TagView at position and deselects every other one; a position out of range
     * deselects all of them.
     */
    private void highlightTag(int position) {
        for (int i = 0; i < tagItem.getChildCount(); i++) {
            if (i == position) {
                ((TagView) tagItem.getChildAt(i)).select();
            } else {
                ((TagView) tagItem.getChildAt(i)).deselect();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the activity's own teardown runs.
        if (mywalletWeb != null) {
            mywalletWeb.release();
        }
        super.onDestroy();
    }
}
