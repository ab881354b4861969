/*
 * Feeds a ViewPager from two parallel lists held by reference: position n shows fragment n and
 * title n, so the two lists must line up, and the fragment list's size sets the page count.
 * FragmentStatePagerAdapter asks getItem for pages, which reads the same list as getFragmentAt.
 * refreshWelfareFragments walks that list and calls stopTimer on a WelfareItemFragment.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.welfare.fragment.WelfareItemFragment;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments = null;
    private List<String> titles;

    @Override
    public Fragment getItem(int position) {
        return getFragmentAt(position);
    }

    public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentlist,
                                    List<String> title) {
        super(fm);
        this.fragments = fragmentlist;
        this.titles = title;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles.get(position);
    }

    public BaseFragment getFragmentAt(int position) {
        return fragments.get(position);
    }

    // Only the first WelfareItemFragment in the list is handled.
    public void refreshWelfareFragments() {
        // A null fragment list makes this a no-op; no other member here checks the list for null.
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof WelfareItemFragment) {
                    ((WelfareItemFragment) fragment).stopTimer();
                    break;
                }
            }
        }
    }
}
