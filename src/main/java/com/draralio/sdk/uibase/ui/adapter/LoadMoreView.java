/*
 * Footer view that shows one of three load-more states. Clicks are passed on only in the
 * network-error state, as a retry.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draralio.sdk.common.util.FSScreen;

/**
 * 列表底部的加载更多：加载中、没有更多、网络出错（点击重试）
 */
public class LoadMoreView extends FrameLayout {
    private final TextView textView;
    /**
     * null after dismiss, so clicks on a hidden footer do nothing.
     */
    private Type type;
    private ClickListener clickListener;

    public enum Type {
        LOADING, NODATA, NONET
    }

    public interface ClickListener {
        void onClick();
    }

    public LoadMoreView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = FSScreen.dip2px(12);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole view is the click target, but only the error state forwards clicks.
                // Taps while loading or after the end are ignored.
                if (type == Type.NONET && clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    public void show(Type type) {
        this.type = type;
        // Any type other than LOADING and NODATA, that is NONET, gets the retry text.
        textView.setText(type == Type.LOADING ? "正在加载…" : type == Type.NODATA ? "没有更多了" : "加载失败，点击重试");
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // The type is cleared as well as hidden, so a stale NONET state cannot start a retry.
        type = null;
        setVisibility(GONE);
    }

    public void setClickLisener(ClickListener listener) {
        this.clickListener = listener;
    }
}
