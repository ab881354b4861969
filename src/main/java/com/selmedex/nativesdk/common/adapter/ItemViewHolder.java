/*
 * Base for one row kind in MultiAdapter: a subclass creates its RecyclerView holder and binds one
 * item of type T, and MultiAdapter.register fills adapter.
 */
package com.selmedex.nativesdk.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemViewHolder<T, VH extends RecyclerView.ViewHolder> {
    public MultiAdapter adapter;
    public Object extra;
    protected String mPage = "";

    public abstract VH onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i);

    public abstract void onBindViewHolder(VH vh, int i, T t);

    public void setPage(String page) {
        this.mPage = page;
    }
}
