/*
 * Shows a full-screen, non-cancelable dialog for a reading red-packet reward built from a
 * NewsRedRewardBean. Besides the reward it can show an ad or news teaser and a button that plays a
 * rewarded video for an extra reward. onViewCreated fills the views and keeps a per-day count in
 * SPUtils under "rewarddate" and "rewardcount"; the video button is hidden once that count reaches
 * 10. A click on the button picks one of up to three video paths at random, and each path calls
 * extrareward when its provider reports the video watched or verified. extrareward posts to the
 * server, stores the returned total count, opens an ExtraRewardDialog and then dismisses this
 * dialog.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.common.bean.ExtraRewardBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRedRewardBean;

public class NewsRedDialog extends BaseDialog {
    /**
     * Owner activity. It is used to show the first video path, start the third path's video
     * screen, open web and news screens, and check isFinishing before dialogs are shown or hidden.
     */
    private Activity activity;
    /**
     * Server data for the reward just earned. When null, onViewCreated returns early, so only the
     * close button gets a click handler.
     */
    private NewsRedRewardBean bean;

    public NewsRedDialog(@NonNull Activity context, NewsRedRewardBean bean) {
        super(context, R.style.TransparentDialog);
        this.activity = context;
        this.bean = bean;
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newsred);
        // Fills the whole screen with no decor padding. Back-press and outside-touch cancellation
        // are both off, so the user closes it with the close button.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        ImageView close = findViewById(R.id.close);
        ImageView image = findViewById(R.id.image);
        TextView todayred = findViewById(R.id.todayred);
        TextView count = findViewById(R.id.count);
        TextView tip = findViewById(R.id.tip);
        RCImageView rcImageView = findViewById(R.id.rcimage);
        LinearLayout ll_news = findViewById(R.id.ll_news);
        TextView newstitle = findViewById(R.id.newstitle);
        ImageView newsicon = findViewById(R.id.newsicon);
        CommonUtils.setTypeface(todayred);
        AnimaUtils.startRotation(image);
        LinearLayout ll_stimulate = findViewById(R.id.ll_stimulate);


        // Daily cap on extra-reward videos. If the stored date is today, the stored count decides:
        // 9 keeps the button visible and 10 hides it. On the first open of a new day, the date is
        // reset to now and the count to 0.
        if (TimeUtils.isToday(SPUtils.getInstance().getLong("rewarddate"))) {
            int rewardcount = SPUtils.getInstance().getInt("rewardcount");
            if (rewardcount >= 10) {
                ll_stimulate.setVisibility(View.GONE);
            } else {
                ll_stimulate.setVisibility(View.VISIBLE);

            }

        } else {
            SPUtils.getInstance().put("rewarddate", System.currentTimeMillis());
            SPUtils.getInstance().put("rewardcount", 0);
            ll_stimulate.setVisibility(View.VISIBLE);

        }





        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        });
        // Everything below reads the bean. With a null bean, the reward text, tip, ad area and
        // video button click all stay as the layout left them.
        if (bean == null) {
            return;
        }
        // For example, 30 coins shows "+30", and a count of 3 out of 20 shows "(3/20)".
        todayred.setText("+" + bean.getReward_coins());

        count.setText("(" + bean.getCount() + "/" + bean.getTotal_count() + ")");


        // The tip text depends on next_redpck. Both thresholds at 0 means the next packet is
        // already out. Both positive gives a message with the minutes and the article count. Only
        // time positive gives the minutes alone. If only the article count is positive, no branch
        // matches and the tip keeps its layout text.
        if (bean.getNext_redpck() != null) {

            if (bean.getNext_redpck().getRead_news_num() == 0 && bean.getNext_redpck().getRead_news_time() == 0) {
                tip.setText("下一个红包已经出现，快去领取吧！");
            } else

            if (bean.getNext_redpck().getRead_news_num() > 0 && bean.getNext_redpck().getRead_news_time() > 0) {
                tip.setText("下一个红包将在继续阅读" + bean.getNext_redpck().getRead_news_time() + "分钟且今日累计阅读" + bean.getNext_redpck().getRead_news_num() + "篇新闻后出现，快去领取吧");
            } else if (bean.getNext_redpck().getRead_news_time() > 0) {
                tip.setText("下一个红包将在继续阅读" + bean.getNext_redpck().getRead_news_time() + "分钟后出现，快去领取吧");
            }
        }

        // An id of 20 overrides any tip set above with a message that today's reading rewards are
        // all collected.
        if(bean.getId()==20){
            tip.setText("今天的官方阅读奖励已全部领取 明天继续哦！");
        }



        // In the ad area, an advcontent with a positive id wins and shows an image. Otherwise a
        // newscontent with a non-empty nid shows a title and an icon. Both kinds report type 1
        // when shown and type 2 when clicked.
        if (bean.getAdvOne() != null) {

            if (bean.getAdvOne().getAdvcontent() != null && bean.getAdvOne().getAdvcontent().getId() > 0) {
                MainApplication.reportAdClick(bean.getAdvOne().getAdvcontent().getId(), StringToolKit.dealNullOrEmpty(bean.getAdvOne().getAdvcontent().getPosition()), 1);
                rcImageView.setVisibility(View.VISIBLE);
                ll_news.setVisibility(View.GONE);
                ImageLoader.load(MainApplication.appInstance, StringToolKit.dealNullOrEmpty(bean.getAdvOne().getAdvcontent().getPic()), rcImageView, R.drawable.ic_news_defualt);
                rcImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainApplication.reportAdClick(bean.getAdvOne().getAdvcontent().getId(), StringToolKit.dealNullOrEmpty(bean.getAdvOne().getAdvcontent().getPosition()), 2);
                        UIHelper.toWebTestActivity(activity, StringToolKit.dealNullOrEmpty(bean.getAdvOne().getAdvcontent().getLink()));
                    }
                });
            } else if (bean.getAdvOne().getNewscontent() != null && !TextUtils.isEmpty(bean.getAdvOne().getNewscontent().getNid())) {
                // News items are reported by nid under the fixed position "711" rather than an
                // advcontent position.
                MainApplication.reportAdClickById(bean.getAdvOne().getNewscontent().getNid(), "711", 1);
                rcImageView.setVisibility(View.GONE);
                ll_news.setVisibility(View.VISIBLE);
                newstitle.setText(StringToolKit.dealNullOrEmpty(bean.getAdvOne().getNewscontent().getTitle()));
                // Only the first image is used. With no images, the icon keeps its layout
                // drawable.
                if (bean.getAdvOne().getNewscontent().getShow_img() != null && bean.getAdvOne().getNewscontent().getShow_img().size() > 0) {
                    ImageLoader.load(MainApplication.appInstance, bean.getAdvOne().getNewscontent().getShow_img().get(0), newsicon, R.drawable.ic_news_defualt);
                }
                ll_news.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainApplication.reportAdClickById(bean.getAdvOne().getNewscontent().getNid(), "711", 2);
                        UIHelper.toNewsDetailActivity(activity, bean.getAdvOne().getNewscontent().getNid());
                    }
                });
            }


        }


        ll_stimulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pick one of the reward video providers at random
                Random random = new Random();
                // With tmsdkInitialized, nextInt(3) can pick any of the three paths. Otherwise
                // nextInt(2) only yields 0 or 1, so show3award is never chosen.
                int i = random.nextInt(MainApplication.tmsdkInitialized ? 3 : 2);
                if(i==0){
                    show1award();
                }else if(i==1){
                    show2award();
                }else {
                    show3award();
                }


            }
        });


    }

    /**
     * Loads a rewarded video from TTAdSdk and shows it as soon as it loads. The extra reward is
     * requested once onRewardVerify confirms the reward. Load errors end silently with nothing
     * shown.
     */
    private void show1award() {

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());

        // The slot carries the user id, plus a reward name that is the md5 of the id joined with a
        // fixed suffix. It asks for a vertical video with a reward amount of 3.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(StringToolKit.md5(MainApplication.getUid()+"YOUR_REWARD_SALT"))
                .setRewardAmount(3)
                .setUserID(MainApplication.getUid())
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoCached() {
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

                    // Only a verified reward (b true) requests the extra reward. Every other
                    // callback here does nothing.
                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        if (b) extrareward();
                    }

                    @Override
                    public void onSkippedVideo() {

                    }



                });

                // The video is shown on the owner activity, not on this dialog's window, and only
                // if that activity is set.
                if(activity!=null){
                    ad.showRewardVideoAd(activity);
                }
            }

        });

    }

    /**
     * A cached video is shown at once. Otherwise a toast appears and a load starts, and the
     * listener below shows the video when the load succeeds.
     */
    private void show2award() {

        MTGRewardVideoHandler mtgRewardVideoHandler = new MTGRewardVideoHandler("YOUR_UNIT_ID");

        if (mtgRewardVideoHandler.isReady()) {
            mtgRewardVideoHandler.show("1");
        } else {
            ToastUtils.showLong("视频准备中，请检查网络并稍后再试");
            mtgRewardVideoHandler.load();
        }

        mtgRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            /**
             * 视频缓存成功回调，接收成功video id
             * param unitId unit id
             */
            public void onVideoLoadSuccess(String unitId) {       //视频物料加载成功
                Log.i("tag", unitId);
                mtgRewardVideoHandler.show("1"); //此处也可以不在onVideoLoadSuccess中调用突。可以根据自己的逻辑选择何时展示广告 调用show() 展示已加载好的广告资源
            }

            /**
             * 攻略信息加载成功回调
             * param unitId  unit id
             */
            @Override
            public void onLoadSuccess(String unitId) {

                Log.i("tag",unitId);

            }

            /**
             * 视频缓存失败回调
             * param unitId  unit id
             */
            public void onVideoLoadFail(String unitId) {
                Log.i("tag", unitId);

                mtgRewardVideoHandler.load();//此处也可根据失败回调调用load() 重新请求下一条广告信息。
            }

            /**
             * 视频广告展示成功回调
             */
            public void onAdShow() {
                Log.i("tag", "");
            }

            /**
             * 激励视频关闭回调
             */
            public void onAdClose(boolean isComplteView, String rewardName, float rewardAmount) {

                mtgRewardVideoHandler.load();//当广告关闭之后，如果需要继续加载广告，可以在此处调用load()
                mtgRewardVideoHandler.setRewardVideoListener(null);//当不需要这个listener时，可以将它设置为null
            }

            /**
             * 视频展示失败回调
             */
            @Override
            public void onShowFail(String unitId) {
                Log.i("tag",unitId);

            }

            /**
             * 广告点击回调
             * param unitId unit id
             */
            public void onVideoAdClicked(String unitId) {
                Log.i("tag",unitId);
            }

            /**
             * 视频播放结束回调，已经达到视频的奖励条件
             * param unitId unit id
             */
            public void onVideoComplete(String unitId) {
                Log.i("tag", unitId);

                // Finishing the video leads to the same extrareward request that the other two
                // paths use.
                extrareward();

            }

            public void onEndcardShow(String unitId) {
                Log.i("tag",unitId);

            }

        });

    }

    /**
     * Starts the rewarded video screen with request code 1 and registers a download-state
     * listener. Of that listener's callbacks, only onPlayed with b true requests the extra reward.
     */
    private void show3award() {
        Intent rewardVideo = new Intent(activity, TxRewardVideoActivity.class);
        activity.startActivityForResult(rewardVideo, 1);

        DownloadListenerManage.getInstance().setDownStateListener(new DkAppDownloadListener() {
            @Override
            public void onDownloadFinished(String s, String s1) {

            }

            @Override
            public void onInstalled(String s, String s1) {

            }

            @Override
            public void onAdClick(String s, String s1) {

            }

            @Override
            public void onPlayed(String s, boolean b, int i, String s1) {
                if (b) {
                    extrareward();
                }
            }
        });

    }




    /**
     * Kept so that a later successful reward can close the previous ExtraRewardDialog before a new
     * one opens.
     */
    private ExtraRewardDialog extraRewardDialog;
    /**
     * Passes an empty map through MapSercet and map2RequestBody, sends it to incentivevideoReward
     * on the io scheduler, and handles the reply on the main thread.
     */
    private void extrareward() {
        Map<String, Object> params = new HashMap<>();
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(params));
        HttpManager.getApiStoresSingleton().incentivevideoReward(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxCallBack<MyResult<ExtraRewardBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<ExtraRewardBean> data) {

                if(data!=null){
                    ExtraRewardBean rewardBean = data.getData();
                    if(rewardBean!=null){
                        // The server's total replaces the local daily count, which feeds the cap
                        // of 10 checked in onViewCreated.
                        SPUtils.getInstance().put("rewardcount",rewardBean.getTotal_count());
                        if(extraRewardDialog!=null&&extraRewardDialog.isShowing()){
                            extraRewardDialog.hideDialog();
                        }
                        // With a missing or finishing activity, the stored count is already
                        // updated but no dialog is shown, and this dialog stays open.
                        if (activity == null) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        extraRewardDialog = new ExtraRewardDialog(activity,rewardBean);
                        extraRewardDialog.show();

                        // This dialog closes only after the extra reward dialog has been shown.
                        hideDialog();



                    }


                }


            }

            // These handlers do nothing, so on an error or failure no extra reward dialog appears
            // and this dialog stays open.
            @Override
            public void onError(MyResult<ExtraRewardBean> data) {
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
     * Does nothing while the activity is finishing, and dismisses only a showing dialog, so a
     * second call has no effect.
     */
    public void hideDialog() {
        if (activity instanceof Activity) {
            if (activity.isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
