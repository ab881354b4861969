/*
 * RecyclerView adapter that shows a mixed list by handing each row to a registered ItemViewHolder
 * found through a ViewHolderPool. Callers register one ItemViewHolder per row kind, then pass the
 * data with set. getItemViewType asks the pool for the item's type, onCreateViewHolder asks the
 * pool for a holder by that type, and onBindViewHolder looks the holder up again by the item
 * itself. Click, long-click and attach/detach events from every row go to optional listeners set
 * on the adapter.
 */
package com.selmedex.nativesdk.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    OnItemClickListener mOnItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    private OnViewWindowListener onViewWindowListener;
    private static final String TAG = "MultiAdapter";
    /**
     * Maps items and view types to registered ItemViewHolders; the type, create and bind lookups
     * all go through it.
     */
    private ViewHolderPool typePool = new ViewHolderPool();
    /**
     * Raw list kept by reference to the caller's object; set replaces it and destroy clears it.
     */
    private List items;
    private LayoutInflater inflater;

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made from the first parent's context and reused for every later row.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }
        ItemViewHolder holder = this.typePool.getViewHolder(viewType);
        if (holder == null) {
            Log.e(TAG, "not register any view holder");
            return null;
        }
        RecyclerView.ViewHolder holder_v = holder.onCreateViewHolder(this.inflater, parent, viewType);
        // Listeners are attached once per created holder, not per bind, so recycled rows keep
        // them.
        setListener(parent, holder_v, viewType);
        return holder_v;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = this.items.get(position);
        // The holder is found by the item, not by the view type, so binding uses whatever the pool
        // maps that object to.
        ItemViewHolder itemViewHolder = getItemViewHolder(position);
        if (itemViewHolder != null) {
            itemViewHolder.onBindViewHolder(holder, position, data);
        }
    }

    public ItemViewHolder getItemViewHolder(int position) {
        Object data = this.items.get(position);
        ItemViewHolder itemViewHolder = this.typePool.getViewHolder(data);
        return itemViewHolder;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // A null or empty list yields type 0 instead of calling get on it.
        if (this.items == null || this.items.isEmpty()) {
            Log.i(TAG, "items is empty");
            return 0;
        }
        Object data = this.items.get(position);
        int type = this.typePool.getItemViewType(data);
        return type;
    }

    public void register(ItemViewHolder holder) {
        if (holder != null) {
            // Set before pooling so the holder can reach this adapter from its own code.
            holder.adapter = this;
            this.typePool.register(holder);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Clears the current list in place, which also empties the caller's list object, and releases
     * the pool; no change notification is sent.
     */
    public void destroy() {
        if (this.items != null) {
            this.items.clear();
        }
        if (this.typePool != null) {
            this.typePool.destroy();
        }
    }

    public void set(List list) {
        if (list == null) {
            Log.e(TAG, "list must not be null");
            return;
        }
        // The old list is cleared only when a different list object arrives; passing the same list
        // again keeps its contents and just refreshes.
        if (this.items != null && this.items != list) {
            this.items.clear();
        }
        this.items = list;
        notifyDataSetChanged();
    }

    public List getItems() {
        return this.items;
    }

    protected void setListener(ViewGroup parent, final RecyclerView.ViewHolder holder, int viewType) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (MultiAdapter.this.mOnItemClickListener != null) {
                    // Position is read at click time, so it reflects moves since binding; it can
                    // be RecyclerView.NO_POSITION while a change is pending.
                    int position = holder.getAdapterPosition();
                    MultiAdapter.this.mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public boolean onLongClick(View v) {
                if (MultiAdapter.this.onItemLongClickListener != null) {
                    int position = holder.getAdapterPosition();
                    return MultiAdapter.this.onItemLongClickListener.onItemLongClick(v, holder, position);
                }
                // Returning false without a listener leaves the long press unconsumed, so the
                // view's normal handling continues.
                return false;
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (this.onViewWindowListener != null) {
            this.onViewWindowListener.onViewAttachedToWindow(holder);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (this.onViewWindowListener != null) {
            this.onViewWindowListener.onViewDetachedFromWindow(holder);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setViewWindowListener(OnViewWindowListener onViewWindowListener) {
        this.onViewWindowListener = onViewWindowListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i);
    }

    public interface OnViewWindowListener {
        void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder);

        void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder);
    }
}
