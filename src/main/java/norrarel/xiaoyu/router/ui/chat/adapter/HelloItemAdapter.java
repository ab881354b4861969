/*
 * Shows HelloListBean entries in a RecyclerView, each row with an avatar, a nickname, a message
 * line and a follow label. onCreateViewHolder inflates a row, stores the holder as the row's tag
 * and attaches one shared click listener. onBindViewHolder then fills the row for a position. On a
 * click, the listener reads the holder back from the tag, takes its current adapter position and
 * passes it to the ItemActionListener if one is set.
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

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.chat.bean.HelloListBean;

public class HelloItemAdapter extends RecyclerView.Adapter
{
    private Context context;
    private List<HelloListBean> beans;
    private ItemClickListener clickListener;
    /**
     * Holds only the bean of the most recently bound row and is overwritten on every bind, so it
     * says nothing about any other row.
     */
    private HelloListBean currentBean;
    public ItemActionListener listener;

    public HelloItemAdapter(Context context, List<HelloListBean> beans)
    {
        this.context = context;
        this.beans = beans;
        initClickListener();
    }

    /**
     * One listener object serves all rows. It reads the listener field at click time, so a
     * listener set after rows were created still receives clicks.
     */
    private void initClickListener()
    {
        clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null)
                    listener.onItemAction(position);
            }
        };
    }

    /**
     * Only swaps the list reference and calls no notify method, so the caller must notify the
     * adapter before the new data shows.
     */
    public void setBeans(List<HelloListBean> beans) {
        this.beans = beans;
    }

    public void setItemActionListener(ItemActionListener listener)
    {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hello, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The tag is how ItemClickListener.onClick gets from the clicked view back to its holder
        // and position; without it the cast there fails.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(clickListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder vh = (ViewHolder) holder;
        // beans.get throws for a position outside the list; a null entry returns early and leaves
        // the row's views untouched.
        currentBean = beans.get(position);
        if (currentBean == null) return;

        vh.title.setText(StringToolKit.dealNullOrEmpty(currentBean.getFrom_nickname()));
        vh.content.setText(StringToolKit.dealNullOrEmpty(currentBean.getHello_content()));
        ImageLoader.load(context, StringToolKit.dealNullOrEmpty(currentBean.getFrom_avatar()), vh.icon, R.drawable.ic_news_defualt);
        // Only the value 1 shows the followed label with dark text; any other value, for example
        // 0, shows the follow prompt on the gradient background.
        if (currentBean.getIs_follow() == 1) {
            vh.hello.setText("已关注");
            vh.hello.setTextColor(context.getResources().getColor(R.color.black_27313e));
            vh.hello.setBackgroundResource(R.drawable.bg_27_40r);
        } else {
            vh.hello.setText("+关注");
            vh.hello.setTextColor(context.getResources().getColor(R.color.white));
            vh.hello.setBackgroundResource(R.drawable.bg_grad_f3_fc_40r);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return beans != null ? beans.size() : 0;
    }

    public static abstract class ItemClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            // The position is read at click time, so it stays correct after inserts or removals
            // above the row; RecyclerView gives NO_POSITION (-1) while the holder is detached from
            // the data, and that value is passed on as it is.
            onItemClick(((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition());
        }

        public abstract void onItemClick(int position);
    }

    /**
     * Its four fields are filled by ButterKnife.bind in the constructor, and the row layout must
     * contain every bound id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.icon) RCImageView icon;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.content) TextView content;
        @BindView(R.id.hello) TextView hello;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemActionListener
    {
        void onItemAction(int position);
    }
}
