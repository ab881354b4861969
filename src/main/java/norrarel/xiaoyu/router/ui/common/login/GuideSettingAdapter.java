/*
 * Shows a list of guide-setting sub-items as rows whose sign text is each item's title. Each row
 * view holds its own ViewHolder as its tag, and one shared click listener reads that tag, marks
 * the row selected and passes the holder's adapter position to the OnItemClickListener, if one is
 * set. The listener field is read at tap time, so setListener works before or after rows exist.
 */
package norrarel.xiaoyu.router.ui.common.login;

import android.content.Context;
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
import norrarel.xiaoyu.router.ui.common.bean.GuideConfigBean;

public class GuideSettingAdapter extends RecyclerView.Adapter {

    private List<GuideConfigBean.TagListBean.SubmembersBean> items;
    private Context context;
    private ItemClickListener clickListener;
    private GuideConfigBean.TagListBean.SubmembersBean currentItem;
    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public GuideSettingAdapter(Context context, List<GuideConfigBean.TagListBean.SubmembersBean> items) {
        this.context = context;
        this.items = items;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guidesetting,parent,false);
        ViewHolder myViewHolder = new ViewHolder(view);
        // The tag must be set here: ItemClickListener.onClick casts view.getTag() to ViewHolder,
        // and without the tag that cast would yield null.
        myViewHolder.itemView.setTag(myViewHolder);
        myViewHolder.itemView.setOnClickListener(clickListener);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder myViewHolder = (ViewHolder) holder;
        // currentItem is overwritten on every bind and holds only the last bound entry; a null
        // entry returns early, so a recycled holder keeps the text it showed before.
        currentItem = items.get(position);
        if (currentItem == null) return;

        myViewHolder.sign.setText(currentItem.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return items != null ? items.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sign)
        TextView sign;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public static abstract class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // Selection is set on the whole row view; getAdapterPosition is
            // RecyclerView.NO_POSITION (-1) when the holder's position is not yet settled, and
            // that value is passed on as is.
            viewHolder.itemView.setSelected(true);
            onItemClick(viewHolder.getAdapterPosition());
        }

        public abstract void onItemClick(int position);
    }
}
