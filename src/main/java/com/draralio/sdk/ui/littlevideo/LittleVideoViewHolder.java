/*
 * Builds and binds one full-screen little-video page. onCreateViewHolder assembles the views in
 * code and wires gestures and buttons to whichever listeners the host has set; each listener is
 * optional and skipped when null. onBindViewHolder resets the page to its cover state and fills in
 * the data. It also stretches the page to the host list's height when that is known. The
 * playerLayout and stillLayout fields are public so the host can put a player in and swap between
 * the cover and playback.
 */
package com.draralio.sdk.ui.littlevideo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.configs.ShareCallback;
import com.selmedex.nativesdk.common.adapter.ItemViewHolder;

/**
 * 小视频流的一页：封面和播放器铺满，右侧点赞、评论、分享，底部标题。
 * 单击画面交给 LittleClickListener 和 OnLikeViewListener.onSingleClick，双击为点赞
 */
public class LittleVideoViewHolder extends ItemViewHolder<MediaInfo, LittleVideoViewHolder.InnerViewHolder> {
    /**
     * Used only to read the list's height at bind time; it may be null.
     */
    private LinearLayoutManager layoutManager;
    private LittleVideoCommentListener commentListener;
    private OnLikeViewListener onLikeViewListener;
    private LittleVideoLikeListener heartListener;
    private ShareCallback shareCallback;
    private LittleClickListener littleClickListener;

    public interface LittleVideoCommentListener {
        void onClickComment(MediaInfo info);
    }

    public interface OnLikeViewListener {
        void onSingleClick(RecyclerView.ViewHolder holder, int position);

        void onDoubleClick(MediaInfo info, InnerViewHolder holder, int position);
    }

    public interface LittleVideoLikeListener {
        void onClickLike(MediaInfo info, InnerViewHolder holder, int position);
    }

    /**
     * 宿主列表的布局管理器，每页高度取列表的高度
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setCommentListener(LittleVideoCommentListener listener) {
        this.commentListener = listener;
    }

    public void setOnLikeViewListener(OnLikeViewListener listener) {
        this.onLikeViewListener = listener;
    }

    public void setHeartListener(LittleVideoLikeListener listener) {
        this.heartListener = listener;
    }

    public void setShareListener(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public void setLittleClickListener(LittleClickListener listener) {
        this.littleClickListener = listener;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The listeners are captured once per holder, so they read holder.mediaInfo and the
        // adapter position when fired, not at creation.
        final InnerViewHolder holder = new InnerViewHolder(parent.getContext());
        // One detector per holder, fed only by the transparent likeView overlay. It tells a single
        // tap from a double tap.
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down claims the gesture; if it returned false, the view would
                // not receive the rest of the touch and no tap would be detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout passes without a second tap, so
                // single taps are delayed slightly and never fire during a double tap.
                if (littleClickListener != null) {
                    littleClickListener.onClick(holder);
                }
                if (onLikeViewListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the list is updating; it is
                    // passed on as is.
                    onLikeViewListener.onSingleClick(holder, holder.getAdapterPosition());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onLikeViewListener != null) {
                    // A double tap is handed to the listener as the like gesture; this class does
                    // not change the like state itself.
                    onLikeViewListener.onDoubleClick(holder.mediaInfo, holder, holder.getAdapterPosition());
                }
                return true;
            }
        });
        holder.likeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Handing back the detector's result lets the overlay consume the taps. The side
                // buttons are added after likeView, so they sit above it and still get their own
                // clicks.
                return detector.onTouchEvent(event);
            }
        });
        holder.heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (heartListener != null) {
                    // The MediaInfo comes from the button's tag, which onBindViewHolder sets; it
                    // matches holder.mediaInfo after every bind.
                    heartListener.onClickLike((MediaInfo) v.getTag(), holder, holder.getAdapterPosition());
                }
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    commentListener.onClickComment(holder.mediaInfo);
                }
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareCallback != null) {
                    shareCallback.onShare(holder.mediaInfo);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position, MediaInfo info) {
        // Set first, because the click and gesture handlers read this field.
        holder.mediaInfo = info;
        holder.heart.setTag(info);
        holder.title.setText(info.getTitle());
        // Holders are recycled, so every bind resets to the cover state: cover shown, play icon
        // hidden, mobile-network tip hidden. A page left mid-playback does not carry that state
        // over.
        holder.stillLayout.setVisibility(View.VISIBLE);
        holder.play.setVisibility(View.GONE);
        holder.isMobileShow(false);
        holder.updateInfo(info);
        // Glide loads the cover asynchronously into the cover ImageView.
        Glide.with(holder.cover.getContext()).load(info.getImage()).into(holder.cover);
        // Before the list is laid out its height is 0, and the page keeps its MATCH_PARENT height.
        // Once it is, for example at 1920px, each page is set to exactly 1920px, so one video
        // fills the list.
        if (layoutManager != null && layoutManager.getHeight() > 0) {
            holder.itemView.getLayoutParams().height = layoutManager.getHeight();
        }
    }

    /**
     * Stacks the layers in a FrameLayout, bottom to top: player, cover, touch overlay, play icon,
     * side buttons, title, mobile tip. Later children draw above and take touches first.
     */
    public static class InnerViewHolder extends RecyclerView.ViewHolder {
        public MediaInfo mediaInfo;
        public final ViewGroup playerLayout;
        public final ViewGroup stillLayout;
        public final View play;
        /**
         * 点赞按钮，tag 为当前的 MediaInfo
         */
        public final ImageView heart;
        final View likeView;
        final ImageView cover;
        final TextView likeCount;
        final TextView comment;
        final TextView share;
        final TextView title;
        final TextView mobileTip;

