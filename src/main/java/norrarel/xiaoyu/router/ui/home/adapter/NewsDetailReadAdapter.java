/*
 * Lists related news items (NewsDetailBean.RelatedNewsBean) beneath a news detail, one
 * item_newsdetail_read row per entry. onCreateViewHolder puts each holder into its row's tag and
 * attaches one shared click handler, which reads the tag back and forwards the holder's current
 * adapter position to the OnItemClickListener. onBindViewHolder fills the thumbnail, author, title
 * and formatted publish time from the item at that position. setData only replaces the list
 * reference, so refreshing the view is left to the caller.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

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

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.home.bean.NewsDetailBean;

public class NewsDetailReadAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<NewsDetailBean.RelatedNewsBean> data;
    private ViewClickHandler viewClickListener;
    public OnItemClickListener clickListener;
    /**
     * Scratch field overwritten on each bind; it holds only the last bound item.
     */
    private NewsDetailBean.RelatedNewsBean newsItem;

    public NewsDetailReadAdapter(Context context, List<NewsDetailBean.RelatedNewsBean> data) {
        this.context = context;
        this.data = data;
        initViewClickListener();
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

    public void setData(List<NewsDetailBean.RelatedNewsBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_newsdetail_read, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(viewClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // A null entry returns before any view is set, so the recycled row keeps its previous
        // content.
        newsItem = data.get(position);
        if (newsItem == null) {
            return;
        }

        // Only the first image in show_img is loaded; a null or empty list shows the default image.
        if (newsItem.getShow_img() != null && !newsItem.getShow_img().isEmpty()) {
            // The same default drawable as the no-image branch is passed to ImageLoader.load.
            ImageLoader.load(context, newsItem.getShow_img().get(0), h.image1, R.drawable.ic_news_defualt);
        } else {
            h.image1.setImageResource(R.drawable.ic_news_defualt);
        }
        // The author string is shown in the view bound as source.
        h.source.setText(StringToolKit.dealNullOrEmpty(newsItem.getAuthor()));
        h.title.setText(StringToolKit.dealNullOrEmpty(newsItem.getTitle()));
        // Concatenating with an empty string turns pubtime into its string form, which is what
        // formatTime receives.
        h.time.setText(StringToolKit.formatTime(newsItem.getPubtime()+""));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return data != null ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.source)
        TextView source;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.image1)
        ImageView image1;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public abstract static class ViewClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag set in onCreateViewHolder lets one listener instance serve all rows; the
            // position is read when the click happens.
            onPositionClick(((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition());
        }

        abstract public void onPositionClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
