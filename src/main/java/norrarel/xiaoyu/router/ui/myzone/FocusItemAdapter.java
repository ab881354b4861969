/*
 * Shows a list of users in a RecyclerView, one item_focus row per FocusBean.FocusItemBean, and
 * turns taps into position callbacks. The adapter holds the caller's list by reference, so changes
 * the caller makes appear after a notify; setItems swaps the reference without notifying. Row taps
 * reach PositionClickListener through a tag on itemView and are then passed to the public
 * itemClickListener. Avatar and follow-button taps go to headIconListener and focusListener with
 * the position captured at bind time. The type string picks the label prefix for the count line.
 */
package norrarel.xiaoyu.router.ui.myzone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.ui.common.bean.FocusBean;

public class FocusItemAdapter extends RecyclerView.Adapter {
    private PositionClickListener clickListener;
    public ItemClickListener itemClickListener;
    private Context context;
    private List<FocusBean.FocusItemBean> items;
    /**
     * Scratch field holding the item currently being bound; it is only meaningful during
     * onBindViewHolder.
     */
    private FocusBean.FocusItemBean currentItem;
    /**
     * onBindViewHolder recognises only "0" and "1"; any other value leaves the focus_num text
     * unchanged.
     */
    private String type;
    private HeadIconClickListener headIconListener;
    private FocusClickListener focusListener;

    public void setFocusListener(FocusClickListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setHeadIconListener(HeadIconClickListener headIconListener) {
        this.headIconListener = headIconListener;
    }

    public interface HeadIconClickListener {
        void onHeadIconClick(int iconPosition);
    }

    public interface FocusClickListener {
        void onFocusClick(int focusPosition);
    }

    /**
     * Maps a clicked row back to its adapter position. It expects the clicked view's tag to be its
     * RecyclerView.ViewHolder, which onCreateViewHolder sets.
     */
    public abstract static class PositionClickListener implements View.OnClickListener {
        public abstract void onPositionClick(int position);

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            // getAdapterPosition gives the row's current place in the adapter, which can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed; that value is
            // forwarded as it is.
            int position = holder.getAdapterPosition();
            onPositionClick(position);
        }
    }


    public FocusItemAdapter(Context context, List<FocusBean.FocusItemBean> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
        // Creates the shared row listener once, so every holder reuses the same instance.
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // itemClickListener is public and can be assigned at any time; a tap made while it
                // is null is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        };
    }

    /**
     * Replaces only the list reference. The caller must then call notifyDataSetChanged for rows to
     * redraw, as FocusItemFragment does.
     */
    public void setItems(List<FocusBean.FocusItemBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_focus, parent, false);
        ViewHolder1 viewHolder = new ViewHolder1(view);
        // The tag lets the single shared clickListener recover the holder from the clicked view.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        currentItem = items.get(position);
        ViewHolder1 holder = (ViewHolder1) viewHolder;
        holder.title.setText(currentItem.getNickname());
        // type "0" and "1" choose between two label prefixes placed before getAttention_count; the
        // number shown comes from the same field in both cases.
        if ("0".equals(type)) {
            holder.focus_num.setText("被关注数量 " + currentItem.getAttention_count());
        } else if ("1".equals(type)) {
            holder.focus_num.setText("粉丝数量 " + currentItem.getAttention_count());
        }
        // Gender 1 selects icon_man; every other value, including 0, shows icon_woman.
        holder.genger_icon.setBackgroundResource(currentItem.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
        // Mentorship values other than 1 or 0 leave icon_shifu's visibility as the previous
        // binding set it.
        if (currentItem.getMentorship() == 1) {
            holder.icon_shifu.setVisibility(View.VISIBLE);
        } else if (currentItem.getMentorship() == 0) {
            holder.icon_shifu.setVisibility(View.GONE);
        }
        ImageLoader.load(context.getApplicationContext(), currentItem.getAvatar(), holder.head_icon);
        // Each bind sets a new listener that replaces the earlier one and captures the position
        // passed to this call.
        holder.head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headIconListener != null) {
                    headIconListener.onHeadIconClick(position);
                }
            }
        });
        // All three follow buttons report the same callback, so the receiver must decide the
        // action from the item's status rather than from which button was tapped.
        holder.focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focusListener != null) {
                    focusListener.onFocusClick(position);
                }
            }
        });
        holder.focus_each.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focusListener != null) {
                    focusListener.onFocusClick(position);
                }
            }
        });
        holder.already_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focusListener != null) {
                    focusListener.onFocusClick(position);
                }
            }
        });
        // Status 0, 1 and 2 each show exactly one of the three buttons; any other status leaves
        // the buttons as the recycled view had them.
        if (currentItem.getStatus() == 0) {//加关注
            holder.focus.setVisibility(View.VISIBLE);
            holder.already_focus.setVisibility(View.GONE);
            holder.focus_each.setVisibility(View.GONE);
        } else if (1 == currentItem.getStatus()) {//取关
            holder.already_focus.setVisibility(View.VISIBLE);
            holder.focus.setVisibility(View.GONE);
            holder.focus_each.setVisibility(View.GONE);
        } else if (2 == currentItem.getStatus()) {//互相关注
            holder.focus_each.setVisibility(View.VISIBLE);
            holder.focus.setVisibility(View.GONE);
            holder.already_focus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return items != null ? items.size() : 0;
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {


        @BindView(R.id.head_icon)
        CircleImageView head_icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.focus_num)
        TextView focus_num;
        @BindView(R.id.focus)
        TextView focus;
        @BindView(R.id.focus_each)
        TextView focus_each;
        @BindView(R.id.already_focus)
        TextView already_focus;
        @BindView(R.id.genger_icon)
        ImageView genger_icon;
        @BindView(R.id.icon_shifu)
        ImageView icon_shifu;


        public ViewHolder1(View itemView) {
            super(itemView);
            // Fills the annotated fields through FocusItemAdapter$ViewHolder1_ViewBinding; those
            // fields must stay non-private for that lookup to assign them.
            ButterKnife.bind(this, itemView);


        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
