/*
 * Holds the service hosts and endpoint addresses used by the SDK's requests. Each base address can
 * be overridden by a JVM system property and otherwise falls back to HTTPS plus the default host.
 * Endpoint constants are built by appending paths to those bases.
 */
package com.draralio.sdk.net.request;

public class Urls {

    private final static String TAG = "Urls";

    private final static String HTTPS = "https://";


    //正式
    public static String OPEN_APIS = "api.videohost.example";

    //测试
    public final static String TEST_URL = "test.videohost.example";

    /**
     * This is read once, when the class initialises, so the property must be set before first use.
     * Reassigning OPEN_APIS later changes neither BASE_URL nor PLAY_URL.
     */
    public static String BASE_URL = System.getProperty("content.api.url", HTTPS + OPEN_APIS);

    //推荐服务host
    public static String RECOMMEND = "api.videohost.example";
    public static String RECOMMEND_URL = System.getProperty("content.recommend.url", HTTPS + RECOMMEND);

    //视频信息服务host
    public static String VIDEO = "cloud.videohost.example";
    public static String VIDEO_URL = System.getProperty("content.video.url", HTTPS + VIDEO);

    //广告配置服务
    public static String ADCONFIG = "config.videohost.example";
    /**
     * The address ends with '?', so callers can append query parameters directly.
     */
    public static String ADCONFIG_URL = System.getProperty("content.adconfig.url", HTTPS + ADCONFIG) + "/video/initad?";

    public static String WEB_FEED_URL = "https://web.videohost.example/Starscream/feed/index.html?nobar=1&";

    // 1、视频播放
    public static final String PLAY_URL = BASE_URL + "/video/play";

    // - 视频列表
    public static final String VIDEO_LIST = RECOMMEND_URL + "/video/feed";
    //- UGC列表
    public static final String UGC_LIST = RECOMMEND_URL + "/video/ugcfeed";

    // - 分类列表
    public static final String CATEGORY_LIST = VIDEO_URL + "/video/getchannel";

    // - 相关视频
    public static final String RELATE = VIDEO_URL + "/video/relation";

    // - 视频详情
    public static final String DETAIL = VIDEO_URL + "/video/detail";

    // - 视频评论
    public static final String COMMENT_LIST = VIDEO_URL + "/video/comment";

    // 2、小视频点赞、点赞状态
    public static final String UGC_LIKE = BASE_URL + "/video/ugclike";
    public static final String UGC_ISLIKE = BASE_URL + "/video/ugcislike";

    // 3、视频曝光上报
    public static final String REPORT_SHOW = BASE_URL + "/report/videoshow";

}
