/*
 * Shows WelListBean items as RecyclerView rows with an image, title, tip text and hit count, and
 * reports a stat for each row as it is bound. A single PositionClickListener, created in the
 * constructor, is attached to every row. It reads the holder from the row view's tag and forwards
 * the adapter position to the ItemClickListener if one is set.
 */
package norrarel.xiaoyu.router.ui.welfare.adapter;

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
import norrarel.xiaoyu.router.ui.welfare.bean.WelListBean;

public class WelItemItemWelItemAdapter extends RecyclerView.Adapter{
    private List<WelListBean> beans;

    private Context context;
    private  WelListBean currentBean;
    public ItemClickListener listener;

    private PositionClickListener clickListener;

    public WelItemItemWelItemAdapter(Context context, List<WelListBean> beans) {
        this.context = context;
        this.beans = beans;

        // Must run before rows are created, because onCreateViewHolder attaches clickListener to
        // each row view.
        initClickListener();
    }

    // init item click listener
    private void initClickListener() {
        clickListener = new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        };
    }

    public void setBeans(List<WelListBean> beans) {
        // Replaces the list reference without notifying the RecyclerView, so the caller must
        // trigger the refresh.
        this.beans = beans;
    }

    public void setListener(ItemClickListener listener){
        this.listener=listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.fragment_welitem, viewGroup, false);
        ViewHolder holder = new ViewHolder(convertView);
        // Stored so that the shared click listener can recover this holder from the clicked view.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        currentBean = beans.get(i);
        // For a null entry no view is updated, so a recycled row keeps showing whatever it held
        // before.
        if (currentBean == null) {
            return;
        }
        viewHolder.title.setText(StringToolKit.dealNullOrEmpty(currentBean.getTitle()));
        viewHolder.content.setText(StringToolKit.dealNullOrEmpty(currentBean.getTip()));
        // The hit count is appended to a fixed label prefix, so a bean with 25 hits shows that
        // label followed by 25.
        viewHolder.count.setText("浏览数 " + currentBean.getHits());

        ImageLoader.load(context, currentBean.getImg(), viewHolder.icon, R.drawable.ic_news_defualt_big);

        // Runs on every bind, so a row that scrolls off and back into view reports the same id
        // again with the value 1.
        MainApplication.reportWelfareStat(currentBean.getId(), 1);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return beans != null ? beans.size() : 0;
    }

    public abstract static class PositionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            int adapterPosition = holder.getAdapterPosition();
            onPositionClick(adapterPosition);
        }

        public abstract void onPositionClick(int position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        RCImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.look)
        TextView look;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.count)
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
