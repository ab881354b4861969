package norrarel.xiaoyu.router.common.network;

import e.ab;

import g.c.a_2;
import g.c.o;

import io.reactivex.Observable;

import java.util.List;

import norrarel.xiaoyu.router.ui.chat.bean.ConcernListBean;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoDataBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoDataBean;
import norrarel.xiaoyu.router.ui.chat.bean.RedAndEnergyData;
import norrarel.xiaoyu.router.ui.chat.bean.RedUrlData;
import norrarel.xiaoyu.router.ui.common.bean.AdvListBean;
import norrarel.xiaoyu.router.ui.common.bean.AllAppTaskBean;
import norrarel.xiaoyu.router.ui.common.bean.AllTaskRewardBean;
import norrarel.xiaoyu.router.ui.common.bean.CancelFocusBean;
import norrarel.xiaoyu.router.ui.common.bean.CashAfterCoinsBean;
import norrarel.xiaoyu.router.ui.common.bean.ConfigBean;
import norrarel.xiaoyu.router.ui.common.bean.ExtraRewardBean;
import norrarel.xiaoyu.router.ui.common.bean.FocusBean;
import norrarel.xiaoyu.router.ui.common.bean.GuideConfigBean;
import norrarel.xiaoyu.router.ui.common.bean.InsertScreenAdv;
import norrarel.xiaoyu.router.ui.common.bean.NewOldUserBean;
import norrarel.xiaoyu.router.ui.common.bean.NoticeBean;
import norrarel.xiaoyu.router.ui.common.bean.RemindBean;
import norrarel.xiaoyu.router.ui.common.bean.SignBackBean;
import norrarel.xiaoyu.router.ui.common.bean.SignStatusAndMoneyBean;
import norrarel.xiaoyu.router.ui.common.bean.TaskHisBean;
import norrarel.xiaoyu.router.ui.common.bean.UpdateBean;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;
import norrarel.xiaoyu.router.ui.common.bean.UserFocusInfoBean;
import norrarel.xiaoyu.router.ui.common.bean.UserInfoBean;
import norrarel.xiaoyu.router.ui.common.bean.VideoAllCoinBean;
import norrarel.xiaoyu.router.ui.common.bean.WorkMoneyHasRedBean;
import norrarel.xiaoyu.router.ui.home.bean.AdvBean;
import norrarel.xiaoyu.router.ui.home.bean.ExitBean;
import norrarel.xiaoyu.router.ui.home.bean.HotBean;
import norrarel.xiaoyu.router.ui.home.bean.HotListBean;
import norrarel.xiaoyu.router.ui.home.bean.NewTagBean;
import norrarel.xiaoyu.router.ui.home.bean.NewTagListBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsDetailBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsListBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRedBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRedRewardBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRewardBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsTalkDetailBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsTalkListBean;
import norrarel.xiaoyu.router.ui.home.bean.NowNewsBean;
import norrarel.xiaoyu.router.ui.home.bean.TalkAddSuccessBean;
import norrarel.xiaoyu.router.ui.myzone.bean.ContactBean;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteBean;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteDataBean;
import norrarel.xiaoyu.router.ui.myzone.bean.MyBean;
import norrarel.xiaoyu.router.ui.myzone.bean.MyTalkListBean;
import norrarel.xiaoyu.router.ui.myzone.bean.MyWalletBean;
import norrarel.xiaoyu.router.ui.video.bean.VideoData;
import norrarel.xiaoyu.router.ui.welfare.bean.WelBean;
import norrarel.xiaoyu.router.ui.welfare.bean.WelDetailBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASODetailBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASOOpenBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASORewardBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.GetTaskStatusBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.QuickDetailBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.QuickPackageNameBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.QuickRewardBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.SearchHotWordBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.WakeUpAppBean;

/**
 * Every method is bound to one server path and takes all its parameters as a single body argument.
 * Replies are typed as MyResult around the data type shown. When MyGsonConverter cannot fit data
 * to that type, it returns only e_no and e_msg, so callers must not assume data was filled.
 */
public interface ApiStores {
    //微信授权登录
    @o(a = "open/appWechatCbLogin")
    Observable<MyResult<UserInfoBean>> appWechatCbLogin(@a_2 ab body);

    //短信验证码获取验证码
    @o(a = "user/getSmsCode")
    Observable<MyResult<NewOldUserBean>> getSmsCode(@a_2 ab body);

    //短信验证码登录
    @o(a = "user/bindMobile")
    Observable<MyResult<NewOldUserBean>> bindMobile(@a_2 ab body);

