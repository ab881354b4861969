/*
 * Declares the Retrofit service for the app's backend. Every method sends a POST to a path
 * relative to the Retrofit base URL and passes the caller's prebuilt RequestBody as the body. Each
 * returns an RxJava Observable of MyResult, whose type argument is the data payload for that path.
 * HttpManager keeps the one proxy of this interface that RetrofitClient creates. Methods are
 * loosely grouped by path prefix, and two paths are declared twice with different payload types.
 */
package norrarel.xiaoyu.router.common.network;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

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

public interface ApiStores {
    //微信授权登录
    @POST("open/appWechatCbLogin")
    Observable<MyResult<UserInfoBean>> appWechatCbLogin(@Body RequestBody body);

    //短信验证码获取验证码
    @POST("user/getSmsCode")
    Observable<MyResult<NewOldUserBean>> getSmsCode(@Body RequestBody body);

    //短信验证码登录
    @POST("user/bindMobile")
    Observable<MyResult<NewOldUserBean>> bindMobile(@Body RequestBody body);

    /**
     * String payload; no bean is bound for this path.
     */
    @POST("user/authId")
    Observable<MyResult<String>> authId(@Body RequestBody body);

    /**
     * appManage, appVerManage and openScreenAdv each return their own bean and share the open/
     * prefix with the WeChat login.
     */
    @POST("open/appManage")
    Observable<MyResult<ConfigBean>> appManage(@Body RequestBody body);

    @POST("open/appVerManage")
    Observable<MyResult<UpdateBean>> appVerManage(@Body RequestBody body);

    @POST("open/openScreenAdv")
    Observable<MyResult<AdvListBean>> openScreenAdv(@Body RequestBody body);


    /**
     * open/test is declared twice: this method binds data as UserInfoBean and the one below as
     * Object, so which method the caller uses decides how the same response is read.
     */
    @POST("open/test")
    Observable<MyResult<UserInfoBean>> test(@Body RequestBody body);

    /**
     * Object as the type argument leaves the payload unbound to any bean.
     */
    @POST("open/test")
    Observable<MyResult<Object>> opentest(@Body RequestBody body);


    /**
     * Payload is a list of ContactBean rather than one bean; the next method posts to
     * contacts/invite under the name smsinvite.
     */
    @POST("contacts/save")
    Observable<MyResult<List<ContactBean>>> contactsave(@Body RequestBody body);

    @POST("contacts/invite")
    Observable<MyResult<String>> smsinvite(@Body RequestBody body);

    /**
     * inviteIndex under invite/ and inviteFriend under user/ are separate paths returning
     * InviteDataBean and InviteBean.
     */
    @POST("invite/inviteIndex")
    Observable<MyResult<InviteDataBean>> inviteIndex(@Body RequestBody body);

    @POST("msg/showlist")
    Observable<MyResult<List<NoticeBean>>> showlist(@Body RequestBody body);

    /**
     * News is split across two prefixes: the ad call, the comment calls, newsReward and
     * getBreakingNews use news/, while list, detail and channel calls use newnews/.
     */
    @POST("news/newsAdv")
    Observable<MyResult<AdvBean>> newsAdv(@Body RequestBody body);

    @POST("newnews/newsList")
    Observable<MyResult<NewsListBean>> newsList(@Body RequestBody body);

    @POST("newnews/newsDetail")
    Observable<MyResult<NewsDetailBean>> newsDetail(@Body RequestBody body);

    /**
     * videolists and laud share the video/ prefix; laud returns only a String.
     */
    @POST("video/lists")
    Observable<MyResult<VideoData>> videolists(@Body RequestBody body);

    /**
     * Under cloudchat/ like the chat calls further down; its data is RedUrlData.
     */
    @POST("cloudchat/userReceiveRed")
    Observable<MyResult<RedUrlData>> userReceiveRed(@Body RequestBody body);

    @POST("video/laud")
    Observable<MyResult<String>> laud(@Body RequestBody body);

    /**
     * Of the five welfare/ calls, getList and welfareApkDetail return beans, while browse,
     * welfareApkInstall and welfareStat return only a String.
     */
    @POST("welfare/getList")
    Observable<MyResult<WelBean>> getList(@Body RequestBody body);

