/*
 * Supplies a fixed list of fragments to a view pager and lets callers switch the inner page of the
 * fragment at index 3, which is cast to WelfareFragment. The list is stored as given, so the
 * pager's count and items follow whatever that list holds.
 */
package norrarel.xiaoyu.router.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import norrarel.xiaoyu.router.ui.welfare.fragment.WelfareFragment;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the adapter was built with a null list, whereas the two
        // welfare methods check for null first.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    // 下标 3 为 WelfareFragment
    public void refreshWelfare() {
        // The size check keeps index 3 in range; if the element there is not a WelfareFragment,
        // the cast throws ClassCastException.
        if (fragments != null && fragments.size() > 3) {
            WelfareFragment fragment = (WelfareFragment) fragments.get(3);
            fragment.selectSecondPage();
        }
    }

    /**
     * Works like refreshWelfare but selects the first inner page instead of the second.
     */
    public void pauseWelfare() {
        if (fragments != null && fragments.size() > 3) {
            WelfareFragment fragment = (WelfareFragment) fragments.get(3);
            fragment.selectFirstPage();
        }
    }
}
