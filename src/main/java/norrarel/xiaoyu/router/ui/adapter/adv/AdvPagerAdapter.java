/*
 * Image carousel pager. It maps each pager position onto the ad list and asks the creator for that
 * page's view. When looping with more than one item, the count is made very large so paging
 * forward never reaches an end.
 */
package norrarel.xiaoyu.router.ui.adapter.adv;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import norrarel.xiaoyu.router.model.LaunchAdvBean;

/**
 * 图片轮播的页：每页的视图由 creator 创建；loop 为 true 时可无限向后翻
 */
public class AdvPagerAdapter extends PagerAdapter {
    public interface PageCreator {
        View create(Context context, int position, LaunchAdvBean bean);
    }

    private final Context context;
    private final boolean loop;
    private final List<LaunchAdvBean> list;
    private final PageCreator creator;

    public AdvPagerAdapter(Context context, boolean loop, List<LaunchAdvBean> list, PageCreator creator) {
        this.context = context;
        this.loop = loop;
        this.list = list;
        this.creator = creator;
    }

    @Override
    public int getCount() {
        // Looping is used only with two or more items. With 0 items the count is 0, so
        // instantiateItem, which divides by the list size, is never called. With 1 item the single
        // page does not loop.
        return loop && list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so the key and the view
        // are the same reference.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Turns the virtual position into a list index. For example, with 3 items position 7 gives
        // index 1. A new view is created every time, and views are not reused.
        int index = position % list.size();
        View view = creator.create(context, index, list.get(index));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view from instantiateItem, so removing it detaches that page from the
        // pager.
        container.removeView((View) object);
    }
}
