/*
 * Turns one mixed List<Object> into rows of six layouts. getItemViewType chooses a layout from
 * each entry's runtime class and, for ad and news entries, from their posid or show_type string;
 * onCreateViewHolder inflates it, tags the row with its holder and attaches the one shared click
 * listener. onBindViewHolder first copies the entry into the field kept for its class, then fills
 * the holder from that field, so those fields carry state between the two halves of the method. Ad
 * entries also post a show report every time they are bound, and a successful reply writes a click
 * id back onto the ad object itself.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.gcssloop.widget.RCImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.report.YLReport;
import com.draralio.sdk.uibase.ui.widget.RoundImageView;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.xynetwork.XYHttpManager;
import norrarel.xiaoyu.router.common.network.xynetwork.XYRxCallBack;
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.home.bean.DspBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsListBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRedBean;
import norrarel.xiaoyu.router.ui.home.bean.VideoListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared with the raw RecyclerView.Adapter type, so each holder reaches onBindViewHolder as a
 * plain RecyclerView.ViewHolder and must be cast to the class onCreateViewHolder built for the
 * same view type.
 */
public class HomeItemDSPAdapter extends RecyclerView.Adapter{

    /**
     * A single listener instance is attached to every row; it learns which row was clicked from
     * the holder stored in the row's tag.
     */
    private ItemClickListener clickListener;

    /**
     * Held by reference, not copied, so later changes by the caller show up here once RecyclerView
     * is notified. Entries are told apart only with instanceof; an entry of any class not tested
     * in getItemViewType is drawn with the video layout.
     */
    private List<Object> items;

    private Context context;

    /**
     * Most recently bound entry of each class. onBindViewHolder overwrites only the field matching
     * the current entry's class and then renders from that field; no field is ever set back to
     * null, so the null checks below only catch a class that has not been bound yet.
     */
    private DspBean.ItemBean dspItem;
    private NewsListBean.TopListBean topItem;
    private NewsListBean.ComListBean comItem;
    private VideoListBean videoItem;
    private MediaInfo mediaItem;
    private NewsRedBean redItem;

    /**
     * Row width in pixels, computed on the first media or red bind and reused afterwards; 0 means
     * not computed yet.
     */
    private int itemWidth;

