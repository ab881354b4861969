/*
 * Shows the sign-in success dialog, full screen with bottom gravity, with the coins earned, an
 * optional ad or news card and a button for a bonus rewarded video. SharedPreferences keys
 * "rewarddate" and "rewardcount" hold a daily bonus count, and the button is hidden once that
 * count reaches 10 on the same day. Tapping the button picks one of up to three video SDKs at
 * random. When a video counts as watched, extrareward() posts to the server, stores the new total
 * count, opens an ExtraRewardDialog and hides this dialog. hideDialog() always calls the optional
 * CallBack first, then dismisses the dialog if the activity is not finishing.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.tmsecure.dksdk.ad.TxRewardVideoActivity;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;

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
import norrarel.xiaoyu.router.ui.common.bean.SignBackBean;

/**
 * Dialog-签到领取成功
 */
public class RewardDialog extends BaseDialog {
    /**
     * Activity given to the constructor; it launches the web page, news detail and video screens,
     * and it is checked for null or finishing before the follow-up dialog is shown.
     */
    private Activity act;
    /**
     * Sign-in result that supplies the coin amount and advPopOne; when it is null, onViewCreated
     * cancels the dialog before touching any view.
     */
    private SignBackBean bean;
    /**
     * Holds the last follow-up dialog so that a copy still on screen can be hidden before a new
     * one replaces it.
     */
    private ExtraRewardDialog extraRewardDialog;

