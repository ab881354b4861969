/*
 * The host implements this to react when a little-video page is single-tapped.
 */
package com.draralio.sdk.ui.littlevideo;

/**
 * 单击小视频画面
 */
public interface LittleClickListener {
    void onClick(LittleVideoViewHolder.InnerViewHolder holder);
}
