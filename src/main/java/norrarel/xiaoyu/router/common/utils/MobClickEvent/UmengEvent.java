/*
 * Holds the event ID strings reported to Umeng analytics, grouped by screen, from login and home
 * through video, welfare, task center, sign-in and welcome. As interface fields they are
 * implicitly public static final, and each value is identical to its field name, so the name in
 * code is exactly the ID that is reported. Changing a value changes the reported event even if the
 * field name stays the same. Some constants are complete IDs. Those marked as prefixes in their
 * comments are combined with a runtime ID by the caller before sending, for example through
 * MobclickAgentUtils.onEvent.
 */
package norrarel.xiaoyu.router.common.utils.MobClickEvent;

public interface UmengEvent {
    /**
     * 登录
     */

    String login_confirm_5_1_0 = "login_confirm_5_1_0";
    String login_user_5_1_0 = "login_user_5_1_0";
    String login_private_5_1_0 = "login_private_5_1_0";
    /**
     * 首页
     */
    String index_tab_4_0_0 = "index_tab_4_0_0";//主tab
    String index_changechannel_4_0_0 = "index_changechannel_4_0_0";//增减资讯频道

    /**
     * These two channels have fixed IDs of their own, separate from the per-channel strings built
     * from index_channel_.
     */
    String index_channel_99_5_1_0 = "index_channel_99_5_1_0";//一元频道

    String index_channel_novel_5_1_0 = "index_channel_novel_5_1_0";//小说频道

    /**
     * Unlike the other constants, this value has no trailing number group, because the caller
     * appends one. Following its comment, a tap on channel 12 is reported as index_channel_ + 12 +
     * _ + 5_1_0, giving index_channel_12_5_1_0.
     */
    String index_channel_ = "index_channel_";//点击资讯频道路由(频道id+‘_’+‘5_1_0’)

    /**
     * 资讯详情
     */
    String news_newsdetail_ok_4_0_0 = "news_newsdetail_ok_4_0_0";//ok



    /**
     * 关注
     */

    String i_informa_follow_5_1_0 = "i_informa_follow_5_1_0";//关注模块

    String i_informa_follow_followtab_5_1_0 = "i_informa_follow_followtab_5_1_0";//关注tab

    String i_informa_follow_tofollow_5_1_0 = "i_informa_follow_tofollow_5_1_0";//推荐关注

    String i_informa_follow_fanstab_5_1_0 = "i_informa_follow_fanstab_5_1_0";//粉丝tab

    /**
     * This and the following prefix constants already end in their number group, so the appended
     * user ID comes after it; any separator is left to the caller.
     */
    String i_informa_follow_friend_5_1_0 = "i_informa_follow_friend_5_1_0";//互相关注前缀(后缀即用户id)

    String i_informa_follow_followed_5_1_0 = "i_informa_follow_followed_5_1_0";//已关注前缀(后缀即用户id)

    /**
     * The cancel and unfollow popup IDs are distinct strings, so they are counted as separate
     * events even though their comments read the same.
     */
    String i_informa_followpopup_cancel_5_1_0 = "i_informa_followpopup_cancel_5_1_0";//您关注前缀(取消后缀即用户id)

    String i_informa_followpopup_unfollow_5_1_0 = "i_informa_followpopup_unfollow_5_1_0";//您关注前缀(取消后缀即用户id)

    /**
     * 热点聊
     */

    String chat_tab_5_1_0 = "chat_tab_5_1_0";//聊tab

    /**
     * The group-detail IDs from here down are prefixes completed with the group ID, so one button
     * yields a separate event name per group.
     */
    String chat_groupdetail_send_5_1_0 = "chat_groupdetail_send_5_1_0";//发送前缀(后缀即群组id)

    String chat_groupdetail_energybar_5_1_0 = "chat_groupdetail_energybar_5_1_0";//充能点击前缀(后缀即群组id)

    String chat_groupdetail_energybarrefresh_5_1_0 = "chat_groupdetail_energybarrefresh_5_1_0";//点击刷新前缀(后缀即群组id)

    String chat_groupdetail_pocketbutton_5_1_0 = "chat_groupdetail_pocketbutton_5_1_0";//猜口点击前缀(后缀即群组id)

    String chat_groupdetail_newmessage_5_1_0 = "chat_groupdetail_newmessage_5_1_0";//新信息点击前缀(后缀即群组id)

    String chat_groupdetail_getpocket_5_1_0 = "chat_groupdetail_getpocket_5_1_0";//领红包前缀(后缀即群组id)

    /**
     * 个人中心
     */

    String i_tab_4_0_0 = "i_tab_4_0_0";//主tab

    String i_msg_4_0_0 = "i_msg_4_0_0";//消息

    String i_avatar_4_0_0 = "i_avatar_4_0_0";//头像

    String i_name_4_0_0 = "i_name_4_0_0";//用户昵称

    String i_wallet_4_0_0 = "i_wallet_4_0_0";//钱包

    String i_withdraw_4_0_0 = "i_withdraw_4_0_0";//提现

    String i_invite_4_0_0 = "i_invite_4_0_0";//邀请好友

    /**
     * i_invite_4_0_0 and i_invite_5_1_0 are different strings, so invite taps reported under each
     * are tracked as two separate events.
     */
    String i_invite_5_1_0 = "i_invite_5_1_0";//邀请好友

