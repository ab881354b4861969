/*
 * Describes one feed video: its display fields, playback address, duration, like state and the
 * provider who posted it. Identity rests on video_id alone, so equals and hashCode let lists and
 * sets treat two copies of the same video as one. Like count, like flag and prid are the only
 * fields with setters.
 */
package com.draralio.sdk.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 一条视频。同一 video_id 视为同一条视频
 */
public class MediaInfo implements Serializable {
    private String video_id;
    private String title;
    private String image;
    /**
     * 播放地址
     */
    private String url;
    /**
     * 时长，单位秒
     */
    private int duration;
    private int like_num;
    /**
     * 1 已点赞，0 未点赞
     */
    private int isLike;
    /**
     * YLReport sends this as prid when it reports a view, and sends an empty string when it is
     * null.
     */
    private String prid;
    private Provider provider;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * Only the value 1 counts as liked; any other value, 0 included, reads as not liked.
     */
    public boolean isLike() {
        return isLike == 1;
    }

    public String getPrid() {
        return prid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public Provider getProvider() {
        return provider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null video_id never equals another object, even one whose video_id is also null, so an
        // item with no id matches only itself.
        if (!(o instanceof MediaInfo) || video_id == null) return false;
        return TextUtils.equals(video_id, ((MediaInfo) o).video_id);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash for a null id, which fits equals treating such an object
        // as unique.
        return video_id == null ? System.identityHashCode(this) : video_id.hashCode();
    }

    /**
     * 视频的作者
     */
    public static class Provider implements Serializable {
        private String id;
        private String name;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
