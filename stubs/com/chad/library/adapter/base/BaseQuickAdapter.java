// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: a RecyclerView adapter that
// binds each row through convert(helper, item), with a header row, a load-more row at the end,
// row clicks and an appear animation.
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x111, LOADING_VIEW = 0x222;
    private static final int LOAD_DEFAULT = 1, LOAD_LOADING = 2, LOAD_END = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LOAD_DEFAULT;
    private int animationType;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** The layout a row of this view type is inflated from. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    /** The view type of the data row at this position (headers not counted). */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) loadMoreEnable = true;
        loadMoreStatus = LOAD_DEFAULT;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        addData(data.size(), newData);
    }

    public void addData(int position, Collection<? extends T> newData) {
        data.addAll(position, newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + position, newData.size());
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) notifyItemInserted(0);
        return headerLayout.getChildCount() - 1;
    }

    private int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    /** 1 alpha, 2 scale, 3 slide in from the bottom, 4 from the left, 5 from the right. */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /** When the load-more row at the end comes into view, the listener is asked for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The recyclerView argument is ignored here, while the real adapter binds itself to that
        // view.
        loadMoreListener = listener;
        loadMoreEnable = true;
        loadMoreStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener != null && loadMoreEnable && !data.isEmpty() ? 1 : 0;
    }

    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) return;
        loadMoreStatus = LOAD_DEFAULT;
        notifyItemChanged(getHeaderLayoutCount() + data.size());
    }

    /** No more pages: the row says so, or with gone it is removed. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) return;
        int position = getHeaderLayoutCount() + data.size();
        if (gone) {
            loadMoreEnable = false;
            notifyItemRemoved(position);
        } else {
            loadMoreStatus = LOAD_END;
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0) return HEADER_VIEW;
        if (dataPosition < data.size()) return getDefItemViewType(dataPosition);
        return LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() != null) ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            return createBaseViewHolder(headerLayout);
        }
        if (viewType == LOADING_VIEW) {
            // The load-more row is a plain TextView with fixed text and no failed state, unlike
            // the real adapter's replaceable load-more view.
            TextView loading = new TextView(parent.getContext());
            loading.setGravity(Gravity.CENTER);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            loading.setPadding(0, padding, 0, padding);
            loading.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return createBaseViewHolder(loading);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final K holder = createBaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (onItemClickListener != null && position >= 0) onItemClickListener.onItemClick(this, v, position);
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        // Always a plain BaseViewHolder cast to K, so a K that is a subclass fails with
        // ClassCastException where it is used; the real adapter builds K by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                break;
            case LOADING_VIEW:
                TextView loading = (TextView) holder.itemView;
                if (loadMoreStatus == LOAD_END) {
                    loading.setText("没有更多了");
                    break;
                }
                loading.setText("正在加载...");
                if (loadMoreStatus == LOAD_DEFAULT) {
                    loadMoreStatus = LOAD_LOADING;
                    handler.post(() -> {
                        if (loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
                    });
                }
                break;
            default:
                convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        int position = holder.getLayoutPosition();
        if (animationType == 0 || type == HEADER_VIEW || type == LOADING_VIEW || position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        View view = holder.itemView;
        int width = view.getRootView().getWidth();
        switch (animationType) {
            case 1: view.setAlpha(0f); break;
            case 2: view.setScaleX(0.5f); view.setScaleY(0.5f); break;
            case 3: view.setTranslationY(view.getMeasuredHeight()); break;
            case 4: view.setTranslationX(-width); break;
            case 5: view.setTranslationX(width); break;
        }
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(300);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
