/*
 * Video list reply; data holds one page of MediaInfo items.
 */
package com.draralio.sdk.entity;

import java.util.List;

/**
 * 视频列表应答
 */
public class MediaList extends BaseEntity {
    private List<MediaInfo> data;

    public List<MediaInfo> getData() {
        return data;
    }
}