    /**
     * Data is a bare string here, not a bean, so there are no fields to read from it.
     */
    @o(a = "user/authId")
    Observable<MyResult<String>> authId(@a_2 ab body);

    @o(a = "open/appManage")
    Observable<MyResult<ConfigBean>> appManage(@a_2 ab body);

    @o(a = "open/appVerManage")
    Observable<MyResult<UpdateBean>> appVerManage(@a_2 ab body);

    @o(a = "open/openScreenAdv")
    Observable<MyResult<AdvListBean>> openScreenAdv(@a_2 ab body);


    /**
     * Shares the path open/test with opentest. This one decodes data as UserInfoBean.
     */
    @o(a = "open/test")
    Observable<MyResult<UserInfoBean>> test(@a_2 ab body);

    /**
     * Same path as test, but data is typed Object, so Gson accepts any shape and yields maps,
     * lists or primitives instead of a bean.
     */
    @o(a = "open/test")
    Observable<MyResult<Object>> opentest(@a_2 ab body);


    /**
     * Data is a JSON array. An empty array decodes to an empty list, while a missing data field
     * leaves it null.
     */
    @o(a = "contacts/save")
    Observable<MyResult<List<ContactBean>>> contactsave(@a_2 ab body);

    @o(a = "contacts/invite")
    Observable<MyResult<String>> smsinvite(@a_2 ab body);

    @o(a = "invite/inviteIndex")
    Observable<MyResult<InviteDataBean>> inviteIndex(@a_2 ab body);

    /**
     * List reply with the same empty and missing rules as contactsave.
     */
    @o(a = "msg/showlist")
    Observable<MyResult<List<NoticeBean>>> showlist(@a_2 ab body);

    @o(a = "news/newsAdv")
    Observable<MyResult<AdvBean>> newsAdv(@a_2 ab body);

    /**
     * News list and detail use the newnews prefix, unlike newsAdv and the comment calls, which
     * stay under news.
     */
    @o(a = "newnews/newsList")
    Observable<MyResult<NewsListBean>> newsList(@a_2 ab body);

    @o(a = "newnews/newsDetail")
    Observable<MyResult<NewsDetailBean>> newsDetail(@a_2 ab body);

    @o(a = "video/lists")
    Observable<MyResult<VideoData>> videolists(@a_2 ab body);

    @o(a = "cloudchat/userReceiveRed")
    Observable<MyResult<RedUrlData>> userReceiveRed(@a_2 ab body);

    @o(a = "video/laud")
    Observable<MyResult<String>> laud(@a_2 ab body);

    @o(a = "welfare/getList")
    Observable<MyResult<WelBean>> getList(@a_2 ab body);

    @o(a = "welfare/welfareApkDetail")
    Observable<MyResult<WelDetailBean>> welfareApkDetail(@a_2 ab body);

    @o(a = "welfare/browse")
    Observable<MyResult<String>> browse(@a_2 ab body);

    @o(a = "welfare/welfareApkInstall")
    Observable<MyResult<String>> welfareApkInstall(@a_2 ab body);

    @o(a = "welfare/welfareStat")
    Observable<MyResult<String>> welfareStat(@a_2 ab body);

    @o(a = "user/userConfig")
    Observable<MyResult<UserConfigBean>> userConfig(@a_2 ab body);

    /**
     * The path personal/userIsFollow is also bound by getFocusInfo. Here data is read as a string,
     * there as CancelFocusBean.
     */
    @o(a = "personal/userIsFollow")
    Observable<MyResult<String>> userIsFollow(@a_2 ab body);

    @o(a = "user/my")
    Observable<MyResult<MyBean>> my(@a_2 ab body);

    @o(a = "cloudchat/groupList")
    Observable<MyResult<GroupInfoDataBean>> groupList(@a_2 ab body);

    @o(a = "user/myWallet")
    Observable<MyResult<MyWalletBean>> myWallet(@a_2 ab body);

    @o(a = "cloudchat/changeGroupRemind")
    Observable<MyResult<RemindBean>> getChangeGroupRemind(@a_2 ab body);

    @o(a = "cloudchat/friendChatList")
    Observable<MyResult<FriendInfoDataBean>> friendChatList(@a_2 ab body);

    @o(a = "cloudchat/createJoinGroup")
    Observable<MyResult<String>> getCreateJoinGroup(@a_2 ab body);

    @o(a = "user/inviteFriend")
    Observable<MyResult<InviteBean>> inviteFriend(@a_2 ab body);

    @o(a = "user/plaqueAdv")
    Observable<MyResult<InsertScreenAdv>> plaqueAdv(@a_2 ab body);

