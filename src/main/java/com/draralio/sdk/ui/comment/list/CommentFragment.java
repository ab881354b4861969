/*
 * Shows the comments for one video in a panel built entirely in code. newInstance stores the video
 * id in the arguments. onCreateView builds a header with a title and a close button above a
 * scrolling list, and onActivityCreated then fetches the comments and fills the list through
 * showComments. The close button and CommentManagerHelper.canBack both remove the fragment to
 * dismiss it.
 */
package com.draralio.sdk.ui.comment.list;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.entity.BaseEntity;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.Request;
import com.draralio.sdk.net.request.Urls;

import java.util.Collections;
import java.util.List;

/**
 * 一条视频的评论面板：列出评论，点“关闭”收起
 */
public class CommentFragment extends Fragment {
    private static final String KEY_VIDEO_ID = "video_id";

    private LinearLayout listLayout;

    public static CommentFragment newInstance(String videoId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        // Arguments carry the id because the framework recreates fragments with the no-argument
        // constructor.
        args.putString(KEY_VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = FSScreen.dip2px(12);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A clickable root consumes taps, so they do not reach views underneath the panel.
        root.setClickable(true);
        LinearLayout header = new LinearLayout(inflater.getContext());
        TextView title = new TextView(inflater.getContext());
        title.setText("评论");
        title.setPadding(padding, padding, padding, padding);
        // Zero width with weight 1 gives the title all the space the close button leaves.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(inflater.getContext());
        close.setText("关闭");
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager is null once the fragment is detached, so a late tap does
                // nothing.
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().remove(CommentFragment.this).commitAllowingStateLoss();
                }
            }
        });
        header.addView(close);
        root.addView(header);
        ScrollView scrollView = new ScrollView(inflater.getContext());
        listLayout = new LinearLayout(inflater.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        // Zero height with weight 1 makes the scroll area fill the panel below the header.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing argument or id is sent as an empty video_id.
        String videoId = getArguments() == null ? "" : getArguments().getString(KEY_VIDEO_ID, "");
        Request.get(Urls.COMMENT_LIST, Collections.singletonMap("video_id", videoId), new NSubscriber<CommentList>() {
            @Override
            public void onNext(CommentList data) {
                showComments(data.data);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the same empty message as a reply with no comments.
                showComments(null);
            }
        });
    }

    private void showComments(List<Comment> comments) {
        // Replies arrive asynchronously, so drawing is skipped when there is no list or the
        // fragment is no longer attached.
        if (listLayout == null || getContext() == null) {
            return;
        }
        // Clearing first means a repeated load replaces the rows instead of appending to them.
        listLayout.removeAllViews();
        if (comments == null || comments.isEmpty()) {
            addRow("暂无评论");
            return;
        }
        for (Comment comment : comments) {
            // Each row joins nickname and content with a full-width colon; a null field prints as
            // "null".
            addRow(comment.nickname + "：" + comment.content);
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(getContext());
        int padding = FSScreen.dip2px(12);
        // Vertical padding is half the horizontal: 12dp at the sides, 6dp at top and bottom.
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setText(text);
        listLayout.addView(row);
    }

    static class CommentList extends BaseEntity {
        List<Comment> data;
    }

    static class Comment {
        String nickname;
        String content;
    }
}