    @POST("welfare/welfareApkDetail")
    Observable<MyResult<WelDetailBean>> welfareApkDetail(@Body RequestBody body);

    @POST("welfare/browse")
    Observable<MyResult<String>> browse(@Body RequestBody body);

    @POST("welfare/welfareApkInstall")
    Observable<MyResult<String>> welfareApkInstall(@Body RequestBody body);

    @POST("welfare/welfareStat")
    Observable<MyResult<String>> welfareStat(@Body RequestBody body);

    @POST("user/userConfig")
    Observable<MyResult<UserConfigBean>> userConfig(@Body RequestBody body);

    /**
     * Same path as getFocusInfo below; this method reads data as String, that one as
     * CancelFocusBean.
     */
    @POST("personal/userIsFollow")
    Observable<MyResult<String>> userIsFollow(@Body RequestBody body);

    @POST("user/my")
    Observable<MyResult<MyBean>> my(@Body RequestBody body);

    /**
     * cloudchat/ calls are spread through the interface: userReceiveRed, groupList,
     * changeGroupRemind, friendChatList, createJoinGroup, getUserHelloList, userTaskEnergy and
     * userDayChat.
     */
    @POST("cloudchat/groupList")
    Observable<MyResult<GroupInfoDataBean>> groupList(@Body RequestBody body);

    @POST("user/myWallet")
    Observable<MyResult<MyWalletBean>> myWallet(@Body RequestBody body);

    /**
     * The method adds a get prefix that the path changeGroupRemind lacks, as getCreateJoinGroup
     * does for createJoinGroup.
     */
    @POST("cloudchat/changeGroupRemind")
    Observable<MyResult<RemindBean>> getChangeGroupRemind(@Body RequestBody body);

    @POST("cloudchat/friendChatList")
    Observable<MyResult<FriendInfoDataBean>> friendChatList(@Body RequestBody body);

    @POST("cloudchat/createJoinGroup")
    Observable<MyResult<String>> getCreateJoinGroup(@Body RequestBody body);

    @POST("user/inviteFriend")
    Observable<MyResult<InviteBean>> inviteFriend(@Body RequestBody body);

    @POST("user/plaqueAdv")
    Observable<MyResult<InsertScreenAdv>> plaqueAdv(@Body RequestBody body);

    /**
     * Posts to personal/userSetList; returns the same UserFocusInfoBean as getUserInfo below.
     */
    @POST("personal/userSetList")
    Observable<MyResult<UserFocusInfoBean>> getSetList(@Body RequestBody body);

    /**
     * Named getUserInfo but posts to personal/userFollow.
     */
    @POST("personal/userFollow")
    Observable<MyResult<UserFocusInfoBean>> getUserInfo(@Body RequestBody body);

    @POST("personal/userFollowList")
    Observable<MyResult<FocusBean>> getFollowList(@Body RequestBody body);

    /**
     * Second declaration of personal/userIsFollow, here binding data as CancelFocusBean.
     */
    @POST("personal/userIsFollow")
    Observable<MyResult<CancelFocusBean>> getFocusInfo(@Body RequestBody body);

    @POST("personal/userSetImg")
    Observable<MyResult<String>> getUserSetImg(@Body RequestBody body);

    @POST("personal/userSetUpdate")
    Observable<MyResult<String>> getUserSetUpdate(@Body RequestBody body);

    /**
     * getUserExits posts to userExits and returns ExitBean from the home bean package.
     */
    @POST("personal/userExits")
    Observable<MyResult<ExitBean>> getUserExits(@Body RequestBody body);

    @POST("personal/userReport")
    Observable<MyResult<String>> getReport(@Body RequestBody body);

    @POST("cloudchat/getUserHelloList")
    Observable<MyResult<ConcernListBean>> getUserHelloList(@Body RequestBody body);

    @POST("cloudchat/userTaskEnergy")
    Observable<MyResult<RedAndEnergyData>> userTaskEnergy(@Body RequestBody body);

