/*
 * Renders task history rows plus one trailing footer row used to load more, over a list the caller
 * owns and changes. Each row and the footer carry their adapter position as a tag, and one click
 * handler forwards that position to the registered OnItemClickListener. Task rows show keyword, a
 * logo loaded with Glide and a status icon picked by matching the status name text, with the
 * failure reason shown only for failed reviews.
 */
package norrarel.xiaoyu.router.ui.aso;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.bean.TaskHisBean;

public class TaskHisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<TaskHisBean> items;
    private OnItemClickListener listener;

    public TaskHisAdapter(List<TaskHisBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, but none at all for an empty list, so an empty list shows
        // neither rows nor footer; 5 items give 6 positions, 0 items give 0.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    /**
     * Type 1 is the footer at the last position, type 0 a task row; with 6 positions, position 5
     * is the footer and 0 to 4 are tasks.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一条是加载更多
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task_history, parent, false);
            // Both view types share this adapter's onClick, which reads the position tag set in
            // onBindViewHolder.
            view.setOnClickListener(this);
            return new TaskHisAdapter.TaskHisViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loadmore, parent, false);
            view.setOnClickListener(this);
            return new TaskHisAdapter.LoadMoreViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskHisViewHolder) {
            TaskHisBean task = items.get(position);
            TaskHisViewHolder viewHolder = (TaskHisViewHolder) holder;
            // Set on every bind because recycled views move between positions; onClick reads this
            // value back as the clicked position.
            viewHolder.itemView.setTag(position);

            viewHolder.title.setText(task.getKeyword());

            Glide.with(context).load(items.get(position).getLogo()).into(viewHolder.photo);

            // Cleared and hidden first because the view may be recycled from a failed-review row;
            // only the failed case shows it again.
            viewHolder.reason.setText("");
            viewHolder.reason.setVisibility(View.GONE);


            // A null or empty status name returns here and leaves icon, background and
            // clickability as they already were.
            if (TextUtils.isEmpty(task.getStatusName())) {
                return;
            }

            // Status names are compared as exact strings; a name matching none of the four
            // branches also leaves the icon unchanged. Only a failed review shows the reason and
            // turns clickability off.
            if (task.getStatusName().equals("进行中")) {
                viewHolder.stateIcon.setImageResource(R.mipmap.his_task_running);
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.tag_b1));
                viewHolder.itemView.setClickable(true);
            } else if (task.getStatusName().equals("审核中")) {
                viewHolder.stateIcon.setImageResource(R.mipmap.his_task_need_check);
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.tag_b1));
                viewHolder.itemView.setClickable(true);
            } else if (task.getStatusName().equals("已发奖")) {
                viewHolder.stateIcon.setImageResource(R.mipmap.his_task_finish);
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.tag_b1));
                viewHolder.itemView.setClickable(true);
            } else if (task.getStatusName().equals("审核失败")) {
                viewHolder.stateIcon.setImageResource(R.mipmap.his_task_check_fail);
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.tag_b1));
                viewHolder.reason.setVisibility(View.VISIBLE);
                viewHolder.reason.setText(task.getReason());
                viewHolder.itemView.setClickable(false);
            }

        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).itemView.setTag(position);
        }


    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the Integer position set in onBindViewHolder for both task rows and the
            // footer.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    class TaskHisViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView title;
        ImageView stateIcon;
        TextView reason;

        TaskHisViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.his_task_photo);
            title = itemView.findViewById(R.id.his_task_title);
            stateIcon = itemView.findViewById(R.id.state_icon);
            reason = itemView.findViewById(R.id.tv_reason);

        }


    }

    /**
     * Finds the footer's spinner and text views by id; the activity reaches the same views by id
     * through the clicked view rather than through this holder.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadIcon = itemView.findViewById(R.id.loadicon);
            loadText = itemView.findViewById(R.id.loadmore);
        }

        ProgressBar loadIcon;
        TextView loadText;
    }

}