    /**
     * The owner activity is set and also kept in act, because the ad and navigation calls below
     * need an Activity rather than a plain Context.
     */
    public RewardDialog(@NonNull Activity act_, SignBackBean bean) {
        super(act_, R.style.TransparentDialog);
        setOwnerActivity(act_);
        act = act_;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_sign);
        // Both sizes are MATCH_PARENT and the decor view padding is zeroed, so the
        // transparent-style window fills the screen. The changed params only take effect once
        // setAttributes runs after them.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        if (bean == null) {
            cancel();
        } else {

            LinearLayout llstimulate = findViewById(R.id.ll_stimulate);

            // Daily quota check: if the stored date is today, a count of 10 or more hides the
            // bonus button (for example, 10 hides it and 9 shows it).
            if (TimeUtils.isToday(SPUtils.getInstance().getLong("rewarddate"))){
                if (SPUtils.getInstance().getInt("rewardcount")>=10){
                    llstimulate.setVisibility(View.GONE);
                }else {
                    llstimulate.setVisibility(View.VISIBLE);
                }

            }else {
                // On a new day the date is set to now and the count is reset to 0, so the button
                // shows again.
                SPUtils.getInstance().put("rewarddate",System.currentTimeMillis());
                SPUtils.getInstance().put("rewardcount",0);
                llstimulate.setVisibility(View.VISIBLE);
            }


            ImageView img = findViewById(R.id.image);

            AnimaUtils.startRotation(img);

            TextView dialog_title_content = findViewById(R.id.dialog_title_content);
            TextView dialog_content = findViewById(R.id.dialog_content);
            LinearLayout llMoneyList = findViewById(R.id.dialog_money_list);
            ((ImageView) findViewById(R.id.dialog_close)).setOnClickListener(v -> hideDialog());
            dialog_title_content.setText("领取成功！");

            // The coin value is turned into a string, passed through dealNullOrEmpty and wrapped
            // in a font tag, so Html.fromHtml colours only the number.
            dialog_content.setText(Html.fromHtml("你已获得\t<font color='#F66354'>" + StringToolKit.dealNullOrEmpty((bean.getCoins())+"") + "</font>\t金币"));


            RCImageView rcimage = findViewById(R.id.rcimage);
            ImageView newsicon = findViewById(R.id.newsicon);
            LinearLayout llnews = findViewById(R.id.ll_news);
            TextView newstitle = findViewById(R.id.newstitle);

            // An ad with an id above 0 wins over news, and news is used only if its nid is not
            // empty; with neither, both cards keep their layout visibility. Each branch reports an
            // impression with a last argument of 1 at bind time and a click with 2 in its
            // listener.
            if (bean.getAdvPopOne()!=null){
                if (bean.getAdvPopOne().getAdvcontent()!=null&&bean.getAdvPopOne().getAdvcontent().getId()>0){
                    MainApplication.reportAdClick(bean.getAdvPopOne().getAdvcontent().getId(),
                            StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getPosition()),1);
                    // In the ad branch the image card is shown and the news row is hidden; the
                    // news branch does the reverse.
                    rcimage.setVisibility(View.VISIBLE);
                    llnews.setVisibility(View.GONE);
                    //广告
                    ImageLoader.load(MainApplication.appInstance,
                            StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getPic()),rcimage,R.drawable.ic_news_defualt);

                    rcimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainApplication.reportAdClick(bean.getAdvPopOne().getAdvcontent().getId(),
                                    StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getPosition()),2);
                            UIHelper.toWebTestActivity(act,
                                    StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getLink()));
                        }
                    });

                }else if (bean.getAdvPopOne().getNewscontent()!=null&&
                        !TextUtils.isEmpty(bean.getAdvPopOne().getNewscontent().getNid())){

                    // News items are reported by nid with the fixed position "711", unlike ads,
                    // which use their own position field.
                    MainApplication.reportAdClickById(bean.getAdvPopOne().getNewscontent().getNid(), "711",1);
                    rcimage.setVisibility(View.GONE);
                    llnews.setVisibility(View.VISIBLE);
                    //新闻
                    newstitle.setText(StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getNewscontent().getTitle()));
                    // Only the first show_img entry is loaded; with a null or empty list the icon
                    // is left as it is.
                    if (bean.getAdvPopOne().getNewscontent().getShow_img()!=null
                            &&bean.getAdvPopOne().getNewscontent().getShow_img().size()>0){
                        ImageLoader.load(MainApplication.appInstance,
                                bean.getAdvPopOne().getNewscontent().getShow_img().get(0),newsicon,R.drawable.ic_news_defualt);
                    }

                    llnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainApplication.reportAdClickById(bean.getAdvPopOne().getNewscontent().getNid(), "711",2);
                            UIHelper.toNewsDetailActivity(act,bean.getAdvPopOne().getNewscontent().getNid());
                        }
                    });
                }
            }

            llstimulate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With tmsdkInitialized true, nextInt(3) gives 0, 1 or 2; with it false,
                    // nextInt(2) gives only 0 or 1, so show3award is never chosen.
                    int i = new Random().nextInt(MainApplication.tmsdkInitialized?3:2);
                    if (i==0)
                    show1award();
                    else if (i==1)
                        show2award();
                    else
                        show3award();
                }
            });


            // The money list is cleared and then hidden, and the Lottie view plays in its place.
            llMoneyList.removeAllViews();

            View view_poision = findViewById(R.id.view_poision);
            LottieAnimationView lottie = findViewById(R.id.lottie);
            view_poision.setVisibility(View.VISIBLE);
            lottie.setVisibility(View.VISIBLE);
            setLottie(lottie);


            llMoneyList.setVisibility(View.GONE);
        }
    }

    /**
     * Loads data.json with its images from the "images" assets folder and plays it once, without
     * looping.
     */
    private void setLottie(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setAnimation("data.json");
        lottieAnimationView.loop(false);
        lottieAnimationView.playAnimation();
    }

    /**
     * Loads a TTAdSdk rewarded video for the user's uid and shows it on act once it loads. The
     * reward name is the md5 of the uid plus a fixed suffix, and the amount is 3. Load errors are
     * ignored, so a failed load shows nothing.
     */
    private void show1award() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(StringToolKit.md5(MainApplication.getUid()+"YOUR_REWARD_SECRET")) //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(MainApplication.getUid())//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //获取到广告信息
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
                    public void onVideoComplete() {//视频播放完成回调
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a verified reward triggers the server bonus; closing or skipping
                        // the video grants nothing.
                        if (rewardVerify) extrareward();
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // act can only be null if the constructor got null, and in that case the loaded ad
                // is not shown.
                if (act!=null)
                    ad.showRewardVideoAd(act);
            }
            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Creates an MTGRewardVideoHandler on each tap. If it is ready, it shows at once; otherwise a
     * toast is shown and a load starts, and the listener shows the video from onVideoLoadSuccess.
     */
    private void show2award() {
        MTGRewardVideoHandler mtgRewardVideoHandler = new MTGRewardVideoHandler("YOUR_UNIT_ID");
        if(mtgRewardVideoHandler.isReady()){
            mtgRewardVideoHandler.show("1");
        }else {
            ToastUtils.showLong("视频准备中，请检查网络并稍后再试");
            mtgRewardVideoHandler.load();
        }
        //添加广告监听器
        mtgRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String placementId) {
                //视频加载成功回调
                Log.i("tag", placementId);
                // This is where a video that was not ready on tap starts playing after loading.
                mtgRewardVideoHandler.show("1");
            }

            @Override
            public void onLoadSuccess(String placementId) {
                //视频素材加载成功回调,请不要在这里调用播放
                Log.i("tag", placementId);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                //视频加载失败回调
                Log.i("tag", errorMsg);
                // A failed load retries by calling load() again from inside its own failure
                // callback.
                mtgRewardVideoHandler.load();//重新加载
            }

            @Override
            public void onAdShow() {
                Log.i("tag", "");
            }

            @Override
            public void onAdClose(boolean isCompleteView, String RewardInfo, float RewardAmount) {
                // After close, the handler preloads the next video and drops this listener so
                // later callbacks no longer reach this dialog.
                mtgRewardVideoHandler.load();//重新加载
                mtgRewardVideoHandler.setRewardVideoListener(null);
            }

            @Override
            public void onShowFail(String errorMsg) {
                Log.i("tag", errorMsg);
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                Log.i("tag", placementId);
            }

            @Override
            public void onVideoComplete(String placementId) {
                //奖励视频播放完成回调
                Log.i("tag", placementId);
                // The bonus is requested when playback completes, whether or not the user clicks
                // the ad.
                extrareward();
            }

            @Override
            public void onEndcardShow(String placementId) {
                //EndcardShow 回调
                Log.i("tag", placementId);
            }
        });
    }

    /**
     * Starts TxRewardVideoActivity for result with request code 1. The reward comes back through
     * the DownloadListenerManage singleton's listener, not through onActivityResult.
     */
    private void show3award() {
        Intent videoIntent = new Intent(act, TxRewardVideoActivity.class);
        act.startActivityForResult(videoIntent, 1);

        DownloadListenerManage.getInstance().setDownStateListener(new DkAppDownloadListener() {
            @Override
            public void onPlayed(String posId, boolean isComplete, int playStartTime, String vPlayId) {
                // 视频播放完成
                if (isComplete)
                    extrareward();
            }

            @Override
            public void onAdClick(String posId, String vPlayId) {
            }

            @Override
            public void onDownloadFinished(String posId, String vPlayId) {

            }

            @Override
            public void onInstalled(String posId, String vPlayId) {

            }
        });
    }

    /**
     * Sends an empty parameter map through MapSercet and map2RequestBody to incentivevideoReward.
     * The request runs on the io scheduler and its result is handled on the main thread.
     */
    private void extrareward() {
        HashMap<String, Object> hashMap = new HashMap<>();

        Map<String, Object> stringObjectMap = StringToolKit.MapSercet(hashMap);
        HttpManager.getApiStoresSingleton()
                .incentivevideoReward(StringToolKit.map2RequestBody(stringObjectMap))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<ExtraRewardBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<ExtraRewardBean> response) {
                        if (response != null) {
                            ExtraRewardBean data = response.getData();
                            if (data != null){
                                // The server's total_count becomes the new "rewardcount", which
                                // onViewCreated compares with 10 the next time this dialog opens.
                                SPUtils.getInstance().put("rewardcount",data.getTotal_count());
                                if (extraRewardDialog!=null&&extraRewardDialog.isShowing()){
                                    extraRewardDialog.hideDialog();
                                }
                                // If act is null or finishing, the method returns before creating
                                // the new dialog, so this dialog is left open.
                                if (act == null) {
                                    return;
                                }
                                if (act.isFinishing()) {
                                    return;
                                }
                                extraRewardDialog=new ExtraRewardDialog(act, data);
                                extraRewardDialog.show();
                                // This dialog is hidden only after the follow-up dialog has been
                                // shown.
                                hideDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<ExtraRewardBean> response) {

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
     * Optional listener told whenever hideDialog runs.
     */
    public CallBack callBack;

    /**
     * The callback fires even when no dismiss follows. If the activity is finishing, the method
     * returns without dismissing, and dismiss() is called only while the dialog is showing.
     */
    public void hideDialog() {
        if (callBack != null) {
            callBack.hide();
        }
        if (act instanceof Activity) {
            if (act.isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Callback that is told the dialog is being hidden, before any dismiss.
     */
    public interface CallBack {
        void hide();
    }
}
