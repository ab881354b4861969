package com.zalnera.videoplayer.Vast;

/**
 * 宿主控制贴片/暂停广告播放的接口
 */
public interface IAdPlayController {
}
