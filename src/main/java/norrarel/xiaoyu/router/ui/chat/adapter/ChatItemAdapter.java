package norrarel.xiaoyu.router.ui.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.widget.RCImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.TimeUtil;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.HelloListBean;

/**
 * Lists chat sessions of three kinds, FriendInfoBean, GroupInfoBean and HelloListBean, mixed in
 * one list and shown newest first.
 */
public class ChatItemAdapter extends RecyclerView.Adapter {

	private Context context;
	private FriendInfoBean friendInfo;
	private GroupInfoBean groupInfo;
	private HelloListBean helloInfo;
	/**
	 * Holds the caller's list by reference, so sorting reorders that same list.
	 */
	private List<Object> items;
	public OnItemClickListener itemClickListener;
	private ItemClickDispatcher itemClickDispatcher;

	public ChatItemAdapter(Context context, List<Object> items) {
		this.context = context;
		sortItems(items);
		this.items = items;
		initItemClickDispatcher();
	}

	/**
	 * Sorts in place, newest first. Elements of any other type count as time 0, so they end up
	 * last.
	 */
	private void sortItems(List<Object> items) {
		Collections.sort(items, new MessageTimeComparator());
	}

	private void initItemClickDispatcher() {
		// One dispatcher is shared by all rows. It reads the listener at click time, so a listener
		// set after construction still receives clicks.
		itemClickDispatcher = new ItemClickDispatcher() {
			@Override
			public void onItemClicked(int index) {
				if (itemClickListener != null) {
					itemClickListener.onItemClicked(index);
				}
			}
		};
	}

	/**
	 * Applies the same in-place sort as the constructor. It does not notify observers itself.
	 */
	public void setItems(List<Object> items) {
		sortItems(items);
		this.items = items;
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
		ViewHolder holder = new ViewHolder(view);
		holder.itemView.setTag(holder);
		holder.itemView.setOnClickListener(itemClickDispatcher);
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		// A null element matches none of the instanceof checks, so no branch binds it.
		if (items.get(position) instanceof FriendInfoBean) {
			friendInfo = (FriendInfoBean) items.get(position);
			if (friendInfo == null) {
				return;
			}
			if (friendInfo.getUnreadcount() > 0) {
				holder.unread.setVisibility(View.VISIBLE);
			} else {
				holder.unread.setVisibility(View.GONE);
			}
			holder.title.setText(StringToolKit.dealNullOrEmpty(friendInfo.getTarget_nickname()));
			holder.content.setText(StringToolKit.dealNullOrEmpty(friendInfo.getLastcontent()));
			ImageLoader.load(context, StringToolKit.dealNullOrEmpty(friendInfo.getTarget_avatar()), holder.icon, R.drawable.ic_news_defualt);
			// A time of 0 shows an empty label instead of a formatted time.
			if (friendInfo.getSentTime() == 0) {
				holder.time.setText("");
			} else {
				holder.time.setText(TimeUtil.formatTimeByChat(friendInfo.getSentTime()));
			}
		} else if (items.get(position) instanceof GroupInfoBean) {
			groupInfo = (GroupInfoBean) items.get(position);
			if (groupInfo == null) {
				return;
			}
			if (groupInfo.getUnreadcount() > 0) {
				holder.unread.setVisibility(View.VISIBLE);
			} else {
				holder.unread.setVisibility(View.GONE);
			}
			holder.title.setText(StringToolKit.dealNullOrEmpty(groupInfo.getGroup_name()));
			// The sender name and a full-width colon are added only when the name is non-empty.
			// For example, "Tom" and "hi" give "Tom：hi", while an empty name gives just "hi".
			holder.content.setText((TextUtils.isEmpty(StringToolKit.dealNullOrEmpty(groupInfo.getSendname())) ? "" :
					StringToolKit.dealNullOrEmpty(groupInfo.getSendname()) + "：") + StringToolKit.dealNullOrEmpty(groupInfo.getLastcontent()));
			ImageLoader.load(context, StringToolKit.dealNullOrEmpty(groupInfo.getGroup_avatar()), holder.icon, R.drawable.ic_news_defualt);
			if (groupInfo.getSentTime() == 0) {
				holder.time.setText("");
			} else {
				holder.time.setText(TimeUtil.formatTimeByChat(groupInfo.getSentTime()));
			}
			// Only the value 1 shows the mention marker. Any other value clears it.
			if (groupInfo.getAt() == 1) {
				holder.at.setText("[有人@我]");
			} else {
				holder.at.setText("");
			}
		} else if (items.get(position) instanceof HelloListBean) {
			helloInfo = (HelloListBean) items.get(position);
			if (helloInfo == null) {
				return;
			}
			if (helloInfo.isHavehellodata()) {
				holder.unread.setVisibility(View.VISIBLE);
			} else {
				holder.unread.setVisibility(View.GONE);
			}
			// The placeholder text appears only when the nickname is empty and the time is 0. If
			// either one is set, the greeting text is shown.
			if (TextUtils.isEmpty(helloInfo.getFrom_nickname()) && helloInfo.getTime() == 0) {
				holder.title.setText("打招呼");
				holder.content.setText("暂无打招呼的人~");
				holder.icon.setImageResource(R.drawable.ic_chat_hello);
			} else {
				holder.title.setText("有人跟你打招呼啦~");
				holder.content.setText(StringToolKit.dealNullOrEmpty(helloInfo.getFrom_nickname()) + "向你打招呼，关注他开始聊天~");
				holder.icon.setImageResource(R.drawable.ic_chat_hello);
			}
			if (helloInfo.getTime() == 0) {
				holder.time.setText("");
			} else {
				holder.time.setText(TimeUtil.formatTimeByChat(helloInfo.getTime()));
			}
		}
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Expects each row's tag to be its ViewHolder, as set in onCreateViewHolder. The position is
	 * read at click time, so it follows later inserts and moves. It is RecyclerView.NO_POSITION if
	 * the holder is no longer bound.
	 */
	public static abstract class ItemClickDispatcher implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
			int index = holder.getAdapterPosition();
			onItemClicked(index);
		}