    /**
     * The method name does not follow the path userSetList, so match server paths by the
     * annotation, not the name.
     */
    @o(a = "personal/userSetList")
    Observable<MyResult<UserFocusInfoBean>> getSetList(@a_2 ab body);

    /**
     * Calls personal/userFollow and shares UserFocusInfoBean with getSetList, so one bean must
     * cover both replies.
     */
    @o(a = "personal/userFollow")
    Observable<MyResult<UserFocusInfoBean>> getUserInfo(@a_2 ab body);

    @o(a = "personal/userFollowList")
    Observable<MyResult<FocusBean>> getFollowList(@a_2 ab body);

    /**
     * Same path as userIsFollow, decoded as CancelFocusBean. Pick the method whose type matches
     * the data the caller expects.
     */
    @o(a = "personal/userIsFollow")
    Observable<MyResult<CancelFocusBean>> getFocusInfo(@a_2 ab body);

    @o(a = "personal/userSetImg")
    Observable<MyResult<String>> getUserSetImg(@a_2 ab body);

    @o(a = "personal/userSetUpdate")
    Observable<MyResult<String>> getUserSetUpdate(@a_2 ab body);

    @o(a = "personal/userExits")
    Observable<MyResult<ExitBean>> getUserExits(@a_2 ab body);

    @o(a = "personal/userReport")
    Observable<MyResult<String>> getReport(@a_2 ab body);

    @o(a = "cloudchat/getUserHelloList")
    Observable<MyResult<ConcernListBean>> getUserHelloList(@a_2 ab body);

    @o(a = "cloudchat/userTaskEnergy")
    Observable<MyResult<RedAndEnergyData>> userTaskEnergy(@a_2 ab body);

    @o(a = "reward/incentivevideoReward")
    Observable<MyResult<ExtraRewardBean>> incentivevideoReward(@a_2 ab body);

    @o(a = "markettask/marketTaskOpen")
    Observable<MyResult<ASOOpenBean>> marketTaskOpen(@a_2 ab body);

    @o(a = "markettask/marketTaskApply")
    Observable<MyResult<GetTaskStatusBean>> marketTaskApply(@a_2 ab body);

    @o(a = "markettask/marketTaskCommit")
    Observable<MyResult<ASORewardBean>> marketTaskCommit(@a_2 ab body);

    @o(a = "markettask/marketTaskDetail")
    Observable<MyResult<ASODetailBean>> marketTaskDetail(@a_2 ab body);

    /**
     * Data is a Boolean. A null or missing data leaves it null, so unboxing it straight into a
     * boolean throws NullPointerException.
     */
    @o(a = "markettask/marketTaskCancel")
    Observable<MyResult<Boolean>> marketTaskCancel(@a_2 ab body);

    /**
     * List reply. An empty array gives an empty list.
     */
    @o(a = "markettask/marketTaskUserRecord")
    Observable<MyResult<List<TaskHisBean>>> marketTaskUserRecord(@a_2 ab body);

    @o(a = "user/getTaskInfo")
    Observable<MyResult<AllTaskRewardBean>> getTaskInfo(@a_2 ab body);

    /**
     * Boolean data, with the same null caution as marketTaskCancel.
     */
    @o(a = "dailytask/incentiveVideoTask")
    Observable<MyResult<Boolean>> incentiveVideoTask(@a_2 ab body);


    @o(a = "sougou/hotWordOne")
    Observable<MyResult<HotBean>> hotWordOne(@a_2 ab body);

    @o(a = "sougou/hotWordList")
    Observable<MyResult<HotListBean>> hotWordList(@a_2 ab body);

    @o(a = "sougou/hotWordReward")
    Observable<MyResult<SearchHotWordBean>> hotWordReward(@a_2 ab body);

    /**
     * Boolean data, with the same null caution as marketTaskCancel.
     */
    @o(a = "quicktask/quicktaskApply")
    Observable<MyResult<Boolean>> quickTaskApply(@a_2 ab body);

    @o(a = "quicktask/quicktaskDetail")
    Observable<MyResult<QuickDetailBean>> quicktaskDetail(@a_2 ab body);

    @o(a = "quicktask/quicktaskPackagename")
    Observable<MyResult<QuickPackageNameBean>> quicktaskPackagename(@a_2 ab body);

    @o(a = "quicktask/quicktaskRewrad")
    Observable<MyResult<QuickRewardBean>> quickTaskRewrad(@a_2 ab body);

    /**
     * Boolean data, with the same null caution as marketTaskCancel.
     */
    @o(a = "quicktask/quicktaskInstall")
    Observable<MyResult<Boolean>> quicktaskInstall(@a_2 ab body);

    @o(a = "passtask/openMonitor")
    Observable<MyResult<String>> openMonitor(@a_2 ab body);

