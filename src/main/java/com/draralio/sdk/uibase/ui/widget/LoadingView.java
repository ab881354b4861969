/*
 * Full-page status overlay with a loading state and a network-error state; clicking it in the
 * error state triggers retry.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 整页的加载状态：加载中、网络出错（点击重试），DISMISS 为隐藏
 */
public class LoadingView extends FrameLayout {
    private final TextView textView;
    private Type type;
    private OnRetryListener onRetryListener;

    public enum Type {
        LOADING, NONET, DISMISS
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == Type.NONET && onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    public void show() {
        // The no-argument form means loading.
        show(Type.LOADING);
    }

    public void show(Type type) {
        // DISMISS is routed to dismiss, so callers such as the presenter can drive the view with a
        // Type value alone.
        if (type == Type.DISMISS) {
            dismiss();
            return;
        }
        this.type = type;
        // Every type that reaches this line other than NONET shows the loading text.
        textView.setText(type == Type.NONET ? "网络不给力，点击重试" : "正在加载…");
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // Storing DISMISS rather than null still leaves clicks without effect, because only NONET
        // retries.
        type = Type.DISMISS;
        setVisibility(GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }
}
