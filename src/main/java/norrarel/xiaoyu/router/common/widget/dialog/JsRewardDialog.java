/*
 * Shows a full-width, bottom-anchored dialog that tells the user how many coins they earned and
 * offers a button to watch a reward video for an extra reward. Below the coin text it shows either
 * a clickable ad icon or a clickable news item, reporting a display and a click for each. The
 * button is hidden once a per-day count kept in SPUtils under "rewarddate" and "rewardcount"
 * reaches 10. A click picks one of two reward-video SDKs at random, and a finished or verified
 * video calls extrareward. That request stores the server's total count, opens an
 * ExtraRewardDialog and dismisses this dialog, notifying any registered CallBack first.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gcssloop.widget.RCImageView;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.AnimaUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.common.bean.ExtraRewardBean;

public class JsRewardDialog extends BaseDialog {
    private Activity activity;
    private String stitle;
    private String scoins;
    private String iconpath;
    private String iconlink;
    private String news_title;
    private String news_id;
    private String news_pic;
    private String id;
    private String position;
    /**
     * Argument order matters because all are Strings: id and position are used only for the icon
     * ad report, while news_id drives both the news report and the news detail page.
     */
    public JsRewardDialog(@NonNull Activity activity, String id,String position,String stitle, String scoins, String iconpath, String iconlink,String news_title, String news_id, String news_pic) {
        super(activity, R.style.TransparentDialog);
        setOwnerActivity(activity);
        this.activity = activity;
        this.stitle = stitle;
        this.id = id;
        this.position = position;
        this.scoins = scoins;
        this.iconpath = iconpath;
        this.iconlink = iconlink;
        this.news_title=news_title;
        this.news_id = news_id;
        this.news_pic = news_pic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jsreward);
        // The dialog is stretched to MATCH_PARENT in both directions and pinned to the bottom;
        // clearing the decor padding lets the layout reach the window edges.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity= Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度填充父布局
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
    }
    @Override
    protected void onViewCreated() {

        ImageView image=(ImageView)findViewById(R.id.image);
        TextView title=(TextView)findViewById(R.id.title);
        TextView coins=(TextView)findViewById(R.id.coins);
        RCImageView icon=(RCImageView)findViewById(R.id.icon);
        LottieAnimationView lottie=(LottieAnimationView)findViewById(R.id.lottie);
        ImageView dialog_close=(ImageView)findViewById(R.id.dialog_close);
        LinearLayout ll_news=(LinearLayout)findViewById(R.id.ll_news);
        TextView newstitle=(TextView)findViewById(R.id.newstitle);
        ImageView newsicon=(ImageView)findViewById(R.id.newsicon);
        LinearLayout btn_enjoy=(LinearLayout)findViewById(R.id.ll_stimulate);
        // Daily cap: if the stored date is today, the stored count decides, so a count of 9 shows
        // the button and 10 hides it. Otherwise the date is reset to now and the count to 0. The
        // count is never incremented here; it is overwritten with the server total in extrareward.
        if (TimeUtils.isToday(SPUtils.getInstance().getLong("rewarddate"))) {
            int k= SPUtils.getInstance().getInt("rewardcount");
            if (k>=10){
                btn_enjoy.setVisibility(View.GONE);
            }else {
                btn_enjoy.setVisibility(View.VISIBLE);
            }
        } else {
            SPUtils.getInstance().put("rewarddate",System.currentTimeMillis());
            SPUtils.getInstance().put("rewardcount",0);
            btn_enjoy.setVisibility(View.VISIBLE);
        }
        AnimaUtils.startRotation(image);
        title.setText(stitle);
        // The coin amount is inserted into an HTML string so only the number is coloured; scoins
        // is not escaped, so it is parsed as part of the HTML.
        coins.setText(Html.fromHtml("你已获得	<font color='#F66354'>"+scoins+"</font>	金币"));
        // The icon ad takes priority whenever either its image path or its link is non-empty. Type
        // 1 is reported when it is shown and type 2 on click. If neither the icon nor the news
        // data is present, both views keep their layout visibility.
        if(!TextUtils.isEmpty(iconpath)||!TextUtils.isEmpty(iconlink)){
            MainApplication.reportAdClickById(id, position, 1);
            icon.setVisibility(View.VISIBLE);
            ll_news.setVisibility(View.GONE);
            ImageLoader.load(MainApplication.appInstance, iconpath, icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainApplication.reportAdClickById(id, position,2);
                    UIHelper.toWebTestActivity(activity, iconlink);
                }
            });
        }else {
            // The news item is reported under the fixed position "711" with the same 1 (shown) and
            // 2 (clicked) codes.
            if(!TextUtils.isEmpty(news_pic)||!TextUtils.isEmpty(news_id)) {
                MainApplication.reportAdClickById(news_id, "711", 1);
                icon.setVisibility(View.GONE);
                ll_news.setVisibility(View.VISIBLE);
                newstitle.setText(news_title);
                ImageLoader.load(MainApplication.appInstance, news_pic, newsicon);
                ll_news.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.reportAdClickById(news_id, "711",2);
                        UIHelper.toNewsDetailActivity(activity, news_id);
                    }
                });
            }
        }
        setLottie(lottie);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        btn_enjoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(2) yields only 0 or 1, so each click picks one of the two ad SDKs with
                // equal odds.
                int i1=new Random().nextInt(2);
                if (i1==0){
                    show1award();
                }else if (i1==1){
                    show2award();
                }

            }
        });


    }

    /**
     * Plays the "data.json" animation from assets once, loading its images from the "images"
     * assets folder.
     */
    private void setLottie(LottieAnimationView lottie) {
        lottie.setImageAssetsFolder("images");
        lottie.setAnimation("data.json");
        lottie.loop(false);
        lottie.playAnimation();
    }
    /**
     * Creates a fresh loader on every click. The reward name is the MD5 of the user id joined with
     * a fixed string, and the amount is 3. Load errors are ignored, so a failed load shows nothing
     * and gives no message.
     */
    private void show1award() {
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(getContext());
        adNativeLoader.loadRewardVideoAd(new AdSlot.Builder().setCodeId("914923800")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(StringToolKit.md5(MainApplication.getUid()+ "REWARD_SECRET_PLACEHOLDER"))   //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(MainApplication.getUid())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {

            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }
                    @Override
                    public void onAdVideoBarClick() {

                    }
                    @Override
                    public void onAdClose() {

                    }
                    @Override
                    public void onVideoComplete() {//视频播放完毕

                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a verified reward leads to the server call; completing or skipping
                        // the video alone does nothing here.
                        if (rewardVerify) extrareward();

                    }
                    @Override
                    public void onSkippedVideo() {

                    }
                });
                //在获取到广告后展示
                if (activity != null) {
                    ttRewardVideoAd.showRewardVideoAd(activity);

                }

            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }
    /**
     * Builds a new handler for the unit on each click. If an ad is already loaded it is shown at
     * once; otherwise a toast asks the user to retry and a load starts. The listener is set after
     * show or load is called.
     */
    private void show2award() {
        MTGRewardVideoHandler mtgRewardVideoHandler = new MTGRewardVideoHandler("149150");
        if (mtgRewardVideoHandler.isReady()){
            mtgRewardVideoHandler.show("1");
        }else {
            ToastUtils.showLong("视频准备中，请检查网络并稍后再试");
            mtgRewardVideoHandler.load();
        }
        //设置播放过程回调
        mtgRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String unitId) {
                Log.i("tag",unitId);
                // When the video has loaded, it is shown straight away, so the user does not have
                // to tap again after the "preparing" toast.
                mtgRewardVideoHandler.show("1");
            }

            @Override
            public void onLoadSuccess(String unitId) {
                Log.i("tag",unitId);
            }

            @Override
            public void onVideoLoadFail(String unitId) {
                Log.i("tag",unitId);
                // Each load failure starts another load with no retry limit.
                mtgRewardVideoHandler.load();//重新尝试
            }

            @Override
            public void onAdShow() {
                Log.i("tag","");
            }

            @Override
            public void onAdClose(boolean b, String s, float v) {
                // After closing, the next ad is preloaded and the listener is cleared so later
                // events from this handler no longer trigger a reward.
                mtgRewardVideoHandler.load();//关闭广告后重新预load广告
                mtgRewardVideoHandler.setRewardVideoListener(null);
            }

            @Override
            public void onShowFail(String unitId) {
                Log.i("tag",unitId);
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                Log.i("tag",unitId);
            }

            @Override
            public void onVideoComplete(String unitId) {
                Log.i("tag",unitId);
                // With this SDK the reward is requested on video completion, not on a verify
                // callback.
                extrareward();
            }

            @Override
            public void onEndcardShow(String unitId) {
                Log.i("tag",unitId);
            }
        });
    }

    /**
     * Sends an empty parameter map through StringToolKit.MapSercet and into a request body. The
     * request runs on the io scheduler and the result is delivered on the main thread so dialogs
     * can be touched.
     */
    private void extrareward() {
        HashMap<String,Object> map=new HashMap<>();
        Map<String,Object> json= StringToolKit.MapSercet(map);
        RequestBody param = StringToolKit.map2RequestBody(json);
        HttpManager.getApiStoresSingleton().incentivevideoReward(param)
                .subscribeOn(Schedulers.io())                //在一个后台线程中做耗时操作
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<ExtraRewardBean>>(getContext()){
                    @Override
                    public void onSuccess(MyResult<ExtraRewardBean> result) {
                        if (result!=null){
                            ExtraRewardBean data = result.getData();
                            if (data!=null){
                                // The server's total becomes the local daily count, which decides
                                // whether the button is shown the next time a dialog of this kind
                                // opens.
                                SPUtils.getInstance().put("rewardcount",data.getTotal_count());
                                // Dismisses any earlier extra-reward dialog so that only one is
                                // open at a time.
                                if (extraRewardDialog!=null&&extraRewardDialog.isShowing()){
                                    extraRewardDialog.hideDialog();
                                }
                                // The new dialog is not created on a missing or finishing
                                // activity; in that case this dialog also stays open.
                                if (activity==null){
                                    return;
                                }
                                if (activity.isFinishing()){
                                    return;
                                }
                                extraRewardDialog =new ExtraRewardDialog(activity,data);
                                extraRewardDialog.show();
                                // This dialog is closed only after the extra-reward dialog is
                                // shown. If the request errors or fails, the empty handlers leave
                                // it open.
                                hideDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<ExtraRewardBean> result) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
    /**
     * Holds the most recent ExtraRewardDialog so that a later reward can close it before opening
     * another.
     */
    private ExtraRewardDialog extraRewardDialog;
    /**
     * The callback is notified before any check, so it runs even when the activity is finishing
     * and the dialog is left undismissed. The isShowing check keeps dismiss from running on a
     * dialog that is not showing.
     */
    public void hideDialog() {
        if (callBack!=null){
            callBack.hide();
        }
        if (activity instanceof Activity && activity.isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Lets the host react whenever hideDialog runs, whether from the close button or after an
     * extra reward.
     */
    public interface CallBack {
        /**
         * 回调隐藏界面
         */
        void hide();
    }

    /**
     * Stays null unless setCallBack is called; hideDialog checks for null before using it.
     */
    public CallBack callBack;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}