    @o(a = "passtask/finishTask")
    Observable<MyResult<String>> finishTask(@a_2 ab body);

    @o(a = "dailytask/finishDailyTask")
    Observable<MyResult<String>> finishDailyTask(@a_2 ab body);

    @o(a = "user/userSignTimeStatus")
    Observable<MyResult<SignStatusAndMoneyBean>> userSignTimeStatus(@a_2 ab body);

    @o(a = "user/userSignTimeReward")
    Observable<MyResult<SignBackBean>> userSignTimeReward(@a_2 ab body);

    @o(a = "user/userCanReceive")
    Observable<MyResult<WorkMoneyHasRedBean>> userCanReceive(@a_2 ab body);

    /**
     * Boolean data, with the same null caution as marketTaskCancel.
     */
    @o(a = "cloudchat/userDayChat")
    Observable<MyResult<Boolean>> userDayChat(@a_2 ab body);

    @o(a = "wakeuptask/wakeUpTaskPackageNameList")
    Observable<MyResult<AllAppTaskBean>> wakeUpTaskPackageNameList(@a_2 ab body);

    @o(a = "wakeuptask/wakeUpTaskReward")
    Observable<MyResult<WakeUpAppBean>> wakeUpTaskReward(@a_2 ab body);

    @o(a = "wakeuptask/wakeUpTaskAdd")
    Observable<MyResult<String>> wakeUpTaskAdd(@a_2 ab body);

    @o(a = "news/commentLists")
    Observable<MyResult<NewsTalkListBean>> commentLists(@a_2 ab body);

    @o(a = "news/commentLaud")
    Observable<MyResult<String>> commentLaud(@a_2 ab body);

    /**
     * Bound to news/upLaud, whatever the method name suggests.
     */
    @o(a = "news/upLaud")
    Observable<MyResult<String>> interestCheckApi(@a_2 ab body);

    @o(a = "news/commentDetail")
    Observable<MyResult<NewsTalkDetailBean>> commentDetail(@a_2 ab body);

    @o(a = "news/commentMyList")
    Observable<MyResult<MyTalkListBean>> commentMyList(@a_2 ab body);

    @o(a = "news/comment")
    Observable<MyResult<TalkAddSuccessBean>> comment(@a_2 ab body);

    @o(a = "news/commentDel")
    Observable<MyResult<String>> commentDel(@a_2 ab body);

    @o(a = "newnews/userNewsChannel")
    Observable<MyResult<NewTagListBean>> userNewsChannel(@a_2 ab body);

    /**
     * Decodes into GuideConfigBean, the same type as newsChannelListByTag, so changes to that bean
     * affect both calls.
     */
    @o(a = "newnews/newsTag")
    Observable<MyResult<GuideConfigBean>> newsTag(@a_2 ab body);

    @o(a = "newnews/newsChannelListByTag")
    Observable<MyResult<GuideConfigBean>> newsChannelListByTag(@a_2 ab body);

    @o(a = "newnews/userAllChannel")
    Observable<MyResult<NewTagBean>> userAllChannel(@a_2 ab body);

    @o(a = "newnews/userSaveChannel")
    Observable<MyResult<String>> userSaveChannel(@a_2 ab body);

    @o(a = "user/extInit")
    Observable<MyResult<String>> extInit(@a_2 ab body);

    @o(a = "adv/stat")
    Observable<MyResult<String>> stat(@a_2 ab body);

    @o(a = "newnews/userSaveNewsTagChannel")
    Observable<MyResult<String>> userSaveNewsTagChannel(@a_2 ab body);

    @o(a = "informredpck/userInformRedpckOne")
    Observable<MyResult<NewsRedBean>> userInformRedpckOne(@a_2 ab body);

    @o(a = "informredpck/informRedpckAwardCoins")
    Observable<MyResult<NewsRedRewardBean>> informRedpckAwardCoins(@a_2 ab body);

    @o(a = "reward/shotVideoCoins")
    Observable<MyResult<VideoAllCoinBean>> shotVideoCoins(@a_2 ab body);

    @o(a = "reward/shotVideoReward")
    Observable<MyResult<String>> shotVideoReward(@a_2 ab body);

    @o(a = "news/newsReward")
    Observable<MyResult<NewsRewardBean>> newsReward(@a_2 ab body);

    @o(a = "news/getBreakingNews")
    Observable<MyResult<NowNewsBean>> getBreakingNews(@a_2 ab body);

    @o(a = "user/getNoReadReturnCoinsList")
    Observable<MyResult<CashAfterCoinsBean>> getNoReadReturnCoinsList(@a_2 ab body);


}
