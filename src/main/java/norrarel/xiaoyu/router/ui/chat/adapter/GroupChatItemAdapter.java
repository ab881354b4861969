/*
 * Shows a group chat as a RecyclerView list of text and red-packet messages, each placed left or
 * right by comparing the sender uid with MainApplication.getUid(). getItemViewType picks one of
 * four view types, and onCreateViewHolder inflates the matching layout and wires the click
 * listeners once per holder. onBindViewHolder then fills that holder's views from the messages
 * list at the given position. Row clicks, icon clicks and icon long presses report the holder's
 * current adapter position to listeners the host sets. Each click reads the listener field when it
 * happens, so listeners may be set or replaced at any time.
 */
package norrarel.xiaoyu.router.ui.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.widget.RCImageView;

import java.util.List;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.chat.bean.GroupMsgBean;

public class GroupChatItemAdapter extends RecyclerView.Adapter {

	/**
	 * View type codes. onBindViewHolder switches on the literal values 0 to 3, so changing a
	 * number here means changing the matching case too.
	 */
	private final int TYPE_TEXT_LEFT = 0;
	private final int TYPE_TEXT_RIGHT = 1;
	private final int TYPE_RED_LEFT = 2;
	private final int TYPE_RED_RIGHT = 3;

	private Context context;
	/**
	 * Overwritten on every bind, so it only ever holds the message of the row bound most recently
	 * and carries nothing from one bind to the next.
	 */
	private GroupMsgBean currentMessage;
	private List<GroupMsgBean> messages;
	private OnRowClickListener rowClickListener;
	private OnIconClickListener iconClickListener;
	private OnIconLongClickListener iconLongClickListener;
	/**
	 * One listener shared by every row; it finds which row was clicked through the itemView tag
	 * set in onCreateViewHolder.
	 */
	private RowClickDispatcher rowClickDispatcher;

	public GroupChatItemAdapter(Context context, List<GroupMsgBean> messages) {
		this.context = context;
		this.messages = messages;
		initRowClickDispatcher();
	}

	/**
	 * The dispatcher reads rowClickListener at click time, so a listener set after construction
	 * still receives clicks, and while none is set, clicks do nothing.
	 */
	private void initRowClickDispatcher() {
		rowClickDispatcher = new RowClickDispatcher() {
			@Override
			public void onRowClicked(int index) {
				if (rowClickListener != null) {
					rowClickListener.onRowClicked(index);
				}
			}
		};
	}

	/**
	 * Only replaces the list reference and sends no change notification; later calls to
	 * getItemCount and onBindViewHolder read the new list.
	 */
	public void setMessages(List<GroupMsgBean> messages) {
		this.messages = messages;
	}

	public void setRowClickListener(OnRowClickListener rowClickListener) {
		this.rowClickListener = rowClickListener;
	}

	public void setIconClickListener(OnIconClickListener iconClickListener) {
		this.iconClickListener = iconClickListener;
	}

