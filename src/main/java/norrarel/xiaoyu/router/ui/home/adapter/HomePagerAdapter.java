/*
 * Adapts two parallel lists to pager pages; both lists are held by reference, not copied here, and
 * getCount follows fragments alone, so titles must have at least as many entries for every page
 * title to be found.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import norrarel.xiaoyu.router.ui.home.fragment.HomeItemFragment;

/**
 * 带标题的页面适配器：第 i 页是 fragments.get(i)，标题是 titles.get(i)
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // 刷新当前新闻页并回到顶部
    public void refreshFragment(int position) {
        // The bounds and type checks turn an out-of-range position, or a page that is not a
        // HomeItemFragment, into a silent no-op.
        if (position >= 0 && position < fragments.size() && fragments.get(position) instanceof HomeItemFragment) {
            ((HomeItemFragment) fragments.get(position)).refreshAndScrollTop();
        }
    }
}
