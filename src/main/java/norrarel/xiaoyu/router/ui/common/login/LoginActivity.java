/*
 * Runs sign-in through WeChat authorization and the app's login endpoint. A tap on the login
 * image, allowed only while the agreement checkbox is in its agreed state, disables the button and
 * asks UMShareAPI for WeChat user info; the returned map, minus uid, is posted together with
 * stored news tags and any invite code found on the clipboard. On a successful response with data,
 * the user info is stored, the per-user BoxStore is reopened under the new uid, YLUser is logged
 * in, UIHelper.toMainActivity is called and this screen finishes. Every failure or cancel path
 * re-enables the login button.
 */
package norrarel.xiaoyu.router.ui.common.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.draralio.sdk.user.YLUser;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.BoxStoreFactory;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.bean.UserInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.login)
    ImageView login;

    @BindView(R.id.checkbox)
    ImageView checkbox;

    @BindView(R.id.agent)
    TextView agent;

    @BindView(R.id.sercet)
    TextView sercet;

    /**
     * Starts true, so login works without touching the checkbox; each checkbox tap flips it and
     * swaps the image to match.
     */
    private boolean agreed = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void initListeners() {
        // setFlags replaces all existing Paint flags instead of adding the underline to them,
        // which is why anti-aliasing is turned back on right after.
        agent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agent.getPaint().setAntiAlias(true);//抗锯齿

        sercet.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        sercet.getPaint().setAntiAlias(true);//抗锯齿

        login.setOnClickListener(v->{
            if (!agreed){
                ToastUtils.showShort("请先同意用户协议条款");
                return;
            }
            // Disabled before authorization so a second tap cannot start another request; onResume
            // and every auth and network callback except onFinish turn it back on.
            login.setEnabled(false);
            loginWithWeChat(SHARE_MEDIA.WEIXIN);
        });
        checkbox.setOnClickListener(v->{
            agreed = !agreed;
            if (agreed){
                // The analytics event fires only when the box becomes checked, not when it is
                // cleared.
                MobclickAgentUtils.onEvent("login_confirm_5_1_0");
                checkbox.setImageResource(R.drawable.bg_agent_check);
            }else {
                checkbox.setImageResource(R.drawable.bg_agent_uncheck);
            }
        });
        agent.setOnClickListener(v->{
            MobclickAgentUtils.onEvent("login_user_5_1_0");
            // Both text links open bundled HTML from the app's assets through UIHelper.
            UIHelper.toLocalWebActivity(this,"file:///android_asset/userAgreement.html");
        });
        sercet.setOnClickListener(v->{
            MobclickAgentUtils.onEvent("login_private_5_1_0");
            UIHelper.toLocalWebActivity(this,"file:///android_asset/privacyPolicy.html");
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return to this screen re-enables the button, covering cases where no auth callback
        // has arrived.
        login.setEnabled(true);
    }

    // 监听手机的物理键是否被按下
    @Override
    public void onBackPressedSupport() {
        // Back finishes this screen and sends the user to the launcher home instead of to an
        // earlier activity.
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result forwarded here to deliver the authorization outcome
        // to the UMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    private void loginWithWeChat(SHARE_MEDIA share_platform){
        //配置微信的key
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //进行授权操作
        UMShareConfig config = new UMShareConfig();
        // With no stored token (null or empty), the share config asks for authorization before
        // user info is fetched; with a token it does not.
        if (TextUtils.isEmpty(MainApplication.getToken())) {
            config.isNeedAuthOnGetUserInfo(true);
        } else {
            config.isNeedAuthOnGetUserInfo(false);
        }
        UMShareAPI.get(this).setShareConfig(config);

        UMShareAPI.get(this).getPlatformInfo(this, share_platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String uid = map.get("uid");    //当前登录的微信用户的uid
                String openid = map.get("openid");  // openid
                String unionid = map.get("unionid"); //unionid
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");     //用户名
                String gender = map.get("gender"); //性别
                String iconurl = map.get("iconurl");    //图标
                String city = map.get("city");    //城市
                String province = map.get("province");    //省份

                // uid is dropped from the map before posting; the remaining keys, such as openid,
                // unionid and access_token, go to the server as the wechat object.
                map.remove("uid");
                postWechatLogin(map);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showLong("微信授权失败，请重新发起授权");
                login.setEnabled(true);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showLong("授权取消");
                login.setEnabled(true);
            }
        });
    }

    private void postWechatLogin(Map<String, String> map){
        // The string map is turned into JSON text and parsed back as an org.json JSONObject so it
        // nests as an object inside mapParams; if parsing throws, json stays null and wechat is
        // put as null.
        String jsonStr = JSON.toJSONString(map);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("wechat", json);
        JSONArray arrayChannel = new JSONArray();
        try {
            // Any exception while reading or splitting is only printed; arrayChannel keeps
            // whatever entries were added before it.
            String channalList = SPUtils.getInstance().getString("newstag");
            // Brackets and braces are stripped, then the text is split on commas. For example "[a,
            // b]" gives "a" and "b": each part is trimmed and empty parts are skipped.
            channalList = channalList.replace("{", "").replace("}", "");
            channalList = channalList.replace("[", "").replace("]", "");
            channalList = channalList.trim();
            String[] str = channalList.split(",");
            if (str.length > 0) {
                for (int i = 0; i < str.length; i++) {
                    String id = str[i].trim();
                    if (!id.isEmpty()) {
                        arrayChannel.put(id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // news_tag and news_channel are sent only when persontag is non-empty; otherwise the
        // channel array built from newstag is not sent.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("persontag"))) {
            mapParams.put("news_tag", SPUtils.getInstance().getString("persontag"));
            mapParams.put("news_channel", arrayChannel);
        }

        String nid=CopyTxtUtils.paste();
        // Clipboard text such as "invite_code=AB12" yields up_code "AB12", and the clipboard is
        // then cleared so the same code is not sent on a later login; other clipboard text is
        // ignored.
        if(nid.startsWith("invite_code=")){
            mapParams.put("up_code",nid.replaceFirst("invite_code=",""));
            CopyTxtUtils.clearClip();
        }

        // The parameter map goes through StringToolKit.MapSercet and then map2RequestBody to form
        // the request body.
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(mapParams));
        // The request is subscribed on the IO scheduler, and AutoDispose disposes the subscription
        // according to this activity's lifecycle so callbacks do not reach a destroyed screen.
        HttpManager.getApiStoresSingleton()
                .appWechatCbLogin(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //回调在主线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(LoginActivity.this)))
                .subscribe(new RxCallBack<MyResult<UserInfoBean>>(LoginActivity.this) {
                    @Override
                    public void onSuccess(MyResult<UserInfoBean> userInfo) {
                        // If the response carries no data, nothing below runs and the user stays
                        // on this screen with the button enabled.
                        login.setEnabled(true);
                        UserInfoBean userInfoBean = userInfo.getData();
                        if (userInfoBean != null) {
                            // isNewUser：用户是否为新用户
                            if (userInfoBean.getUser() != null) {
                                SPUtils.getInstance().put("isNewUser", userInfoBean.getUser().getIsNewUser());//保存新用户字段到本地
                            }

                            MySPUtils.setUserInfoBean(userInfoBean);
                            if (userInfoBean.getFriend_help() != null) {
                                // Only an is_help_succ value of 1 stores the helpmaster flag and
                                // URL; other values leave any earlier stored values in place.
                                if (userInfoBean.getFriend_help().getIs_help_succ() == 1) {
                                    SPUtils.getInstance().put("helpmaster", true);
                                    SPUtils.getInstance().put("helpmasterurl", userInfoBean.getFriend_help().getHelp_succ_url());
                                }
                            }

                            // The previous store is closed before a new one opens under the
                            // logged-in uid. getUid and the getters below are read after
                            // setUserInfoBean has run.
                            if (MainApplication.boxStore != null && !MainApplication.boxStore.isClosed()) {
                                MainApplication.boxStore.close();
                                MainApplication.boxStore = null;
                            }
                            // 绑定新uid的Box空间
                            MainApplication.boxStore = BoxStoreFactory.createBoxStore().name(MainApplication.getUid()).androidContext(MainApplication.appInstance).build();


                            // Navigation and finish come after the store and YLUser calls, so the
                            // next screen starts with the new uid's store already open.
                            YLUser.getInstance().login(MainApplication.getNickname()
                                    , MainApplication.getAvatar(), MainApplication.getMobile()
                                    , MainApplication.getUid());
                            UIHelper.toMainActivity(LoginActivity.this);
                            LoginActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(MyResult<UserInfoBean> myResult) {
                        // A server-side error or transport failure only re-enables the button;
                        // this class shows no message for it.
                        login.setEnabled(true);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        login.setEnabled(true);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public boolean isLightStatusBar() {
        // Returns true for BaseActivity's light status bar check.
        return true;
    }
}