    /**
     * incentivevideoReward is under reward/, while incentiveVideoTask further down is under
     * dailytask/ and returns Boolean.
     */
    @POST("reward/incentivevideoReward")
    Observable<MyResult<ExtraRewardBean>> incentivevideoReward(@Body RequestBody body);

    /**
     * Of the markettask/ calls, open, apply, commit and detail return beans, cancel returns
     * Boolean and userRecord returns a list of TaskHisBean.
     */
    @POST("markettask/marketTaskOpen")
    Observable<MyResult<ASOOpenBean>> marketTaskOpen(@Body RequestBody body);

    @POST("markettask/marketTaskApply")
    Observable<MyResult<GetTaskStatusBean>> marketTaskApply(@Body RequestBody body);

    @POST("markettask/marketTaskCommit")
    Observable<MyResult<ASORewardBean>> marketTaskCommit(@Body RequestBody body);

    @POST("markettask/marketTaskDetail")
    Observable<MyResult<ASODetailBean>> marketTaskDetail(@Body RequestBody body);

    @POST("markettask/marketTaskCancel")
    Observable<MyResult<Boolean>> marketTaskCancel(@Body RequestBody body);

    @POST("markettask/marketTaskUserRecord")
    Observable<MyResult<List<TaskHisBean>>> marketTaskUserRecord(@Body RequestBody body);

    @POST("user/getTaskInfo")
    Observable<MyResult<AllTaskRewardBean>> getTaskInfo(@Body RequestBody body);

    @POST("dailytask/incentiveVideoTask")
    Observable<MyResult<Boolean>> incentiveVideoTask(@Body RequestBody body);


    /**
     * The three sougou/ calls return HotBean, HotListBean and SearchHotWordBean.
     */
    @POST("sougou/hotWordOne")
    Observable<MyResult<HotBean>> hotWordOne(@Body RequestBody body);

    @POST("sougou/hotWordList")
    Observable<MyResult<HotListBean>> hotWordList(@Body RequestBody body);

    @POST("sougou/hotWordReward")
    Observable<MyResult<SearchHotWordBean>> hotWordReward(@Body RequestBody body);

    /**
     * Of the quicktask/ calls, apply and install return Boolean, while detail, packagename and
     * reward return beans; method names differ in case from paths, such as quickTaskApply for
     * quicktaskApply.
     */
    @POST("quicktask/quicktaskApply")
    Observable<MyResult<Boolean>> quickTaskApply(@Body RequestBody body);

    @POST("quicktask/quicktaskDetail")
    Observable<MyResult<QuickDetailBean>> quicktaskDetail(@Body RequestBody body);

    @POST("quicktask/quicktaskPackagename")
    Observable<MyResult<QuickPackageNameBean>> quicktaskPackagename(@Body RequestBody body);

    @POST("quicktask/quicktaskRewrad")
    Observable<MyResult<QuickRewardBean>> quickTaskRewrad(@Body RequestBody body);

    @POST("quicktask/quicktaskInstall")
    Observable<MyResult<Boolean>> quicktaskInstall(@Body RequestBody body);

    /**
     * openMonitor and finishTask under passtask/, and finishDailyTask under dailytask/, return
     * only a String.
     */
    @POST("passtask/openMonitor")
    Observable<MyResult<String>> openMonitor(@Body RequestBody body);

    @POST("passtask/finishTask")
    Observable<MyResult<String>> finishTask(@Body RequestBody body);

    @POST("dailytask/finishDailyTask")
    Observable<MyResult<String>> finishDailyTask(@Body RequestBody body);

    /**
     * Sign status and sign reward share the user/userSignTime prefix but return different beans.
     */
    @POST("user/userSignTimeStatus")
    Observable<MyResult<SignStatusAndMoneyBean>> userSignTimeStatus(@Body RequestBody body);

    @POST("user/userSignTimeReward")
    Observable<MyResult<SignBackBean>> userSignTimeReward(@Body RequestBody body);

    @POST("user/userCanReceive")
    Observable<MyResult<WorkMoneyHasRedBean>> userCanReceive(@Body RequestBody body);

    @POST("cloudchat/userDayChat")
    Observable<MyResult<Boolean>> userDayChat(@Body RequestBody body);

