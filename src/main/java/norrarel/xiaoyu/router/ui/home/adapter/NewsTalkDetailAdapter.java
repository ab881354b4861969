/*
 * Lists the replies under one comment. Each row shows avatar, nickname, the reply text optionally
 * followed by the quoted user it answers, time, like state and a delete or reply icon. Three
 * shared PositionClickListener instances, made in the constructor, forward clicks on the row, the
 * action icon and ll_dianzan to the OnItemActionListener callbacks stored by the setters. Those
 * callbacks are read at click time, so they can be set in any order. setData replaces the list
 * reference without notifying the RecyclerView.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import norrarel.xiaoyu.router.ui.home.bean.NewsTalkDetailBean;

public class NewsTalkDetailAdapter extends RecyclerView.Adapter {

    private List<NewsTalkDetailBean.ReplysBean.DataBean> dataList;
    private Context context;

    private OnItemActionListener onItemCallback;
    private OnItemActionListener onActionCallback;
    private OnItemActionListener onLikeCallback;

    /**
     * Per-bind scratch state: currentReply and the two at-user strings are rewritten on each bind
     * that reaches them, before they are used, so no value carries over from one row to the next.
     */
    private NewsTalkDetailBean.ReplysBean.DataBean currentReply;
    private PositionClickListener itemClickListener;
    private PositionClickListener actionClickListener;
    private PositionClickListener likeClickListener;

    private String atUserNickname = "";
    private String atUserContent = "";

    public void setOnItemListener(OnItemActionListener callback) {
        this.onItemCallback = callback;
    }

    public void setOnActionListener(OnItemActionListener callback) {
        this.onActionCallback = callback;
    }

    public void setOnLikeListener(OnItemActionListener callback) {
        this.onLikeCallback = callback;
    }

    public NewsTalkDetailAdapter(Context context, List<NewsTalkDetailBean.ReplysBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;

        initClickListeners();
    }

    public void setData(List<NewsTalkDetailBean.ReplysBean.DataBean> list) {
        this.dataList=list;
    }

    /**
     * Each listener ignores clicks while its callback is null.
     */
    private void initClickListeners() {
        this.itemClickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (onItemCallback != null) {
                    onItemCallback.onItemAction(position);
                }
            }
        };

        this.actionClickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (onActionCallback != null) {
                    onActionCallback.onItemAction(position);
                }
            }
        };

        this.likeClickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (onLikeCallback != null) {
                    onLikeCallback.onItemAction(position);
                }
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_newstalkdetail, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        // Tags carry the holder so the shared listeners can find the row. The whole row, the
        // action icon and the ll_dianzan layout are the three click targets.
        vh.itemView.setTag(vh);
        vh.action.setTag(vh);
        vh.ll_dianzan.setTag(vh);
        vh.itemView.setOnClickListener(itemClickListener);
        vh.action.setOnClickListener(actionClickListener);
        vh.ll_dianzan.setOnClickListener(likeClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        currentReply = dataList.get(position);
        if (currentReply == null) {
            return;
        }
        // Missing user_info resets the icon and the name to defaults, so recycled rows show
        // nothing stale.
        if (currentReply.getUser_info() != null) {
            ImageLoader.load(context, StringToolKit.dealNullOrEmpty(currentReply.getUser_info().getAvatar()), h.icon, R.drawable.ic_news_defualt);

            h.name.setText(StringToolKit.dealNullOrEmpty(currentReply.getUser_info().getNickname()));
        } else {
            h.icon.setImageResource(R.drawable.ic_news_defualt);
            h.name.setText("");

        }
        // Both branches set the icon and the colour so a reused holder takes on this row's like
        // state. A laud count of zero or less hides the number.
        if (currentReply.isIs_laud()) {
            h.dianzannum.setTextColor(context.getResources().getColor(R.color.red_f54137));
            h.dianzan.setImageResource(R.drawable.ic_talk_dianzan);
        } else {
            h.dianzan.setImageResource(R.drawable.ic_talk_undianzan);
            h.dianzannum.setTextColor(context.getResources().getColor(R.color.grey_93989e));
        }
        if (currentReply.getLaud_num()>0){
            h.dianzannum.setText(currentReply.getLaud_num()+"");
            h.dianzannum.setVisibility(View.VISIBLE);
        }else {
            h.dianzannum.setVisibility(View.GONE);
        }
        // The at-user strings are reset to empty when at_user_info is absent, which makes the
        // check below take the plain branch.
        if (currentReply.getAt_user_info() != null) {
            atUserNickname = StringToolKit.dealNullOrEmpty(currentReply.getAt_user_info().getNickname());
            atUserContent = StringToolKit.dealNullOrEmpty(currentReply.getAt_user_info().getContent());
        } else {
            atUserNickname = "";
            atUserContent = "";
        }
        // An empty nickname shows only the reply text. Otherwise a tab and a grey "@nickname:
        // quoted" follow it: reply ok, answering user A who wrote hi, renders as ok then @A: hi.
        if (TextUtils.isEmpty(atUserNickname)) {
            h.content.setText(Html.fromHtml("<font color='#27313E'>" + StringToolKit.dealNullOrEmpty(currentReply.getContent()) +
                    "</font>"));
        } else {
            h.content.setText(Html.fromHtml("<font color='#27313E'>" +
                    StringToolKit.dealNullOrEmpty(currentReply.getContent()) +
                    "</font><font color='#93989E'>\t@" + atUserNickname + ": " +
                    atUserContent + "</font>"));

        }

        // created_at is turned into a string before talkformatTime formats it.
        h.time.setText(StringToolKit.talkformatTime(currentReply.getCreated_at()+""));

        // Rows whose uid, as text, equals MainApplication.getUid() get the delete drawable and all
        // others get the reply drawable. Both cases use the same action click handler.
        if ((currentReply.getUid() + "").equals(MainApplication.getUid())) {
            h.action.setImageResource(R.drawable.ic_talk_delete);
        } else {
            h.action.setImageResource(R.drawable.ic_talk_reply);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        RCImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.dianzan)
        ImageView dianzan;
        @BindView(R.id.dianzannum)
        TextView dianzannum;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.action)
        ImageView action;
        @BindView(R.id.ll_dianzan)
        LinearLayout ll_dianzan;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of the clicked row for all three callbacks.
     */
    public interface OnItemActionListener {
        void onItemAction(int position);
    }

    // Reports clicks as the adapter position of the view holder stored in the clicked view's tag.
    public abstract static class PositionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The cast relies on onCreateViewHolder having tagged every view that gets one of
            // these listeners with its holder.
            onPositionClick(((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition());
        }

        public abstract void onPositionClick(int position);
    }
}
