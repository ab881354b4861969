/*
 * A fixed-size oval dot whose fill follows its state. It starts deselected, and select and
 * deselect change both the view's selected flag and the fill colour.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

/**
 * 引导页的页码圆点：当前页为深色，其余为浅色
 */
public class PointView extends android.view.View {
    private final GradientDrawable dot = new GradientDrawable();

    public PointView(Context context) {
        super(context);
        // 8 dp converted to pixels and truncated; for example, density 2.75 gives 22.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Half the size on each side, so neighbouring dots stand one dot apart; 22 px dots sit 22
        // px apart.
        params.setMargins(size / 2, 0, size / 2, 0);
        setLayoutParams(params);
        dot.setShape(GradientDrawable.OVAL);
        setBackground(dot);
        deselect();
    }

    public void select() {
        setSelected(true);
        dot.setColor(Color.DKGRAY);
    }

    public void deselect() {
        setSelected(false);
        dot.setColor(Color.LTGRAY);
    }
}
