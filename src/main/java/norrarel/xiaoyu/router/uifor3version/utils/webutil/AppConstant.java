/*
 * Shared constants for the app: a directory name and install-key prefix, package names of
 * third-party apps, task-history titles, Weibo OAuth redirect and scope values, and share action
 * strings. As interface fields, each is implicitly public static final.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

/**
 * app应用常量配置
 */
public interface AppConstant {

    String INSTALL_ = "install_";
    String APKDIRECTORY = "allfree";

    String SINAWEIBOPACKAGE = "com.sina.weibo";
    String WEIXINPACKAGE = "com.tencent.mm";
    String TAOBAOPACKAGE = "com.taobao.taobao";
    String QQ = "com.tencent.mobileqq";
    String QQ_INTERNATIONAL = "com.tencent.mobileqqi";
    String QQ_HD = "com.tencent.minihd.qq";
    String QQ_LITE = "com.tencent.qqlite";
    String QQ_ZONE = "com.qzone";
    String XIAONIAO_PACKAGE = "norrarel.xiaoyu.router";


    String ZY_APPCODE = "YOUR_ZY_APPCODE";

    String TASK_HIS_TITLE1 = "普通任务";
    String TASK_HIS_TITLE2 = "审核任务 ";

    String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated Weibo permission names, joined into one compile-time constant with no spaces
     * between entries.
     */
    String SCOPE = "email,direct_messages_read,direct_messages_write,"              //细化权限
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    String ACTION_SHARE_URI = "app://share.app.example";

    // 点击分享消息通知栏动作
    String ACTION_SHARE = "com.melvedor.share";
}
