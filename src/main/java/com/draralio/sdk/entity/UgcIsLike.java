/*
 * Plain public fields mirror the reply's nested data.video array and are read directly, without
 * getters.
 */
package com.draralio.sdk.entity;

import java.util.List;

/**
 * 小视频点赞状态应答：data.video 按查询的 id 顺序给出 islike（1 已赞）
 */
public class UgcIsLike extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Video> video;
    }

    public static class Video {
        public int islike;
    }
}
