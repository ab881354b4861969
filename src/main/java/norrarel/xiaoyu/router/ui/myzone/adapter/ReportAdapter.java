/*
 * Shows a list of strings in a RecyclerView, one item_head_tag row per string, with the text in
 * the holder's report_name TextView. Click handling is shared: each row view carries its own
 * holder as its tag, and one ItemClickListener reads that tag, asks for the holder's adapter
 * position and passes it on to the StatusItemListener. The status listener is looked up at click
 * time, so it can be set before or after the adapter is attached; without one, clicks are ignored.
 */
package norrarel.xiaoyu.router.ui.myzone.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.StringToolKit;

/**
 * Holds the caller's list as given, so getItemCount and binding always reflect the list's current
 * contents.
 */
public class ReportAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private ItemClickListener clickListener;
    private StatusItemListener statusListener;

    public void setStatusListener(StatusItemListener listener) {
        this.statusListener = listener;
    }

    public ReportAdapter(List<String> items) {
        this.items = items;
        initClickListener();
    }

    /**
     * Builds the single listener that every row shares, so each click is forwarded as a position
     * rather than as a view.
     */
    private void initClickListener() {
        this.clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (statusListener != null) {
                    statusListener.OnStatusItemClick(pos);
                }
            }

        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_head_tag,
                viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        // The tag must be the holder itself, because ItemClickListener.onClick casts getTag() back
        // to ViewHolder to find the position.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        String item = items.get(i);
        // A null entry returns early and leaves the row's text as it was; non-null text still
        // passes through dealNullOrEmpty.
        if (item == null) {
            return;
        }
        holder.name.setText(StringToolKit.dealNullOrEmpty(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.report_name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Turns a plain view click into a position callback: the view's tag supplies the holder, and
     * getAdapterPosition gives its current place in the adapter.
     */
    public abstract static class ItemClickListener implements View.OnClickListener {
        public abstract void onItemClick(int pos);

        @Override
        public void onClick(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            onItemClick(holder.getAdapterPosition());
        }
    }

    public interface StatusItemListener {
        void OnStatusItemClick(int pos);

    }

}