		public abstract void onItemClicked(int index);
	}

	// Orders items with the newest time first
	class MessageTimeComparator implements Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			long lhsDate = 0;
			long rhsDate = 0;
			if (lhs instanceof GroupInfoBean) {
				lhsDate = ((GroupInfoBean) lhs).getSentTime();
			} else if (lhs instanceof FriendInfoBean) {
				lhsDate = ((FriendInfoBean) lhs).getSentTime();
			} else if (lhs instanceof HelloListBean) {
				lhsDate = ((HelloListBean) lhs).getTime();
			}
			if (rhs instanceof GroupInfoBean) {
				rhsDate = ((GroupInfoBean) rhs).getSentTime();
			} else if (rhs instanceof FriendInfoBean) {
				rhsDate = ((FriendInfoBean) rhs).getSentTime();
			} else if (rhs instanceof HelloListBean) {
				rhsDate = ((HelloListBean) rhs).getTime();
			}
			// Ties return 0, and Collections.sort is stable, so equal times keep their input
			// order. For example, times 300, 100, 200 sort to 300, 200, 100.
			if (lhsDate - rhsDate > 0) {
				return -1;
			} else if (lhsDate - rhsDate == 0) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClicked(int position);
	}

	/**
	 * Holder for R.layout.item_chat. ButterKnife.bind fills its fields.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.icon)
		RCImageView icon;
		@BindView(R.id.title)
		TextView title;
		@BindView(R.id.content)
		TextView content;
		@BindView(R.id.time)
		TextView time;
		@BindView(R.id.unread)
		TextView unread;
		@BindView(R.id.at)
		TextView at;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
