/*
 * A refresh header for the video page that adds nothing to XnClassicsHeader beyond a Context
 * constructor.
 */
package norrarel.xiaoyu.router.common.widget.smartui;

import android.content.Context;

/**
 * 视频页的下拉刷新头，与 XnClassicsHeader 一样显示循环的加载动画
 */
public class VideoHeader extends XnClassicsHeader {

    public VideoHeader(Context context) {
        super(context);
    }
}
