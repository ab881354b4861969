/*
 * Shows a list of image URL strings in a RecyclerView, one icon per row, loaded through
 * ImageLoader. One shared PositionClickListener is built in the constructor and attached to every
 * row view. Each row view carries its holder as a tag, so a click can be turned into the holder's
 * adapter position and handed to the optional ItemClickListener.
 */
package norrarel.xiaoyu.router.ui.welfare.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.widget.RCImageView;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;

public class WelItemDetailAdapter extends RecyclerView.Adapter {

    private List<String> items;
    public ItemClickListener listener;
    private Context context;
    private String currentImage = "";
    private PositionClickListener clickListener;

    public WelItemDetailAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        // Built here so that clickListener is already set when onCreateViewHolder attaches it to
        // rows.
        initClickListener();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_welitemdetail, viewGroup, false);
        ViewHolder holder = new ViewHolder(convertView);
        // PositionClickListener.onClick reads this tag back to find the holder, so it must be set
        // on each row.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        currentImage = items.get(i);
        ImageLoader.load(context, currentImage, viewHolder.icon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    public void setItems(List<String> items) {
        // Only swaps the reference and does not notify the RecyclerView, so the caller must
        // trigger a refresh.
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        RCImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // init item click listener
    private void initClickListener() {
        clickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Clicks that arrive before setListener is called are dropped.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        };
    }

    public abstract static class PositionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            int adapterPosition = holder.getAdapterPosition();
            onPositionClick(adapterPosition);
        }

        public abstract void onPositionClick(int position);
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
