/*
 * A tab bar kept in sync with a ViewPager. setupWithViewPager builds one Tab per adapter page and
 * registers a page listener, and both page swipes and tab clicks lead into selectTab. selectTab
 * stores selectedPosition, the shared state that updateTabTexts reads for text color and weight
 * and that SlidingTabStrip.onDraw reads for the indicator, and then scrolls the chosen tab toward
 * the middle. Tabs sit in the tabs list and as children of mTabStrip in the same order, so a tab's
 * position is also its child index.
 */
package norrarel.xiaoyu.router.common.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager 联动的标签栏。每个标签是 mTabStrip 里的一个子 View，选中的标签文字加粗变色，
 * 下方画指示条。模式 0 可横向滚动（标签按文字宽度排开），模式 1 固定（标签平分宽度）。
 */
public class TabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final SlidingTabStrip mTabStrip;
    /**
     * Must stay parallel to mTabStrip's children; addTab and removeAllTabs always change both.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private int mode = MODE_SCROLLABLE;
    private int normalColor = Color.parseColor("#27313e");
    private int selectedColor = Color.parseColor("#f54137");
    /**
     * -1 means nothing is selected, so every tab is styled normally and no indicator is drawn.
     */
    private int selectedPosition = -1;
    private ViewPager viewPager;
    /**
     * A single listener instance, so setupWithViewPager can remove it from the previous pager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new SlidingTabStrip(context);
        // The strip is the scroll view's one child and holds every tab view.
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        // In fixed mode the viewport fill stretches the strip to the bar's width, so weight-1 tabs
        // split that width. The loop re-applies the layout params so that changing the mode after
        // setup also affects existing tabs.
        setFillViewport(mode == MODE_FIXED);
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        // Changes only the indicator; text colors are set separately through setTabTextColors.
        mTabStrip.indicatorPaint.setColor(color);
        mTabStrip.invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        updateTabTexts();
    }

    /**
     * 按 ViewPager 当前的 adapter 重建标签（标题取 getPageTitle），之后翻页与点标签互相联动
     */
    public void setupWithViewPager(ViewPager pager) {
        // Detaching from the old pager stops its page changes from moving this bar.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // Old tabs are dropped even when pager is null, so passing null leaves the bar empty and
        // unbound.
        removeAllTabs();
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = pager.getAdapter();
        // The titles are read only at this moment; if the adapter changes later, this method has
        // to be called again.
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                addTab(title == null ? "" : title);
            }
        }
        if (!tabs.isEmpty()) {
            // The current item is clamped to the last tab. For example, with item 5 and 3 tabs,
            // tab 2 is selected. No selection is made when there are no tabs.
            selectTab(Math.min(pager.getCurrentItem(), tabs.size() - 1));
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // Returns null for an out-of-range index instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void removeAllTabs() {
        tabs.clear();
        mTabStrip.removeAllViews();
        selectedPosition = -1;
    }

    private void addTab(CharSequence title) {
        // The position is fixed at creation from the list size, so the third tab added gets 2,
        // which matches its child index in the strip.
        final Tab tab = new Tab(getContext(), tabs.size());
        tab.textView.setText(title);
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the pager's item triggers onPageSelected as well. The direct selectTab
                // call below still covers the cases with no pager and with a tap on the page
                // already shown.
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.position);
                }
                selectTab(tab.position);
            }
        });
        tabs.add(tab);
        mTabStrip.addView(tab.view, tabParams());
    }

    private LinearLayout.LayoutParams tabParams() {
        if (mode == MODE_FIXED) {
            // Width 0 with weight 1 splits the strip evenly: four tabs in a 360px bar get 90px
            // each.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void selectTab(int position) {
        selectedPosition = position;
        updateTabTexts();
        mTabStrip.invalidate();
        if (position >= 0 && position < tabs.size()) {
            final View tabView = tabs.get(position).view;
            // Posting defers the scroll until after layout, because the left and width of a newly
            // added tab are still 0 when this runs.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centers the tab. For example, a tab with left 600 and width 100 in a 400px
                    // bar scrolls to 600 - 150 = 450. The scroll view limits the value to its
                    // scrollable range.
                    smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
                }
            });
        }
    }

    private void updateTabTexts() {
        for (Tab tab : tabs) {
            // Compares the tab's stored position with selectedPosition; this works because
            // positions equal list indexes.
            boolean selected = tab.position == selectedPosition;
            tab.textView.setTextColor(selected ? selectedColor : normalColor);
            tab.textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * 一个标签；设置自定义 View 后，默认文字隐藏，由调用方自己维护自定义 View 的样式
     */
    public static class Tab {
        private final FrameLayout view;
        private final TextView textView;
        private final int position;
        private View customView;

        Tab(Context context, int position) {
            this.position = position;
            view = new FrameLayout(context);
            // The 12dp side padding is left out of the indicator by SlidingTabStrip.onDraw, so the
            // indicator spans only the content area.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            view.setPadding(padding, 0, padding, 0);
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setSingleLine();
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public Tab setCustomView(View customView) {
            // Removes any earlier custom view first, so each tab holds at most one; passing null
            // brings back the default text.
            if (this.customView != null) {
                view.removeView(this.customView);
            }
            this.customView = customView;
            textView.setVisibility(customView == null ? View.VISIBLE : View.GONE);
            if (customView != null) {
                view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            // Returns the tab so the call can be chained.
            return this;
        }

        public View getCustomView() {
            return customView;
        }
    }

    /**
     * 标签容器，在选中标签下方画指示条
     */
    private class SlidingTabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight;

        SlidingTabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default; without this line the indicator would never be
            // painted.
            setWillNotDraw(false);
            // selectedColor is already set here, because TabLayout's field initializers run before
            // its constructor creates the strip. setTabTextColors does not recolor the indicator
            // afterward.
            indicatorPaint.setColor(selectedColor);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Guards against -1 and against a position with no matching child, for example right
            // after removeAllTabs.
            if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
                View child = getChildAt(selectedPosition);
                // The indicator covers the bottom indicatorHeight pixels of the strip, under the
                // tab's area inside its padding.
                canvas.drawRect(child.getLeft() + child.getPaddingLeft(), getHeight() - indicatorHeight,
                        child.getRight() - child.getPaddingRight(), getHeight(), indicatorPaint);
            }
        }
    }
}