    String i_invite_circle_4_0_0 = "i_invite_circle_4_0_0";//朋友圈

    String i_invite_wx_4_0_0 = "i_invite_wx_4_0_0";//微信

    String i_invite_qq_4_0_0 = "i_invite_qq_4_0_0";//qq

    String i_invite_copy_4_0_0 = "i_invite_copy_4_0_0";//复制

    String i_invite_invite_4_0_0 = "i_invite_invite_4_0_0";//邀请码

    String i_informa_edit_5_1_0 = "i_informa_edit_5_1_0";//编辑资料
    /**
     * The follow, followed and friend IDs for another user's profile are distinct values, so
     * reports under each are kept apart; which one is sent depends on the caller.
     */
    String i_otherinforma_follow_5_1_0 = "i_otherinforma_follow_5_1_0";//他人资料界面关注（+关注码）
    String i_otherinforma_followed_5_1_0 = "i_otherinforma_followed_5_1_0";//他人资料界面关注（+关注码）
    String i_otherinforma_friend_5_1_0 = "i_otherinforma_friend_5_1_0";//他人资料界面关注（+关注码）
    String i_otherinforma_chat_5_1_0 = "i_otherinforma_chat_5_1_0";//他人资料界面聊一聊（+关注码）
    String i_otherinforma_report_5_1_0 = "i_otherinforma_report_5_1_0";//他人资料界面举报


    /**
     * 钱包首页
     */
    String wallettop_4_0_0 = "wallettop_4_0_0";//充值

    /**
     * 视频
     */

    String svid_tab_4_0_0 = "svid_tab_4_0_0";//主tab

    String svid_roll_4_0_0 = "svid_roll_4_0_0";//滚动

    String svid_share_4_0_0 = "svid_share_4_0_0";//分享按钮

    String svid_share_wx_4_0_0 = "svid_share_wx_4_0_0";//微信

    String svid_share_circle_4_0_0 = "svid_share_circle_4_0_0";//朋友圈

    String svid_share_qq_4_0_0 = "svid_share_qq_4_0_0";//QQ

    String svid_share_weibo_4_0_0 = "svid_share_weibo_4_0_0";//微博

    String svid_share_copy_4_0_0 = "svid_share_copy_4_0_0";//copy

    String svid_share_more_4_0_0 = "svid_share_more_4_0_0";//更多

    String svid_share_close_4_0_0 = "svid_share_close_4_0_0";//关闭分享弹层

    String svid_laud_4_0_0 = "svid_laud_4_0_0";//点赞

    String svid_play_4_0_0 = "svid_play_4_0_0";//开始视频

    String svid_pause_4_0_0 = "svid_pause_4_0_0";//暂停视频

    String svid_fullsc_4_0_0 = "svid_fullsc_4_0_0";//全屏视频

    /**
     * 会员中心
     */

    String authority1_4_1_0 = "authority1_4_1_0";//在极光弹框无会员界面点击开通会员

    /**
     * The go and exit variants extend the authority1 ID and have no comments of their own; the
     * authority3 group below follows the same three-part pattern.
     */
    String authority1_go_4_1_0 = "authority1_go_4_1_0";

    String authority1_exit_4_1_0 = "authority1_exit_4_1_0";

    String authority3_5_1_0 = "authority3_5_1_0";//在极光弹框有会员界面点击开通会员

    String authority3_go_5_1_0 = "authority3_go_5_1_0";

    String authority3_exit_5_1_0 = "authority3_exit_5_1_0";


    /**
     * 福利
     */

    String welfare_4_0_0 = "welfare_4_0_0";//主tab

    String welfare_welfare_4_0_0 = "welfare_welfare_4_0_0";//简单福利

    String welfare_99_4_0_0 = "welfare_99_4_0_0";//新人专享

    String welfare_welfare_show_4_0_0 = "welfare_welfare_show_4_0_0";//福利导数

    String welfare_99_show_4_0_0 = "welfare_99_show_4_0_0";//新人专享导数

    /**
     * Prefix constants such as this one and the cpa task ID below are completed with an ad or task
     * ID at runtime.
     */
    String welfare_99_see_4_0_0 = "welfare_99_see_4_0_0";//领取前缀(后缀即广告id)

    /**
     * 任务中心
     */

    String taskcenter_tab = "taskcenter_tab";//主tab

    String taskcenter_welfaretab_5_1_0 = "taskcenter_welfaretab_5_1_0";//做任务赚零花tab

    String tastcenter_cpatask_task_4_0_0 = "tastcenter_cpatask_task_4_0_0";//cpa前缀(后缀即任务id)

    String tastcenter_cpatask_more_4_0_0 = "tastcenter_cpatask_more_4_0_0";//更多商品

    /**
     * 签到
     */
    String sign_4_0_0 = "sign_4_0_0";//签到

    String sign_close_4_0_0 = "sign_close_4_0_0";//签到关闭

    /**
     * 欢迎页
     */
    String welcome_confirm_4_0_0 = "welcome_confirm_4_0_0";//立即登录点击

    String welcome_giveup_4_0_0 = "welcome_giveup_4_0_0";//暂不登录
}
