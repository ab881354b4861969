/*
 * Shows the top-level comments of a news item in a RecyclerView, each row with avatar, nickname,
 * content, time, a reply count and a nested list of child replies drawn by
 * NewsDetailTalkItemAdapter. Clicks pass through shared PositionClickListener instances, created
 * once in the constructor, to the OnActionListener callbacks stored by the setters. Those
 * listeners read the callback fields at click time, so the setters may run before or after rows
 * exist. setData only swaps the list reference and does not notify the RecyclerView, so the caller
 * must request a refresh itself.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.widget.RCImageView;

import java.util.List;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.home.bean.NewsTalkListBean;

public class NewsDetailTalkAdapter extends RecyclerView.Adapter {
    private List<NewsTalkListBean.ListsBean.DataBean> dataList;
    private Context context;
    /**
     * Holds only the nested adapter made by the latest bind; each row's RecyclerView keeps its own
     * adapter.
     */
    private NewsDetailTalkItemAdapter itemAdapter;
    private OnActionListener onActionCallback;
    private OnActionListener onReplyCallback;
    private OnActionListener onItemCallback;
    private OnActionListener onLikeCallback;
    private OnIconClickListener iconClickCallback;

    /**
     * Scratch field for the row being bound; it is overwritten on every bind and read only inside
     * onBindViewHolder.
     */
    private NewsTalkListBean.ListsBean.DataBean currentItem;
    private PositionClickListener actionClickListener;
    private PositionClickListener replyClickListener;
    private PositionClickListener itemClickListener;
    private PositionClickListener likeClickListener;

    public void setOnIconClickListener(OnIconClickListener callback) {
        this.iconClickCallback = callback;
    }

    public void setOnActionListener(OnActionListener callback) {
        this.onActionCallback = callback;
    }

    public void setOnReplyListener(OnActionListener callback) {
        this.onReplyCallback = callback;
    }

    public void setOnItemListener(OnActionListener callback) {
        this.onItemCallback = callback;
    }

    public void setOnLikeListener(OnActionListener callback) {
        this.onLikeCallback = callback;
    }


    public NewsDetailTalkAdapter(Context context, List<NewsTalkListBean.ListsBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        initClickListeners();
    }

    /**
     * Each listener checks its callback for null when clicked, so a click with no callback set is
     * dropped.
     */
    private void initClickListeners() {
        this.actionClickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (onActionCallback != null) {
                    onActionCallback.onAction(position);
                }
            }
        };

        this.replyClickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (onReplyCallback != null) {
                    onReplyCallback.onAction(position);
                }
            }
        };

        this.itemClickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (onItemCallback != null) {
                    onItemCallback.onAction(position);
                }
            }
        };

        this.likeClickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (onLikeCallback != null) {
                    onLikeCallback.onAction(position);
                }
            }
        };
    }

    public void setData(List<NewsTalkListBean.ListsBean.DataBean> list) {
        this.dataList=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_newsdetailtalk, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        // One listener instance serves every row. The holder is stored as each clickable view's
        // tag so PositionClickListener can recover the row's adapter position at click time.
        // recount and look both route to the reply callback.
        vh.itemView.setTag(vh);
        vh.action.setTag(vh);
        vh.recount.setTag(vh);
        vh.look.setTag(vh);
        vh.dianzan.setTag(vh);
        vh.action.setOnClickListener(actionClickListener);
        vh.recount.setOnClickListener(replyClickListener);
        vh.look.setOnClickListener(replyClickListener);
        vh.itemView.setOnClickListener(itemClickListener);
        vh.dianzan.setOnClickListener(likeClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        currentItem = dataList.get(position);
        if (currentItem == null) {
            return;
        }
        // When user_info is missing, the default drawable and an empty name overwrite whatever a
        // recycled holder last showed.
        if (currentItem.getUser_info() != null) {
            ImageLoader.load(context, StringToolKit.dealNullOrEmpty(currentItem.getUser_info().getAvatar()), h.icon, R.drawable.ic_news_defualt);

            h.name.setText(StringToolKit.dealNullOrEmpty(currentItem.getUser_info().getNickname()));
        } else {
            h.icon.setImageResource(R.drawable.ic_news_defualt);
            h.name.setText("");

        }
        // Both branches set the icon and the colour, since holders are reused and must not keep
        // the previous row's state.
        if (currentItem.isIs_laud()) {
            h.dianzannum.setTextColor(context.getResources().getColor(R.color.red_f54137));
            h.dianzan.setImageResource(R.drawable.ic_talk_dianzan);
        } else {
            h.dianzan.setImageResource(R.drawable.ic_talk_undianzan);
            h.dianzannum.setTextColor(context.getResources().getColor(R.color.grey_93989e));
        }
        // A count of zero or less hides the number; a count of 7 shows "7".
        if (currentItem.getLaud_num()>0){
            h.dianzannum.setText(currentItem.getLaud_num()+"");
            h.dianzannum.setVisibility(View.VISIBLE);
        }else {
            h.dianzannum.setVisibility(View.GONE);
        }
        h.content.setText(StringToolKit.dealNullOrEmpty(currentItem.getContent()));
        h.time.setText(StringToolKit.talkformatTime(currentItem.getCreated_at()+""));
        // The uid is turned into a string before comparing with getUid(). A match shows the
        // delete icon; any other uid shows the reply icon.
        if ((currentItem.getUid() + "").equals(MainApplication.getUid())) {
            h.action.setImageResource(R.drawable.ic_talk_delete);
        } else {
            h.action.setImageResource(R.drawable.ic_talk_reply);
        }
        // Counts above 100000 switch to a fixed capped label. A count of 100001 shows the cap,
        // while exactly 100000 still prints the number.
        if (currentItem.getReplys() > 100000) {
            h.look.setText("查看全部10万+条回复  ＞");
            h.recount.setText("10万+回复");
        } else {
            h.look.setText("查看全部" + currentItem.getReplys() + "条回复  ＞");
            h.recount.setText(currentItem.getReplys() + "回复");
        }
        // With child replies present, look shows and the count label hides. With none, look hides
        // and the count label shows only for a positive count: replys 3 with no children shows
        // "3回复", and replys 0 shows neither.
        if (currentItem.getChildrens() != null && currentItem.getChildrens().size() > 0) {
            h.look.setVisibility(View.VISIBLE);
            h.recount.setVisibility(View.GONE);
        } else {
            h.look.setVisibility(View.GONE);
            if (currentItem.getReplys() > 0) {
                h.recount.setVisibility(View.VISIBLE);
            } else {
                h.recount.setVisibility(View.GONE);
            }

        }


        // The divider view hides on the final row only: with five items, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == dataList.size() - 1) {
            h.view.setVisibility(View.GONE);
        } else {
            h.view.setVisibility(View.VISIBLE);
        }

        // A fresh layout manager and nested adapter are built on every bind. The null-list branch
        // yields an adapter with zero items, which clears children left over from a recycled row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        h.item_talk_review.setLayoutManager(manager);
        if (currentItem.getChildrens() != null && currentItem.getChildrens().size() > 0) {
            itemAdapter = new NewsDetailTalkItemAdapter(context, currentItem.getChildrens());
            h.item_talk_review.setAdapter(itemAdapter);
        } else {
            itemAdapter = new NewsDetailTalkItemAdapter(context, null);
            h.item_talk_review.setAdapter(itemAdapter);
        }
        // Unlike the tag-based listeners, this one captures the position passed to this bind, and
        // it is replaced each time the holder is rebound.
        h.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconClickCallback.onIconClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder never calls get on a null list.
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        RCImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.recount)
        TextView recount;
        @BindView(R.id.look)
        TextView look;
        @BindView(R.id.action)
        ImageView action;
        @BindView(R.id.item_talk_review)
        RecyclerView item_talk_review;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.dianzan)
        ImageView dianzan;
        @BindView(R.id.dianzannum)
        TextView dianzannum;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of the clicked row; this one interface serves the action,
     * reply, item and like callbacks.
     */
    public interface OnActionListener {
        void onAction(int position);
    }

    public interface OnIconClickListener {
        void onIconClick(int position);
    }

    // Reports clicks as the adapter position of the view holder stored in the clicked view's tag.
    public abstract static class PositionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The cast needs the holder in the view's tag, which onCreateViewHolder sets on every
            // view it gives such a listener.
            onPositionClick(((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition());
        }

        public abstract void onPositionClick(int position);
    }
}