	public void setIconLongClickListener(OnIconLongClickListener iconLongClickListener) {
		this.iconLongClickListener = iconLongClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is text and type 1 is red packet. A uid equal to MainApplication.getUid() puts
		// the row on the right.
		if (messages.get(position).getType() == 0) {
			if (messages.get(position).getUid().equals(MainApplication.getUid())) {
				return TYPE_TEXT_RIGHT;
			} else {
				return TYPE_TEXT_LEFT;
			}
		} else if (messages.get(position).getType() == 1) {
			// For example, a type 1 message sent by the current user yields TYPE_RED_RIGHT (3),
			// which selects item_groupchat_red_right here and case 3 in onBindViewHolder.
			if (messages.get(position).getUid().equals(MainApplication.getUid())) {
				return TYPE_RED_RIGHT;
			} else {
				return TYPE_RED_LEFT;
			}
		} else {
			// Any other type falls through to the base implementation, which returns 0, so such
			// messages are laid out and bound as left-hand text rows.
			return super.getItemViewType(position);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Both red-packet types build a ViewHolder1 and both text types a ViewHolder; the final
		// else catches TYPE_TEXT_RIGHT and any other value.
		if (viewType == TYPE_RED_LEFT) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_groupchat_red_left, parent, false);
			ViewHolder1 holder = new ViewHolder1(view);
			// The tag lets RowClickDispatcher recover this holder from the clicked view; without
			// it the dispatcher would dereference null.
			holder.itemView.setTag(holder);
			holder.itemView.setOnClickListener(rowClickDispatcher);
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iconClickListener != null) {
						// The position is read at click time, so it stays correct after items are
						// inserted or removed, but it can be RecyclerView.NO_POSITION (-1) while
						// the row is being removed.
						iconClickListener.onIconClicked(holder.getAdapterPosition());
					}
				}
			});
			holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (iconLongClickListener != null) {
						iconLongClickListener.onIconLongClicked(holder.getAdapterPosition());
					}
					// Returning true consumes the long press, so no ordinary icon click follows
					// it, even when no long-click listener is set.
					return true;
				}
			});
			return holder;
		} else if (viewType == TYPE_RED_RIGHT) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_groupchat_red_right, parent, false);
			ViewHolder1 holder = new ViewHolder1(view);
			holder.itemView.setTag(holder);
			holder.itemView.setOnClickListener(rowClickDispatcher);
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iconClickListener != null) {
						iconClickListener.onIconClicked(holder.getAdapterPosition());
					}
				}
			});
			holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (iconLongClickListener != null) {
						iconLongClickListener.onIconLongClicked(holder.getAdapterPosition());
					}
					return true;
				}
			});
			return holder;
		} else if (viewType == TYPE_TEXT_LEFT) {
			// Text rows use the person-chat layouts, which therefore must contain the icon, name
			// and content ids that ViewHolder binds.
			View view = LayoutInflater.from(context).inflate(R.layout.item_personchat_normal_left, parent, false);
			ViewHolder holder = new ViewHolder(view);
			holder.itemView.setTag(holder);
			holder.itemView.setOnClickListener(rowClickDispatcher);
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iconClickListener != null) {
						iconClickListener.onIconClicked(holder.getAdapterPosition());
					}
				}
			});
			holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (iconLongClickListener != null) {
						iconLongClickListener.onIconLongClicked(holder.getAdapterPosition());
					}
					return true;
				}
			});
			return holder;
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.item_personchat_normal_right, parent, false);
			ViewHolder holder = new ViewHolder(view);
			holder.itemView.setTag(holder);
			holder.itemView.setOnClickListener(rowClickDispatcher);
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iconClickListener != null) {
						iconClickListener.onIconClicked(holder.getAdapterPosition());
					}
				}
			});
			holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (iconLongClickListener != null) {
						iconLongClickListener.onIconLongClicked(holder.getAdapterPosition());
					}
					return true;
				}
			});
			return holder;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		// The cases are the raw values of the TYPE constants: 0 is left text, 1 is right text, 2
		// is a left red packet and 3 is a right red packet.
		switch (viewHolder.getItemViewType()) {
			case 0:
				ViewHolder holder = (ViewHolder) viewHolder;
				currentMessage = messages.get(position);
				// A null entry returns early, so this recycled holder keeps whatever its previous
				// bind put in it.
				if (currentMessage == null) {
					return;
				}
				holder.content.setText(StringToolKit.dealNullOrEmpty(currentMessage.getMsg()));
				ImageLoader.load(context, StringToolKit.dealNullOrEmpty(currentMessage.getSendavatar()), holder.icon, R.drawable.ic_news_defualt);
				holder.name.setText(StringToolKit.dealNullOrEmpty(currentMessage.getSendname()));
				break;
			case 1:
				holder = (ViewHolder) viewHolder;
				currentMessage = messages.get(position);
				if (currentMessage == null) {
					return;
				}
				holder.content.setText(StringToolKit.dealNullOrEmpty(currentMessage.getMsg()));
				// Right-hand rows are the current user's own, so the avatar and nickname come from
				// MainApplication instead of the message's sender fields.
				ImageLoader.load(context, MainApplication.getAvatar(), holder.icon, R.drawable.ic_news_defualt);
				holder.name.setText(MainApplication.getNickname());
				break;
			case 2:
				ViewHolder1 holder1 = (ViewHolder1) viewHolder;
				currentMessage = messages.get(position);
				if (currentMessage == null) {
					return;
				}
				ImageLoader.load(context, StringToolKit.dealNullOrEmpty(currentMessage.getSendavatar()), holder1.icon, R.drawable.ic_news_defualt);
				holder1.name.setText(StringToolKit.dealNullOrEmpty(currentMessage.getSendname()));
				// When isRedstatus is true the row shows the fixed text "This red packet has been
				// claimed" with the clicked background and icon. Otherwise it shows the message
				// text with the unclicked ones. Each branch sets all three views, so a recycled
				// holder never keeps the other state.
				if (currentMessage.isRedstatus()) {
					holder1.redname.setText("该红包已领取");
					holder1.llred.setBackgroundResource(R.drawable.bg_chat_click);
					holder1.red.setImageResource(R.drawable.ic_red_click);
				} else {
					holder1.redname.setText(currentMessage.getMsg());
					holder1.llred.setBackgroundResource(R.drawable.bg_chat_unclick);
					holder1.red.setImageResource(R.drawable.ic_red_unclick);
				}
				break;
			case 3:
				holder1 = (ViewHolder1) viewHolder;
				currentMessage = messages.get(position);
				if (currentMessage == null) {
					return;
				}
				ImageLoader.load(context, MainApplication.getAvatar(), holder1.icon, R.drawable.ic_news_defualt);
				holder1.name.setText(MainApplication.getNickname());
				if (currentMessage.isRedstatus()) {
					holder1.redname.setText("该红包已领取");
					holder1.llred.setBackgroundResource(R.drawable.bg_chat_click);
					holder1.red.setImageResource(R.drawable.ic_red_click);
				} else {
					holder1.redname.setText(currentMessage.getMsg());
					holder1.llred.setBackgroundResource(R.drawable.bg_chat_unclick);
					holder1.red.setImageResource(R.drawable.ic_red_unclick);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be created with null or given null
		// before the data arrives.
		return messages != null ? messages.size() : 0;
	}

	public static abstract class RowClickDispatcher implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads the tag set in onCreateViewHolder, so this listener works only on a holder's
			// itemView.
			RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
			int index = holder.getAdapterPosition();
			onRowClicked(index);
		}

		public abstract void onRowClicked(int index);
	}

	public interface OnRowClickListener {
		void onRowClicked(int position);
	}

	public interface OnIconClickListener {
		void onIconClicked(int position);
	}

	public interface OnIconLongClickListener {
		void onIconLongClicked(int position);
	}

	/**
	 * Holder for red-packet rows. ButterKnife.bind fills its fields in the constructor, so they
	 * are ready when onCreateViewHolder attaches listeners to icon.
	 */
	public class ViewHolder1 extends RecyclerView.ViewHolder {

		@BindView(R.id.llred)
		LinearLayout llred;
		@BindView(R.id.red)
		ImageView red;
		@BindView(R.id.icon)
		RCImageView icon;
		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.redname)
		TextView redname;
		@BindView(R.id.desc)
		TextView desc;

		public ViewHolder1(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Holder for text rows, with its icon, name and content fields filled by ButterKnife.bind in
	 * the same way.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.icon)
		RCImageView icon;
		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.content)
		TextView content;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
