package norrarel.xiaoyu.router.http.retrofit;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.model.RedeemNowBean;
import norrarel.xiaoyu.router.uifor3version.model.InvitingFriendsModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 旧版接口（参数由 HttpParams.build 带上 access_token）
 */
public interface ApiService {
    /** 用户绑定的路由器 {list: [DeviceBean]} */
    @POST("bird/device/list")
    Observable<HttpResult<JsonElement>> deviceList(@Body Map<String, String> params);

    /** 手机当前所连的路由器 {deviceid, mac}，没有时两项为空 */
    @POST("bird/device/detect")
    Observable<HttpResult<JsonElement>> detectDevice(@Body Map<String, String> params);

    /** 用 N 码绑定路由器 {deviceid, mac, ncode} → {tishi} */
    @POST("bird/device/bind")
    Observable<HttpResult<JsonElement>> bindDevice(@Body Map<String, String> params);

    /** 允许或禁止一个终端上网 {deviceid, mac, status: on|off} */
    @POST("bird/device/terminal")
    Observable<HttpResult<JsonElement>> switchTerminal(@Body Map<String, String> params);

    /** 路由器实时数据 {uid, deviceid} → {error, res: RouterBean}，error 0 为正常 */
    @POST("bird/device/realtime")
    Observable<HttpResult<JsonElement>> realTimeData(@Body Map<String, String> params);

    /** 重启路由器 {deviceid} */
    @POST("bird/device/restart")
    Observable<HttpResult<JsonElement>> restartRouter(@Body Map<String, String> params);

    /** 恢复出厂设置 {deviceid} */
    @POST("bird/device/reset")
    Observable<HttpResult<JsonElement>> resetRouter(@Body Map<String, String> params);

    /** 立即兑换页的汇率、资产和兑换入口 */
    @POST("bird/user/redeem")
    Observable<HttpResult<RedeemNowBean>> redeemInfo(@Body Map<String, String> params);

    /** 邀请的好友，按页 {page} */
    @POST("bird/user/friends")
    Observable<HttpResult<List<InvitingFriendsModel>>> inviteFriends(@Body Map<String, String> params);

    /** 频道新闻，按页 {chaid, page, ua} → {list: [Toplist], empty_hint} */
    @POST("bird/news/list")
    Observable<HttpResult<JsonElement>> newsList(@Body Map<String, String> params);

    /** VIP 信息 → BingN_VIP：手机所连的路由器 current_mac，名下设备 bind_mac（status 1 为已绑定 VIP） */
    @POST("bird/vip/info")
    Observable<HttpResult<JsonElement>> vipInfo(@Body Map<String, String> params);

    /** 用 N 码为路由器开通 VIP {deviceid, mac, ncode} → {tishi} */
    @POST("bird/vip/activate")
    Observable<HttpResult<JsonElement>> activateVip(@Body Map<String, String> params);

    /** 用 N 码为名下另一台设备绑定 VIP {mac, ncode} → 新的 VIP 信息 */
    @POST("bird/vip/bind")
    Observable<HttpResult<JsonElement>> bindVip(@Body Map<String, String> params);

    /** 注册前校验 N 码或邀请码 {ncode} */
    @POST("bird/user/verifyncode")
    Observable<HttpResult<JsonElement>> verifyNCode(@Body Map<String, String> params);

    /** 发送短信验证码 {mobile} */
    @POST("bird/user/sendcode")
    Observable<HttpResult<JsonElement>> sendCode(@Body Map<String, String> params);

    /** 手机号能否注册 {mobile} */
    @POST("bird/user/verifyphone")
    Observable<HttpResult<JsonElement>> verifyPhone(@Body Map<String, String> params);

    /** 注册 {mobile, code, password, ncode} → {access_token, uid, mobile} */
    @POST("bird/user/register")
    Observable<HttpResult<JsonElement>> register(@Body Map<String, String> params);

    /** 用短信验证码重置密码 {mobile, code, password} */
    @POST("bird/user/resetpwd")
    Observable<HttpResult<JsonElement>> resetPwd(@Body Map<String, String> params);

    /** 修改密码 {oldpwd, newpwd} */
    @POST("bird/user/modifypwd")
    Observable<HttpResult<JsonElement>> modifyPwd(@Body Map<String, String> params);

    /** 修改昵称 {nickname} → MySetting */
    @POST("bird/user/nickname")
    Observable<HttpResult<JsonElement>> updateNickname(@Body Map<String, String> params);

    /** 最近三天的赚钱动态，按页 {page} → [MakeMoneyDynamicBean] */
    @POST("bird/user/dynamic")
    Observable<HttpResult<JsonElement>> dynamicList(@Body Map<String, String> params);

    /** 分享购买的订单，按页 {page} → [OrderBean] */
    @POST("bird/user/shares")
    Observable<HttpResult<JsonElement>> sharingRecords(@Body Map<String, String> params);

    /** 我的订单的分类 → [OrderUrlBean] */
    @POST("bird/shop/orders")
    Observable<HttpResult<JsonElement>> orderTabs(@Body Map<String, String> params);
}
