/*
 * Shows a full-screen reward dialog after a task is completed, with the product name, the coins
 * earned, an ad icon and a one-shot Lottie animation. A per-day counter in SPUtils ("rewarddate"
 * and "rewardcount") decides whether the extra-reward button appears. Tapping that button picks
 * one of two or three rewarded-video paths at random. Each path calls extrareward once its SDK
 * reports a finished or verified view. extrareward posts to the server, stores the returned total
 * count and opens an ExtraRewardDialog, while the close button notifies the optional CallBack and
 * then hides this dialog.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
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
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.tencent.tmsecure.dksdk.ad.TxRewardVideoActivity;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;

import okhttp3.RequestBody;

import io.reactivex.Observable;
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
import norrarel.xiaoyu.router.ui.workmomey.bean.ASORewardBean;

public class ASORewardDialog extends BaseDialog {

    /**
     * Supplies pro_detail for the title and price text and adv_info for the icon and its click
     * target; either part may be null and each has its own fallback.
     */
    private ASORewardBean asoRewardBean;
    /**
     * Kept for opening web pages, showing ad videos, starting TxRewardVideoActivity and hosting
     * ExtraRewardDialog; hideDialog and extrareward check it for isFinishing.
     */
    private Activity activity;
    /**
     * Optional listener that only the close button calls, before the dialog hides.
     */
    private CallBack callBack;
    /**
     * Held so that a second reward in the same dialog hides the previous extra dialog before
     * showing a new one.
     */
    private ExtraRewardDialog extraRewardDialog;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public ASORewardDialog(@NonNull Activity context, ASORewardBean asoRewardBean) {
        super(context, R.style.TransparentDialog);
        this.activity = context;
        this.asoRewardBean = asoRewardBean;
        setOwnerActivity(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_asoreward);
        // The window fills the screen with no decor padding and cannot be cancelled by back or an
        // outside touch, so the close button is the only way out.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);
        ImageView icon = findViewById(R.id.icon);
        ImageView close = findViewById(R.id.close);
        ImageView image = findViewById(R.id.image);

        //动画
        LottieAnimationView lottie = findViewById(R.id.lottie);
        LinearLayout ll_stimulate = findViewById(R.id.ll_stimulate);

        // A missing or earlier date resets the counter to 0 for today and shows the button.
        // Otherwise the button hides once the stored count reaches 10; for example, a count of 9
        // shows it and 10 hides it. Visibility is only decided here, when the views are built.
        boolean today = TimeUtils.isToday(SPUtils.getInstance().getLong("rewarddate"));
        if (today) {
            int rewardcount = SPUtils.getInstance().getInt("rewardcount");
            if (rewardcount >= 10) {
                ll_stimulate.setVisibility(View.GONE);
            } else {
                ll_stimulate.setVisibility(View.VISIBLE);
            }
        } else {//重置奖励次数
            SPUtils.getInstance().put("rewarddate", System.currentTimeMillis());
            SPUtils.getInstance().put("rewardcount", 0);
            ll_stimulate.setVisibility(View.VISIBLE);
        }


        AnimaUtils.startRotation(image);
        // Without pro_detail the title and content keep whatever the layout provides.
        if (asoRewardBean.getPro_detail() != null) {
            title.setText("\"" + StringToolKit.dealNullOrEmpty(asoRewardBean.getPro_detail().getProduct_name()) + "\"完成！");
            String text1 = "<font color='#27313E' >您已获得</font>";
            // The price sits in red between two grey fragments, and Html.fromHtml turns the joined
            // string into styled text.
            String price = "<font color='#FC2929'>" + asoRewardBean.getPro_detail().getPrice() + "</font>";
            String quanzi = "<font color='#27313E' >金币</font>";
            content.setText(Html.fromHtml(text1 + price + quanzi));

        }
        if (asoRewardBean.getAdv_info() != null) {
            //广告位变动计数
            MainApplication.reportAdClickById(asoRewardBean.getAdv_info().getId(), StringToolKit.dealNullOrEmpty(asoRewardBean.getAdv_info().getPosition()), 1);
            ImageLoader.load(activity, StringToolKit.dealNullOrEmpty(asoRewardBean.getAdv_info().getPic()), icon, R.color.white_E2E2E2);
        } else {
            icon.setImageResource(R.drawable.ic_signreward_default);
        }
        lottie.setVisibility(View.VISIBLE);
        setLottie(lottie);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.IKnow();
                }
                hideDialog();
            }
        });

        // Opens the ad link when adv_info exists. Otherwise it opens the invite page, but only if
        // the user config has loaded; if not, the tap does nothing.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (asoRewardBean.getAdv_info() != null) {
                    //广告位变动计数
                    MainApplication.reportAdClickById(asoRewardBean.getAdv_info().getId(),
                            StringToolKit.dealNullOrEmpty(asoRewardBean.getAdv_info().getPosition()), 2);
                    UIHelper.toWebTestActivity(activity, StringToolKit.dealNullOrEmpty(asoRewardBean.getAdv_info().getLink()));
                } else if (MainApplication.getUserConfig() != null) {
                    UIHelper.toWebInviteActivity(activity, MainApplication.getUserConfig().getInvite_friend_url());
                }
            }
        });

        ll_stimulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random random = new Random();
                // With tmsdkInitialized, nextInt(3) yields 0, 1 or 2, so all three paths are
                // possible. Without it, nextInt(2) yields only 0 or 1, so show3award runs only
                // when that flag is true.
                int i = random.nextInt(MainApplication.tmsdkInitialized ? 3 : 2);
                if (i == 0) {
                    show1award();
                } else if (i == 1) {
                    show2award();
                } else {
                    show3award();
                }
            }
        });

    }

    /**
     * A fresh TTAdNative loads one rewarded video per tap; once it loads, the listener is attached
     * and the video is shown. Load errors and the other callbacks are ignored.
     */
    private void show1award() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        mTTAdNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(StringToolKit.md5(MainApplication.getUid() + "YOUR_REWARD_SECRET_KEY"))
                .setRewardAmount(3)
                .setUserID(MainApplication.getUid())
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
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
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a verified reward grants the extra reward; an unverified close
                        // grants nothing.
                        if (rewardVerify) extrareward();

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Showing needs a host activity, so a null activity leaves the loaded ad unused.
                if (activity != null) {
                    ad.showRewardVideoAd(activity);
                }
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Each tap creates a new handler. If it is ready, the video shows at once; otherwise a toast
     * appears and loading starts, and onVideoLoadSuccess shows the video when it arrives.
     */
    private void show2award() {
        MTGRewardVideoHandler mtgRewardVideoHandler = new MTGRewardVideoHandler("YOUR_MINTEGRAL_UNIT_ID");
        if (mtgRewardVideoHandler.isReady()) {//判断视频是否准备就绪
            mtgRewardVideoHandler.show("1");//展示视频，填写gift_id参数，若无激励链接中的gift_id则填写"1"
        } else {
            ToastUtils.showLong("视频准备中，请检查网络并稍后再试");
            mtgRewardVideoHandler.load();
        }


        mtgRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            //对广告的监听
            @Override
            public void onVideoLoadSuccess(String placementId) {
                Log.i("tag", placementId);
                // This covers the case where the handler was not ready at tap time and load() was
                // called above.
                mtgRewardVideoHandler.show("1");//填写gift_id参数，若无激励链接中的gift_id则填写"1"
            }

            @Override
            public void onLoadSuccess(String placementId) {
                //广告加载成功
                Log.i("tag", placementId);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                //广告加载失败
                Log.i("tag", errorMsg);
                // A failed load triggers another load, which can call back into this same
                // listener.
                mtgRewardVideoHandler.load();
            }

            @Override
            public void onAdShow() {
                //广告播放成功
                Log.i("tag", "");
            }

            @Override
            public void onAdClose(boolean rewardInfo, String userId, float rewardAmount) {
                //广告关闭
                mtgRewardVideoHandler.load();//重新加载
                // Reloading and then clearing the listener stops this handler from calling
                // extrareward again after the video closes.
                mtgRewardVideoHandler.setRewardVideoListener(null);
            }

            @Override
            public void onShowFail(String errorMsg) {
                //广告播放失败
                Log.i("tag", errorMsg);
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                //广告点击
                Log.i("tag", placementId);
            }

            @Override
            public void onVideoComplete(String placementId) {
                Log.i("tag", placementId);
                // The reward is granted on video completion, not on the rewardInfo flag passed to
                // onAdClose.
                extrareward();
            }

            @Override
            public void onEndcardShow(String placementId) {
                //过渡页展示回调
                Log.i("tag", placementId);
            }
        });
    }

    /**
     * Starts the reward video activity with request code 1 and registers a download-state listener
     * on the DownloadListenerManage singleton. Only onPlayed with play true grants the extra
     * reward; the click, download and install callbacks do nothing.
     */
    private void show3award() {
        Intent demoIntent = new Intent(activity, TxRewardVideoActivity.class);
        activity.startActivityForResult(demoIntent, 1);

        DownloadListenerManage.getInstance().setDownStateListener(new DkAppDownloadListener() {

            @Override
            public void onAdClick(String adId, String adcontainerId) {
            }

            //广告下载完成
            @Override
            public void onDownloadFinished(String adId, String adcontainerId) {
            }

            //广告安装完成
            @Override
            public void onInstalled(String adId, String adcontainerId) {
            }

            @Override
            public void onPlayed(String id, boolean play, int playType, String playContainerId) {
                //调用广告展示后的回调函数
                if (play) {
                    extrareward();
                }
            }


        });
    }

    /**
     * Loads data.json with its images from the "images" asset folder and plays it once without
     * looping.
     */
    private void setLottie(LottieAnimationView lottie) {
        lottie.setImageAssetsFolder("images");
        lottie.setAnimation("data.json");
        lottie.loop(false);
        lottie.playAnimation();
    }

    public interface CallBack {
        void IKnow();
    }

    /**
     * Builds an empty parameter map, lets MapSercet add whatever it adds, and posts it as the
     * request body to incentivevideoReward. The work runs on the io scheduler and results arrive
     * on the main thread. Errors, failures and finish are all ignored.
     */
    private void extrareward() {
        Map map = new HashMap();
        map = StringToolKit.MapSercet(map);
        RequestBody body = StringToolKit.map2RequestBody(map);
        Observable<MyResult<ExtraRewardBean>> observable = HttpManager.getApiStoresSingleton().incentivevideoReward(body);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxCallBack<MyResult<ExtraRewardBean>>(getContext()) {
            @Override
            public void onError(MyResult<ExtraRewardBean> result) {

            }

            @Override
            public void onFail(Throwable e) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(MyResult<ExtraRewardBean> result) {
                if (result == null) return;
                ExtraRewardBean extraRewardBean = result.getData();
                if (extraRewardBean == null) return;
                // The server's total replaces the local count. For example, a total of 10 hides
                // the button the next time a dialog is built today, but it does not change the
                // button already on screen.
                SPUtils.getInstance().put("rewardcount", extraRewardBean.getTotal_count());
                if (extraRewardDialog != null && extraRewardDialog.isShowing()) {
                    extraRewardDialog.hideDialog();
                }
                // Skips showing a new dialog when there is no activity or it is finishing, since
                // it could not be displayed.
                if (activity == null) return;
                if (activity.isFinishing()) return;
                extraRewardDialog = new ExtraRewardDialog(activity, extraRewardBean);
                extraRewardDialog.show();
            }
        });
    }

    /**
     * Returns without dismissing when the owner activity is finishing, and dismisses only when the
     * dialog is actually showing.
     */
    public void hideDialog() {
        if ((this.activity instanceof Activity) && this.activity.isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
