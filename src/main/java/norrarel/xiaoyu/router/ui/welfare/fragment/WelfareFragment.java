/*
 * Hosts a two-label toggle above a pager of welfare sub-pages. initViews builds the MyCheckBox
 * over the bound left and right labels. Each time the fragment becomes visible, it syncs the
 * toggle and rebuilds the pager from MainApplication.showWelfareClub. On hiding, it passes the
 * hidden hint to each held page and asks the adapter to refresh. Toggle clicks, selectFirstPage
 * and selectSecondPage move the pager, and the second label maps to index 0 when only one page
 * exists.
 */
package norrarel.xiaoyu.router.ui.welfare.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.CustomScrollViewPager;
import norrarel.xiaoyu.router.common.widget.MyCheckBox;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.home.adapter.FragmentListPagerAdapter;

/**
 * 福利社
 */
public class WelfareFragment extends BaseFragment  {
    /**
     * Static, so every instance shares it; setupPages sets it true and clears it when both pages
     * exist, and setUserVisibleHint clears it after each rebuild.
     */
    public static boolean defaultTabFlag = true;
    private MyCheckBox checkBox;
    /**
     * Mirrors the last hint passed to setUserVisibleHint.
     */
    private boolean visibleToUser;
    @BindView(R.id.viewPager) CustomScrollViewPager viewPager;
    @BindView(R.id.left) TextView left;
    @BindView(R.id.right) TextView right;
    @BindView(R.id.checkbox) LinearLayout checkbox;

    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Replaced by a new list on each setupPages call, and that same list goes to the adapter, so
     * the hide branch reaches the pages the pager shows.
     */
    List<BaseFragment> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void initViews() {
        // Needs left and right to be bound already; setupPages later reuses this instance to
        // attach the click listener.
        checkBox = new MyCheckBox(getContext(), left, right);
        checkBox.setLeftAndRightText("福利社", "9.9包邮");
        checkBox.setUnSelectedBackground(R.drawable.bg_grey_f5_16r);
        checkBox.setSelectedBackground(R.drawable.bg_grad_f3_fc_16r);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Every time the tab becomes visible, the pages and adapter are rebuilt, so the
            // current MainApplication.showWelfareClub value applies.
            updateCheckBoxState();
            setupPages();
            if (defaultTabFlag) {
                defaultTabFlag = false;
            }
        } else {
            // The static flag on WelfareItemFragment is cleared directly, apart from the per-page
            // hints below.
            WelfareItemFragment.userVisible = false;
            if (pages != null) {
                // Passes false to every page from the latest setupPages call.
                for (Fragment fragment : pages) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
            }
            // The adapter is null until setupPages has run once, as when the tab is hidden before
            // it is ever shown.
            if (pagerAdapter != null) {
                pagerAdapter.refreshWelfareFragments();
            }
        }
    }

    /**
     * Keeps the checkbox in step with setupPages. With showWelfareClub, left is selected (page 0);
     * otherwise the right label is selected while the pager's only page is index 0.
     */
    private void updateCheckBoxState() {
        if (checkBox != null) {
            if (MainApplication.showWelfareClub) {
                checkBox.setShowVisible(0);
                checkBox.setSelectPos(0);
            } else {
                checkBox.setShowVisible(2);
                checkBox.setSelectPos(1);
            }
        }
    }

    /**
     * Needs viewPager bound and checkBox created in initViews. With showWelfareClub the pages are
     * [福利社, 9.9包邮]; otherwise only [9.9包邮] at index 0.
     */
    private void setupPages() {
        defaultTabFlag = true;
        pages = new ArrayList<>();
        List<String> pageTitles = new ArrayList<>();

        // Created even when showWelfareClub is false, and then it is simply not added.
        WelfareItemWelFragment fragment = WelfareItemWelFragment.newInstance(getActivity(), "", "");
        if(MainApplication.showWelfareClub){
            pages.add(fragment);
            pageTitles.add("福利社");
        }

        // Falls back to an empty URL when there is no user config or its pddmall URL is empty.
        String url = "";
        if (MainApplication.getUserConfig() != null) {
            if (!TextUtils.isEmpty(MainApplication.getUserConfig().getPddmall_url())) {
                url = MainApplication.getUserConfig().getPddmall_url();
            }
        }
        WelfareItemFragment fragment1 = WelfareItemFragment.newInstance(getActivity(), url, "9.9包邮");
        pages.add(fragment1);

        pageTitles.add("9.9包邮");

        // With both pages (showWelfareClub true) the flag returns to false; with one page it stays
        // true from the start of this method.
        if (pages.size() == 2) {
            defaultTabFlag = false;
        }

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pages, pageTitles);
        viewPager.setAdapter(pagerAdapter);
        // 设置预加载
        viewPager.setOffscreenPageLimit(pageTitles.size());

        checkBox.setOnItemClickListener(new MyCheckBox.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                if (viewPager != null) {
                    // The label position is used directly as the pager index.
                    viewPager.setCurrentItem(pos);
                }
            }
        });
    }

    /**
     * Without showWelfareClub only the checkbox changes; the pager stays on its single page.
     */
    public void selectFirstPage() {
        checkBox.setSelectPos(0);
        if(viewPager != null){
            if (MainApplication.showWelfareClub) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * The second label maps to pager index 1 with both pages, or to index 0 when 9.9包邮 is the only
     * page.
     */
    public void selectSecondPage() {
        checkBox.setSelectPos( 1);
        if(viewPager != null){
            if (MainApplication.showWelfareClub) {
                viewPager.setCurrentItem( 1);
            } else{
                viewPager.setCurrentItem( 0);
            }
        }
    }

}
