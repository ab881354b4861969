/*
 * Shows one news article. It takes a news id from the launching intent, posts it to the detail
 * endpoint, loads the returned H5 page into the web view, and fills the related-news list and a
 * single related ad; share and back-to-top controls are wired alongside. When the response's award
 * flag is 0, a circular reading timer runs in three stages, and each stage begins on a scroll
 * event or on resume. Reaching 30 seconds posts a "read" task to the reward endpoint, a successful
 * share posts a "share" task, and each can end in a coin toast. The timer state (base, target,
 * stage, animator, animating flag) is shared by the scroll listener, the lifecycle callbacks and
 * the animator's end callback, while the loading overlay is hidden by either the web view
 * callbacks or a failed detail request.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.SystemUtil;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.GifView;
import norrarel.xiaoyu.router.common.widget.dialog.ShareDialog;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.webview.NewsWebView;
import norrarel.xiaoyu.router.ui.home.adapter.NewsDetailReadAdapter;
import norrarel.xiaoyu.router.ui.home.bean.NewsDetailBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRewardBean;

/**
 * Implements the related-news adapter's click callback, so tapping a related item opens another
 * instance of this screen for that item's id.
 */
public class NewsDetailActivity extends BaseActivity implements NewsDetailReadAdapter.OnItemClickListener {