        InnerViewHolder(Context context) {
            super(new FrameLayout(context));
            FrameLayout root = (FrameLayout) itemView;
            // MATCH_PARENT in both directions makes each page as tall as the list by default.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.setBackgroundColor(Color.BLACK);
            playerLayout = new FrameLayout(context);
            root.addView(playerLayout, matchParent());
            stillLayout = new FrameLayout(context);
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            stillLayout.addView(cover, matchParent());
            root.addView(stillLayout, matchParent());
            // An empty, transparent view over the player and cover; it exists only to receive taps
            // for the gesture detector.
            likeView = new View(context);
            root.addView(likeView, matchParent());
            ImageView playIcon = new ImageView(context);
            playIcon.setImageResource(android.R.drawable.ic_media_play);
            play = playIcon;
            root.addView(play, new FrameLayout.LayoutParams(FSScreen.dip2px(64), FSScreen.dip2px(64), Gravity.CENTER));

            int padding = FSScreen.dip2px(12);
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.CENTER_HORIZONTAL);
            // The 80dp bottom padding lifts the side column above the title that sits at the
            // bottom edge.
            side.setPadding(padding, padding, padding, FSScreen.dip2px(80));
            heart = new ImageView(context);
            side.addView(heart, new LinearLayout.LayoutParams(FSScreen.dip2px(40), FSScreen.dip2px(40)));
            // The like count starts with no text; updateInfo fills it on bind.
            likeCount = sideText(context, side, null);
            comment = sideText(context, side, "评论");
            share = sideText(context, side, "分享");
            root.addView(side, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));

            title = new TextView(context);
            title.setTextColor(Color.WHITE);
            // The heart plus its padding makes the side column at least 64dp wide (12 + 40 + 12).
            // The 72dp end padding keeps the title text clear of it.
            title.setPadding(padding, padding, FSScreen.dip2px(72), padding);
            root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mobileTip = new TextView(context);
            mobileTip.setTextColor(Color.WHITE);
            mobileTip.setPadding(padding, padding, padding, padding);
            mobileTip.setText("正在使用流量播放");
            root.addView(mobileTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }

        private static FrameLayout.LayoutParams matchParent() {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        /**
         * Builds one side-column label: white and centred, with 16dp below it, and appended to the
         * column in call order.
         */
        private static TextView sideText(Context context, LinearLayout side, String text) {
            TextView view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 0, 0, FSScreen.dip2px(16));
            view.setText(text);
            side.addView(view);
            return view;
        }

        /**
         * 移动网络提示
         */
        public void isMobileShow(boolean show) {
            mobileTip.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * 只刷新点赞状态和点赞数
         */
        public void updateInfo(MediaInfo info) {
            // Safe to call on its own after a like changes, since it does not touch the title,
            // cover or visibility state.
            heart.setImageResource(info.isLike() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            likeCount.setText(String.valueOf(info.getLike_num()));
        }
    }
}