    /**
     * context serves inflation, resource lookups, image loading and the report callback for the
     * adapter's whole life.
     */
    public HomeItemDSPAdapter(Context context, List<Object> items, ItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Every branch inflates into parent without attaching, stores the holder as the row's tag and
     * sets the shared listener. ItemClickListener.onClick reads that tag back, so a row created
     * without setTag would throw a NullPointerException on click.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_small,
                    parent, false);
            holder = new ViewHolder1(view);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickListener);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_three,
                    parent, false);
            holder = new ViewHolder2(view);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickListener);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_big,
                    parent, false);
            holder = new ViewHolder3(view);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickListener);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_haotu,
                    parent, false);
            holder = new ViewHolder5(view);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickListener);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_red,
                    parent, false);
            holder = new ViewHolder6(view);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickListener);
        } else {
            // View type 4 and any other value not matched above land here and get the video layout
            // and ViewHolder4.
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_video,
                    parent, false);
            holder = new ViewHolder4(view);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // t records the entry's class for the three news layouts: 0 ad, 1 top, 2 regular, 3 video.
        // Media and red entries leave it at 0, but view types 5 and 6 never read it.
        int t = 0;
        if (items.get(position) instanceof DspBean.ItemBean) {
            dspItem = (DspBean.ItemBean) items.get(position);
            t = 0;
            // Runs on every bind, so an ad that is scrolled off and back again is reported again,
            // each time with a new network call.
            reportItemShow(dspItem);
        } else if (items.get(position) instanceof NewsListBean.TopListBean) {
            t = 1;
            topItem = (NewsListBean.TopListBean) items.get(position);
        } else if (items.get(position) instanceof NewsListBean.ComListBean) {
            t = 2;
            comItem = (NewsListBean.ComListBean) items.get(position);
        } else if (items.get(position) instanceof VideoListBean) {
            t = 3;
            videoItem = (VideoListBean) items.get(position);
        } else if (items.get(position) instanceof MediaInfo) {
            mediaItem = (MediaInfo) items.get(position);
        } else if (items.get(position) instanceof NewsRedBean) {
            redItem = (NewsRedBean) items.get(position);
        }
        // getItemViewType is evaluated again from the same entry, so the case taken matches the
        // holder class that onCreateViewHolder built for this view type.
        switch (getItemViewType(position)) {
            case 1://小图
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                switch (t) {
                    case 0://广告
                        // dspItem is null only if no ad has been bound yet; an ad whose mate is
                        // missing also returns here before any view is touched, so the row keeps
                        // what its previous bind set.
                        if (dspItem == null) {
                            return;
                        }
                        if(dspItem.getMate() == null){
                            return;
                        }
                        // The variants differ in which badges show: ads show only tag, top entries
                        // show top and source, regular entries show only source.
                        viewHolder1.top.setVisibility(View.GONE);
                        viewHolder1.tag.setVisibility(View.VISIBLE);
                        viewHolder1.source.setVisibility(View.GONE);
                        viewHolder1.title.setText(StringToolKit.dealNullOrEmpty(dspItem.getMate().getSlogan()));
                        // Title colour follows isLook: entries not flagged get black_27313e,
                        // flagged ones black_93989e. The same rule repeats in every layout.
                        if(!dspItem.isLook()){
                            viewHolder1.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                            viewHolder1.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try{
                            // The picture list is checked for null and emptiness before index 0 is
                            // read; the surrounding catch still prints any exception thrown by the
                            // loader.
                            if(dspItem.getMate().getPicurl() !=null) {
                                if(dspItem.getMate().getPicurl().size()>0) {
                                   ImageLoader.load(context, dspItem.getMate().getPicurl().get(0), viewHolder1.icon, R.drawable.ic_news_defualt);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 1://置顶
                        if (topItem == null) {
                            return;
                        }
                        viewHolder1.top.setVisibility(View.VISIBLE);
                        viewHolder1.tag.setVisibility(View.GONE);
                        viewHolder1.source.setVisibility(View.VISIBLE);
                        viewHolder1.title.setText(topItem.getTitle());
                        viewHolder1.source.setText(topItem.getAuthor());
                        viewHolder1.time.setText(StringToolKit.formatTime(topItem.getPubtime()));
                        if(!topItem.isLook()){
                            viewHolder1.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                            viewHolder1.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try{
                            // show_img is read without checks: a null or empty list throws inside
                            // the try, the trace is printed, and icon is left as this bind found
                            // it.
                            ImageLoader.load(context, topItem.getShow_img().get(0),viewHolder1.icon,R.drawable.ic_news_defualt);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 2://普通资讯
                        if (comItem == null) {
                            return;
                        }
                        viewHolder1.top.setVisibility(View.GONE);
                        viewHolder1.tag.setVisibility(View.GONE);
                        viewHolder1.source.setVisibility(View.VISIBLE);
                        viewHolder1.title.setText(comItem.getTitle());
                        viewHolder1.source.setText(comItem.getAuthor());
                        // Concatenating with an empty string turns whatever getPubtime returns
                        // into text before formatting.
                        viewHolder1.time.setText(StringToolKit.formatTime(""+comItem.getPubtime()));
                        if(!comItem.isLook()){
                            viewHolder1.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                            viewHolder1.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try{
                            //加载小图片
                            ImageLoader.load(context, comItem.getShow_img().get(0),viewHolder1.icon,R.drawable.ic_news_defualt);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                }
                break;
            case 2://多图
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                switch (t) {
                    case 0://广告
                        if (dspItem == null) {
                            return;
                        }
                        if(dspItem.getMate() == null){
                            return;
                        }
                        viewHolder2.top.setVisibility(View.GONE);
                        viewHolder2.tag.setVisibility(View.VISIBLE);
                        viewHolder2.source.setVisibility(View.GONE);
                        viewHolder2.title.setText(dspItem.getMate().getSlogan());

                        if(!dspItem.isLook()){
                            viewHolder2.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                            viewHolder2.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try {
                            if(dspItem.getMate().getPicurl() !=null){
                                // Fills as many of the three slots as there are pictures, counting
                                // from the first: size 5 or 3 fills all three, size 2 fills
                                // image_1 and image_2, size 1 fills image_1, and an empty list
                                // fills none.
                                if(dspItem.getMate().getPicurl().size()>2) {
                                    ImageLoader.load(context, dspItem.getMate().getPicurl().get(0), viewHolder2.image_1,R.drawable.ic_news_defualt);
                                    ImageLoader.load(context, dspItem.getMate().getPicurl().get(1), viewHolder2.image_2,R.drawable.ic_news_defualt);
                                    ImageLoader.load(context, dspItem.getMate().getPicurl().get(2), viewHolder2.image_3,R.drawable.ic_news_defualt);
                                }else if(dspItem.getMate().getPicurl().size()>1){
                                    ImageLoader.load(context, dspItem.getMate().getPicurl().get(0), viewHolder2.image_1,R.drawable.ic_news_defualt);
                                    ImageLoader.load(context, dspItem.getMate().getPicurl().get(1), viewHolder2.image_2,R.drawable.ic_news_defualt);
                                } else if(dspItem.getMate().getPicurl().size()>0){
                                    ImageLoader.load(context, dspItem.getMate().getPicurl().get(0), viewHolder2.image_1,R.drawable.ic_news_defualt);

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 1://置顶
                        if (topItem == null) {
                            return;
                        }
                        viewHolder2.top.setVisibility(View.VISIBLE);
                        viewHolder2.tag.setVisibility(View.GONE);
                        viewHolder2.source.setVisibility(View.VISIBLE);
                        viewHolder2.title.setText(topItem.getTitle());
                        viewHolder2.source.setText(topItem.getAuthor());
                        viewHolder2.time.setText(StringToolKit.formatTime(topItem.getPubtime()));
                        if(!topItem.isLook()){
                            viewHolder2.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                            viewHolder2.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try{
                            // The loads run in order inside one try: with only two pictures,
                            // get(2) throws IndexOutOfBoundsException after image_1 and image_2
                            // are loaded, and image_3 keeps its earlier content.
                            ImageLoader.load(context, topItem.getShow_img().get(0),viewHolder2.image_1,R.drawable.ic_news_defualt);
                            ImageLoader.load(context,topItem.getShow_img().get(1),viewHolder2.image_2,R.drawable.ic_news_defualt);
                            ImageLoader.load(context,topItem.getShow_img().get(2),viewHolder2.image_3,R.drawable.ic_news_defualt);

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 2://普通资讯
                        if (comItem == null) {
                            return;
                        }
                        viewHolder2.top.setVisibility(View.GONE);
                        viewHolder2.tag.setVisibility(View.GONE);
                        viewHolder2.source.setVisibility(View.VISIBLE);
                        viewHolder2.title.setText(comItem.getTitle());
                        viewHolder2.source.setText(comItem.getAuthor());
                        viewHolder2.time.setText(StringToolKit.formatTime(""+comItem.getPubtime()));
                        if(!comItem.isLook()){
                            viewHolder2.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                            viewHolder2.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try{
                            //加载小图片
                            ImageLoader.load(context, comItem.getShow_img().get(0),viewHolder2.image_1,R.drawable.ic_news_defualt);
                            ImageLoader.load(context,comItem.getShow_img().get(1),viewHolder2.image_2,R.drawable.ic_news_defualt);
                            ImageLoader.load(context,comItem.getShow_img().get(2),viewHolder2.image_3,R.drawable.ic_news_defualt);

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                }
                break;
            case 3://大图
                ViewHolder3 viewHolder3 = (ViewHolder3) holder;
                switch (t) {
                    case 0://广告
                        if (dspItem == null) {
                            return;
                        }
                        if(dspItem.getMate() == null){
                            return;
                        }
                        viewHolder3.top.setVisibility(View.GONE);
                        viewHolder3.tag.setVisibility(View.VISIBLE);
                        viewHolder3.source.setVisibility(View.GONE);
                        viewHolder3.title.setText(dspItem.getMate().getSlogan());
                        if(!dspItem.isLook()){
                            viewHolder3.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                            viewHolder3.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try {
                            if(dspItem.getMate().getPicurl() !=null){
                                if(dspItem.getMate().getPicurl().size()>0) {
                                    // The big layout uses the larger ic_news_defualt_big
                                    // placeholder rather than the one used by the small and
                                    // three-image rows.
                                    ImageLoader.load(context, dspItem.getMate().getPicurl().get(0), viewHolder3.image_1,R.drawable.ic_news_defualt_big);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 1://置顶
                        if (topItem == null) {
                            return;
                        }
                        viewHolder3.top.setVisibility(View.VISIBLE);
                        viewHolder3.tag.setVisibility(View.GONE);
                        viewHolder3.source.setVisibility(View.VISIBLE);
                        viewHolder3.title.setText(topItem.getTitle());
                        viewHolder3.source.setText(topItem.getAuthor());
                        viewHolder3.time.setText(StringToolKit.formatTime(topItem.getPubtime()));
                        if(!topItem.isLook()){
                            viewHolder3.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                            viewHolder3.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try{
                            ImageLoader.load(context, topItem.getShow_img().get(0),viewHolder3.image_1,R.drawable.ic_news_defualt_big);

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 2://普通资讯
                        if (comItem == null) {
                            return;
                        }
                        viewHolder3.top.setVisibility(View.GONE);
                        viewHolder3.tag.setVisibility(View.GONE);
                        viewHolder3.source.setVisibility(View.VISIBLE);
                        viewHolder3.title.setText(comItem.getTitle());
                        viewHolder3.source.setText(comItem.getAuthor());
                        viewHolder3.time.setText(StringToolKit.formatTime(""+comItem.getPubtime()));
                        if(!comItem.isLook()){
                            viewHolder3.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                            viewHolder3.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try{
                            ImageLoader.load(context, comItem.getShow_img().get(0),viewHolder3.image_1,R.drawable.ic_news_defualt_big);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                }
                break;
            case 4://视频
                ViewHolder4 viewHolder4 = (ViewHolder4) holder;
                // Video rows ignore t; any entry mapped to type 4 is rendered from videoItem, the
                // last VideoListBean bound.
                if (videoItem == null) {
                    return;
                }
                // The cover loads with no placeholder argument, while the avatar below passes the
                // white_E2E2E2 colour as one.
                ImageLoader.load(context, StringToolKit.dealNullOrEmpty(videoItem.getHorizontalPoster()), viewHolder4.image_1);
                viewHolder4.time.setText(StringToolKit.dealNullOrEmpty(videoItem.getDuration()));
                viewHolder4.title.setText(StringToolKit.dealNullOrEmpty(videoItem.getSingleTitle()));
                viewHolder4.name.setText(StringToolKit.dealNullOrEmpty(videoItem.getAuthor()));
                ImageLoader.load(context, StringToolKit.dealNullOrEmpty(videoItem.getAvatar()),viewHolder4.icon, R.color.white_E2E2E2);
                if(!videoItem.isLook()){
                    viewHolder4.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                }else{
                    viewHolder4.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                }
                break;
            case 5://好图
                ViewHolder5 viewHolder5 = (ViewHolder5) holder;
                if (mediaItem == null) {
                    return;
                }
                if (itemWidth == 0) {
                    // For a 1080 px wide screen where dip2px(28) returns 84, itemWidth is 1080 -
                    // 84 = 996.
                    itemWidth =  ScreenUtils.getScreenWidth() - CommonUtils.dip2px(14 * 2);
                }
                // Integer arithmetic: 996 * 9 / 16 = 8964 / 16 = 560, the fraction dropped.
                int height = itemWidth * 9 / 16;//高度占用固定的16:9
                // The cast assumes mStillLayout sits directly in a LinearLayout; the height is
                // written back with setLayoutParams so the change is laid out.
                LinearLayout.LayoutParams mediaLayout = (LinearLayout.LayoutParams) viewHolder5.mStillLayout.getLayoutParams();
                mediaLayout.height = height;
                viewHolder5.mStillLayout.setLayoutParams(mediaLayout);
                viewHolder5.mMediaTitleTv.setText(StringToolKit.dealNullOrEmpty(mediaItem.getTitle()));
                ImageLoader.load(context, StringToolKit.dealNullOrEmpty(mediaItem.getImage()), viewHolder5.mMediaCoverIv);
                viewHolder5.mMediaTimeTv.setText(FSString.formatDuration(mediaItem.getDuration()));
                // The play count view is always hidden for media rows; nothing in this adapter
                // fills it.
                viewHolder5.mPlayCountTv.setVisibility(View.GONE);

                if(mediaItem.getProvider()!=null){
                    // Provider name and avatar show only when a provider exists and both its id
                    // and name are non-empty; otherwise both are hidden, which also clears what a
                    // recycled row showed.
                    if(!TextUtils.isEmpty(mediaItem.getProvider().getId())&&!TextUtils.isEmpty(mediaItem.getProvider().getName())){
                        viewHolder5.mCpNameTv.setVisibility(View.VISIBLE);
                        viewHolder5.mCpHeaderIv.setVisibility(View.VISIBLE);
                        viewHolder5.mCpNameTv.setText(mediaItem.getProvider().getName());
                        ImageLoader.load(context, StringToolKit.dealNullOrEmpty(mediaItem.getProvider().getAvatar()),viewHolder5.mCpHeaderIv);
                    }else{
                        viewHolder5.mCpNameTv.setVisibility(View.GONE);
                        viewHolder5.mCpHeaderIv.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder5.mCpNameTv.setVisibility(View.GONE);
                    viewHolder5.mCpHeaderIv.setVisibility(View.GONE);
                }
                // Reported on every bind, the same way as the ad show report.
                YLReport.instance().reportVideoShow(mediaItem);
                break;
            case 6:
                ViewHolder6 viewHolder6 = (ViewHolder6) holder;
                if (itemWidth == 0) {//防止多次计算
                    itemWidth =  ScreenUtils.getScreenWidth() - CommonUtils.dip2px(14 * 2);
                }
                // The red row is 24% of itemWidth, truncated: 996 * 0.24 = 239.04, giving 239.
                int redheight = (int) (itemWidth *0.24);
                // Here the params belong to the row itself, so they are RecyclerView.LayoutParams
                // rather than the LinearLayout params used for media rows.
                RecyclerView.LayoutParams redlayout = (RecyclerView.LayoutParams) viewHolder6.itemView.getLayoutParams();
                if(redItem ==null) {
                    // Without a red entry the row stays in the list but shrinks to 1 pixel high,
                    // and binding stops before the counters and animation.
                    redlayout.height = 1;
                    viewHolder6.itemView.setLayoutParams(redlayout);
                    return;
                }
                // Type 0 collapses the row the same way; any other type gets the full height, is
                // made visible and starts the animation.
                if(redItem.getType()==0){
                    redlayout.height = 1;
                    viewHolder6.itemView.setLayoutParams(redlayout);
                }else{
                    redlayout.height = redheight;
                    viewHolder6.itemView.setLayoutParams(redlayout);
                    // Visibility is set here explicitly because the collapsed branches only shrink
                    // the row and never change its visibility.
                    viewHolder6.itemView.setVisibility(View.VISIBLE);

                    viewHolder6.svga.setLoops(0);
                    viewHolder6.svga.startAnimation();//启动动画
                    // The remaining count is 20 minus the entry id: id 3 shows 今天还有17个在后面 and
                    // nowred shows 3.
                    viewHolder6.redremain.setText("今天还有"+(20-redItem.getId())+"个在后面");
                    viewHolder6.nowred.setText(""+redItem.getId());
                }
                break;
        }
    }

    /**
     * Turns a raw row click into an adapter position; subclasses implement only onItemClick.
     */
    public abstract static class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Reads the holder stored in the tag by onCreateViewHolder. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) when the holder's position is not currently known, and
            // that value is passed on unchanged.
            onItemClick(((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition());
        }

        public abstract void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView asks no other method to read items in
        // that case.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof NewsRedBean) {
            return 6;
        } else if (items.get(position) instanceof MediaInfo) {
            return 5;
        }
        if (items.get(position) instanceof DspBean.ItemBean) {

            String posid = ((DspBean.ItemBean) items.get(position)).getPosid();
            // For ads, posid "9" gives the big layout, "7" the small one, and anything else, say
            // "8", the three-image layout.
            if (posid.equals("9")) {//大图
                return 3;
            } else if (posid.equals("7")) {//小图
                return 1;
            }
            return 2;
        } else if (items.get(position) instanceof NewsListBean.TopListBean) {
            String show_type = ((NewsListBean.TopListBean) items.get(position)).getShow_type();
            // News entries use show_type: "1" small, "2" big, anything else three-image; top and
            // regular news follow the same mapping.
            if (show_type.equals("1")) {//小图
                return 1;
            } else if (show_type.equals("2")) {
                return 3;
            }
            return 2;
        } else if (items.get(position) instanceof NewsListBean.ComListBean) {
            String show_type = ((NewsListBean.ComListBean) items.get(position)).getShow_type();
            if (show_type.equals("1")) {//小图
                return 1;
            } else if (show_type.equals("2")) {
                return 3;
            }
            return 2;
        }
        return 4;
    }

    /**
     * Small-image row. ButterKnife.bind fills the annotated fields from the row's ids, so each id
     * here must exist in item_homeitem_small.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.top)
        TextView top;
        @BindView(R.id.source)
        TextView source;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.icon)
        ImageView icon;

        public ViewHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Three-image row inflated from item_homeitem_three; the adapter writes title, badges, time
     * and up to three images.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.top)
        TextView top;
        @BindView(R.id.source)
        TextView source;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.image_1)
        ImageView image_1;
        @BindView(R.id.image_2)
        ImageView image_2;
        @BindView(R.id.image_3)
        ImageView image_3;

        public ViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Big-image row from item_homeitem_big; same text views as the small row, with the picture
     * bound as image_1.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.top)
        TextView top;
        @BindView(R.id.source)
        TextView source;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.image_1)
        ImageView image_1;


        public ViewHolder3(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Video row from item_homeitem_video, also used for any view type the adapter does not
     * recognise; both images are RCImageView.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {

        @BindView(R.id.image_1)
        RCImageView image_1;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.icon)
        RCImageView icon;

        public ViewHolder4(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Media row from item_homeitem_haotu; mStillLayout is the container whose height the adapter
     * derives from itemWidth.
     */
    public class ViewHolder5 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_media_cover)
        ImageView mMediaCoverIv;
        @BindView(R.id.tv_media_title)
        TextView mMediaTitleTv;
        @BindView(R.id.tv_media_play_count)
        TextView mPlayCountTv;
        @BindView(R.id.tv_media_video_time)
        TextView mMediaTimeTv;
        @BindView(R.id.iv_cp_head)
        RoundImageView mCpHeaderIv;
        @BindView(R.id.tv_cp_name)
        TextView mCpNameTv;
        @BindView(R.id.layout_content)
        View mStillLayout;

        public ViewHolder5(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Red row from item_homeitem_red; its whole itemView height is set by the adapter, down to 1
     * pixel when there is nothing to show.
     */
    public class ViewHolder6 extends RecyclerView.ViewHolder {

        @BindView(R.id.nowred)
        TextView nowred;
        @BindView(R.id.redremain)
        TextView redremain;
        @BindView(R.id.svga)
        SVGAImageView svga;

        public ViewHolder6(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends one show report for a single ad. The body carries a viewids field whose value is a
     * JSON array string holding one object with the ad's viewid and targetid, after the map passes
     * through StringToolKit.XYMapSercet and map2RequestBody.
     */
    private void reportItemShow(DspBean.ItemBean item){
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        // A JSONException is only printed; the object is still added, holding whichever fields
        // were put before the failure.
        try {
            object.put("viewid", item.getViewid());
            object.put("targetid", item.getTargetid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("viewids", array.toString());
        RequestBody requestBody = StringToolKit.map2RequestBody(
                StringToolKit.XYMapSercet(map1));

        // The request runs on the io scheduler and its callback on the main thread, so the write
        // to the ad in onSuccess happens on the same thread as binding.
        XYHttpManager.getApiStoresSingleton()
                .commitshow(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XYRxCallBack<MyResult<List<DspBean.ItemBean>>>(context) {
                    // Failures, error replies and completion are all ignored; a failed report
                    // leaves clickid as it was.
                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onSuccess(MyResult<List<DspBean.ItemBean>> result) {
                        // A click id is stored only when the reply is non-null, its data list has
                        // at least one element and that first element's status is 1; every other
                        // reply, such as status 0, leaves the ad unchanged.
                        if(result !=null){
                            List<DspBean.ItemBean> list = result.getData();
                            if(list !=null && list.size()>0){
                                if(list.get(0).getStatus() == 1){
                                    // item is the same object held in items, so the stored click
                                    // id is visible to whatever later reads that list entry.
                                    item.setClickid(list.get(0).getClickid());
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(MyResult<List<DspBean.ItemBean>> result) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
