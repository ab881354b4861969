/*
 * Drives a channel-management list that mixes header rows and channel rows in one List<Object>.
 * getItemViewType maps each element to a type: Integer 1 gives type 1 (the "我的频道" header with
 * done, tip and line shown), any other Integer gives type 2 (the "点击添加频道" header with them
 * hidden), a UserChannelListBean gives type 3 and anything else type 4. Types 1 and 2 use
 * item_managechannel_1 with ViewHolder, types 3 and 4 use item_managechannel_2 with ViewHolder1.
 * User-channel rows other than position 1 start a drag through the OnChannelDragListener on long
 * press or on a touch move. Clicks reach the OnItemClickListener through one shared handler.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.widget.ChannelUtilView.OnChannelDragListener;
import norrarel.xiaoyu.router.ui.home.bean.NewTagBean;

public class ManageChannelAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Object> data;
    private ViewClickHandler viewClickListener;
    public OnItemClickListener clickListener;
    private NewTagBean.UserChannelListBean userChannel;
    private NewTagBean.AllChannelListBean allChannel;
    private OnChannelDragListener dragListener;
    /**
     * Time of the last ACTION_DOWN on a draggable user-channel row, shared by all rows and reset
     * to 0 on UP or CANCEL.
     */
    private long touchDownTime;

    public ManageChannelAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        initViewClickListener();
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public void setDragListener(OnChannelDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    private void initViewClickListener() {
        viewClickListener = new ViewClickHandler() {
            @Override
            public void onPositionClick(int position) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 are headers; every other type, 3 or 4, gets the channel-row layout and
        // ViewHolder1.
        if (viewType == 1 || viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_managechannel_1, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.itemView.setTag(viewHolder);
            viewHolder.itemView.setOnClickListener(viewClickListener);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_managechannel_2, parent, false);
            ViewHolder1 viewHolder1 = new ViewHolder1(view);
            viewHolder1.itemView.setTag(viewHolder1);
            viewHolder1.itemView.setOnClickListener(viewClickListener);
            return viewHolder1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemViewType is computed again from the element at position, so each branch's cast
        // matches what that element is.
        if (getItemViewType(position) == 3) {
            userChannel = (NewTagBean.UserChannelListBean) data.get(position);
            if (userChannel == null) {
                return;
            }
            ViewHolder1 viewHolder = (ViewHolder1) holder;
            viewHolder.tvChannel.setText(StringToolKit.dealNullOrEmpty(userChannel.getChaname()));
            // 位置1的频道不可编辑、不可拖动
            if (position == 1) {
                viewHolder.tvChannel.setTextColor(context.getResources().getColor(R.color.gray_999999));
                viewHolder.tvChannel.setEnabled(false);
            } else {
                viewHolder.tvChannel.setTextColor(context.getResources().getColor(R.color.black_27313e));
                viewHolder.tvChannel.setEnabled(true);
            }

            // A new listener is attached on every bind and captures this bind's position and
            // holder, which the position-1 check compares against.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (position != 1 && dragListener != null) {
                        dragListener.onStarDrag(viewHolder);
                    }
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (position == 1) {
                        return false;
                    }
                    // DOWN records the time and each MOVE more than 80 ms later calls onStarDrag:
                    // down at t=1000 then a move at t=1050 does nothing, a move at t=1090 starts
                    // the drag, and later moves call it again.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (System.currentTimeMillis() - touchDownTime > 80) {
                                if (dragListener != null) dragListener.onStarDrag(viewHolder);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            touchDownTime = 0;
                            break;
                    }
                    // Returning false lets the view keep handling the events, so clicks and long
                    // clicks still fire.
                    return false;
                }
            });
        } else if (getItemViewType(position) == 4) {
            // Type 4 covers every element that is neither Integer nor UserChannelListBean,
            // including null, which the check below skips; any other class throws
            // ClassCastException on this cast.
            allChannel = (NewTagBean.AllChannelListBean) data.get(position);
            if (allChannel == null) {
                return;
            }
            ((ViewHolder1) holder).tvChannel.setText(StringToolKit.dealNullOrEmpty(allChannel.getChaname()));
        } else if (getItemViewType(position) == 2) {
            ((ViewHolder) holder).done.setVisibility(View.GONE);
            ((ViewHolder) holder).tip.setVisibility(View.GONE);
            ((ViewHolder) holder).line.setVisibility(View.GONE);
            ((ViewHolder) holder).tvTitle.setText("点击添加频道");
        } else {
            ((ViewHolder) holder).done.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tip.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).line.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvTitle.setText("我的频道");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An Integer other than 1, such as 2 or 0, yields type 2, the add-channel header.
        if (data.get(position) instanceof Integer) {
            if ((Integer) data.get(position) == 1) {
                return 1;
            } else {
                return 2;
            }
        } else if (data.get(position) instanceof NewTagBean.UserChannelListBean) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return data != null ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.done)
        TextView done;
        @BindView(R.id.tip)
        TextView tip;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder shared by user-channel rows (type 3) and all-channel rows (type 4).
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.tvChannel)
        TextView tvChannel;

        public ViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public abstract static class ViewClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener serves every row by reading the holder from the view's tag and taking
            // its adapter position at click time.
            onPositionClick(((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition());
        }

        abstract public void onPositionClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
