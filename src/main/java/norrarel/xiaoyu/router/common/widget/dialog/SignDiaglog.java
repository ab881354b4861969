/*
 * Shows the daily check-in result as a full-screen dialog anchored to the bottom of the window. It
 * fills in the streak text, then either seven day items or a one-shot Lottie animation, plus an
 * optional promoted ad or news entry. A button plays a reward video from one of two or three
 * providers chosen at random. A finished video posts a reward request, and the server's reply
 * swaps this dialog for an ExtraRewardDialog. The SPUtils keys "rewarddate" and "rewardcount" are
 * shared between onViewCreated and extrareward and cap the reward button per day; onViewCreated
 * looks up views from the layout that onCreate installs, so it relies on running after it.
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
import android.view.Window;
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
import norrarel.xiaoyu.router.common.widget.SignDayItem;
import norrarel.xiaoyu.router.ui.common.bean.ExtraRewardBean;
import norrarel.xiaoyu.router.ui.common.bean.SignBackBean;

/**
 * 签到弹窗
 */
public class SignDiaglog extends BaseDialog {

    /**
     * Notified on every hideDialog call, before the finishing and showing checks, so the owner
     * hears of the hide even when the dialog is not dismissed.
     */
    public interface CallBack {
        void hide();
    }

    /**
     * Host activity, used to open web and news pages, show the first provider's video, start the
     * third provider's activity and build ExtraRewardDialog.
     */
    private Activity act;
    /**
     * Check-in result from the server; when it is null, onViewCreated cancels the dialog before
     * touching any view.
     */
    private SignBackBean bean;
    /**
     * Latest reward dialog, kept so a later reward success hides the one still showing before a
     * new one is created.
     */
    private ExtraRewardDialog extraRewardDialog;

    /**
     * Can be set either directly or through setCallBack; when it is null, hideDialog skips the
     * notification.
     */
    public CallBack callBack;

    /**
     * The context must be an Activity because it is stored for starting activities and showing
     * videos, and it is also registered as the owner activity.
     */
    public SignDiaglog(@NonNull Activity context, SignBackBean bean) {
        super(context, R.style.TransparentDialog);
        this.act = context;
        setOwnerActivity(context);
        this.bean = bean;

    }

