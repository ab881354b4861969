/*
 * Marks playback as on-demand or live; PlayInfoKey reports LIVE as "1" and VOD as "2".
 */
package com.zalnera.sdk;

/**
 * 点播或直播
 */
public enum PlayType {
    VOD, LIVE
}
