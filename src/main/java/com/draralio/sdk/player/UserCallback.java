package com.draralio.sdk.player;

import com.draralio.sdk.player.entity.PlayData;

/**
 * 播放器事件：1 准备好，2 开始（或继续）播放，3 暂停，6 播放完成，7 出错，11 播放器信息（PlayData.what 为
 * MediaPlayer 的 info what，3 为首帧已渲染）
 */
public interface UserCallback {
    /**
     * @return true 表示宿主已处理该事件
     */
    boolean event(int what, PlayData playData, int extra);
}
