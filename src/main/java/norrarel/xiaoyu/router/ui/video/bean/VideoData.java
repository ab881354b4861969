/*
 * Read-only holder for one page of videos. This class never assigns data, so it may be null.
 */
package norrarel.xiaoyu.router.ui.video.bean;

import norrarel.xiaoyu.router.ui.home.bean.VideoListBean;

import java.util.List;

/**
 * Reply of videolists: one page of videos.
 */
public class VideoData {

    private List<VideoListBean> data;

    public List<VideoListBean> getData() {
        return data;
    }
}
