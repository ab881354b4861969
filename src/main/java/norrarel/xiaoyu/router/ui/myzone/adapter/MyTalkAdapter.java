/*
 * Binds the user's comments into item_mytalk rows with the comment text, a formatted time and the
 * title of the news item the comment was made on. Two optional PositionCallback listeners, one for
 * the delete icon and one for the news title, are wired once per holder in onCreateViewHolder.
 * Each receives the row position read when the view is clicked. Positions index whatever list is
 * currently held here, which setTalks may have replaced.
 */
package norrarel.xiaoyu.router.ui.myzone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.myzone.bean.MyTalkListBean;

/**
 * 我的评论：评论内容、时间和所评的新闻；删除按钮和新闻标题的点击按位置回调
 */
public class MyTalkAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read on every bind and held by reference; null is treated as an empty list by getItemCount.
     */
    private List<MyTalkListBean.ListsBean.DataBean> talks;
    private PositionCallback deleteListener;
    private PositionCallback newsListener;

    public MyTalkAdapter(Context context, List<MyTalkListBean.ListsBean.DataBean> talks) {
        this.context = context;
        this.talks = talks;
    }

    /**
     * 只替换引用，调用方自己刷新
     */
    public void setTalks(List<MyTalkListBean.ListsBean.DataBean> talks) {
        this.talks = talks;
    }

    public void setDeleteListener(PositionCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setNewsListener(PositionCallback newsListener) {
        this.newsListener = newsListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mytalk, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when the icon is clicked, so after rows above it are
                // deleted the callback still gets the row's current index.
                if (deleteListener != null) {
                    deleteListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsListener != null) {
                    newsListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MyTalkListBean.ListsBean.DataBean bean = talks.get(position);
        holder.content.setText(StringToolKit.dealNullOrEmpty(bean.getContent()));
        // created_at is an int, and concatenating it with an empty string turns it into its
        // decimal text before talkformatTime formats it. For example, 1500000000 becomes
        // "1500000000".
        holder.time.setText(StringToolKit.talkformatTime(bean.getCreated_at() + ""));
        // news_info can be null for a comment; in that case the title view is set to an empty
        // string instead of calling getTitle on null.
        holder.news.setText(bean.getNews_info() == null ? "" : StringToolKit.dealNullOrEmpty(bean.getNews_info().getTitle()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never runs against it.
        return talks != null ? talks.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView time;
        TextView news;
        ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_content);
            time = itemView.findViewById(R.id.item_time);
            news = itemView.findViewById(R.id.item_news);
            delete = itemView.findViewById(R.id.item_delete);
        }
    }

    /**
     * Used for both delete and news clicks; the two listeners differ only in which setter received
     * them.
     */
    public interface PositionCallback {
        void onItemClick(int position);
    }
}
