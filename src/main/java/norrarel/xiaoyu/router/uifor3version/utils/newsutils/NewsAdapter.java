/*
 * Shows the news entries held in a shared list, choosing a layout per row and filling in title,
 * source and pictures. getItemViewType returns the layout resource id itself, which
 * onCreateViewHolder inflates directly, so each layout is one view type. Every item must be a
 * ToplistData, or the casts in getItemViewType and onBindViewHolder throw.
 */
package norrarel.xiaoyu.router.uifor3version.utils.newsutils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.uifor3version.model.ItemModel;
import norrarel.xiaoyu.router.uifor3version.model.Toplist;
import norrarel.xiaoyu.router.uifor3version.model.ToplistData;

/**
 * 新闻列表：show_type 1 单图（raw_1），2 三图（raw_2），3 大图（raw_4），其他按单图；点击打开新闻网页
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {
    /**
     * Image view ids in picture order. pic_arr index i goes into IMAGES[i], so at most three
     * pictures are shown.
     */
    private static final int[] IMAGES = {R.id.image1, R.id.image2, R.id.image3};
    private final Activity activity;
    /**
     * Kept by reference, so changes made to the list elsewhere appear once the adapter is
     * notified.
     */
    private final List<ItemModel> list;

    public NewsAdapter(Activity activity, List<ItemModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the layout id is the view type, holders are reused only between rows with the
        // same layout.
        switch (((ToplistData) list.get(position)).getToplist().getShow_type()) {
            case 2:
                return R.layout.layout_adapter_news_raw_2;
            case 3:
                return R.layout.layout_adapter_news_raw_4;
            default:
                return R.layout.layout_adapter_news_raw_1;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Toplist news = ((ToplistData) list.get(position)).getToplist();
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(news.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.source)).setText(news.getFrom());
        List<String> pics = news.getPic_arr();
        for (int i = 0; i < IMAGES.length; i++) {
            ImageView image = holder.itemView.findViewById(IMAGES[i]);
            // Layouts without an image view return null and are skipped. For example, a
            // three-picture row with only two pictures starts no load for image3.
            if (image != null && pics != null && i < pics.size()) {
                Glide.with(activity).load(pics.get(i)).into(image);
            }
        }
        // The listener is set again on every bind, so a recycled row opens its current entry's
        // h5url.
        holder.itemView.setOnClickListener(v -> WebViewActivity.start(activity, news.getH5url()));
    }

    /**
     * A plain holder; views are looked up with findViewById on each bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
