/*
 * A single shared entry point that stores init settings, binds one PPTVVideoView and forwards
 * playback calls to it, converting seconds to the view's milliseconds and back. init should come
 * before initVideoView, which passes the stored client id to the view. A listener set before
 * binding is applied when the view is bound, and one set later goes straight to the bound view.
 * Every control call is ignored while no view is bound, and play also writes a new viewing id and
 * the play type into BipHelper.
 */
package com.zalnera.sdk;

import android.content.Context;
import android.net.Uri;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVPlayerItem;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.UUID;

/**
 * 播放器 SDK 的入口：一次驱动一个 PPTVVideoView。时间单位为秒
 */
public class PPTVSdkMgr {
    private static PPTVSdkMgr instance;

    private String clientId;
    private String params;
    private String workDir;
    private PPTVVideoView videoView;
    private BasePlayerStatusListener statusListener;

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized PPTVSdkMgr getInstance() {
        if (instance == null) {
            instance = new PPTVSdkMgr();
        }
        return instance;
    }

    public void setLogEnable(boolean enable) {
        LogUtils.setEnable(enable);
    }

    /**
     * @param clientId 宿主的客户端 id，可为 null
     * @param params   SDK 参数，如 "tunnel=3030"
     * @param workDir  SDK 的工作目录
     */
    public void init(Context context, String clientId, String params, String workDir) {
        this.clientId = clientId;
        this.params = params;
        this.workDir = workDir;
        LogUtils.debug("init params=" + params + ", dir=" + workDir);
    }

    /**
     * 之后的播放都在 view 上进行；view 为 null 时不能播放
     */
    public void initVideoView(Context context, PPTVVideoView view, DACHelper dacHelper) {
        videoView = view;
        if (view == null) {
            return;
        }
        // clientId is still null here if init has not been called.
        view.init(context, null, dacHelper, clientId);
        if (statusListener != null) {
            view.setStatusListener(statusListener);
        }
    }

    public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
        statusListener = listener;
        if (videoView != null) {
            videoView.setStatusListener(listener);
        }
    }

    /**
     * @param playParams "encodeurl=<URL 编码的播放地址>&seekTime=<起播秒数>"
     */
    public void play(Context context, String playParams) {
        if (videoView == null) {
            LogUtils.error("play before initVideoView");
            return;
        }
        // Prefixing "?" lets Uri parse the string as a query; "encodeurl=a%2Fb&seekTime=12" gives
        // the address "a/b" and 12 seconds, passed on as 12000 ms.
        Uri query = Uri.parse("?" + playParams);
        BipHelper.s_vvid = UUID.randomUUID().toString();
        BipHelper.s_playType = PlayType.VOD;
        String url = query.getQueryParameter("encodeurl");
        int seekTime = ParseUtil.parseInt(query.getQueryParameter("seekTime"));
        videoView.startPPTVPlayer(new PPTVPlayerItem(url, seekTime * 1000), true);
    }

    public void pause() {
        if (videoView != null) videoView.pause();
    }

    public void resume() {
        if (videoView != null) videoView.resume();
    }

    public void replay() {
        if (videoView != null) videoView.replay();
    }

    public void seek(int seconds) {
        // Seconds times 1000 is int arithmetic, so values above about 2,147,483 seconds overflow.
        if (videoView != null) videoView.seekTo(seconds * 1000, false);
    }

    public void stop(boolean callbackOnLoadingAd) {
        if (videoView != null) videoView.stop(callbackOnLoadingAd, false, 0);
    }

    public void unInitVideoView() {
        if (videoView != null) {
            // Clearing the field afterwards turns later control calls into no-ops until a new view
            // is bound.
            videoView.uninit();
            videoView = null;
        }
    }

    /**
     * 当前播放位置，秒
     */
    public long getRelTime() {
        // Division by 1000 drops the fraction, so 12,999 ms reports 12.
        return videoView == null ? 0 : videoView.getCurrentPosition() / 1000;
    }

    /**
     * 总时长，秒
     */
    public long getDuration() {
        return videoView == null ? 0 : videoView.getDuration() / 1000;
    }
}
