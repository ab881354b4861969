/*
 * Shows the server-provided MyBean.ListBean entries as item_myfragment rows, each with an icon
 * loaded through ImageLoader and a title. One optional PositionCallback is attached to the whole
 * row when the holder is created. Its onItemClick2 receives the row's position read when the row
 * is clicked. Positions index the list currently held here, which setData can swap for another.
 */
package norrarel.xiaoyu.router.ui.myzone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.myzone.bean.MyBean;

/**
 * 我的页面的服务端条目列表：图标加标题，点击按位置交给 PositionCallback
 */
public class MyfragmentItemAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; null counts as empty in getItemCount, so the adapter is usable before the
     * reply arrives.
     */
    private List<MyBean.ListBean> data;
    private PositionCallback positionCallback;

    public MyfragmentItemAdapter(Context context, List<MyBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 只替换引用，调用方自己刷新
     */
    public void setData(List<MyBean.ListBean> data) {
        this.data = data;
    }

    /**
     * Can be set or replaced at any time, because each click reads the field rather than a copy
     * taken at creation.
     */
    public void setPositionCallback(PositionCallback positionCallback) {
        this.positionCallback = positionCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myfragment, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // 点击时再取位置，行移动后仍然正确
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionCallback != null) {
                    positionCallback.onItemClick2(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MyBean.ListBean bean = data.get(position);
        holder.title.setText(StringToolKit.dealNullOrEmpty(bean.getTitle()));
        // The icon string goes through dealNullOrEmpty before loading, and every row passes the
        // same R.drawable.ic_my_allcount as ImageLoader's fourth argument, whatever the entry's
        // type.
        ImageLoader.load(context, StringToolKit.dealNullOrEmpty(bean.getIcon()), holder.icon, R.drawable.ic_my_allcount);
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list keeps onBindViewHolder from calling data.get on null.
        return data != null ? data.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);
        }
    }

    /**
     * Because the method is named onItemClick2, a class implementing this interface together with
     * a PositionCallback that declares onItemClick(int) keeps two separate handlers.
     */
    public interface PositionCallback {
        void onItemClick2(int position);
    }
}