    /**
     * Replaced in initData by the "nid" intent extra, which is null when the extra is absent. Sent
     * with the detail request and with every reward report.
     */
    String newsId = "";

    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_link)
    TextView tvTitleLink;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.all_bar_item)
    LinearLayout allBarItem;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    @BindView(R.id.webView)
    NewsWebView webView;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.backtop)
    ImageView backtop;
    @BindView(R.id.img_newUser)
    ImageView imgNewUser;
    @BindView(R.id.pro_read)
    CircleProgressView proRead;
    @BindView(R.id.pro_item)
    RelativeLayout proItem;
    @BindView(R.id.newsDatilTopTips)
    LinearLayout newsDatilTopTips;
    @BindView(R.id.loading_gif)
    GifView loadingGif;
    @BindView(R.id.dialog)
    LinearLayout dialog;
    @BindView(R.id.header_recommendread)
    LinearLayout headerRecommendread;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.time)
    TextView time;

    /**
     * Kept so that a tap on the bottom bar is ignored while a dialog is showing. Any other tap
     * replaces it with a new dialog.
     */
    private ShareDialog shareDialog;

    //  计算阅读进度的参数
    private int scrollOffset;   //  滚动累计高度
    /**
     * Height of the web view, captured in onPageFinished. Until then it is zero, which makes the
     * back-to-top threshold zero.
     */
    private int  webViewHeight;
    /**
     * Award flag from the detail response; only 0 runs the reading timer. It starts at -1 so
     * nothing runs before data arrives, and it is set back to -1 after a successful read report.
     */
    private int awardType = -1;
    /**
     * True while the animator is running, so repeated scroll events do not restart it. onPause
     * clears it so that the next start call resumes the paused animator.
     */
    private boolean isAnimating = false;
    /**
     * Reading seconds already covered by finished stages. It becomes progressTarget when a stage
     * ends.
     */
    private int progressBase = 0;
    /**
     * Second at which the current stage ends; the third stage always ends at exactly 30.
     */
    private int progressTarget = 0;
    /**
     * Runs from 1 to 3 for the timed stages and reaches 4 after the third ends.
     */
    private int readStage = 1;  // 阅读阶段

    private List<NewsDetailBean.RelatedNewsBean> relatedNewsList;
    private NewsDetailReadAdapter relatedAdapter;

    private NewsDetailBean.RelatedAdvBean relatedAdvBean;
    /**
     * Animator for the current stage. It is null between stages, so the next start builds a fresh
     * one, and non-null while running or paused.
     */
    ValueAnimator progressAnimator;
    private NewsDetailBean.DetailBean detailBean; // 新闻详情bean
    /**
     * Last reward response, read by showRewardToast.
     */
    private NewsRewardBean rewardBean;
    Timer timer = null;




    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetail;
    }

    @Override
    public void initViews() {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when no extra was passed.
        newsId = getIntent().getStringExtra("nid");
        tvTitle.setText(getResources().getString(R.string.app_name));

        loadingGif.setMovieResource(R.drawable.loading);
        // The overlay stays up until the page reports progress 100 or finishes loading. The detail
        // request's error and failure callbacks hide it too; RxCallBack has shown the message.
        showLoading();

        // Listeners are attached before the request, so the web view callbacks exist when
        // showDetail later calls loadUrl.
        bindListeners();

        LinearLayoutManager manager =  new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(manager);
        recycleview.setHasFixedSize(false);
        // With nested scrolling off, the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        recycleview.setNestedScrollingEnabled(false);
        webView.setDrawingCacheEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        //请求数据----
        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("nid",newsId);
        // The map goes through StringToolKit.MapSercet before becoming the body; reportTaskAction
        // builds its body the same way.
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(requestMaps));
        // The request runs on the io scheduler and its results arrive on the main thread.
        // AutoDispose ends the subscription at the lifecycle event matching the one at which it
        // subscribed.
        HttpManager.getApiStoresSingleton().newsDetail( body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsDetailBean>>(this) {
                               @Override
                               public void onSuccess(MyResult<NewsDetailBean> myResult) {
                                   if (myResult != null) {
                                       NewsDetailBean bean = myResult.getData();
                                       if (bean == null){
                                           return;
                                       }
                                       // All fields are stored before showDetail, which reads each
                                       // of them. awardType must be set first so that showDetail
                                       // can start the timer.
                                       detailBean = bean.getDetail();
                                       awardType = bean.getAward();
                                       relatedNewsList = bean.getRelated_news();
                                       relatedAdvBean = bean.getRelated_adv();
                                       showDetail();

                                   }
                               }
                               @Override
                               public void onError(MyResult<NewsDetailBean> myResult) {
                                   hideLoading();
                               }
                               @Override
                               public void onFinish() {

                               }
                               @Override
                               public void onFail(Throwable e) {
                                   hideLoading();
                               }
                           }
                );

    }

    /**
     * Attaches every click, scroll and web view callback; called once from initData.
     */
    private void bindListeners() {
        //返回
        lvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //回到顶部
        backtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.arrowScroll(View.FOCUS_UP);
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });

        //阅读奖励逻辑计算
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //显示或者隐藏回到顶部按钮
                scrollOffset +=scrollY;
                // scrollOffset adds the absolute scrollY of each callback, not the change since
                // the last one. Example: a webViewHeight of 3000 gives a threshold of 3000*2/3 =
                // 2000, and events at scrollY 800, 900 and 1000 sum to 2700, so the button shows
                // on the third event.
                if (webViewHeight * 2/3 < scrollOffset  && backtop.getVisibility() == View.GONE){
                    backtop.setVisibility(View.VISIBLE);
                }else{
                    // Reached when the threshold is not passed or the button is already visible.
                    // The button hides again only when the view is back at the very top and left.
                    if (scrollX == 0 && scrollY == 0){
                        backtop.setVisibility(View.GONE);
                    }
                }
                // Each scroll asks for the timer. startReadAnimation returns at once while a stage
                // is animating, so only a scroll after a stage ended, or after onPause, starts the
                // next stage or resumes the current one.
                if (readStage <= 3){
                    //普通用户阅读奖励
                    if (awardType == 0){
                        startReadAnimation();
                    }
                }
            }
        });

        // Feeds the top progress bar and, at 100, hides both the loading overlay and the bar.
        // onPageFinished does the same, so whichever callback comes first hides them.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    hideLoading();
                    if (progressBar.getVisibility() == View.VISIBLE)
                        progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // webView is nulled in onDestroy, so in that case the callback's own view
                    // supplies the height. The height feeds the back-to-top threshold.
                    if (webView != null){
                        webViewHeight = webView.getHeight();
                    }else{
                        webViewHeight = view.getHeight();
                    }
                } catch (Exception e) {
                }

                hideLoading();

                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
            }

        });


        //底部栏分享输出回调
        rlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 底部栏分享
                if (isFinishing()){
                    return;
                }
                // Nothing can be shared until the detail response supplies share data.
                if (detailBean == null || detailBean.getShare() == null){
                    return;
                }
                // Stops a second dialog from stacking on top of one that is showing. A dismissed
                // dialog is replaced by a fresh one built from the current share fields.
                if (shareDialog != null && shareDialog.isShowing()){
                    return;
                }
                shareDialog = null;
                shareDialog = new ShareDialog(NewsDetailActivity.this ,
                        StringToolKit.dealNullOrEmpty( detailBean.getShare().getTitle()),
                        StringToolKit.dealNullOrEmpty(detailBean.getShare().getSummary()),
                        StringToolKit.dealNullOrEmpty(detailBean.getShare().getSharepic()),
                        StringToolKit.dealNullOrEmpty(detailBean.getShare().getShareurl()),
                        1);
                shareDialog.setCallBack(new ShareDialog.CallBack() {
                    @Override
                    public void shareSuccess() {
                        // Only a successful share reports the share task, which may then show a
                        // coin toast.
                        reportTaskAction("share");
                    }
                });
                shareDialog.show();
            }
        });


        imgNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 统计新用户知道了按钮点击
                MobclickAgentUtils.onEvent("news_newsdetail_ok_4_0_0");
                // Storing false stops showDetail from showing the guide on later visits, since the
                // key is read with a default of true.
                SPUtils.getInstance().put("isFristNewsGuide",false);
                imgNewUser.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ValueAnimator.pause exists only from API 19. Clearing isAnimating lets the next
        // startReadAnimation reach the resume branch instead of returning early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && null != progressAnimator) {
            progressAnimator.pause();
            isAnimating = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //动画
        if (awardType == 0){
            // Reached only once awardType is 0, which is after the detail response and before a
            // successful read report. Shows the timer ring and starts or resumes the stage.
            proItem.setVisibility(View.VISIBLE);
            startReadAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // destroyWebView runs before the field is nulled. If it throws, the list views are not
            // removed.
            try {
                webView.destroyWebView();
                webView = null;
                recycleview.removeAllViews();
            } catch (Exception e) {
            }
        }

        super.onDestroy();


    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is forwarded once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // Every result is forwarded to UMShareAPI, and request code 2000 also shows a short toast.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            ToastUtils.showShort("分享结束");
        }

    }


    /**
     * Renders the stored detail response; called from the detail request's success callback after
     * all fields are set.
     */
    private void showDetail() {
        if (detailBean != null){
            // The source name and source link replace the app name in the title bar.
            tvTitle.setText(StringToolKit.dealNullOrEmpty(detailBean.getFrom()));
            tvTitleLink.setText(StringToolKit.dealNullOrEmpty(detailBean.getFrom_url()));
            //显示h5
            webView.loadUrl(StringToolKit.dealNullOrEmpty(detailBean.getH5url()));
        }
        //默认 相关新闻隐藏
        headerRecommendread.setVisibility(View.GONE);
        // A non-null list, even an empty one, shows the header. The adapter is created once, and
        // later calls swap its data in place.
        if (relatedNewsList != null ){
            headerRecommendread.setVisibility(View.VISIBLE);
            if (relatedAdapter == null){
                relatedAdapter = new NewsDetailReadAdapter(this,relatedNewsList);
                relatedAdapter.setOnItemClickListener(this);
                recycleview.setAdapter(relatedAdapter);
            }else{
                relatedAdapter.setData(relatedNewsList);
                relatedAdapter.notifyDataSetChanged();
            }
        }

        // The ad block is hidden when there is no ad or when it has neither text nor picture.
        // Otherwise it also forces the related header to be visible.
        if (relatedAdvBean == null || (TextUtils.isEmpty(relatedAdvBean.getInfo()) && TextUtils.isEmpty(relatedAdvBean.getPic()))){
            container.setVisibility(View.GONE);
        }else{
            headerRecommendread.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            title.setText(StringToolKit.dealNullOrEmpty(relatedAdvBean.getInfo()));
            try {
                // Any exception from the image load is printed and does not stop the ad setup
                // below.
                ImageLoader.load(this ,relatedAdvBean.getPic() , icon , R.drawable.ic_news_defualt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 上报广告展示
            MainApplication.reportAdClick(relatedAdvBean.getId(), relatedAdvBean.getPosition() + "", 1);

            // A click is reported as type 2 (the impression above used 1) only when the ad has a
            // link, and then the link opens via UIHelper.toWebTestActivity.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(relatedAdvBean.getLink())){
                        return;
                    }
                    // 上报广告点击
                    MainApplication.reportAdClick(relatedAdvBean.getId(), relatedAdvBean.getPosition() + "", 2);
                    UIHelper.toWebTestActivity(NewsDetailActivity.this ,relatedAdvBean.getLink());
                }
            });
        }

        //动画
        if (awardType == 0){
            // awardType 0 shows the timer ring and starts stage 1. The new-user guide appears
            // while its stored flag still has its default of true.
            proItem.setVisibility(View.VISIBLE);
            startReadAnimation();
            //判断记录，展示新手提示
            if (SPUtils.getInstance().getBoolean("isFristNewsGuide",true)){
                imgNewUser.setVisibility(View.VISIBLE);
            }
        }

    }



    // 开始执行阅读进度动画
    private void startReadAnimation() {
        // Only awardType 0 runs the timer, so once the read report succeeds every later call
        // returns here.
        if (awardType != 0) {
            return;
        }
        // Returning while animating keeps repeated scroll events from stacking animators.
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        // Hides the scroll tip that was shown after a stage ended, since a new stage is starting.
        newsDatilTopTips.setVisibility(View.GONE);
        if (progressAnimator == null) {
            // Progress is counted in seconds. Stage 1 example: base 0 and target 0 + 10 = 10
            // animate from 0*36/3 = 0 to 10*36/3 = 120 over 10*1000 ms, so the ring gains 12 per
            // second and 30 seconds reach 360. calcTargetProgress returns 0 from stage 4 on, which
            // gives a zero-length animation at the current value.
            progressTarget = progressBase + calcTargetProgress(readStage);
            progressAnimator =
                    ValueAnimator
                            .ofInt(progressBase * 36 / 3, progressTarget * 36 / 3)
                            .setDuration((progressTarget - progressBase) * 1000);
            progressAnimator
                    .addUpdateListener(
                            new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    updateProgressBar(animation);
                                }
                            });

            progressAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The scroll tip shows only for the first stage that ends while the stored
                    // flag is still true, and the flag is then cleared.
                    if (SPUtils.getInstance().getBoolean("isFristNewsScroll",true)){
                        newsDatilTopTips.setVisibility(View.VISIBLE);
                        SPUtils.getInstance().put("isFristNewsScroll",false);
                    }
                    isAnimating = false;
                    // Clearing the animator lets the next startReadAnimation build the following
                    // stage from the new base.
                    progressAnimator = null;
                    progressBase = progressTarget;
                    // Only the third stage ends at exactly 30, because its target is 30 -
                    // progressBase; the first two stages together reach at most 12 + 12 = 24. That
                    // end hides the ring and the guide and reports the read task.
                    if (progressTarget == 30) {
                        proItem.setVisibility(View.GONE);
                        imgNewUser.setVisibility(View.GONE); //判断用户阅读30S后，新手提示停止显示
                        reportTaskAction("read");
                    }
                    // The stage advances to at most 4, after which the scroll listener stops
                    // starting stages.
                    if (readStage <= 3) {
                        readStage++;
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });
            progressAnimator.start();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            progressAnimator.resume();
        }
    }

    // 更新阅读进度
    private void updateProgressBar(ValueAnimator animation) {
        // The animated value is already scaled to 12 per second by startReadAnimation.
        int percent =((Integer) animation.getAnimatedValue());
        proRead.setProgress(percent);
    }

    /**
     * Posts a reward task ("read" or "share") together with the news id, encoding the body the
     * same way as the detail request. Error and failure callbacks do nothing.
     */
    private void reportTaskAction(final String action){
        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("action_type", action);
        requestMaps.put("nid", newsId);

        Map<String, Object> map = StringToolKit.MapSercet(requestMaps);
        HttpManager.getApiStoresSingleton().newsReward(StringToolKit.map2RequestBody(map) )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsRewardBean>>(this) {
                               @Override
                               public void onSuccess(MyResult<NewsRewardBean> myResult) {

                                   // 阅读奖励已上报，停止阅读计时
                                   if (action.equals("read"))
                                       awardType = -1;

                                   // The reward data is kept in rewardBean, and the toast for this
                                   // action is shown from it.
                                   if (myResult != null) {
                                       rewardBean = myResult.getData();

                                       showRewardToast(action);
                                   }
                               }
                               @Override
                               public void onError(MyResult<NewsRewardBean> myResult) {

                               }
                               @Override
                               public void onFinish() {

                               }
                               @Override
                               public void onFail(Throwable e) {

                               }
                           }
                );
    }

    private void showRewardToast(String action) {
        // 显示阅读或分享的金币奖励提示
        if (rewardBean == null )
            return;
        // A zero-coin reward shows nothing.
        if (rewardBean.getAdd_coins() == 0)
            return;

        // Both branches inflate the same layout and differ only in the label, and any action other
        // than "read" gets the share label. Example: with task_finish_num 3 and task_target_num
        // 10, the label ends in (3/10).
        if (action.equals("read")) {
            View view = LayoutInflater.from(this).inflate(R.layout.toast_news_reward, null, false);
            TextView money = (TextView) view.findViewById(R.id.money);
            TextView content = (TextView) view.findViewById(R.id.content);
            CommonUtils.setTypeface(money);
            money.setText("+" + rewardBean.getAdd_coins() );
            content.setText("阅读奖励(" + rewardBean.getTask_finish_num() + "/" + rewardBean.getTask_target_num() + ")");
            SystemUtil.showMyToast(this, view, Toast.LENGTH_LONG);
        } else  {

            View view = LayoutInflater.from(this).inflate(R.layout.toast_news_reward, null, false);
            TextView money = (TextView) view.findViewById(R.id.money);
            TextView content = (TextView) view.findViewById(R.id.content);
            CommonUtils.setTypeface(money);
            money.setText("+" + rewardBean.getAdd_coins() );
            content.setText("分享奖励(" + rewardBean.getTask_finish_num() + "/" + rewardBean.getTask_target_num() + ")");
            SystemUtil.showMyToast(this, view, Toast.LENGTH_LONG);
        }
    }

    /**
     * Returns the seconds to add for a stage: 8 to 12 at random for stages 1 and 2 (nextInt(5)
     * yields 0 to 4), whatever remains up to 30 for stage 3, and 0 for any other step. With 10 and
     * 9 in the first two stages, stage 3 adds 30 - 19 = 11.
     */
    private int calcTargetProgress(int step) {
        if (step == 1){
            return new Random().nextInt(5) + 8;
        }else if (step == 2){
            return new Random().nextInt(5) + 8;
        }else if (step == 3){
            return 30 - progressBase;
        }
        return 0;
    }

    /**
     * Shows the overlay and runs its gif.
     */
    public void showLoading() {
        dialog.setVisibility(View.VISIBLE);
        loadingGif.setPaused(false);
    }

    /**
     * Hides the overlay and pauses its gif. It may run several times, from the page callbacks and
     * from the request callbacks.
     */
    public void hideLoading() {
        dialog.setVisibility(View.GONE);
        loadingGif.setPaused(true);
    }

    @Override
    public void onItemClick(int position) {
        // relatedNewsList is the same list last handed to the adapter, so position indexes the
        // tapped item.
        UIHelper.toNewsDetailActivity(this, relatedNewsList.get(position).getNid());
    }
}
