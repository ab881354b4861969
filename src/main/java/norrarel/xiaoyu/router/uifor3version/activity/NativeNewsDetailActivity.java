/*
 * Shows one news article as a native screen: a WebView holds the article body, while a
 * RecyclerView below it lists related news, an optional feed ad, hot comments and all comments,
 * with like, dislike, favorite, comment and share actions. onCreate asks NewsDetailPresenter for
 * the detail, and the presenter answers through NewsDetailView callbacks such as onNewsDetail,
 * onBannerAd, onCommentAdded and onMoreComments. Each of these edits the shared items list and
 * refreshes the adapter. A reading reward runs alongside: scrolling keeps a countdown going, each
 * tick animates a circular progress bar, and reaching the target claims the award through the
 * presenter. Comment paging starts from a LoadMoreCommentEvent on EventBus and continues from the
 * creation time of the last loaded comment.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentenix.warnview.WarnView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.ActivityUtils;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.event.CommentLoadEvent;
import norrarel.xiaoyu.router.event.LoadMoreCommentEvent;
import norrarel.xiaoyu.router.http.api.ApiClient;
import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.http.rx.ApiSubscriber;
import norrarel.xiaoyu.router.http.rx.RequestHelper;
import norrarel.xiaoyu.router.model.NewsDetail;
import norrarel.xiaoyu.router.model.WindowOpenAndCloseEventBus;
import norrarel.xiaoyu.router.mylistener.AnimationEndListener;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.InputActivity;
import norrarel.xiaoyu.router.ui.activity.SharePanelActivity;
import norrarel.xiaoyu.router.ui.view.CustomLinearLayoutManager;
import norrarel.xiaoyu.router.ui.view.GifView;
import norrarel.xiaoyu.router.ui.view.MyNewWebView;
import norrarel.xiaoyu.router.ui.view.MyRecyclerView;
import norrarel.xiaoyu.router.ui.view.NewsDetailView;
import norrarel.xiaoyu.router.ui.view.RatioImageView;
import norrarel.xiaoyu.router.uifor3version.model.Ad;
import norrarel.xiaoyu.router.uifor3version.model.AdData;
import norrarel.xiaoyu.router.uifor3version.model.HotComment;
import norrarel.xiaoyu.router.uifor3version.model.HotCommentData;
import norrarel.xiaoyu.router.uifor3version.model.ItemModel;
import norrarel.xiaoyu.router.uifor3version.model.NewsDetailModel;
import norrarel.xiaoyu.router.uifor3version.model.Related_news;
import norrarel.xiaoyu.router.uifor3version.model.Related_newsData;
import norrarel.xiaoyu.router.uifor3version.model.Share;
import norrarel.xiaoyu.router.uifor3version.presenter.NewsDetailPresenter;
import norrarel.xiaoyu.router.uifor3version.utils.CountdownObservable;
import norrarel.xiaoyu.router.uifor3version.utils.imageloader.glide.progress.CircleProgressView;
import norrarel.xiaoyu.router.uifor3version.utils.newsutils.AdLinkHelper;
import norrarel.xiaoyu.router.uifor3version.utils.newsutils.NewsDetailAdapter;
import norrarel.xiaoyu.router.uifor3version.utils.newsutils.TrackingReporter;
import norrarel.xiaoyu.router.utils.AdShowPolicy;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.ScreenUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.ad.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

// 新闻详情

public class NativeNewsDetailActivity extends BaseActivity implements NewsDetailView<Object> {


    @BindView(R.id.webView)
    MyNewWebView myNewWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_link)
    TextView tvTitleLink;
    @BindView(R.id.banner)
    RatioImageView banner;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.img_nolike)
    ImageView imgNolike;
    @BindView(R.id.tv_likenum)
    TextView tvLikenum;
    @BindView(R.id.tv_nolike)
    TextView tvNolike;
    @BindView(R.id.lv_like)
    LinearLayout lvLike;
    @BindView(R.id.lv_dislike)
    LinearLayout lvDislike;
    @BindView(R.id.lv_like_and_nolike)
    LinearLayout lv_like_and_nolike;
    @BindView(R.id.pro_read)
    CircleProgressView proRead;
    @BindView(R.id.pro_item)
    AutoRelativeLayout proItem;
    @BindView(R.id.newsDatilTopTips)
    AutoLinearLayout newsDatilTopTips;
    @BindView(R.id.img_share)
    GifView imgShare;
    @BindView(R.id.img_upTop)
    ImageView imgUpTop;
    @BindView(R.id.img_newUser)
    AppCompatImageView imgNewUser;
    @BindView(R.id.recycleview)
    MyRecyclerView recycleview;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    @BindView(R.id.comment)
    WarnView comment;


    /**
     * Created with this activity as its view, so the presenter's results come back through the
     * NewsDetailView callbacks below.
     */
    NewsDetailPresenter presenter = new NewsDetailPresenter(NativeNewsDetailActivity.this);
    private String h5Url;
    private NewsDetailModel detailModel;
    private NewsDetail newsDetail;
    String newsId = null;
    String newsAuthor = null;
    private List<Related_news> relatedNews = null;
    /**
     * Starts empty and is replaced by the parsed all_comment array in addAllComments, or by null
     * if parsing fails. Each page from onMoreComments is appended, and the created_at of its last
     * element is the paging cursor.
     */
    private List<HotComment> allComments = new ArrayList<>();
    private List<HotComment> hotComments = null;
    private static final String loadingHint = "请等待页面参数加载就绪";
    private Ad ad;
    private boolean liked;
    private boolean disliked;
    /**
     * Rows handed to NewsDetailAdapter. Each entry's item type is a layout id, and the comment
     * methods find rows such as item_hot_all or item_load_comment_more by comparing that id.
     */
    private List<ItemModel> items;
    private NewsDetailAdapter adapter;
    private CustomLinearLayoutManager layoutManager;
    /**
     * Height of the WebView captured in onPageFinished. It stays 0 until a page finishes and sets
     * the back-to-top threshold in the scroll listener.
     */
    private int webViewHeight;
    private Disposable bindSubscription;
    private CountDownTimer countDownTimer;
    /**
     * Summed from raw scrollY values on each scroll callback, not from scroll deltas.
     */
    private int scrollDistance;
    /**
     * Set on every scroll and cleared after every countdown tick, so when a countdown ends it
     * tells whether the user scrolled during the last tick.
     */
    private boolean hasScrolledHalf;
    /**
     * True only for the first detail screen that finds the NewsGuideDetailStep preference still
     * true with rewards enabled; it decides whether the guide overlay appears when reading stalls.
     */
    private boolean isFirstRead = false;
    /**
     * Value of the "award" field. A value of 1 hides the reading progress and blocks the read
     * timer; any other value lets the timer run.
     */
    int award = 0;
    /**
     * Guards startReadTimer so that repeated scroll callbacks don't start a second countdown. It
     * is cleared only when a countdown ends without completing the read.
     */
    boolean isReading = false;
    private Disposable readDisposable;
    /**
     * Three animation rounds of 70 each carry the bar from 0 to the target: 0 → 70 → 140 → 210.
     */
    int readTargetProgress = 210;
    /**
     * Non-null while an animation round runs; the end listener clears it so the next tick can
     * start another round.
     */
    ValueAnimator progressAnimator;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_nativenewsdetail;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        imgShare.setMovieResource(R.drawable.share_button);
        // The dialog stays up until the WebView reports 100% progress or finishes loading the
        // page, both handled in setupWebView.
        showWaitingDialog("");
        loadArguments(savedInstanceState);
        setupScrollListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps nid and author so loadArguments can recover them when the activity is recreated
        // without those intent extras.
        if (outState != null) {
            outState.putString("url", h5Url);
            outState.putString("nid", newsId);
            outState.putString("author", newsAuthor);
        }
    }

    private void loadArguments(Bundle savedInstanceState) {
        // Intent extras take precedence over saved state. If neither holds nid, newsId stays null
        // and the request below is made with it.
        if (getIntent() != null && getIntent().hasExtra("nid")) {
            newsId = getIntent().getStringExtra("nid");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("nid")) {
            newsId = savedInstanceState.getString("nid", null);

        }
        if (getIntent() != null && getIntent().hasExtra("author")) {
            newsAuthor = getIntent().getStringExtra("author");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("author")) {
            newsAuthor = savedInstanceState.getString("author", null);
        }

        // The result arrives later in onNewsDetail, which rechecks the award and overrides the
        // visibility set here.
        presenter.loadDetail(newsId);


        if (AppConfig.rewardsDisabled) {
            proItem.setVisibility(View.GONE);
            imgNewUser.setVisibility(View.GONE);
        } else {
            proItem.setVisibility(View.VISIBLE);
        }
        // The preference is flipped to false on the first read, so isFirstRead is set only on the
        // first screen that finds it true.
        if (!AppConfig.rewardsDisabled && PrefUtil.getBoolean("NewsGuideDetailStep", true)) {
            PrefUtil.putBoolean("NewsGuideDetailStep", false);
            isFirstRead = true;
        }
        // This preference is cleared only when the user taps img_newUser in onViewClicked, so the
        // hint keeps showing until then.
        if (!AppConfig.rewardsDisabled && PrefUtil.getBoolean("NewsGuideDetailTxtStep", true)) {
            imgNewUser.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onNewsDetail(JSONObject jsonObject) {
        // Stops if the activity was destroyed while the request ran, because every step below
        // touches views.
        if (ActivityUtils.isDestroyed(NativeNewsDetailActivity.this)) return;
        // Order matters here. parseDetail clears items and sets h5Url, setupRecycler builds the
        // adapter, and the add methods append rows in display order. addAllComments must run last
        // because it notifies the adapter and tells the presenter the detail is done.
        parseDetail(jsonObject);
        bindTitle();
        setupRecycler();
        setupCommentBadge();
        addRelatedItems(jsonObject);
        addHotComments(jsonObject);
        addAllComments(jsonObject);
        try {
            // A missing or non-integer "award" field drops to 0, which keeps the reward running.
            award = jsonObject.getInt("award");
        } catch (JSONException e) {
            award = 0;
            LogUtils.debug("e:" + e.getMessage());
        }

        LogUtils.debug("loadNews award:" + award);
        if (AppConfig.rewardsDisabled || award == 1) {
            proItem.setVisibility(View.GONE);
            imgNewUser.setVisibility(View.GONE);
        } else {
            proItem.setVisibility(View.VISIBLE);
            // The countdown starts here without waiting for a scroll; scrolling keeps it going
            // after each countdown ends.
            startReadTimer();

        }
    }

    @Override
    public void onBannerAd(JSONObject response) {
        // The response is mapped straight to Ad, and the banner's aspect ratio is set before the
        // image loads.
        ad = new Gson().fromJson(response.toString(), Ad.class);
        if (banner != null) {
            banner.setRatio(ad.getRatio());
        }
        // Each non-empty impression URL is reported as soon as the ad arrives, whether or not the
        // banner ends up shown.
        for (int i = 0; i < ad.getCount_url_arr().length; i++) {
            String countUrl = ad.getCount_url_arr()[i];
            if (!TextUtils.isEmpty(countUrl)) {
                TrackingReporter.getInstance().report(countUrl);
            }
        }
        if (!TextUtils.isEmpty(ad.getPic())) {
            ImageLoader2.load(this, banner, ad.getPic());
            // The image is loaded before the policy check, but the banner is made visible and the
            // show recorded only when AdShowPolicy allows it.
            if (AdShowPolicy.shouldShow()) {
                if (banner != null) {
                    banner.setVisibility(View.VISIBLE);
                }
                adContainer.setVisibility(View.VISIBLE);
                PreferenceUtils.recordShow(ad);
            }

        }
    }

    @Override
    public void onCommentAdded(HotComment data) {
        // With existing comments, the new one goes just below the item_hot_all header, so it
        // appears first among all comments. The toast is reached only if no such header row
        // exists.
        if (allComments != null && allComments.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItemType() == R.layout.item_hot_all) {
                    items.add(i + 1, new HotCommentData(R.layout.item_hot_comment, data));
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            ToastUtil.show("评论成功");
        } else {
            //noComment
            allComments.add(data);
            // With no comments yet, the new comment and a load-more row are appended, and the
            // item_nocomment placeholder left by addAllComments is then removed.
            items.add(new HotCommentData(R.layout.item_hot_comment, data));
            items.add(new ItemModel(R.layout.item_load_comment_more));
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItemType() == R.layout.item_nocomment) {
                    items.remove(i);
                }
            }
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onMoreComments(JSONObject jsonObject) {
        // A null or empty response does nothing, and so does a response without com_list.
        if (jsonObject != null && jsonObject.length() > 0) {
            List<HotComment> comments = new ArrayList<>();
            Type type = new TypeToken<ArrayList<HotComment>>() {
            }.getType();
            if (jsonObject.has("com_list")) {
                // The parsed page is added to allComments first, so the next load-more request
                // uses this page's last created_at.
                comments = new Gson().fromJson(jsonObject.optJSONArray("com_list").toString(), type);
                allComments.addAll(comments);
                // An empty page leaves the rows unchanged and posts a CommentLoadEvent(false)
                // instead.
                if (comments.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        // The load-more row is removed and the page is appended at the end of
                        // items. A fresh load-more row then follows the new comments.
                        if (items.get(i).getItemType() == R.layout.item_load_comment_more) {
                            items.remove(i);

                            for (int j = 0; j < comments.size(); j++) {
                                LogUtils.info("i===" + i);
                                items.add(new HotCommentData(R.layout.item_hot_comment, comments.get(j)));
                            }
                        }
                    }
                    //添加加载更多按钮布局
                    items.add(new ItemModel(R.layout.item_load_comment_more));
                    adapter.notifyDataSetChanged();
                } else {
                    // 提示用户没有更多评论了
                    EventBus.getDefault().d(new CommentLoadEvent(false));
                }
            }
        }
    }

    //将数据转化成model
    private void parseDetail(JSONObject jsonObject) {
        // NewsDetailModel and the Gson-mapped NewsDetail are built from the same JSON. The model
        // feeds the header, comment badge, share, favorite and comment input, while NewsDetail
        // supplies the like count and the user's attitude.
        detailModel = new NewsDetailModel(jsonObject);

        // The server's nid replaces the one from the intent only when non-empty, and later
        // requests use it.
        if (!TextUtils.isEmpty(detailModel.getNid()))
            newsId = detailModel.getNid();
        newsDetail = new Gson().fromJson(jsonObject.toString(), NewsDetail.class);
        //需要先初始化，在填充适配器
        if (items == null) {
            items = new ArrayList<>();
        }
        // Cleared so that a repeated detail response rebuilds the rows instead of appending a
        // second copy.
        items.clear();
        h5Url = detailModel.getH5url();

    }

    //设置头部文字描述
    private void bindTitle() {
        if (detailModel != null) {
            // The header shows the source name and the source URL text from the model.
            tvTitle.setText(detailModel.getFrom());
            tvTitleLink.setText(detailModel.getFrom_url());
        }
    }


    private void setupRecycler() {
        // Without a model there is nothing to load, so the recycler is left unset.
        if (TextUtils.isEmpty(h5Url)) {
            if (detailModel != null) {
                h5Url = detailModel.getH5url();
            } else {
                return;
            }
        }
        // The layout manager is reused across detail responses, while the adapter is recreated
        // each time around the same items list.
        if (layoutManager == null) {
            layoutManager = new CustomLinearLayoutManager(this);
        }
        // setupWebView configures and loads the article page and wires the like and dislike
        // buttons; its return value becomes the adapter's third argument.
        adapter = new NewsDetailAdapter(this, items, setupWebView(detailModel.getH5url()));
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(adapter);
        // Nested scrolling is turned off, so scrolling happens in the enclosing NestedScrollView,
        // whose listener drives the back-to-top button and the read timer.
        recycleview.setNestedScrollingEnabled(false);
    }


    //评论提示View
    private void setupCommentBadge() {
        // The badge is configured only when there is at least one comment; otherwise the comment
        // view keeps its layout defaults.
        if (detailModel.getComment_num() > 0) {
            comment.loadWarnImage(R.mipmap.message_detail_icon, new Rect(0, 0, ScreenUtils.dp2px(3.0F), 0));
            comment.setTextSize(19.0F);
            comment.setNums(detailModel.getComment_num());
            comment.setMake(new WarnView.TextProvider() {
                @Override
                public String provideText(int content) {
                    // Counts above 99 show as "99+", so 150 → "99+" and 42 → "42"; anything below
                    // 1 shows "0".
                    if (content > 99) {
                        return "99+";
                    } else if (content < 1) {
                        return "0";
                    } else {
                        return Integer.toString(content);
                    }
                }
            });
        }

    }


    private void addRelatedItems(JSONObject jsonObject) {
        Ad related_adv = null;
        try {
            // A missing related_adv object throws JSONException and leaves the ad null, so only
            // related news can be added.
            related_adv = new Gson().fromJson(jsonObject.getJSONObject("related_adv").toString(), Ad.class);
        } catch (JSONException e) {
            related_adv = null;
            LogUtils.debug("e:" + e.getMessage());

        }
        Type type = new TypeToken<ArrayList<Related_news>>() {
        }.getType();

        try {
            // If related_news is missing, relatedNews keeps what it held before, which is null on
            // the first load.
            relatedNews = new Gson().fromJson(jsonObject.getJSONArray("related_news").toString(), type);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The item_read_recommend header row is added once when there is either a feed ad or a
        // related news list.
        if (related_adv != null) {
            items.add(new ItemModel(R.layout.item_read_recommend));
            //信息流广告
            PreferenceUtils.recordShow(related_adv);
            if (related_adv.getCount_url_arr() != null && related_adv.getCount_url_arr().length > 0) {
                TrackingReporter.getInstance().report(related_adv.getCount_url_arr()[0]);
            }
            // show_type picks the ad layout: one, small or three. Any other value adds no ad row
            // while the header stays.
            switch (related_adv.getShow_type()) {
                case 1:
                    items.add(new AdData(R.layout.item_express_ad_one, related_adv));
                    break;
                case 2:
                    items.add(new AdData(R.layout.item_express_ad_small, related_adv));
                    break;
                case 3:
                    //三图
                    items.add(new AdData(R.layout.item_express_ad_three, related_adv));
                    break;
            }

        } else if (relatedNews != null) {
            items.add(new ItemModel(R.layout.item_read_recommend));
        }

        if (relatedNews != null) {
            for (int i = 0; i < relatedNews.size(); i++) {
                // News rows map show_type 1 to raw_1 and 3 to raw_4; 2 and every other value use
                // raw_2.
                switch (relatedNews.get(i).getShow_type()) {
                    case 1:
                        items.add(new Related_newsData(R.layout.layout_adapter_news_raw_1, relatedNews.get(i)));
                        break;
                    case 2:
                        items.add(new Related_newsData(R.layout.layout_adapter_news_raw_2, relatedNews.get(i)));
                        break;
                    case 3:
                        items.add(new Related_newsData(R.layout.layout_adapter_news_raw_4, relatedNews.get(i)));
                        break;
                    default:
                        items.add(new Related_newsData(R.layout.layout_adapter_news_raw_2, relatedNews.get(i)));
                }

            }
        }
    }


    private void addHotComments(JSONObject jsonObject) {
        Type type = new TypeToken<ArrayList<HotComment>>() {
        }.getType();
        try {
            if (jsonObject.has("hot_comment")) {
                hotComments = new Gson().fromJson(jsonObject.getJSONArray("hot_comment").toString(), type);
                // The hot-comment title row is added only for a non-empty array.
                if (hotComments != null && hotComments.size() > 0) {
                    items.add(new ItemModel(R.layout.item_hot_title));
                }

                for (int i = 0; i < hotComments.size(); i++) {
                    items.add(new HotCommentData(R.layout.item_hot_comment, hotComments.get(i)));

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addAllComments(JSONObject jsonObject) {
        Type type = new TypeToken<ArrayList<HotComment>>() {
        }.getType();

        try {
            // The whole all_comment section is skipped when the key is absent, leaving allComments
            // unchanged.
            if (jsonObject.has("all_comment")) {
                LogUtils.info("全部评论" + jsonObject.getJSONArray("all_comment").toString());
                try {
                    // A Gson failure sets allComments to null, which ends in the no-comment
                    // placeholder below.
                    allComments = new Gson().fromJson(jsonObject.getJSONArray("all_comment").toString(), type);
                } catch (Exception e) {
                    allComments = null;
                }
                if (allComments != null) {
                    // The item_hot_all header is added for any parsed list, including an empty
                    // one.
                    items.add(new ItemModel(R.layout.item_hot_all));
                    for (int i = 0; i < allComments.size(); i++) {
                        items.add(new HotCommentData(R.layout.item_hot_comment, allComments.get(i)));

                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.debug("e:" + e.toString());
        }

        // A non-empty list ends with a load-more row; otherwise the rows end with the
        // item_nocomment placeholder, which onCommentAdded removes when the first comment arrives.
        if (allComments != null && allComments.size() > 0) {
            items.add(new ItemModel(R.layout.item_load_comment_more));
        } else {
            items.add(new ItemModel(R.layout.item_nocomment));
        }
        // One refresh covers every row added since parseDetail cleared the list, and
        // afterDetailLoaded then hands control back to the presenter.
        adapter.notifyDataSetChanged();
        presenter.afterDetailLoaded();
    }


    //设置WebView
    private View setupWebView(String h5Url) {
        LayoutInflater.from(this);
        myNewWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress feeds the horizontal bar. At 100 the waiting dialog and the bar are
                // hidden, just as in onPageFinished.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    hideWaitingDialog();
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        myNewWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug("weburlload:" + url);
                // Returning false lets the WebView load every link itself; the URL is only logged.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.debug("onPageFinished:url:" + url);
                try {
                    // The height comes from the field while it is set, and from the callback's
                    // view otherwise. This is the value the scroll listener compares against.
                    if (myNewWebView != null) {
                        webViewHeight = myNewWebView.getHeight();
                    } else {
                        webViewHeight = view.getHeight();
                    }
                } catch (Exception e) {
                    LogUtils.debug("myNewWebView:e:" + e.toString());
                }
                hideWaitingDialog();
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // The banner is requested only from here, after the detail has arrived; onBannerAd
        // delivers it.
        presenter.loadBanner(banner, adContainer);
        // onBannerClick reads ad, which onBannerAd sets.
        banner.setOnClickListener(this::onBannerClick);
        myNewWebView.setDrawingCacheEnabled(false);
        myNewWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        myNewWebView.loadUrl(h5Url);

        // With zero likes the count text stays as laid out; the like handler treats the text "点赞"
        // as a count of zero.
        if (newsDetail.getAgree_num() > 0) {
            tvLikenum.setText(newsDetail.getAgree_num() + "");
        }


        // An attitude of "1" marks an earlier like and "2" an earlier dislike; any other value
        // leaves both off.
        if (newsDetail.getAttitude().equals("1")) {
            imgLike.setBackgroundResource(R.mipmap.like);
            liked = true;
        } else if (newsDetail.getAttitude().equals("2")) {
            imgNolike.setBackgroundResource(R.mipmap.dislike_no);
            tvNolike.setText("取消");
            disliked = true;
        }

        // Dislike is ignored while liked and like is ignored while disliked, so the user must undo
        // one before choosing the other.
        lvDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PrefUtil.isLogin()) {
                    PrefUtil.toLogin(NativeNewsDetailActivity.this.getActivity());
                } else {
                    // 点赞、点踩的取消和赞交换
                    if (!liked) {
                        if (disliked) {
                            imgNolike.setBackgroundResource(R.mipmap.disslike);
                            tvNolike.setText("不喜欢");
                            disliked = false;
                            // The action code is "2" for dislike and "1" for like; the last
                            // argument is 1 when turning the state on and 2 when turning it off.
                            presenter.dislike(newsDetail.getNid(), "2", tvLikenum, 2);
                        } else {
                            imgNolike.setBackgroundResource(R.mipmap.dislike_no);
                            tvNolike.setText("取消");
                            disliked = true;
                            presenter.dislike(newsDetail.getNid(), "2", tvLikenum, 1);
                        }
                    }

                }


            }
        });
        lvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PrefUtil.isLogin()) {
                    PrefUtil.toLogin(NativeNewsDetailActivity.this.getActivity());
                } else {
                    if (!disliked) {
                        if (liked) {
                            // Unliking decrements the visible count locally: "5" becomes "4",
                            // while "1" becomes the "点赞" label instead of "0". The label itself is
                            // left untouched.
                            imgLike.setBackgroundResource(R.mipmap.zan_no);
                            presenter.like(newsDetail.getNid(), "1", tvLikenum, 2);
                            liked = false;

                            if (!tvLikenum.getText().toString().trim().equals("点赞")) {
                                if (Integer.parseInt(tvLikenum.getText().toString()) > 1) {

                                    tvLikenum.setText((Integer.parseInt(tvLikenum.getText().toString()) - 1) + "");

                                } else {
                                    tvLikenum.setText("点赞");
                                }
                            }

                        } else {
                            // Liking increments the visible count, so "4" becomes "5" and the "点赞"
                            // label becomes "1".
                            imgLike.setBackgroundResource(R.mipmap.like);
                            presenter.like(newsDetail.getNid(), "1", tvLikenum, 1);
                            liked = true;

                            if (!tvLikenum.getText().toString().trim().equals("点赞")) {
                                tvLikenum.setText((Integer.parseInt(tvLikenum.getText().toString()) + 1) + "");

                            } else {
                                tvLikenum.setText("1");
                            }
                        }
                    }
                }
            }
        });

        // All the method's work is the setup above, and it returns null.
        return null;
    }

    //banner点击事件
    private void onBannerClick(View view) {
        // Every non-empty click URL is reported on each tap, even when no link is opened
        // afterward.
        if (ad.getClick_url_arr().length != 0) {
            for (int i = 0; i < ad.getClick_url_arr().length; i++) {
                if (!TextUtils.isEmpty(ad.getClick_url_arr()[i])) {
                    TrackingReporter.getInstance().report(ad.getClick_url_arr()[i]);
                }
            }
        }

        // Only type "1" ads with a non-empty link record a click and open the link through
        // AdLinkHelper.
        if (ad.getType().equals("1") && !TextUtils.isEmpty(ad.getLink())) {
            PreferenceUtils.recordClick(ad);
            AdLinkHelper.open(getActivity(), ad, ad.getLink());
        }

    }


    private void toggleFavorite(final View view) {
        // Login is checked before the model, so a logged-out user goes to login even while the
        // detail is loading.
        if (!PrefUtil.isLogin()) {
            PrefUtil.toLogin(this);
            return;
        }
        if (detailModel == null) {
            ToastUtil.showNotice(loadingHint);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nid", newsId);
        // The page URL is encoded with the platform default charset before HttpParams.build
        // produces the final parameter map.
        params.put("h5url", URLEncoder.encode(h5Url));
        params.put("title", detailModel.getTitle());
        params.put("type", "1");
        params = HttpParams.build(params);

        ApiSubscriber mSubscriber = new ApiSubscriber("addfavor") {
            @Override
            protected void onError(ApiException ex) {
                ToastUtil.show(ex.getMsg());
            }
            @Override
            protected void onSuccess(Object response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The body is parsed first; if the activity is gone or the body isn't JSON, the
                // result is dropped.
                if (ActivityUtils.isDestroyed(NativeNewsDetailActivity.this)) return;
                if (jsonObject == null) return;
                String isFavor = jsonObject.optString("isfavor");
                // An isfavor of "0" means not favorited. Any other value, including the empty
                // string optString returns for a missing field, selects the view.
                view.setSelected(!"0".equals(isFavor));
                ToastUtil.show(!"0".equals(isFavor) ? "收藏成功" : "取消收藏");
            }
        };

        // The request is bound to the activity lifecycle until STOP, so stopping the screen ends
        // the subscription.
        RequestHelper.apply(ApiClient.getService().addFavor(params), this, ActivityEvent.STOP)
                .subscribe(mSubscriber);
    }


    //写评论
    private void openInput() {
        // Here the model is checked before login, the reverse of the order in toggleFavorite.
        if (detailModel == null) {
            ToastUtil.showNotice(loadingHint);
            return;
        }
        if (!PrefUtil.isLogin()) {
            PrefUtil.toLogin(this);
            return;
        }

        Intent intent = new Intent(this, InputActivity.class);
        intent.putExtra("nid", detailModel.getNid());
        // Request code 1004 is matched in onActivityResult, which posts the text entered on the
        // input screen.
        startActivityForResult(intent, 1004);
    }


    //分享
    private void share() {
        // The share tap is tracked even when the detail hasn't loaded.
        EventTracker.track(NativeNewsDetailActivity.this, "news_share");

        if (detailModel == null) {
            ToastUtil.showNotice(loadingHint);
            return;
        }

        Share share = detailModel.getShare();
        // The nid is stored under SHARE_NID before the panel opens. Without a share block in the
        // model nothing more happens.
        SpUtils.putString("SHARE_NID", detailModel.getNid(), this);
        if (share != null) {
            share.setType(3);
            share.setSourse(1);
            SharePanelActivity.start(this, share, "一 \t分享新闻赚BDC\t 一", new ResultCallback() {
                @Override
                public void result(boolean isOk, Object rtnData) {
                    // Only a successful share is reported to the presenter, and the report runs on
                    // the UI thread.
                    if (isOk) {
                        runOnUiThread(this::recordShare);
                    }
                }

                private void recordShare() {
                    presenter.reportShare(detailModel.getNid());
                }


            });
        }
    }

    @OnClick({R.id.img_newUser, R.id.lv_back, R.id.img_upTop, R.id.comment, R.id.input, R.id.img_share, R.id.collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_newUser:
                EventTracker.onEvent("news_newsdetail_ok_3_3_0");
                imgNewUser.setVisibility(View.GONE);
                PrefUtil.putBoolean("NewsGuideDetailTxtStep", false);
                break;
            case R.id.lv_back:
                finish();
                break;
            case R.id.img_upTop:
                // arrowScroll moves focus toward the top, then fullScroll jumps there; the comment
                // case does the same toward the bottom, where the comment rows are.
                scrollView.arrowScroll(View.FOCUS_UP);
                scrollView.fullScroll(View.FOCUS_UP);
                break;
            case R.id.comment:
                scrollView.arrowScroll(View.FOCUS_DOWN);
                scrollView.fullScroll(View.FOCUS_DOWN);
                EventTracker.track(NativeNewsDetailActivity.this, "news_commits");
                break;
            case R.id.input:
                openInput();

                break;
            case R.id.img_share:
                share();
                break;
            case R.id.collect:
                toggleFavorite(view);
                break;
        }
    }


    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // scrollY is an absolute offset, so the sum grows faster than the distance moved:
                // offsets 100 then 200 give 300.
                scrollDistance += scrollY;
                LogUtils.debug("scrollX:" + scrollX + " scrollY:" + scrollY + "\noldScrollX:" + oldScrollX + "  oldScrollY:" + oldScrollY);
                // The top button appears once the sum passes two thirds of the WebView height, for
                // example 1000 for a height of 1500. It hides only when the view is back at 0,0.
                if (webViewHeight * 2 / 3 < scrollDistance && imgUpTop.getVisibility() == View.GONE) {
                    imgUpTop.setVisibility(View.VISIBLE);
                } else if (scrollX == 0 && scrollY == 0) {
                    imgUpTop.setVisibility(View.GONE);
                }
                // Every scroll marks activity and tries to start the timer; startReadTimer ignores
                // the call while a countdown is flagged as running.
                hasScrolledHalf = true;
                startReadTimer();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Only a RESULT_OK from the comment screen posts a comment, using its input and parent_id
        // extras.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            presenter.postComment(newsId, returnedIntent.getStringExtra("input"), returnedIntent.getStringExtra("parent_id"));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // The WebView is released before super.onDestroy and the field is nulled; any exception is
        // swallowed so destruction continues.
        if (null != myNewWebView) {
            try {
                myNewWebView.release();
                myNewWebView = null;
                recycleview.removeAllViews();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
        // The countdown is also bound until DESTROY in startReadTimer; disposing it here ends it
        // as well.
        if (readDisposable != null && !readDisposable.isDisposed()) {
            readDisposable.dispose();
        }
    }


    @Override
    public void onData(Object data) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onreport(final WindowOpenAndCloseEventBus o) {


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LoadMoreCommentEvent event) {
        // The next page is requested with the created_at of the last loaded comment as the cursor;
        // nothing is requested while allComments is null or empty.
        if (event.isLoadMore()) {
            //加载更多评论
            if (allComments != null && allComments.size() > 0) {
                if (allComments != null && allComments.size() > 0) {
                    presenter.loadMoreComments(newsId, allComments.get(allComments.size() - 1).getCreated_at());
                } else {
                    // 提示用户没有更多评论了
                    EventBus.getDefault().d(new CommentLoadEvent(true));
                }
            }
        }
    }

    /**
     * 开启阅读计时
     */
    private void startReadTimer() {
        // Nothing starts when rewards are off, the award was already given, or a countdown is
        // already flagged as running.
        if (isReading || AppConfig.rewardsDisabled || award == 1) {
            return;
        }
        isReading = true;
        // The flag is set before this check, so a still-live subscription keeps running and no
        // second one starts.
        if (readDisposable != null && !readDisposable.isDisposed()) {
            return;
        }
        // The guide overlay is hidden as soon as timing resumes.
        newsDatilTopTips.setVisibility(View.GONE);
        // The countdown runs on the io scheduler, delivers ticks on the main thread and is
        // disposed at DESTROY at the latest.
        readDisposable = CountdownObservable.create(7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onReadTick);
    }

    private void onReadTick(Integer integer) throws Exception {
        // A value of 0 or below ends the countdown: the subscription is dropped and the bar is
        // checked against the target.
        if (integer <= 0) {
            LogUtils.debug("startRead:integer <= 0  >> ");
            if (readDisposable != null && !readDisposable.isDisposed()) {
                readDisposable.dispose();
            }
            readDisposable = null;
            // The end check allows 8 below the target, so 202 passes for a target of 210, because
            // an animation round may still be running. Each round's end listener checks the full
            // target.
            if (proRead.getProgress() >= readTargetProgress - 8 && proItem.getVisibility() == View.VISIBLE) {
                LogUtils.debug("startRead: finishRead");
                finishRead();
            } else {
                LogUtils.debug("startRead: curr >= 21 isOverTwoHalfScreenScroll>>" + hasScrolledHalf + "\nisFirstRead:" + isFirstRead);
                isReading = false;
                // If the user scrolled during the last tick, a new countdown starts right away.
                // Otherwise timing stops until the next scroll, and the guide overlay appears on a
                // first read.
                if (hasScrolledHalf) {
                    startReadTimer();
                } else {
                    if (isFirstRead) {
                        //显示蒙层提示
                        newsDatilTopTips.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            //开启进度条动画
            if (progressAnimator == null) {
                // Each round adds 70 to the current value over 6.9 seconds, and only one round
                // runs at a time, for example 140 → 210.
                progressAnimator = ValueAnimator.ofInt(proRead.getProgress(), proRead.getProgress() + 70)
                        .setDuration(6900);
                progressAnimator.addUpdateListener(this::updateProgress);
                progressAnimator.addListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationDone(Animator animation) {
                        progressAnimator = null;
                        // A round that reaches 210 while the progress row is visible finishes the
                        // read at once.
                        if (proRead.getProgress() >= readTargetProgress && proItem.getVisibility() == View.VISIBLE) {
                            finishRead();
                        }
                    }
                });
                progressAnimator.start();
            }
        }
        // Cleared after every tick, so a countdown that ends continues only if scrolling happened
        // during its last tick.
        hasScrolledHalf = false;
    }

    private void updateProgress(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        proRead.setProgress(value);
    }

    //阅读结束
    private void finishRead() {
        // Hiding proItem stops both timer paths from calling this again, since each checks that
        // the row is visible. The presenter then claims the award for this news id.
        isFirstRead = false;
        proItem.setVisibility(View.GONE);
        imgNewUser.setVisibility(View.GONE);
        newsDatilTopTips.setVisibility(View.GONE);
        proRead.setReachBarColor(R.color.profile_txt);
        presenter.claimReadAward(newsId);
    }


}
