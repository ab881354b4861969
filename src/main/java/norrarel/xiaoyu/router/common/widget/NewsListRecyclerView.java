/*
 * Subclasses RecyclerView with the three standard constructors; its onMeasure and
 * onRestoreInstanceState overrides only call super, so it behaves exactly like a plain
 * RecyclerView.
 */
package norrarel.xiaoyu.router.common.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NewsListRecyclerView extends RecyclerView {
    public NewsListRecyclerView(Context context) {
        super(context);
    }

    public NewsListRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
}
