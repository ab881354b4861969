/*
 * Base class for lists with several row layouts. The constructor hands the list to the multi-type
 * adapter and then asks the subclass to register its row types. A subclass binds each row in
 * convert, and the page toggles the scrolling flag.
 */
package norrarel.xiaoyu.router.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多种行布局的列表：子类在 initItemTypes 里用 addItemType 登记每种类型的布局，在 convert 里绑定每行；
 * scrolling 记下列表是否在滚动，滚动中页面暂不刷新数据
 */
public abstract class DeviceListAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private boolean scrolling;

    @SuppressWarnings("unchecked")
    public DeviceListAdapter(List<T> data) {
        // A List<T> cannot be passed directly as a List<MultiItemEntity>, so it is cast through
        // List<?>. The cast does not copy anything, so the adapter works on the caller's own list
        // object.
        super((List<MultiItemEntity>) (List<?>) data);
        // This runs from the superclass constructor, before the subclass's own field initializers.
        // initItemTypes must not rely on fields of the subclass.
        initItemTypes();
    }

    public abstract void initItemTypes();

    @Override
    public abstract void convert(BaseViewHolder helper, MultiItemEntity item);

    public boolean isScrolling() {
        return scrolling;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
