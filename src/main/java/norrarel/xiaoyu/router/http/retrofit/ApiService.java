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
}
