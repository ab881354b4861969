/*
 * Abstract single-layout list adapter built on the raw BaseQuickAdapter. Rows are bound in the
 * subclass's convert, and the page sets the context and the no-more text separately after
 * construction.
 */
package norrarel.xiaoyu.router.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 单一行布局的列表，每行由页面在 convert 里绑定
 */
public abstract class DynamicListAdapter extends BaseQuickAdapter {
    /**
     * Stays null until setContext is called. The constructor never sets it.
     */
    protected Context mContext;
    private String noMoreText;

    @SuppressWarnings("unchecked")
    public DynamicListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public abstract void convert(BaseViewHolder helper, Object item);

    /**
     * 列表所在的页面
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 没有更多数据时的提示
     */
    public void setNoMoreText(String text) {
        noMoreText = text;
    }
}
