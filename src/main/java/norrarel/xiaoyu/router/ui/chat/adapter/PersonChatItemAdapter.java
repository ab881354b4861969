/*
 * Renders a one-to-one chat in a RecyclerView using two row layouts. getItemViewType picks a side
 * for each message, onCreateViewHolder inflates the layout for that side, and onBindViewHolder
 * fills it. Left rows take their avatar and nickname from the FriendInfoBean given to the
 * constructor, while right rows take them from MainApplication. Each row view and each icon gets a
 * click listener that reads the holder's adapter position at click time and passes it to
 * itemClickCallback or iconClickListener when one is set. setMsgs replaces the list without
 * notifying the adapter.
 */
package norrarel.xiaoyu.router.ui.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.widget.RCImageView;

import java.util.List;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.FriendMsgBean;

/**
 * Chat message list. A message is drawn on the right when its uid equals
 * MainApplication.getUid(), and on the left otherwise.
 */
public class PersonChatItemAdapter extends RecyclerView.Adapter
{
    /**
     * These values are both the view types returned by getItemViewType and the switch cases in
     * onBindViewHolder, so the three methods must agree on them.
     */
    private final int TYPE_LEFT = 0; //对话左
    private final int TYPE_RIGHT = 1; //对话右
    private List<FriendMsgBean> msgs;
    /**
     * Overwritten on each bind; it holds only the last bound message.
     */
    private FriendMsgBean currentMsg;
    private Context context;
    private FriendInfoBean friendInfo;
    private ItemClickListener itemClickListener;
    public ItemClickCallback itemClickCallback;
    public IconClickListener iconClickListener;

    public PersonChatItemAdapter(Context context, List<FriendMsgBean> msgs, FriendInfoBean friendInfo)
    {
        this.context = context;
        this.msgs = msgs;
        this.friendInfo = friendInfo;
        initItemClickListener();
    }

    /**
     * A single listener shared by every row; it checks itemClickCallback at click time, so the
     * callback can be set after rows exist.
     */
    private void initItemClickListener()
    {
        itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (itemClickCallback != null)
                    itemClickCallback.onItemClick(position);
            }
        };
    }

    public void setMsgs(List<FriendMsgBean> msgs) {
        this.msgs = msgs;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback)
    {
        this.itemClickCallback = itemClickCallback;
    }

    public void setIconClickListener(IconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each non-null element passes this check. equals is called on getUid(), so every message
        // needs a non-null uid. Example: if the message uid is "42" and MainApplication.getUid()
        // is "42", the result is TYPE_RIGHT, and any other uid gives TYPE_LEFT. For a null
        // element, super returns 0, which is TYPE_LEFT.
        if (msgs.get(position) instanceof FriendMsgBean) {
            return msgs.get(position).getUid().equals(MainApplication.getUid()) ? TYPE_RIGHT : TYPE_LEFT;
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Any viewType other than TYPE_LEFT gets the right-hand layout.
        if (viewType == TYPE_LEFT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_personchat_normal_left, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(itemClickListener);
            // The anonymous listener captures this holder and reads its position only when the
            // icon is clicked, so the position stays current after the list changes.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iconClickListener != null)
                        iconClickListener.onIconClick(holder.getAdapterPosition());
                }
            });

            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_personchat_normal_right, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(itemClickListener);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iconClickListener != null)
                        iconClickListener.onIconClick(holder.getAdapterPosition());
                }
            });

            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder vh = (ViewHolder) holder;
        // The switch uses the holder's own view type, which matches the layout inflated for it, so
        // a left row is never filled with right-row data.
        switch (vh.getItemViewType())
        {
            case TYPE_LEFT:
                currentMsg = msgs.get(position);
                if (currentMsg == null) return;

                vh.content.setText(StringToolKit.dealNullOrEmpty(currentMsg.getMsg()));
                // Left rows always read the partner's avatar and nickname from friendInfo, so
                // friendInfo must be non-null whenever a left row is bound.
                ImageLoader.load(context, StringToolKit.dealNullOrEmpty(friendInfo.getTarget_avatar()), vh.icon, R.drawable.ic_news_defualt);
                vh.name.setText(StringToolKit.dealNullOrEmpty(friendInfo.getTarget_nickname()));
                break;

            case TYPE_RIGHT:
                currentMsg = msgs.get(position);
                if (currentMsg == null) return;

                vh.content.setText(StringToolKit.dealNullOrEmpty(currentMsg.getMsg()));
                // Right rows ignore the message's sender fields and always show the current user's
                // avatar and nickname from MainApplication.
                ImageLoader.load(context, MainApplication.getAvatar(), vh.icon, R.drawable.ic_news_defualt);
                vh.name.setText(MainApplication.getNickname());
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return msgs != null ? msgs.size() : 0;
    }

    public static abstract class ItemClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            // The holder comes from the tag set in onCreateViewHolder, and the click goes to
            // onItemClick with its current adapter position.
            onItemClick(((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition());
        }

        public abstract void onItemClick(int position);
    }

    /**
     * ButterKnife.bind fills icon, name and content for both left and right layouts, so both must
     * define all three ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.icon) RCImageView icon;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.content) TextView content;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClickCallback
    {
        void onItemClick(int position);
    }

    public interface IconClickListener
    {
        void onIconClick(int position);
    }
}
