/*
 * Inflates a fixed splash layout into itself and relays window attach, detach, visibility, focus
 * and key events to an optional XAdListener; it binds no ad data. Each lifecycle callback runs
 * after the matching superclass method. For keys, a set listener replaces the default handling
 * entirely.
 */
package com.selmedex.nativesdk.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.selmedex.nativesdk.R;

public class XAdView extends RelativeLayout {
    private XAdListener listener;

    private Context context;

    public XAdView(Context context) {
        this(context,null);
    }


    public XAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this with attachToRoot true adds the layout's views as children of this view.
        LayoutInflater.from(context).inflate(R.layout.native_com_xiaoyu_bxn_splash, this, true);

    }

    /**
     * Null stops all callbacks, and only the most recently set listener receives events.
     */
    public void setListener(XAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onAdDetached();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onAdVisibilityChanged(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onAdWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Without a listener, super still runs, but false is returned whatever it decides, so the key
     * is reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            return listener.onAdKeyDown(keyCode, event);
        } else {
            super.onKeyDown(keyCode, event);
            return false;
        }
    }

    /**
     * Implementers track this view's window state, and onAdKeyDown's return value becomes the
     * view's onKeyDown result.
     */
    public interface XAdListener {
        void onAdAttached();

        @SuppressLint("MissingSuperCall")
        void onAdDetached();

        void onAdVisibilityChanged(int visibility);

        void onAdWindowFocusChanged(boolean hasWindowFocus);

        boolean onAdKeyDown(int keyCode, KeyEvent event);
    }
}