    /**
     * Of the wakeuptask/ calls, the package name list and reward return beans and wakeUpTaskAdd
     * returns a String.
     */
    @POST("wakeuptask/wakeUpTaskPackageNameList")
    Observable<MyResult<AllAppTaskBean>> wakeUpTaskPackageNameList(@Body RequestBody body);

    @POST("wakeuptask/wakeUpTaskReward")
    Observable<MyResult<WakeUpAppBean>> wakeUpTaskReward(@Body RequestBody body);

    @POST("wakeuptask/wakeUpTaskAdd")
    Observable<MyResult<String>> wakeUpTaskAdd(@Body RequestBody body);

    /**
     * Of the news/ comment calls, list, detail, my list and add return beans, while laud and
     * delete return String.
     */
    @POST("news/commentLists")
    Observable<MyResult<NewsTalkListBean>> commentLists(@Body RequestBody body);

    @POST("news/commentLaud")
    Observable<MyResult<String>> commentLaud(@Body RequestBody body);

    /**
     * Named interestCheckApi but posts to news/upLaud.
     */
    @POST("news/upLaud")
    Observable<MyResult<String>> interestCheckApi(@Body RequestBody body);

    @POST("news/commentDetail")
    Observable<MyResult<NewsTalkDetailBean>> commentDetail(@Body RequestBody body);

    @POST("news/commentMyList")
    Observable<MyResult<MyTalkListBean>> commentMyList(@Body RequestBody body);

    @POST("news/comment")
    Observable<MyResult<TalkAddSuccessBean>> comment(@Body RequestBody body);

    @POST("news/commentDel")
    Observable<MyResult<String>> commentDel(@Body RequestBody body);

    /**
     * newnews/ channel calls: userNewsChannel returns NewTagListBean, userAllChannel NewTagBean,
     * newsTag and newsChannelListByTag both GuideConfigBean, and the two save calls String.
     */
    @POST("newnews/userNewsChannel")
    Observable<MyResult<NewTagListBean>> userNewsChannel(@Body RequestBody body);

    @POST("newnews/newsTag")
    Observable<MyResult<GuideConfigBean>> newsTag(@Body RequestBody body);

    @POST("newnews/newsChannelListByTag")
    Observable<MyResult<GuideConfigBean>> newsChannelListByTag(@Body RequestBody body);

    @POST("newnews/userAllChannel")
    Observable<MyResult<NewTagBean>> userAllChannel(@Body RequestBody body);

    @POST("newnews/userSaveChannel")
    Observable<MyResult<String>> userSaveChannel(@Body RequestBody body);

    @POST("user/extInit")
    Observable<MyResult<String>> extInit(@Body RequestBody body);

    @POST("adv/stat")
    Observable<MyResult<String>> stat(@Body RequestBody body);

    @POST("newnews/userSaveNewsTagChannel")
    Observable<MyResult<String>> userSaveNewsTagChannel(@Body RequestBody body);

    /**
     * The two informredpck/ calls return NewsRedBean and NewsRedRewardBean.
     */
    @POST("informredpck/userInformRedpckOne")
    Observable<MyResult<NewsRedBean>> userInformRedpckOne(@Body RequestBody body);

    @POST("informredpck/informRedpckAwardCoins")
    Observable<MyResult<NewsRedRewardBean>> informRedpckAwardCoins(@Body RequestBody body);

    /**
     * shotVideoCoins returns VideoAllCoinBean, while shotVideoReward under the same reward/ prefix
     * returns only a String.
     */
    @POST("reward/shotVideoCoins")
    Observable<MyResult<VideoAllCoinBean>> shotVideoCoins(@Body RequestBody body);

    @POST("reward/shotVideoReward")
    Observable<MyResult<String>> shotVideoReward(@Body RequestBody body);

    @POST("news/newsReward")
    Observable<MyResult<NewsRewardBean>> newsReward(@Body RequestBody body);

    @POST("news/getBreakingNews")
    Observable<MyResult<NowNewsBean>> getBreakingNews(@Body RequestBody body);

    @POST("user/getNoReadReturnCoinsList")
    Observable<MyResult<CashAfterCoinsBean>> getNoReadReturnCoinsList(@Body RequestBody body);


}
