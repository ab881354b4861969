// Stand-in for zhengsr viewpagerlib BannerViewPager: a ViewPager whose pages are inflated from one
// layout and filled by a PageHelperListener, turning to the next page every few seconds while started.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;

import java.util.List;

public class BannerViewPager extends ViewPager {
    private static final long TURN_MS = 3000;
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, TURN_MS);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(PageBean bean, final int layoutId, final PageHelperListener listener) {
        final List<?> datas = bean.datas;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas == null ? 0 : datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.getItemView(view, datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (bean.indicator != null) {
            bean.indicator.addPoints(datas == null ? 0 : datas.size());
            removeOnPageChangeListener(bean.indicator);
            addOnPageChangeListener(bean.indicator);
        }
    }

    public void startAnim() {
        if (turning) return;
        turning = true;
        postDelayed(turn, TURN_MS);
    }

    public void stopAnim() {
        turning = false;
        removeCallbacks(turn);
    }
}
