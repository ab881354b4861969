/*
 * Wraps a MultiAdapter and adds one footer row after its items. Positions below the wrapped count
 * go to the wrapped adapter unchanged. Binding an item near the end asks the listener for the next
 * page, and binding the footer asks it which footer state to show. The same LoadMoreView instance
 * is reused as the footer every time.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selmedex.nativesdk.common.adapter.MultiAdapter;

/**
 * 给 MultiAdapter 加一个加载更多的尾巴：滑到离末尾 preLoadNum 条以内时请求下一页，
 * 尾巴按 OnLoadMoreListener 的状态显示（load 的参数：1 加载中，2 没有更多，3 隐藏）
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter must never use this view type, or its items would be treated as the
     * footer.
     */
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE;

    private final MultiAdapter adapter;
    private final LoadMoreView loadMoreView;
    /**
     * Defaults to 0, which means only binding the last item triggers a load.
     */
    private int preLoadNum;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();

        boolean hasMoreData();

        boolean noData();

        void load(int type);
    }

    public LoadMoreAdapter(MultiAdapter adapter, LoadMoreView loadMoreView) {
        this.adapter = adapter;
        this.loadMoreView = loadMoreView;
    }

    public void setPreLoadNum(int preLoadNum) {
        this.preLoadNum = preLoadNum;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, even when the wrapped adapter is empty; then the footer is
        // at position 0.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 wrapped items, positions 0 to 9 keep their own types and position 10 is the
        // footer.
        return position == adapter.getItemCount() ? TYPE_LOAD_MORE : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_LOAD_MORE) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // A view can have only one parent, so the shared footer is detached from any earlier
        // holder before it is wrapped again; otherwise adding it would throw.
        if (loadMoreView.getParent() != null) {
            ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
        }
        loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(loadMoreView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Wrapped items keep their positions, because the footer comes after all of them.
        if (holder.getItemViewType() != TYPE_LOAD_MORE) {
            adapter.onBindViewHolder(holder, position);
        }
        if (onLoadMoreListener == null) {
            return;
        }
        if (holder.getItemViewType() == TYPE_LOAD_MORE) {
            // noData comes first: an empty list hides the footer (3) even when more data is
            // possible. Otherwise the footer shows loading (1) or "no more" (2).
            onLoadMoreListener.load(onLoadMoreListener.noData() ? 3 : onLoadMoreListener.hasMoreData() ? 1 : 2);
        } else if (position >= adapter.getItemCount() - 1 - preLoadNum && onLoadMoreListener.hasMoreData()) {
            onLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The footer is not the wrapped adapter's holder, so only real items are forwarded.
        if (holder.getItemViewType() != TYPE_LOAD_MORE) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_LOAD_MORE) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }
}
