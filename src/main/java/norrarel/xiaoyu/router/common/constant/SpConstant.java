/*
 * Holds the string keys under which the app saves values in shared preferences, such as sign-in
 * data, push state and which guide screens have been shown. Only the string values reach storage,
 * so renaming a constant is harmless. Changing a value leaves data saved under the old key unread.
 */
package norrarel.xiaoyu.router.common.constant;

/**
 * 保存sp的静态类
 *
 */

public class SpConstant {
    public static final String V4_INVITE = "v4_invite";
    /**
     * The stored key is "isRoot", which differs from the constant name.
     */
    public static final String ROOT = "isRoot";
    public static final String NAME_SCREENSHOT = "sharepreference_screenshot";
    //用户信息
    public static final String SIGIN_USER_INFO = "user_info";
    //用户的手机号
    public static final String SIGIN_USER_PHONE = "user_phone";
    /**
     * newToken and token are separate keys, so the two tokens are saved and read independently.
     */
    public static final String SIGIN_NEW_TOKEN = "newToken";
    public static final String SIGIN_TOKEN = "token";
    //获取用户的验证token
    public static final String SIGIN_IDENTIFY = "android_identify";
    public static final String TODAY_FIRST = "today_first";
    //推送的信息
    public static final String PUSH_MSG = "push_msg";
    //是否点击了推送信息
    public static final String IS_CLICK_PUSH_MSG = "is_click_push_msg";
    public static final String LAST_OPEN_NOTICE_TIME = "last_open_notice_time";
    public static final String HUAWEI_WARNING_SHOWN = "huawei_warning_shown";
    public static final String IS_LOGIN_OUT = "is_login_out";
    public static final String GET_MONEY_METHOD = "get_money_method";
    /**
     * 引导页面的保存
     */
    public static final String GUIDE_VIEW_NEWS = "guide_view_news";
    public static final String GUIDE_VIEW_NEWS_DETAIL = "guide_view_news_detail";
    /**
     * GUIDE_VIEW_1 through GUIDE_VIEW_5 are distinct keys, so each numbered guide keeps its own
     * flag.
     */
    public static final String GUIDE_VIEW_1 = "guide_view_1";
    public static final String GUIDE_VIEW_2 = "guide_view_2";
    public static final String GUIDE_VIEW_3 = "guide_view_3";
    public static final String GUIDE_VIEW_4 = "guide_view_4";
    public static final String GUIDE_VIEW_5 = "guide_view_5";

    //老用户使用新版本的提示弹窗
    public static final String OLD_USER_GUIDE="old_user_guide";


    /**
     * Each of these keys belongs to one feature's guide and is separate from the numbered guide
     * keys above.
     */
    public static final String STEP_PAY_SHOW_GUIDE = "step_pay_show_guide";
    public static final String FAMILY_PAY_SHOW_GUIDE = "family_pay_show_guide";
    public static final String SHARK_REDPACKAGE_SHOW_GUIDE = "shark_redpackage_show_guide";
    public static final String SHARK_COUPON_SHOW_GUIDE = "shark_coupon_show_guide";
    public static final String SHOPPING_COUPON_SHOW_GUIDE = "shopping_coupon_show_guide";
    public static final String COIN_SHOW_GUIDE = "coin_show_guide";
    public static final String TASK_SHOW_GUIDE = "task_show_guide";

    //第一次启动app
    public static final String FIRST_USE_APP = "first_use_app";
    //新版隐私
    public static final String USER_PROFILE = "user_profile_agreement";
    /**
     * The values here do not follow the constant names; for example, PERSONAL_CENTER is stored
     * under "defurls".
     */
    public static final String PERSONAL_CENTER = "defurls";
    public static final String PERSONAL_BWINXIN = "xiaoyu_bwinxin";
    public static final String PERSONAL_INVITE = "xiaoyu_invite";
    public static final String INSTALL_APP = "install_app";
    public static final String GOLD_COIN = "gold_coin";
    public static final String NEW_USER_GUIDE_TWO = "new_user_guide_two";
    /**
     * Unlike the other values this one ends in an underscore, so it reads as a prefix for keys
     * built by appending text.
     */
    public static final String UPDATECONFIG = "versioncode_update_ignore_";
    /**
     * The numeric suffixes in this and REVIEWING are part of the key, so changing them starts from
     * an empty value.
     */
    public static final String LASTUPDATE = "lastupdate_115";
    public static final String LOSE_TASK = "lose_task";
    public static final String REVIEWING = "reviewing_119";
    public static final String VEST_MSG = "vest_msg";
}
