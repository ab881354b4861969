/*
 * Drives a RecyclerView list of videos. Each row inflates item_videofragment and shows the item's
 * avatar, author, duration, like count and like state, title and pinned label. Taps on five views
 * of a row go to one shared PositionClickListener wrapper per action. The wrapper reads the holder
 * stored in the tapped view's tag and passes the adapter position and row view to the matching
 * listener field. The list is kept by reference, and the row count follows its size, or is zero
 * when it is null.
 */
package norrarel.xiaoyu.router.ui.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.widget.RCImageView;
import com.zalnera.videoplayer.PPTVVideoView;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.home.bean.VideoListBean;

public class VideoAdapter extends RecyclerView.Adapter {

    private List<VideoListBean> videoList;
    private Context context;
    /**
     * Reflects only the most recent onBindViewHolder call, which overwrites it for every row.
     */
    private VideoListBean currentVideo;

    public VideoAdapter(Context context, List<VideoListBean> videoList) {
        this.context = context;
        this.videoList = videoList;
        // The wrappers must exist before any holder is created, because onCreateViewHolder
        // attaches them to every row.
        initWrappers();
    }

    public VideoClickListener videoClickListener;
    /**
     * No setter is declared for this listener; being public, it can be assigned directly.
     */
    public StatusClickListener statusClickListener;
    private LikeClickListener likeClickListener;
    public ShareClickListener shareClickListener;
    public FullScreenClickListener fullScreenClickListener;

    /**
     * One wrapper per action is shared by all rows. Each wrapper reads its listener field at click
     * time, so a listener set or replaced after rows exist still gets later clicks, and a null
     * listener makes the click a no-op.
     */
    private PositionClickListener videoClickWrapper;
    private PositionClickListener statusClickWrapper;
    private PositionClickListener likeClickWrapper;
    private PositionClickListener shareClickWrapper;

    private PositionClickListener fullScreenClickWrapper;

    public void setFullScreenClickListener(FullScreenClickListener listener) {
        this.fullScreenClickListener = listener;
    }

    public void setLikeClickListener(LikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    public void setShareClickListener(ShareClickListener listener) {
        this.shareClickListener = listener;
    }

    public void setVideoClickListener(VideoClickListener listener) {
        this.videoClickListener = listener;
    }

    private void initWrappers() {
        videoClickWrapper = new PositionClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (videoClickListener != null) {
                    videoClickListener.onItemClick(position, view);
                }
            }
        };
        statusClickWrapper = new PositionClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (statusClickListener != null) {
                    statusClickListener.onItemClick(position, view);
                }
            }
        };
        likeClickWrapper = new PositionClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (likeClickListener != null) {
                    likeClickListener.onItemClick(position, view);
                }
            }
        };
        shareClickWrapper = new PositionClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (shareClickListener != null) {
                    shareClickListener.onItemClick(position, view);
                }
            }
        };

        fullScreenClickWrapper = new PositionClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (fullScreenClickListener != null) {
                    fullScreenClickListener.onItemClick(position, view);
                }
            }
        };
    }


    /**
     * Replaces only the reference. The RecyclerView redraws only after a notify call, which this
     * method does not make.
     */
    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_videofragment, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setTag(holder);

        // Every view given a wrapper below needs its holder as a tag, because
        // PositionClickListener casts getTag() to a ViewHolder to find the row.
        holder.video.setTag(holder);


        holder.status.setTag(holder);

        holder.ll_dianzan.setTag(holder);

        holder.ll_share.setTag(holder);

        holder.allscreen.setTag(holder);


        // Listeners are attached once per created holder, not on each bind. A recycled holder
        // keeps them, and only the position read at click time changes.
        holder.video.setOnClickListener(videoClickWrapper);
        holder.status.setOnClickListener(statusClickWrapper);
        holder.ll_dianzan.setOnClickListener(likeClickWrapper);
        holder.ll_share.setOnClickListener(shareClickWrapper);
        holder.allscreen.setOnClickListener(fullScreenClickWrapper);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        currentVideo = videoList.get(position);
        // A null entry returns early, leaving the row's views as a previous bind set them.
        if (currentVideo == null) {
            return;
        }
        ImageLoader.load(context, StringToolKit.dealNullOrEmpty(currentVideo.getAvatar()), viewHolder.icon, R.color.white_E2E2E2);
        viewHolder.name.setText(StringToolKit.dealNullOrEmpty(currentVideo.getAuthor()));
        // A null or empty duration shows 00:00 instead.
        if (!TextUtils.isEmpty(currentVideo.getDuration())) {
            viewHolder.alltime.setText(currentVideo.getDuration());

        } else {
            viewHolder.alltime.setText("00:00");
        }
        // Concatenating with an empty string gives setText text rather than a bare int, which
        // TextView would treat as a resource id.
        viewHolder.tv_dianzan.setText("" + currentVideo.getLaud_num());

        // Only 0 counts as not liked; any other value shows the selected icon.
        if (currentVideo.getIs_laud() == 0) {
            viewHolder.iv_dianzan.setImageResource(R.drawable.ic_dianzan_unselected);

        } else {
            viewHolder.iv_dianzan.setImageResource(R.drawable.ic_dianzan_selected);
        }
        // replaceAll removes every ASCII space, and trim then strips any remaining leading or
        // trailing whitespace. For example, " Hi there " becomes "Hithere".
        viewHolder.content.setText(StringToolKit.dealNullOrEmpty(currentVideo.getSingleTitle()).replaceAll(" ", "").trim());
        // Both branches set visibility, so a recycled row never keeps another item's pinned label;
        // only 0 hides it.
        if (currentVideo.getIs_top() == 0) {
            viewHolder.istop.setVisibility(View.GONE);
        } else {
            viewHolder.istop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (videoList != null) {
            return videoList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        RCImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.video)
        PPTVVideoView video;
        @BindView(R.id.ll_control)
        LinearLayout ll_control;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.alltime)
        TextView alltime;
        @BindView(R.id.seekbar)
        SeekBar seekbar;
        @BindView(R.id.status)
        ImageView status;
        @BindView(R.id.iv_dianzan)
        ImageView iv_dianzan;
        @BindView(R.id.tv_dianzan)
        TextView tv_dianzan;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.tv_share)
        TextView tv_share;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.istop)
        TextView istop;

        @BindView(R.id.allscreen)
        ImageView allscreen;

        @BindView(R.id.ll_dianzan)
        LinearLayout ll_dianzan;
        @BindView(R.id.ll_share)
        LinearLayout ll_share;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through VideoAdapter$ViewHolder_ViewBinding, so they can
            // be used once this constructor returns.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * All five listener interfaces share this signature. Each receives the row's adapter position
     * and its item view, not the child view that was tapped.
     */
    public interface VideoClickListener {
        void onItemClick(int position, View view);
    }

    public interface StatusClickListener {
        void onItemClick(int position, View view);
    }

    public interface LikeClickListener {
        void onItemClick(int position, View view);
    }

    public interface ShareClickListener {
        void onItemClick(int position, View view);
    }

    public interface FullScreenClickListener {
        void onItemClick(int position, View view);
    }


    // Resolves the clicked view's tagged holder and forwards its adapter position and item view
    public static abstract class PositionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A view without a holder tag yields null here and the next line throws, so only views
            // tagged in onCreateViewHolder may use this listener.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current adapter position. That value is forwarded unchanged, so listeners that index
            // the list should check it.
            onItemClick(holder.getAdapterPosition(), holder.itemView);
        }

        public abstract void onItemClick(int position, View view);
    }
}
