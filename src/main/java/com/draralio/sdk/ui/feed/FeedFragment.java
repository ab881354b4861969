/*
 * Lists one channel's videos as plain text rows; tapping a row opens VideoActivity. The channel
 * travels in the fragment arguments. onActivityCreated asks FeedExpress for a pull-refresh page.
 * Results fill the shared items list, which the inner adapter reads for its count, its rows and
 * its clicks. The view can be destroyed before the reply arrives, so the callback checks
 * recyclerView before notifying.
 */
package com.draralio.sdk.ui.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.entity.Channel;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.report.YLReport;
import com.draralio.sdk.ui.custom.CustomListener;
import com.draralio.sdk.ui.custom.FeedExpress;
import com.draralio.sdk.ui.video.VideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个频道的视频流：列出标题和时长，点击进入播放页
 */
public class FeedFragment extends Fragment {
    private static final String KEY_CHANNEL = "channel";
    private static final int PAGE_COUNT = 10;

    /**
     * The one source of rows: filled by the request callback and read by FeedAdapter for its
     * count, binding and clicks.
     */
    private final List<MediaInfo> items = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * The channel goes into the arguments bundle rather than a field, so the framework can restore
     * it when it recreates the fragment.
     */
    public static FeedFragment newInstance(Channel channel) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole layout is a single RecyclerView built in code, with no layout resource.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new FeedAdapter());
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Channel channel = getArguments() == null ? null : (Channel) getArguments().getSerializable(KEY_CHANNEL);
        // A missing channel turns into an empty id. Type 1 asks for a pull refresh of PAGE_COUNT
        // (10) items.
        new FeedExpress().show(null, channel == null ? "" : channel.getId(), 1, PAGE_COUNT, new CustomListener() {
            @Override
            public void onSuccess(int code, List<MediaInfo> list) {
                // Each successful reply replaces the rows rather than appending to them.
                items.clear();
                items.addAll(list);
                // recyclerView is null once onDestroyView has run, so a reply that comes back
                // after the view is gone only updates items.
                if (recyclerView != null) recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void noData(int code) {
            }

            @Override
            public void onError(int code, Throwable e) {
            }

            @Override
            public void onClick(View view, MediaInfo info) {
            }

            @Override
            public void onShow(View view, MediaInfo info) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view be collected, and it tells a late callback not
        // to touch it.
        recyclerView = null;
    }

    /**
     * Inner class, so it reads the fragment's items directly and never holds a copy.
     */
    private class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Every row gets 12dp of padding on each side, converted to pixels.
            int padding = FSScreen.dip2px(12);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
            };
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not when the holder is created, because
                    // holders are recycled. NO_POSITION (-1) means the row is mid-update, and
                    // opening the video is skipped.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        VideoActivity.start(v.getContext(), items.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MediaInfo info = items.get(position);
            ((TextView) holder.itemView).setText(info.getTitle() + "  " + FSString.formatDuration(info.getDuration()));
            // This runs on every bind, so a row that scrolls out and back in is reported again.
            YLReport.instance().reportVideoShow(info);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