    /**
     * Gravity BOTTOM with MATCH_PARENT width and height, plus zeroed decor padding, makes the
     * layout fill the whole window; touches outside cancel the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_sign);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onViewCreated() {
        // Returns before any view lookup, so the rest of the method can use bean without null
        // checks.
        if (bean == null) {
            cancel();
            return;
        }

        ImageView icon = findViewById(R.id.image);
        AnimaUtils.startRotation(icon);

        TextView tv = findViewById(R.id.dialog_content);

        LinearLayout ly = findViewById(R.id.dialog_money_list);

        RCImageView adimage = findViewById(R.id.rcimage);

        ImageView ivnews = findViewById(R.id.newsicon);

        LinearLayout newslayout = findViewById(R.id.ll_news);


        TextView tvnews = findViewById(R.id.newstitle);
        ImageView close = findViewById(R.id.dialog_close);
        close.setOnClickListener(v -> hideDialog());
        LinearLayout ll_stimulate = findViewById(R.id.ll_stimulate);
        // Daily cap on the reward button: "rewarddate" holds a timestamp from today, or the
        // counter is reset to 0 with the current time. For example, if extrareward stored a total
        // count of 10 earlier today, the button is gone the next time the dialog opens; on a new
        // day it reappears.
        if (TimeUtils.isToday(SPUtils.getInstance().getLong("rewarddate"))) {
            if (SPUtils.getInstance().getInt("rewardcount") >= 10) {
                ll_stimulate.setVisibility(View.GONE);
            } else {
                ll_stimulate.setVisibility(View.VISIBLE);
            }
        } else {
            SPUtils.getInstance().put("rewarddate", System.currentTimeMillis());
            SPUtils.getInstance().put("rewardcount", 0);
            ll_stimulate.setVisibility(View.VISIBLE);
        }
        // Ad content with a positive id takes priority over news content; the ad is reported with
        // flag 1 when shown and flag 2 on click. If neither branch matches, both views keep their
        // layout defaults.
        if (bean.getAdvPopOne() != null) {
            if (bean.getAdvPopOne().getAdvcontent() != null && bean.getAdvPopOne().getAdvcontent().getId() > 0) {
                MainApplication.reportAdClick(bean.getAdvPopOne().getAdvcontent().getId(), StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getPosition()), 1);
                adimage.setVisibility(View.VISIBLE);
                newslayout.setVisibility(View.GONE);
                ImageLoader.load(MainApplication.appInstance, StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getPic()), adimage, R.drawable.ic_news_defualt);
                adimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainApplication.reportAdClick(bean.getAdvPopOne().getAdvcontent().getId(), StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getPosition()), 2);
                        UIHelper.toWebTestActivity(act, StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getLink()));
                    }
                });

            } else if (bean.getAdvPopOne().getNewscontent() != null && !TextUtils.isEmpty(bean.getAdvPopOne().getNewscontent().getNid())) {
                // News exposure is reported by nid with flag 1, and a click reports the same nid
                // with flag 2 before opening the news detail page.
                MainApplication.reportAdClickById(bean.getAdvPopOne().getNewscontent().getNid(), "711", 1);
                adimage.setVisibility(View.GONE);
                newslayout.setVisibility(View.VISIBLE);
                tvnews.setText(StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getNewscontent().getTitle()));

                // Only the first entry of show_img is loaded; a null or empty list leaves ivnews
                // as it is in the layout.
                if (bean.getAdvPopOne().getNewscontent().getShow_img() != null && bean.getAdvPopOne().getNewscontent().getShow_img().size() > 0) {
                    ImageLoader.load(MainApplication.appInstance, bean.getAdvPopOne().getNewscontent().getShow_img().get(0), ivnews, R.drawable.ic_news_defualt);
                }

                newslayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.reportAdClickById(bean.getAdvPopOne().getNewscontent().getNid(), "711", 2);
                        UIHelper.toNewsDetailActivity(act, bean.getAdvPopOne().getNewscontent().getNid());
                    }
                });
            }
        }

        ll_stimulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the number of providers to choose from: 2 by default, 3 when
                // MainApplication.tmsdkInitialized is true, so show3award can only be picked in
                // that case. nextInt(i) returns 0 to i-1 with equal odds; with i = 3, each
                // provider has a one-in-three chance.
                int i = 2;

                if (MainApplication.tmsdkInitialized) {
                    i++;
                }

                // 随机生成一个位置
                Random random = new Random();
                int ix = random.nextInt(i);
                if (ix == 0) {

                    show1award();
                } else if (ix == 1) {
                    show2award();
                }  else if (ix==2) {
                    show3award();
                }
            }
        });

        //连续签到3天，你已获得 100    金币
        tv.setText(Html.fromHtml("连续签到"
                + StringToolKit.dealNullOrEmpty("" + bean.getSignDay())
                + "天，你已获得\t<font color='#F66354'>"
                + StringToolKit.dealNullOrEmpty("" + bean.getCoins()) + "</font>" + "\t金币"));
        // Clears the day list before the streak branch below, so the list holds only the seven
        // items added here.
        ly.removeAllViews();


        View view = findViewById(R.id.view_poision);
        LottieAnimationView lv = findViewById(R.id.lottie);
        // Streaks above seven replace the day list with the overlay view and the Lottie animation;
        // a streak of one to seven shows the list instead. setLottie runs in both branches, even
        // though the animation is hidden in the second.
        if (bean.getSignDay() > 7) {
            view.setVisibility(View.VISIBLE);
            lv.setVisibility(View.VISIBLE);
            setLottie(lv);
            ly.setVisibility(View.GONE);
        } else {
            ly.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            setLottie(lv);

            // Each item receives that day's entry from the sign list, its index from 1 to 7, a
            // label and the current streak; a null sign list leaves the cleared list empty.
            if (bean.getSignList() != null) {
                SignDayItem item1 = new SignDayItem(getContext(), bean.getSignList().get_$1(), 1,
                        "第一天", bean.getSignDay());
                SignDayItem item2 = new SignDayItem(getContext(), bean.getSignList().get_$2(), 2,
                        "第二天", bean.getSignDay());
                SignDayItem item3 = new SignDayItem(getContext(), bean.getSignList().get_$3(), 3,
                        "第三天", bean.getSignDay());
                SignDayItem item4 = new SignDayItem(getContext(), bean.getSignList().get_$4(), 4,
                        "第四天", bean.getSignDay());
                SignDayItem item5 = new SignDayItem(getContext(), bean.getSignList().get_$5(), 5,
                        "第五天", bean.getSignDay());
                SignDayItem item6 = new SignDayItem(getContext(), bean.getSignList().get_$6(), 6,
                        "第六天", bean.getSignDay());
                SignDayItem item7 = new SignDayItem(getContext(), bean.getSignList().get_$7(), 7,
                        "第七天", bean.getSignDay());

                ly.addView(item1);
                ly.addView(item2);
                ly.addView(item3);
                ly.addView(item4);
                ly.addView(item5);
                ly.addView(item6);
                ly.addView(item7);
            }
        }

    }

    /**
     * First provider: builds a vertical AdSlot whose reward name is the md5 of the user id joined
     * with a fixed string, with a reward amount of 3, then loads it. Once loaded, it attaches the
     * listener and plays the video on the host activity. Only onRewardVerify with true calls
     * extrareward; load errors and the other events are ignored.
     */
    private void show1award() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_TT_CODE_ID").setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setRewardName(StringToolKit.md5(MainApplication.getUid() + "YOUR_REWARD_SECRET")).setRewardAmount(3).setUserID(MainApplication.getUid()).setMediaExtra("media_extra").setOrientation(TTAdConstant.VERTICAL).build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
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
                        if (rewardVerify) extrareward();
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                // The video is shown only when a host activity is present.
                if (act != null) {
                    ad.showRewardVideoAd(act);
                }
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Second provider: plays at once if a video is ready, otherwise shows a toast and starts a
     * load. Through the listener, a successful load plays the video, a failed load retries, and a
     * completed video calls extrareward.
     */
    private void show2award() {
        final MTGRewardVideoHandler mtgRewardVideoHandler = new MTGRewardVideoHandler("YOUR_MTG_UNIT_ID");
        if (mtgRewardVideoHandler.isReady()) {
            mtgRewardVideoHandler.show("1");
        } else {
            ToastUtils.showLong("视频准备中，请检查网络并稍后再试");
            mtgRewardVideoHandler.load();
        }

        mtgRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {//添加监听

            @Override
            public void onVideoLoadSuccess(String s) {
                Log.i("tag", s);
                mtgRewardVideoHandler.show("1");
            }

            @Override
            public void onLoadSuccess(String s) {
                Log.i("tag", s);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Log.i("tag", errorMsg);
                mtgRewardVideoHandler.load();
            }

            @Override
            public void onAdShow() {
                Log.i("tag", "");
            }

            // After closing, it preloads the next video and detaches the listener, so this handler
            // stops sending callbacks to this dialog.
            @Override
            public void onAdClose(boolean isCompleteView, String RewardInfo, float RewardAmount) {//广告关闭
                mtgRewardVideoHandler.load();
                mtgRewardVideoHandler.setRewardVideoListener(null);
            }

            @Override
            public void onShowFail(String errorMsg) {
                Log.i("tag", errorMsg);
            }

            @Override
            public void onVideoAdClicked(String s) {
                Log.i("tag", s);
            }

            @Override
            public void onVideoComplete(String rewardId) {//视频播完

                Log.i("tag", rewardId);
                extrareward();

            }

            @Override
            public void onEndcardShow(String s) {
                Log.i("tag", s);
            }
        });

    }

    /**
     * Third provider: starts TxRewardVideoActivity for result with request code 1 and registers a
     * download-state listener on the DownloadListenerManage singleton; onPlayed with a true flag
     * calls extrareward.
     */
    private void show3award(){
        Intent intent = new Intent(act, TxRewardVideoActivity.class);
        act.startActivityForResult(intent, 1);
        DownloadListenerManage.getInstance().setDownStateListener(new DkAppDownloadListener(){
            @Override
            public void onPlayed(String s, boolean b, int i, String s1) {
                if (b) {
                    extrareward();
                }
            }

            @Override
            public void onAdClick(String s, String s1) {
            }

            @Override
            public void onDownloadFinished(String s, String s1) {
            }

            @Override
            public void onInstalled(String s, String s1) {
            }
        });
    }
    /**
     * Posts an empty parameter map, passed through MapSercet and map2RequestBody, to the incentive
     * reward endpoint. The request runs on the io scheduler and delivers its result on the main
     * thread. On a success that carries data, it stores the server's total count as "rewardcount",
     * which feeds the daily limit of 10 in onViewCreated. It then replaces any showing reward
     * dialog and hides this one; errors and failures do nothing.
     */
    private void extrareward() {
        Map<String, Object> map = new HashMap<String, Object>();
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager.getApiStoresSingleton().incentivevideoReward(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxCallBack<MyResult<ExtraRewardBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<ExtraRewardBean> bean) {

                if (bean != null) {
                    ExtraRewardBean rb = bean.getData();
                    if (rb != null) {
                        SPUtils.getInstance().put("rewardcount", rb.getTotal_count());
                        if (extraRewardDialog != null && extraRewardDialog.isShowing()) {
                            extraRewardDialog.hideDialog();
                        }
                        // A dialog needs a live window, so nothing is created for a missing or
                        // finishing activity; "rewardcount" has already been saved by this point.
                        if (act == null) {
                            return;
                        }
                        if (act.isFinishing()) {
                            return;
                        }
                        extraRewardDialog = new ExtraRewardDialog(act, rb);
                        extraRewardDialog.show();
                        hideDialog();
                    }

                }

            }

            @Override
            public void onError(MyResult<ExtraRewardBean> myResult) {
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
     * Loads data.json, with its images taken from the "images" assets folder, and plays it once
     * without looping.
     */
    private void setLottie(LottieAnimationView lv) {
        lv.setImageAssetsFolder("images");
        lv.setAnimation("data.json");
        lv.loop(false);
        lv.playAnimation();
    }


    /**
     * The callback runs first, so it fires even when the activity is finishing; dismiss is called
     * only while the dialog is showing.
     */
    public void hideDialog() {
        if (callBack != null) {
            callBack.hide();
        }
        if (act instanceof Activity && act.isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns off the notification from hideDialog.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
