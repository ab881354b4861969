package com.draralio.sdk.net.request;

public class Urls {

    private final static String TAG = "Urls";

    private final static String HTTPS = "https://";


    //正式
    public static String OPEN_APIS = "api.videohost.example";

    //测试
    public final static String TEST_URL = "test.videohost.example";

    public static String BASE_URL = HTTPS + OPEN_APIS;

    //推荐服务host
    public static String RECOMMEND = "api.videohost.example";
    public static String RECOMMEND_URL = HTTPS + RECOMMEND;

    //视频信息服务host
    public static String VIDEO = "cloud.videohost.example";
    public static String VIDEO_URL = HTTPS + VIDEO;

    //广告配置服务
    public static String ADCONFIG = "config.videohost.example";
    public static String ADCONFIG_URL = HTTPS + ADCONFIG + "/video/initad?";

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

}
