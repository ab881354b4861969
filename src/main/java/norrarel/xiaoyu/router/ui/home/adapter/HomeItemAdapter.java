/*
 * Feeds a RecyclerView with a mixed list of news items, video items, media items, red-packet
 * entries and TTFeedAd ads. getItemViewType maps each list object to a view-type number, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder fills the holder,
 * first copying the item into a per-kind field such as topNews or feedAd, which its switch then
 * reads. Row taps go through one shared PositionClickListener, which reads the holder from the
 * row's tag and forwards the adapter position to ItemClickCallback; close taps report position,
 * screen y and height to ItemCloseCallback. Ad rows register click areas with the ad SDK and show
 * download progress through listeners kept per holder.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmedex.nativesdk.category.nativead.NativeListScreen;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.gcssloop.widget.RCImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.report.YLReport;
import com.draralio.sdk.uibase.ui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.home.bean.NewsListBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRedBean;
import norrarel.xiaoyu.router.ui.home.bean.VideoListBean;

public class HomeItemAdapter extends RecyclerView.Adapter {
    /**
     * Backing list of mixed objects; the class of each element drives both getItemViewType and
     * onBindViewHolder. It may be null, in which case getItemCount reports 0.
     */
    private List<Object> items;
    private Context context;
    /**
     * topNews, comNews, videoItem, mediaInfo and redPacket, along with feedAd further down, hold
     * the last item of that kind seen by onBindViewHolder. Each bind overwrites only the field for
     * its own item's class, and the switch reads that field in the same call.
     */
    private NewsListBean.TopListBean topNews;
    private NewsListBean.ComListBean comNews;
    private VideoListBean videoItem;//视频item
    private MediaInfo mediaInfo;//yl
    private NewsRedBean redPacket;
    /**
     * May be null; the shared click listener checks it before forwarding, so a tap with no
     * callback set does nothing.
     */
    public ItemClickCallback itemClickListener;//条目点击监听
    /**
     * Called from the close buttons with no null check, so setCloseListener must run before any
     * close button on a type 1 to 3 row can be tapped.
     */
    private ItemCloseCallback closeListener;//删除
    /**
     * Maps each ad holder to the download listener most recently attached for it. A listener acts
     * only while it is still the value for its holder, so callbacks from an ad that a recycled
     * holder showed earlier are ignored. Weak keys let discarded holders be collected.
     */
    private Map<AdviewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    /**
     * Card width in pixels: the screen width minus CommonUtils.dip2px(28). For example, if that
     * call returns 84 on a 1080 px wide screen, cardWidth is 996. Binding recomputes it whenever
     * it is 0.
     */
    private int cardWidth = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(28);

    private PositionClickListener clickListener;//界面点击监听
    private NativeListScreen nativeScreen;//本地信息流广告

    /**
     * Building the click listener here guarantees it exists before RecyclerView asks for the first
     * holder.
     */
    public HomeItemAdapter(Context context, List<Object> items) {
        nativeScreen = new NativeListScreen();
        this.context = context;
        this.items = items;
        initClickListener();
    }

    /**
     * The single listener reads itemClickListener at tap time rather than capturing it, so calling
     * setItemClickListener after construction still takes effect.
     */
    private void initClickListener() {
        // 设置监听器
        clickListener = new PositionClickListener() {

            @Override
            public void onItemClick(int pos) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(pos);
            }
        };
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for the RecyclerView to
     * redraw with the new items.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCloseListener(ItemCloseCallback closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Inflates a layout per view type, passing parent for layout params with attachToRoot false so
     * RecyclerView attaches the row itself. Every holder stores itself as its itemView tag. Rows
     * for types 1, 2, 3, 5, 6 and the fallback also get the shared click listener, while ad types
     * 8 to 12 do not.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_small, parent, false);
            ViewHolder1 holder1 = new ViewHolder1(view);
            // The tag must be the holder, because PositionClickListener casts v.getTag() to
            // RecyclerView.ViewHolder to find the tapped position.
            holder1.itemView.setTag(holder1);
            holder1.itemView.setOnClickListener(clickListener);
            holder1.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row's on-screen top-left corner so the callback gets the y of the
                    // row's top edge and its height. getAdapterPosition is read at tap time, so
                    // the position reflects the list as it is then, not when the holder was
                    // created.
                    int location[] = new int[2];
                    holder1.itemView.getLocationOnScreen(location);
                    closeListener.onItemClose(holder1.getAdapterPosition(), location[1], holder1.itemView.getHeight());
                }
            });
            return holder1;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_three, parent, false);
            ViewHolder2 holder2 = new ViewHolder2(view);
            holder2.itemView.setTag(holder2);
            holder2.itemView.setOnClickListener(clickListener);
            holder2.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int location[] = new int[2];
                    holder2.itemView.getLocationOnScreen(location);
                    closeListener.onItemClose(holder2.getAdapterPosition(), location[1], holder2.itemView.getHeight());
                }
            });
            return holder2;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_big, parent, false);
            ViewHolder3 holder3 = new ViewHolder3(view);
            holder3.itemView.setTag(holder3);
            holder3.itemView.setOnClickListener(clickListener);
            holder3.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int location[] = new int[2];
                    holder3.itemView.getLocationOnScreen(location);
                    closeListener.onItemClose(holder3.getAdapterPosition(), location[1], holder3.itemView.getHeight());
                }
            });
            return holder3;
        } else if (viewType == 5) {//yl
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_haotu, parent, false);
            ViewHolder5 holder5 = new ViewHolder5(view);
            holder5.itemView.setTag(holder5);
            // Media and red-packet rows have no close button; only the whole-row click is wired.
            holder5.itemView.setOnClickListener(clickListener);
            return holder5;
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_red, parent, false);
            ViewHolder6 holder5 = new ViewHolder6(view);
            holder5.itemView.setTag(holder5);
            holder5.itemView.setOnClickListener(clickListener);
            return holder5;
        } else if (viewType == 12) {
            //普通模板，作为空布局
            View view = LayoutInflater.from(context).inflate(R.layout.listitem_normal, parent, false);
            // No click listener is set for any ad type: types 8 to 11 get their click areas from
            // bindAdView, and type 12 gets none.
            CsjNormalViewHolder holder12 = new CsjNormalViewHolder(view);
            holder12.itemView.setTag(holder12);
            return holder12;
        } else if (viewType == 9) {
            //穿山甲小图
            View view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, parent, false);
            CsjLittleViewHolder holder9 = new CsjLittleViewHolder(view);
            holder9.itemView.setTag(holder9);
            return holder9;
        } else if (viewType == 10) {
            //穿山甲大图
            View view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, parent, false);
            CsjBigViewHolder holder10 = new CsjBigViewHolder(view);
            holder10.itemView.setTag(holder10);
            return holder10;
        } else if (viewType == 11) {
            //穿山甲组图
            View view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, parent, false);
            CsjThreeViewHolder holder11 = new CsjThreeViewHolder(view);
            holder11.itemView.setTag(holder11);
            return holder11;
        } else if (viewType == 8) {
            //穿山甲视频
            View view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_video, parent, false);
            CsjVideoViewHolder holder8 = new CsjVideoViewHolder(view);
            holder8.itemView.setTag(holder8);
            return holder8;
        } else {
            // Fallback for type 4 and for any type not matched above, giving the video layout and
            // ViewHolder4.
            View view = LayoutInflater.from(context).inflate(R.layout.item_homeitem_video, parent, false);
            ViewHolder4 holder4 = new ViewHolder4(view);
            holder4.itemView.setTag(holder4);
            holder4.itemView.setOnClickListener(clickListener);
            return holder4;
        }

    }

    /**
     * Runs in two stages. An instanceof chain stores the item in its per-kind field and sets a
     * local type: 0 for ads, media and red packets, 1 for top news, 2 for common news and 3 for
     * video. A switch on getItemViewType then picks the holder cast. For view types 1 to 3, an
     * inner switch on type chooses between topNews and comNews; getItemViewType returns 1 to 3
     * only for those two classes, so no other type value reaches these cases.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = 0;
        if (items.get(position) instanceof TTFeedAd) {
            feedAd = (TTFeedAd) items.get(position);
            type = 0;
        } else if (items.get(position) instanceof NewsListBean.TopListBean) {
            topNews = (NewsListBean.TopListBean) items.get(position);
            type = 1;
        } else if (items.get(position) instanceof NewsListBean.ComListBean) {
            comNews = (NewsListBean.ComListBean) items.get(position);
            type = 2;
        } else if (items.get(position) instanceof VideoListBean) {
            videoItem = (VideoListBean) items.get(position);
            type = 3;
        } else if (items.get(position) instanceof MediaInfo) {//yl
            mediaInfo = (MediaInfo) items.get(position);
        } else if (items.get(position) instanceof NewsRedBean) {
            redPacket = (NewsRedBean) items.get(position);
        }
        switch (getItemViewType(position)) {
            case 1:
                ViewHolder1 holder1 = (ViewHolder1) holder;
                switch (type) {
                    case 1:
                        if (topNews == null) {
                            return;
                        }
                        // Top news shows the top label and hides tag, while common news (case 2
                        // below) hides both; source is shown either way.
                        holder1.top.setVisibility(View.VISIBLE);
                        holder1.tag.setVisibility(View.GONE);
                        holder1.source.setVisibility(View.VISIBLE);
                        holder1.title.setText(topNews.getTitle());
                        holder1.source.setText(topNews.getAuthor());
                        holder1.time.setText(StringToolKit.formatTime(topNews.getPubtime()));
                        // Titles of items whose isLook() is true turn to black_93989e, and the
                        // rest use black_27313e. The same rule applies to every news and video row
                        // below.
                        if(!topNews.isLook()){
                             holder1.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        }else{
                             holder1.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        // The try catches an item with no show_img list or an empty one; get(0)
                        // throws before the load, so icon keeps whatever it showed before.
                        try {
                            ImageLoader.load(context, topNews.getShow_img().get(0), holder1.icon, R.drawable.ic_news_defualt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int location[] = new int[2];
                        holder1.itemView.getLocationOnScreen(location);
                        break;
                    case 2:
                        if (comNews == null) {
                            return;
                        }
                        holder1.top.setVisibility(View.GONE);
                        holder1.tag.setVisibility(View.GONE);
                        holder1.source.setVisibility(View.VISIBLE);
                        holder1.title.setText(comNews.getTitle());
                        holder1.source.setText(comNews.getAuthor());
                        // ComListBean's pubtime is turned into a String with + "" before
                        // formatting, while TopListBean's is passed as is.
                        holder1.time.setText(StringToolKit.formatTime(comNews.getPubtime() + ""));
                        if (!comNews.isLook()) {
                            holder1.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        } else {
                            holder1.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try {
                            ImageLoader.load(context, comNews.getShow_img().get(0), holder1.icon, R.drawable.ic_news_defualt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            case 2:
                ViewHolder2 holder2 = (ViewHolder2) holder;
                switch (type) {
                    case 1:
                        if (topNews == null) {
                            return;
                        }
                        holder2.top.setVisibility(View.VISIBLE);
                        holder2.tag.setVisibility(View.GONE);
                        holder2.source.setVisibility(View.VISIBLE);
                        holder2.title.setText(topNews.getTitle());
                        holder2.source.setText(topNews.getAuthor());
                        holder2.time.setText(StringToolKit.formatTime(topNews.getPubtime()));
                        if (!topNews.isLook()) {
                            holder2.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        } else {
                            holder2.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        // The loads run one after another inside a single try. With only two image
                        // URLs, get(2) throws after the first two loads, so image_3 is left
                        // untouched.
                        try {
                            ImageLoader.load(context, topNews.getShow_img().get(0), holder2.image_1, R.drawable.ic_news_defualt);
                            ImageLoader.load(context, topNews.getShow_img().get(1), holder2.image_2, R.drawable.ic_news_defualt);
                            ImageLoader.load(context, topNews.getShow_img().get(2), holder2.image_3, R.drawable.ic_news_defualt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        if (comNews == null) {
                            return;
                        }
                        holder2.top.setVisibility(View.GONE);
                        holder2.tag.setVisibility(View.GONE);
                        holder2.source.setVisibility(View.VISIBLE);
                        holder2.title.setText(comNews.getTitle());
                        holder2.source.setText(comNews.getAuthor());
                        holder2.time.setText(StringToolKit.formatTime(comNews.getPubtime() + ""));
                        if (!comNews.isLook()) {
                            holder2.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        } else {
                            holder2.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try {
                            ImageLoader.load(context, comNews.getShow_img().get(0), holder2.image_1, R.drawable.ic_news_defualt);
                            ImageLoader.load(context, comNews.getShow_img().get(1), holder2.image_2, R.drawable.ic_news_defualt);
                            ImageLoader.load(context, comNews.getShow_img().get(2), holder2.image_3, R.drawable.ic_news_defualt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            case 3:
                ViewHolder3 holder3 = (ViewHolder3) holder;
                switch (type) {
                    case 1:
                        if (topNews == null) {
                            return;
                        }
                        holder3.top.setVisibility(View.VISIBLE);
                        holder3.tag.setVisibility(View.GONE);
                        holder3.source.setVisibility(View.VISIBLE);
                        holder3.title.setText(topNews.getTitle());
                        holder3.source.setText(topNews.getAuthor());
                        holder3.time.setText(StringToolKit.formatTime(topNews.getPubtime()));
                        if (!topNews.isLook()) {
                            holder3.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        } else {
                            holder3.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try {
                            // The large-image row uses the big placeholder drawable instead of the
                            // small one used by the other news rows.
                            ImageLoader.load(context, topNews.getShow_img().get(0), holder3.image_1, R.drawable.ic_news_defualt_big);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        if (comNews == null) {
                            return;
                        }
                        holder3.top.setVisibility(View.GONE);
                        holder3.tag.setVisibility(View.GONE);
                        holder3.source.setVisibility(View.VISIBLE);
                        holder3.title.setText(comNews.getTitle());
                        holder3.source.setText(comNews.getAuthor());
                        holder3.time.setText(StringToolKit.formatTime(comNews.getPubtime() + ""));
                        if (!comNews.isLook()) {
                            holder3.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                        } else {
                            holder3.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                        }
                        try {
                            ImageLoader.load(context, comNews.getShow_img().get(0), holder3.image_1, R.drawable.ic_news_defualt_big);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            case 4:
                ViewHolder4 holder4 = (ViewHolder4) holder;
                if (videoItem == null) {
                    return;
                }
                ImageLoader.load(context, StringToolKit.dealNullOrEmpty(videoItem.getHorizontalPoster()), holder4.image_1);
                holder4.time.setText(StringToolKit.dealNullOrEmpty(videoItem.getDuration()));
                holder4.title.setText(StringToolKit.dealNullOrEmpty(videoItem.getSingleTitle()));
                holder4.name.setText(StringToolKit.dealNullOrEmpty(videoItem.getAuthor()));
                ImageLoader.load(context, StringToolKit.dealNullOrEmpty(videoItem.getAvatar()), holder4.icon, R.color.white_E2E2E2);
                if (!videoItem.isLook()) {
                    holder4.title.setTextColor(context.getResources().getColor(R.color.black_27313e));
                } else {
                    holder4.title.setTextColor(context.getResources().getColor(R.color.black_93989e));
                }
                break;
            case 5:
                ViewHolder5 holder5 = (ViewHolder5) holder;
                if (mediaInfo == null) {
                    return;
                }
                // Recomputed only when the field is 0; otherwise the value from construction is
                // reused.
                if (cardWidth == 0) {
                    cardWidth = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(28);
                }
                // Gives the media still a 16:9 box. With cardWidth 996, rlHeight = 996 * 9 / 16 =
                // 560, because integer division drops the .25.
                int rlHeight = cardWidth * 9 / 16;
                // The cast requires mStillLayout's parent to be a LinearLayout; any other parent
                // makes it throw ClassCastException.
                LinearLayout.LayoutParams linearP = (LinearLayout.LayoutParams) holder5.mStillLayout.getLayoutParams();
                linearP.height = rlHeight;
                holder5.mStillLayout.setLayoutParams(linearP);
                holder5.mMediaTitleTv.setText(StringToolKit.dealNullOrEmpty(mediaInfo.getTitle()));
                ImageLoader.load(context, StringToolKit.dealNullOrEmpty(mediaInfo.getImage()), holder5.mMediaCoverIv);
                holder5.mMediaTimeTv.setText(FSString.formatDuration(mediaInfo.getDuration()));
                // The play count is always hidden, whatever the media item holds.
                holder5.mPlayCountTv.setVisibility(View.GONE);
                // The provider name and avatar appear only when a provider exists and both its id
                // and name are non-empty. Otherwise both views are hidden, so a recycled row does
                // not keep an earlier provider.
                if (mediaInfo.getProvider() != null && !TextUtils.isEmpty(mediaInfo.getProvider().getId())
                        && !TextUtils.isEmpty(mediaInfo.getProvider().getName())) {
                    holder5.mCpNameTv.setVisibility(View.VISIBLE);
                    holder5.mCpHeaderIv.setVisibility(View.VISIBLE);
                    holder5.mCpNameTv.setText(mediaInfo.getProvider().getName());
                    ImageLoader.load(context, StringToolKit.dealNullOrEmpty(mediaInfo.getProvider().getAvatar()), holder5.mCpHeaderIv);
                } else {
                    holder5.mCpNameTv.setVisibility(View.GONE);
                    holder5.mCpHeaderIv.setVisibility(View.GONE);
                }
                Log.i("yl:", "   " + mediaInfo.toString());
                // Reports a show every time this row is bound, including rebinding after it
                // scrolls back into view.
                YLReport.instance().reportVideoShow(mediaInfo);
                break;
            case 6:
                if (cardWidth == 0) {
                    cardWidth = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(28);
                }
                // The red-packet banner is 24% of the card width: 996 * 0.24 = 239.04, which the
                // int cast truncates to 239.
                int redHeight = (int) (cardWidth * (0.24));
                ViewHolder6 holder6 = (ViewHolder6) holder;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder6.itemView.getLayoutParams();
                // With no red packet, or one whose getType() is 0, the row is shrunk to 1 pixel
                // high. It keeps its slot in the list instead of being removed.
                if (redPacket == null) {
                    layoutParams.height = 1;
                    holder6.itemView.setLayoutParams(layoutParams);
                    return;
                }
                if (redPacket.getType() == 0) {
                    layoutParams.height = 1;
                    holder6.itemView.setLayoutParams(layoutParams);
                } else {
                    layoutParams.height = redHeight;
                    holder6.itemView.setLayoutParams(layoutParams);
                    holder6.itemView.setVisibility(View.VISIBLE);
                    holder6.svga.setLoops(0);
                    holder6.svga.startAnimation();
                    // The remaining count is 20 minus the id; for example, an id of 3 shows 17,
                    // while nowred shows the id itself.
                    holder6.redremain.setText("今天还有" + (20 - redPacket.getId()) + "个在后面");
                    holder6.nowred.setText(redPacket.getId() + "");
                }
                break;
            case 8:
                if (feedAd == null) {
                    return;
                }
                CsjVideoViewHolder holder8 = (CsjVideoViewHolder) holder;
                bindAdView(holder.itemView, holder8, feedAd);
                if (holder8.container != null) {
                    View videoView = feedAd.getAdView();
                    if (videoView != null) {
                        // The SDK's video view is added only when it has no parent, since adding a
                        // view that already has one throws IllegalStateException. The container is
                        // emptied first so it holds just this one video view.
                        if (videoView.getParent() == null) {
                            holder8.container.removeAllViews();
                            holder8.container.addView(videoView);
                        }
                    }
                }
                break;
            case 9:
                if (feedAd == null) {
                    return;
                }
                CsjLittleViewHolder holder9 = (CsjLittleViewHolder) holder;
                bindAdView(holder.itemView, holder9, feedAd);
                // Only the first image is used, and only if the SDK reports it valid; otherwise
                // icon keeps what it showed before.
                if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    TTImage image = feedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        com.bumptech.glide.Glide.with(context).load(image.getImageUrl()).into(holder9.icon);
                    }
                }
                break;
            case 10:
                if (feedAd == null) {
                    return;
                }
                CsjBigViewHolder holder10 = (CsjBigViewHolder) holder;
                bindAdView(holder.itemView, holder10, feedAd);
                if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    TTImage image = feedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        com.bumptech.glide.Glide.with(context).load(image.getImageUrl()).into(holder10.icon);
                    }
                }
                break;
            case 11:
                if (feedAd == null) {
                    return;
                }
                CsjThreeViewHolder holder11 = (CsjThreeViewHolder) holder;
                bindAdView(holder.itemView, holder11, feedAd);
                // Group-picture ads need at least three images. Each of the first three is loaded
                // independently, so one invalid image leaves only its own view unloaded.
                if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                    TTImage image1 = feedAd.getImageList().get(0);
                    TTImage image2 = feedAd.getImageList().get(1);
                    TTImage image3 = feedAd.getImageList().get(2);
                    if (image1 != null && image1.isValid()) {
                        com.bumptech.glide.Glide.with(context).load(image1.getImageUrl())
                                .into(holder11.image_1);
                    }
                    if (image2 != null && image2.isValid()) {
                        com.bumptech.glide.Glide.with(context).load(image2.getImageUrl())
                                .into(holder11.image_2);
                    }
                    if (image3 != null && image3.isValid()) {
                        com.bumptech.glide.Glide.with(context).load(image3.getImageUrl())
                                .into(holder11.image_3);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * The last TTFeedAd seen by onBindViewHolder, shared across all ad rows in the same way as the
     * item fields above.
     */
    private TTFeedAd feedAd;

    /**
     * The order of checks decides the type. NewsRedBean gives 6 and MediaInfo gives 5. TTFeedAd
     * goes by getImageMode: 2 → 9, 3 → 10, 4 → 11, 5 → 8, anything else → 12. TopListBean and
     * ComListBean go by show_type: "1" → 1, "2" → 3, anything else → 2. Every other object gives
     * 4, which onCreateViewHolder's final branch turns into the video row. For example, a
     * ComListBean with show_type "3" gets type 2, the three-image layout.
     */
    @Override
    public int getItemViewType(int position) {
        // 可以根据逻辑进行分类
        if (items.get(position) instanceof NewsRedBean) {
            return 6;
        } else if (items.get(position) instanceof MediaInfo) {
            return 5;
        } else if (items.get(position) instanceof TTFeedAd) {
            if (items.get(position) == null) {
                return 12;
            } else {
                if (((TTFeedAd) items.get(position)).getImageMode() == 2) {
                    return 9;
                } else if (((TTFeedAd) items.get(position)).getImageMode() == 3) {
                    return 10;
                } else if (((TTFeedAd) items.get(position)).getImageMode() == 4) {
                    return 11;
                } else if (((TTFeedAd) items.get(position)).getImageMode() == 5) {
                    return 8;
                } else {
                    return 12;
                }
            }
        } else if (items.get(position) instanceof NewsListBean.TopListBean) {
            String type = ((NewsListBean.TopListBean) items.get(position)).getShow_type();
            if (type.equals("1")) {
                return 1;
            } else if (type.equals("2")) {
                return 3;
            } else {
                return 2;
            }
        } else if (items.get(position) instanceof NewsListBean.ComListBean) {
            String type = ((NewsListBean.ComListBean) items.get(position)).getShow_type();
            if (type.equals("1")) {
                return 1;
            } else if (type.equals("2")) {
                return 3;
            } else {
                return 2;
            }
        } else {
            return 4;
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Small-image news row for view type 1. ButterKnife.bind fills the annotated fields through
     * ViewHolder1_ViewBinding, which assigns them directly, so the fields must stay non-private.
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
        @BindView(R.id.close)
        View close;

        public ViewHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class NativeH5AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_adv)
        RelativeLayout rladv;

        protected NativeH5AdViewHolder() {
            super(null);
        }
    }

    /**
     * Three-image news row for view type 2; image_view and close are plain Views because only
     * visibility or clicks are needed from them.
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
        @BindView(R.id.images)
        View image_view;
        @BindView(R.id.close)
        View close;

        public ViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Single large-image news row for view type 3, with the same text fields as the other news
     * rows.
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
        @BindView(R.id.close)
        View close;

        public ViewHolder3(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Video row for view type 4 and for any unmatched view type; poster and avatar are
     * RCImageView.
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

    //yl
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
        /**
         * Resized on each bind to 9/16 of cardWidth.
         */
        @BindView(R.id.layout_content)
        View mStillLayout;

        public ViewHolder5(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Red-packet row for view type 6; its height is set on every bind, either 1 pixel or 24% of
     * the card width.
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
     * Receives the adapter position of the tapped row, which can be RecyclerView.NO_POSITION when
     * the holder has no current position.
     */
    public interface ItemClickCallback {
        void onItemClick(int p);
    }

    /**
     * position is the adapter position, y is the screen y of the row's top edge, and height is the
     * row height in pixels.
     */
    public interface ItemCloseCallback {
        void onItemClose(int position, int y, int height);
    }

    /**
     * Shared by the four ad holders of types 8 to 11. It registers the whole row as the SDK click
     * area and the download TextView as the creative button. It fills title and name, using a
     * fixed label when getSource() is null, then sets the button according to
     * getInteractionType(). Only type 4 attaches a download listener; types 5, 2 and 3 set fixed
     * labels, and any other type hides the button. convertView must be a ViewGroup for the cast.
     */
    private void bindAdView(View convertView, AdviewHolder holder, TTFeedAd csj_data) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.download);
        //注册整体点击区域与创意按钮（下载或拨打电话）
        csj_data.registerViewForInteraction((ViewGroup) convertView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });
        holder.title.setText(csj_data.getTitle());
        holder.name.setText(csj_data.getSource() == null ? "广告来源" : csj_data.getSource());
        TextView mDownload = holder.download;
        switch (csj_data.getInteractionType()) {
            case 4:
                mDownload.setVisibility(View.VISIBLE);
                bindDownloadListener(mDownload, holder, csj_data);
                bindDownloadStatus(holder, csj_data);
                break;
            case 5:
                mDownload.setVisibility(View.VISIBLE);
                mDownload.setText("立即拨打");
                break;
            case 2:
            case 3:
                mDownload.setVisibility(View.VISIBLE);
                mDownload.setText("查看详情");
                break;
            default:
                mDownload.setVisibility(View.GONE);
                break;

        }
    }

    private void bindDownloadStatus(AdviewHolder holder, TTFeedAd ttFeedAd) {
        ttFeedAd.getDownloadStatusController();
    }

    /**
     * Creates a new listener on every bind, attaches it to the ad and records it as this holder's
     * current one. Because put replaces the previous value, a listener still attached to an ad
     * this holder showed earlier fails isCurrentListener and stops writing to mDownload.
     */
    private void bindDownloadListener(final TextView mDownload, final AdviewHolder holder, final TTFeedAd ttFeedAd) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isCurrentListener()) {
                    return;
                }
                mDownload.setText("开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                // A total of zero or less skips the division. Otherwise the percentage is computed
                // in long integer math; for example, 300 of 1200 bytes gives 300 * 100 / 1200 =
                // 25%.
                if (totalBytes <= 0L) {
                    mDownload.setText("下载中 0%");
                } else {
                    mDownload.setText("下载中 " + currBytes * 100 / totalBytes + "%");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                // With an unknown total, the paused state shows the same 0% text as an active
                // download instead of the paused label.
                if (totalBytes <= 0L) {
                    mDownload.setText("下载中 0%");
                } else {
                    mDownload.setText("下载暂停");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                mDownload.setText("重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                mDownload.setText("点击打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                mDownload.setText("点击安装");
            }

            // Identity check against the map entry for this listener's holder; a later
            // bindDownloadListener on the same holder makes it false.
            private boolean isCurrentListener() {
                return downloadListeners.get(holder) == this;
            }
        };
        ttFeedAd.setDownloadListener(downloadListener);
        downloadListeners.put(holder, downloadListener);
    }

    /**
     * Base holder for the ad rows, holding the title, name and download views that bindAdView
     * fills. ButterKnife.bind resolves the binding class from the object's runtime class, so this
     * call runs the subclass's binding, which chains to AdviewHolder's.
     */
    public class AdviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.download)
        TextView download;

        public AdviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for view type 12. onBindViewHolder has no case for 12, so this row is inflated but
     * never filled.
     */
    public class CsjNormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_idle)
        TextView idle;

        public CsjNormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Video ad row for view type 8; container receives the SDK's video view in onBindViewHolder.
     */
    public class CsjVideoViewHolder extends AdviewHolder {
        @BindView(R.id.container)
        FrameLayout container;

        public CsjVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Group-picture ad row for view type 11, with three image views filled from the ad's first
     * three images.
     */
    public class CsjThreeViewHolder extends AdviewHolder {
        @BindView(R.id.image_1)
        ImageView image_1;
        @BindView(R.id.image_2)
        ImageView image_2;
        @BindView(R.id.image_3)
        ImageView image_3;

        public CsjThreeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Large-picture ad row for view type 10; icon shows the ad's first valid image.
     */
    public class CsjBigViewHolder extends AdviewHolder {
        @BindView(R.id.icon)
        ImageView icon;

        public CsjBigViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Small-picture ad row for view type 9; icon shows the ad's first valid image.
     */
    public class CsjLittleViewHolder extends AdviewHolder {
        @BindView(R.id.icon)
        ImageView icon;

        public CsjLittleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 自定义监听类
    public abstract static class PositionClickListener implements View.OnClickListener {

        public abstract void onItemClick(int position);

        @Override
        public void onClick(View v) {
            // Finds the tapped row through the tag set in onCreateViewHolder. getAdapterPosition
            // returns RecyclerView.NO_POSITION (-1) when the holder has no current position, for
            // example while its item is being removed.
            onItemClick(((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition());
        }
    }
}
