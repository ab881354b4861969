/*
 * Key names and fixed values for the app: preference and cache keys, database names, tab and title
 * texts, third-party package names, icon and redirect URLs, and broadcast action strings. Being an
 * interface, every field is implicitly public static final, and String fields with literal values
 * are compile-time constants inlined into callers. Several entries repeat AppConstant's values
 * exactly, so the two copies must be changed together to stay in agreement.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

/**
 * APP 所有的key
 */
public interface Constants {
    String TKID = "YOUR_TKID";
    /**
     * Unlike the other keys this one is null, so concatenating it gives the text "null" and
     * calling a method on it throws NullPointerException.
     */
    String TKUNIONID = null;
    String CACHESDB = "cachesdb";//app缓存
    String HOMEBAR = "homebar";//main模块活动bar数据
    String INSTALLLIST = "installapplist";//已安装的app list
    String MYTASKKEY = "后续任务";//tab 按钮内容
    String MYTASK_EXIST = "mytask_exist";
    String FAST_AFTER_EXIST = "fast_after_exist";//后续任务 是否存在
    String XYACTION = "xyaction";//action
    String COOKIES = "cookies";

    int M = 23;
    int BANNERWIDTH = 750;//banner 默认宽度
    int HEIGHT218 = 218;
    int HEIGHT246 = 246;
    int HEIGHT350 = 350;
    String STATUSBARHEIGHT = "STATUSBARHEIGHT";
    String LASTUPDATE = "lastupdate_115";

    String VERSION_HISTORY_KEY = "version_history135_key";

    String TASKS_LIST_DETAIL = "tasks_list_detail";
    String ONGOINGTASK = "ongoing_task";
    String DB_NAMEDEV = "analysisDBDEV";
    String DB_NAME = "analysisDB";
    String INSTALL_APP = "install_app";
    String APP_MENUS = "app_menus_v15";
    String APP_MENUS_HIDE = "app_menus_hide_v15";
    String SUSPENSIONAD = "suspensionAd";
    String ANDROID_USER_MOBILE = "android_user_mobile";
    String INVITE = "xiaoyu_invite";
    String BWINXIN = "xiaoyu_bwinxin";
    String USER_PHONE = "user_phone";
    String USER_PROFILE = "user_profile_agreement";
    String ROOT_SIGN = "isRoot";
    String ALIPUSH_DEBUG = "alipush_debug_tags";
    String UPDATECONFIG = "versioncode_update_ignore_";

    String DEFURLS = "defurls";
    String APKDIRECTORY = "allfree";
    String INSTALL_ = "install_";
    String MW_STOARGE_KEY = "mw_stoarge_key";
    String WP_CACHE = "preference_weipan";

    /**
     * Same characters as MYTASKKEY plus a trailing space, so the two are not equal as strings;
     * TASK_DETAIL_TAB2 matches this one, not MYTASKKEY.
     */
    String FASTAFTERKEY = "后续任务 ";
    String MYTASKFASTKEY = "官方任务";
    String MYTASKCHECKKEY = "联盟任务";

    String TASK_HIS_TITLE1 = "普通任务";
    /**
     * Ends in a space like its copy in AppConstant, so it equals only that copy and not the
     * trimmed text.
     */
    String TASK_HIS_TITLE2 = "审核任务 ";

    /* 任务详情 */
    String TASK_DETAIL_TAB1 = "任务详情";
    String TASK_DETAIL_TAB2 = "后续任务 ";


    String TKID_OPEN_KEY = "TKID_OPEN_KEY";
    String TKID_SEARCHKEY = "TKID_SEARCHKEY";
    String TKID_DEFKEY = "TKID_DEFKEY";
    String TKID_CBPKEY = "TKID_CBPKEY";

    // 第三方包名
    String SINAWEIBOPACKAGE = "com.sina.weibo";
    String WEIXINPACKAGE = "com.tencent.mm";

    /**
     * Ends with '?', so anything appended to it becomes the query string.
     */
    String SINAURL = "http://m.weibo.cn/u/1000000000?";
    String TAOBAOPACKAGE = "com.taobao.taobao";
    String QQ = "com.tencent.mobileqq";
    String QQ_INTERNATIONAL = "com.tencent.mobileqqi";
    String QQ_HD = "com.tencent.minihd.qq";
    String QQ_LITE = "com.tencent.qqlite";
    String QQ_ZONE = "com.qzone";
    String DAYLIICO = "http://api.app.example/img/sharedaily/SQlogo.png";
    String ALLFREEICO = "http://api.app.example/img/sharedaily/logo.png";
    String TB_BACKURL = "allfree://tbsdk.";
    /**
     * The broadcast action strings here start with this value followed by a dot, for example
     * com.melvedor.share.
     */
    String XIAOYU_PACKAGE = "com.melvedor";

    String DATAVISITTAG = "lastvisit";

    /**
     * Identical to AppConstant.REDIRECT_URL; an OAuth redirect must match the one registered with
     * the provider, so change both together.
     */
    String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    String SCOPE = "email,direct_messages_read,direct_messages_write,"              //细化权限
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    String LOSE_TASK = "lose_task";

    String YSF = "小鱼客服";

    //分享action
    String ACTION_SHARE = "com.melvedor.share";
    String ACTION_SHARE_URI = "app://share.app.example";

    String TIME = "time";
    String HIDE_FLAG = "hide_flag";

    String QUITE_VALUE = "quite_value";
    String QUITE_TITLE = "quite_title";

    // 上传push id
    String UPLOADPUSH = "com.melvedor.upload.pushid";

    // 点击任务通知栏动作
    String CLICK_TASK_NOTIFICATION = "com.melvedor.click.task_notication";

    // 删除任务通知栏动作
    String DELETE_TASK_NOTIFICATION = "com.melvedor.cancel.task_notication";

    // sharePreference文件的key
    String NAME_SCREENSHOT = "sharepreference_screenshot";

    String BACKFLOW_NUM = "backflow_num";//回流 步骤

    /**
     * The version text is part of the key itself, so changing it makes the app read a new key and
     * leaves data stored under the old one unread.
     */
    String CACHE_TASK = "cache_task_1.0.0";//缓存任务头数据
    String APP_EXTENSIONS = "app_extensions_";//任务扩展数据
    String APP_EXTENSIONS_TIME = "app_extensions_time_";//任务扩展数据内容时间
    String APP_EXTENSIONS_TIMES = "app_extensions_times_";//任务扩展数据次数

    String ES_FOOTPRINT = "es_footPrint";
    String CACHE_TASK_NAME = "cache_task_name_1.0.0";
    String REVIEWING = "reviewing_119";

    String NOTICE = "notice";//消息content
    /*TASK*/
    String NOMASTER = "unknown_master_id";
    String MASTER = "master_";
    String GAOE = "gaoe";
    String GAOEHOME = "gaoe_host_url";
    String GAOEHOST = "gaoe_host_";
    String KEY_ESGROUP = "key_esgroup";

    String guide_key = "user_106_guide";

    String guide124_key = "user_124_guide";
    String LAUNCH_LIST_JSON = "launch_list_json";//缓存app列表数据

}
