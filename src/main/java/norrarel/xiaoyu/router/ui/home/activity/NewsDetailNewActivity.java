/*
 * Shows one news article as a web page inside a scroll view, with a related-news list, an optional
 * ad card, a paged comment list and a timed reading-reward ring below it. initData finds the
 * article id, wires the listeners and lists, then sends the comment request and the detail request
 * side by side. The detail response fills detailBean, relatedNews, relatedAdv and rewardCount and
 * hands off to bindNewsDetail, which loads the page URL and starts the reward ring. Comment
 * actions (post, reply, like, delete) edit the shared talkList in place and redraw it through
 * updateTalkList. The reward flow passes readStage, progressStart and progressEnd between
 * startReadProgress, the animator's end callback and submitReward, and every request is tied to
 * the activity lifecycle through AutoDispose.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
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

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.UMShareAPI;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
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
import norrarel.xiaoyu.router.common.widget.dialog.NewsCloseDialog;
import norrarel.xiaoyu.router.common.widget.dialog.ShareDialog;
import norrarel.xiaoyu.router.common.widget.dialog.TalkDeleteDialog;
import norrarel.xiaoyu.router.common.widget.dialog.TalkDialog;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.webview.NewsWebView;
import norrarel.xiaoyu.router.ui.home.adapter.NewsDetailReadAdapter;
import norrarel.xiaoyu.router.ui.home.adapter.NewsDetailTalkAdapter;
import norrarel.xiaoyu.router.ui.home.bean.NewsDetailBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsRewardBean;
import norrarel.xiaoyu.router.ui.home.bean.NewsTalkListBean;
import norrarel.xiaoyu.router.ui.myzone.activity.UserInfoActivity;

/**
 * Acts as the related-news adapter's click listener, so a tapped related item opens its own detail
 * screen through onItemClick.
 */
public class NewsDetailNewActivity extends BaseActivity implements NewsDetailReadAdapter.OnItemClickListener{

    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.talkstatus)
    ImageView talkstatus;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.loading_gif)
    GifView loadingGif;
    @BindView(R.id.dialog)
    LinearLayout dialog;
    @BindView(R.id.all_bar_item)
    LinearLayout allBarItem;
    @BindView(R.id.webView)
    NewsWebView webView;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.tv_title_link)
    TextView tvTitleLink;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.goreply)
    TextView goreply;
    @BindView(R.id.talkcount)
    TextView talkacount;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.havetalk)
    TextView havetalk;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.ll_talkarea)
    LinearLayout ll_talkarea;
    @BindView(R.id.talkreview)
    RecyclerView talkreview;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.replycount)
    TextView replycount;
    @BindView(R.id.img_newUser)
    ImageView imgNewUser;
    @BindView(R.id.header_recommendread)
    LinearLayout headerRecommendread;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.backtop)
    ImageView backtop;
    @BindView(R.id.interest_btn)
    View mInterestBtn;
    @BindView(R.id.dis_interest_btn)
    View mDisinterestBtn;
    @BindView(R.id.interest_icon)
    AppCompatImageView mInterestIcon;
    @BindView(R.id.interest_text)
    AppCompatTextView mInterestText;
    @BindView(R.id.dis_interest_icon)
    AppCompatImageView mDisinterestIcon;
    @BindView(R.id.item_interest)
    LinearLayout item_interest;
    @BindView(R.id.pro_item)
    RelativeLayout proItem;
    @BindView(R.id.pro_read)
    CircleProgressView proRead;
    @BindView(R.id.newsDatilTopTips)
    LinearLayout newsDatilTopTips;
    /**
     * Drives the reward ring for the current segment. It is null when no segment is set up, which
     * tells startReadProgress to build a new run rather than resume a paused one; the end callback
     * sets it back to null.
     */
    ValueAnimator progressAnimator;

    /**
     * Each dialog field keeps only the latest instance, so a dialog that is still showing can be
     * hidden before a new one replaces it.
     */
    private TalkDeleteDialog talkDeleteDialog;
    private TalkDialog talkDialog;
    private ShareDialog shareDialog;

    /**
     * Each adapter is created the first time its data arrives and reused afterwards through
     * setData plus a full notify.
     */
    private NewsDetailTalkAdapter talkAdapter;
    private NewsDetailReadAdapter readAdapter;

    /**
     * Filled only when the detail request succeeds; the share button and bindNewsDetail check it
     * for null because taps can come before the response.
     */
    private NewsDetailBean.DetailBean detailBean;
    private List<NewsDetailBean.RelatedNewsBean> relatedNews;
    /**
     * The ad card data; the card is shown only when its info text or picture is non-empty.
     */
    private NewsDetailBean.RelatedAdvBean relatedAdv;
    private NewsCloseDialog closeDialog;
    /**
     * Latest reward response, stored by submitReward and read by showRewardToast to build the coin
     * toast.
     */
    private NewsRewardBean rewardBean;

    /**
     * Set to true in onPageFinished once the article page has loaded.
     */
    private boolean pageLoaded;

    /**
     * When true, the next successful comment page replaces talkList instead of being appended to
     * it; every success, error or failure path clears it.
     */
    private boolean refreshingTalks;
    /**
     * True while a progress segment is running. It is cleared when a segment ends and in onPause,
     * so the next startReadProgress call can start a new segment or resume the paused one.
     */
    private boolean rewardAnimating;
    /**
     * False when the article id came from the launch URI, which makes back relaunch the app
     * instead of popping this screen.
     */
    private boolean fromAppNavigation = true;

    /**
     * Read rewards still available for this article, taken from can_reward_num. Each successful
     * read reward lowers it by one, and the ring is shown only while it stays above zero.
     */
    private int rewardCount = 0;
    /**
     * Segment bounds in progress units from 0 to 15; the animator works on these values multiplied
     * by 24, so the full 15 units end at 360.
     */
    private int progressStart = 0;
    private int progressEnd = 0;
    /**
     * 1 means the random first segment, 2 means the segment that fills up to 15, and 3 means the
     * read reward has been sent and its answer is awaited.
     */
    private int readStage = 1;
    private int talkCount;
    /**
     * One-based page of comments to request; load-more raises it before loading, refresh sets it
     * to 1, and a failed load steps it back.
     */
    private int talkPage = 1;
    private int scrollY;
    private int scrollViewTop; //scrollview 在屏幕上的位置
    /**
     * Measured in onPageFinished and 0 until then, so before the page finishes the back-to-top
     * threshold is 0.
     */
    private int webViewHeight;
    //评论区 在屏幕上的位置
    private int talkViewTop;
    //计算向下滑动 的距离，刚好让 评论 处于可见
    private int talkOffset;
    /**
     * Article id as a string; every request sends it as is, and it is parsed to an int only for
     * locally built comment beans and interest calls.
     */
    String nid ="";
    Timer timer = null;
    /**
     * The single backing list of the comment adapter; loading, posting, replying, liking and
     * deleting all mutate it in place.
     */
    private List<NewsTalkListBean.ListsBean.DataBean> talkList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetail;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initData(Bundle bundle) {
        // The intent extra wins; the URI query parameter is read only when the extra is missing or
        // empty.
        nid = getIntent().getStringExtra("nid");
        if (TextUtils.isEmpty(nid)){
            Uri uri =getIntent().getData();
            if (uri != null){
                //通过 uri 打开时，从查询参数中取 nid
                nid = uri.getQueryParameter("nid");
                // Opened from a link, so no screen of this app may lie underneath;
                // onBackPressedSupport reads this flag.
                fromAppNavigation =false;
            }
        }

        tvTitle.setText(getResources().getString(R.string.app_name));
        loadingGif.setMovieResource(R.drawable.loading);
        // The loading overlay stays up until the web view reports progress 100 or page finished,
        // or the detail request fails.
        showLoading();
        // Listeners and web view clients are installed before any request is sent, so no early
        // callback finds them missing.
        setListeners();
        setupLists();
        webView.setDrawingCacheEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        // The comment list and the article detail load independently; each response fills only its
        // own part of the screen.
        loadTalkList();
        loadNewsDetail(nid);

    }

    @Override
    public void onBackPressedSupport() {
        // When opened from a URI there may be no screen of this app underneath. Back then launches
        // the app and closes this screen.
        if (fromAppNavigation){
            super.onBackPressedSupport();
        }else {
            AppUtils.launchApp(getPackageName());
            finish();
        }
    }

    /**
     * Fetches page talkPage of comments, ten per page. Callers set talkPage and refreshingTalks
     * beforehand; this method only reads them.
     */
    private void loadTalkList(){
        Map<String, Object> map = new HashMap<>();
        map.put("nid", nid);
        map.put("page", talkPage);
        map.put("pagesize", 10);
        // As in every request of this class, the parameter map passes through
        // StringToolKit.MapSercet before it is turned into the request body.
        RequestBody requestBody = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager
                .getApiStoresSingleton()
                .commentLists(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsTalkListBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<NewsTalkListBean> myResult) {
                        // The response may arrive after the views are unbound, so the refresh
                        // layout is checked before its spinners are stopped.
                        if (null != NewsDetailNewActivity.this.swiprefresh) {
                            NewsDetailNewActivity.this.swiprefresh.finishRefresh(true);
                            NewsDetailNewActivity.this.swiprefresh.finishLoadmore(true);
                        }


                        if (null == talkList){
                            talkList = new ArrayList<>();
                        }

                        // On a refresh the old rows go first, so the page that comes back replaces
                        // them rather than being added after them.
                        if (refreshingTalks){
                            //刷新状态下，先清空talkList，再添加
                            talkList.clear();
                            refreshingTalks = false;
                        }

                        NewsTalkListBean talkList1;
                        if (null !=myResult){
                            talkList1=myResult.getData();
                            if (talkList1 !=null){
                                talkCount =talkList1.getCount();
                                if (null !=talkList1.getLists()&&null !=talkList1.getLists().getData()){
                                    // A full page of exactly 10 hides havetalk and a shorter page
                                    // shows it. A page of 4 shows it; a last page of exactly 10
                                    // keeps it hidden until a following load returns fewer.
                                    if (talkList1.getLists().getData().size() == 10){
                                        havetalk.setVisibility(View.GONE);
                                    }else {
                                        havetalk.setVisibility(View.VISIBLE);
                                    }
                                    talkList.addAll(talkList1.getLists().getData());
                                    updateTalkList();
                                    // Returning here skips the no-data fallback below, which would
                                    // otherwise show havetalk a second time.
                                    return;
                                }
                            }
                        }
                        //没有拿到评论数据
                        havetalk.setVisibility(View.VISIBLE);
                        updateTalkList();
                    }

                    @Override
                    public void onError(MyResult<NewsTalkListBean> myResult) {
                        // A failed page is asked for again by the next load-more.
                        if (talkPage > 1) talkPage--;
                        refreshingTalks = false;
                        if (talkList != null && talkList.size() > 0) {
                            havetalk.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        } else {
                            havetalk.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                        if (null != NewsDetailNewActivity.this.swiprefresh) {
                            NewsDetailNewActivity.this.swiprefresh.finishRefresh(false);
                            NewsDetailNewActivity.this.swiprefresh.finishLoadmore(false);
                        }

                    }

                    @Override
                    public void onFail(Throwable t) {
                        // Same recovery as onError: the page number steps back and the refresh
                        // flag is cleared.
                        if (talkPage > 1) talkPage--;
                        refreshingTalks = false;
                        if (talkList != null && talkList.size() > 0) {
                            havetalk.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        } else {
                            havetalk.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                        if (null != NewsDetailNewActivity.this.swiprefresh) {
                            NewsDetailNewActivity.this.swiprefresh.finishRefresh(false);
                            NewsDetailNewActivity.this.swiprefresh.finishLoadmore(false);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }
    /**
     * Redraws the comment section from talkList and talkCount. The count text shows the exact
     * number, while the badge is capped: 120 shows "99+" and 37 shows "37". A count of 0 swaps the
     * icon and makes the badge invisible, so it keeps its space in the layout.
     */
    private void updateTalkList() {
        if (null != talkList && talkList.size() > 0) {
            ll_nodata.setVisibility(View.GONE);
        } else {
            havetalk.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }

        talkacount.setText(talkCount + "");

        if (talkCount == 0) {
            talkstatus.setImageResource(R.drawable.ic_talk_noreply);
            replycount.setVisibility(View.INVISIBLE);
        } else {
            talkstatus.setImageResource(R.drawable.ic_talk_goreply);
            replycount.setVisibility(View.VISIBLE);
            if (talkCount > 99) {
                replycount.setText("99+");
            } else {
                replycount.setText(talkCount + "");
            }
        }

        // The adapter and its five listeners are created only once. The listeners read talkList
        // and position at tap time, so they keep working after later pages are appended.
        if (null == talkAdapter) {
            talkAdapter = new NewsDetailTalkAdapter(this,talkList);
            talkAdapter.setOnLikeListener(new NewsDetailTalkAdapter.OnActionListener() {
                @Override
                public void onAction(int position) {
                    // Each listener drops positions outside talkList before it touches a row.
                    if (position < 0) {
                        return;
                    }

                    if (NewsDetailNewActivity.this.talkList == null) {
                        return;
                    }

                    if (NewsDetailNewActivity.this.talkList.size() <= position) {
                        return;
                    }

                    // The like request goes out before the local toggle, and its response is
                    // ignored, so the row flips on screen whatever the server answers.
                    String id = talkList.get(position).getId() + "";
                    likeComment(id);

                    // Toggles the like locally: an unliked row with 4 likes becomes liked with 5,
                    // and tapping again brings it back to 4 and unliked.
                    if (!talkList.get(position).isIs_laud()) {
                        NewsDetailNewActivity.this.talkList.get(position).setIs_laud(true);
                        NewsDetailNewActivity.this.talkList.get(position).setLaud_num(NewsDetailNewActivity.this.talkList.get(position).getLaud_num() + 1);
                    } else {
                        NewsDetailNewActivity.this.talkList.get(position).setIs_laud(false);
                        NewsDetailNewActivity.this.talkList.get(position).setLaud_num(NewsDetailNewActivity.this.talkList.get(position).getLaud_num() - 1);
                    }

                    // Only the tapped row is rebound, not the whole list.
                    talkAdapter.notifyItemChanged(position);
                }
            });

            talkAdapter.setOnReplyListener(new NewsDetailTalkAdapter.OnActionListener() {
                @Override
                public void onAction(int i) {
                    if (i < 0) {
                        return;
                    }

                    if (NewsDetailNewActivity.this.talkList == null) {
                        return;
                    }

                    if (NewsDetailNewActivity.this.talkList.size() <= i) {
                        return;
                    }

                    // A reply to a top-level comment passes that comment's id as both reply_nid
                    // and comment_id.
                    String uid = talkList.get(i).getUid() + "";
                    String reply_nid = talkList.get(i).getId() + "";
                    String comment_id = talkList.get(i).getId() + "";
                    String nickname = "";
                    if (null != talkList.get(i).getUser_info()) {
                        nickname = talkList.get(i).getUser_info().getNickname();
                    }

                    // A dialog that is still open is hidden before it is replaced, so two input
                    // dialogs never stack.
                    if (null != talkDialog && talkDialog.isShowing()) {
                        talkDialog.hideDialog();
                    }

                    talkDialog = new TalkDialog(NewsDetailNewActivity.this, nickname, reply_nid, comment_id, nid, uid);
                    talkDialog.setCallBack(new TalkDialog.CallBack() {
                        @Override
                        public void onSend(int id, String msg) {

                            // Builds the new reply locally from the id returned by the dialog, the
                            // current time in seconds and the logged-in user's profile, so it
                            // shows without reloading the page.
                            NewsTalkListBean.ListsBean.DataBean.ChildrensBean mBean = new NewsTalkListBean.ListsBean.DataBean.ChildrensBean();
                            mBean.setContent(msg);
                            mBean.setCreated_at((int)(TimeUtils.getNowMills() / 1000));
                            mBean.setId(id);
                            NewsTalkListBean.ListsBean.DataBean.ChildrensBean.UserInfoBeanX info = new NewsTalkListBean.ListsBean.DataBean.ChildrensBean.UserInfoBeanX();
                            info.setAvatar(MainApplication.getAvatar());
                            info.setNickname(MainApplication.getNickname());

                            // If a uid or the nid is not numeric, those fields keep their defaults
                            // and the reply is still added.
                            try{
                                info.setUid(Integer.parseInt(MainApplication.getUid()));
                                mBean.setNid(Integer.parseInt(nid));
                                mBean.setUid(Integer.parseInt(MainApplication.getUid()));
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }

                            mBean.setUser_info(info);

                            // Raises the reply counter and inserts the reply at index 0 of the
                            // children, so the newest reply is listed first.
                            talkList.get(i).setReplys(talkList.get(i).getReplys() + 1);

                            if (null == talkList.get(i).getChildrens()) {
                                List<NewsTalkListBean.ListsBean.DataBean.ChildrensBean> childrens = new ArrayList<>();
                                talkList.get(i).setChildrens(childrens);
                            }

                            talkList.get(i).getChildrens().add(0, mBean);

                            talkAdapter.notifyDataSetChanged();
                        }
                    });

                    talkDialog.show();
                }
            });

            // Tapping a comment body opens that comment's thread screen by its id.
            talkAdapter.setOnItemListener(new NewsDetailTalkAdapter.OnActionListener() {
                @Override
                public void onAction(int i) {
                    if (i < 0) {
                        return;
                    }

                    if (NewsDetailNewActivity.this.talkList == null) {
                        return;
                    }

                    if (NewsDetailNewActivity.this.talkList.size() <= i) {
                        return;
                    }

                    UIHelper.toNewsTalkDetailActivity(NewsDetailNewActivity.this, talkList.get(i).getId());

                }
            });

            // Tapping one's own comment offers deletion; tapping anyone else's opens a reply
            // dialog, using the same local reply logic as the reply button.
            talkAdapter.setOnActionListener(new NewsDetailTalkAdapter.OnActionListener() {
                @Override
                public void onAction(int i) {
                    if (i < 0) {
                        return;
                    }

                    if (NewsDetailNewActivity.this.talkList == null) {
                        return;
                    }

                    if (NewsDetailNewActivity.this.talkList.size() <= i) {
                        return;
                    }

                    String uid = talkList.get(i).getUid() + "";
                    String reply_nid = talkList.get(i).getId() + "";
                    String comment_id = talkList.get(i).getId() + "";
                    String nickname = "";
                    if (null != talkList.get(i).getUser_info()) {
                        nickname = talkList.get(i).getUser_info().getNickname();
                    }

                    // The match is a string comparison of the logged-in uid with the comment's
                    // uid.
                    if (MainApplication.getUid().equals(uid)) {
                        if (null != talkDeleteDialog && talkDeleteDialog.isShowing()) {
                            talkDeleteDialog.hideDialog();
                        }

                        talkDeleteDialog = new TalkDeleteDialog(NewsDetailNewActivity.this);
                        talkDeleteDialog.setCallBack(new TalkDeleteDialog.CallBack() {
                            @Override
                            public void onDelete() {
                                // Only the request is sent here; the row leaves the list when
                                // deleteComment's response succeeds.
                                NewsDetailNewActivity.this.deleteComment(comment_id);
                                talkDeleteDialog.hideDialog();
                            }

                            @Override
                            public void onCancel() {
                                talkDeleteDialog.hideDialog();
                            }
                        });

                        talkDeleteDialog.show();
                    } else {
                        if (null != talkDialog && talkDialog.isShowing()) {
                            talkDialog.hideDialog();
                        }

                        talkDialog = new TalkDialog(NewsDetailNewActivity.this, nickname, reply_nid, comment_id, nid, uid);
                        talkDialog.setCallBack(new TalkDialog.CallBack() {
                            @Override
                            public void onSend(int id, String msg) {
                                NewsTalkListBean.ListsBean.DataBean.ChildrensBean mBean = new NewsTalkListBean.ListsBean.DataBean.ChildrensBean();
                                mBean.setContent(msg);
                                mBean.setCreated_at((int)(TimeUtils.getNowMills() / 1000));
                                mBean.setId(id);
                                NewsTalkListBean.ListsBean.DataBean.ChildrensBean.UserInfoBeanX info = new NewsTalkListBean.ListsBean.DataBean.ChildrensBean.UserInfoBeanX();
                                info.setAvatar(MainApplication.getAvatar());
                                info.setNickname(MainApplication.getNickname());

                                try{
                                    info.setUid(Integer.parseInt(MainApplication.getUid()));
                                    mBean.setNid(Integer.parseInt(nid));
                                    mBean.setUid(Integer.parseInt(MainApplication.getUid()));
                                }catch (NumberFormatException e){
                                    e.printStackTrace();
                                }

                                mBean.setUser_info(info);

                                talkList.get(i).setReplys(talkList.get(i).getReplys() + 1);

                                if (null==talkList.get(i).getChildrens()) {
                                    List<NewsTalkListBean.ListsBean.DataBean.ChildrensBean> childrens = new ArrayList<>();
                                    talkList.get(i).setChildrens(childrens);
                                }

                                talkList.get(i).getChildrens().add(0, mBean);

                                talkAdapter.notifyDataSetChanged();
                            }
                        });

                        talkDialog.show();
                    }
                }
            });

            // Tapping an avatar opens that user's profile screen, passing the uid as a string
            // extra.
            talkAdapter.setOnIconClickListener(new NewsDetailTalkAdapter.OnIconClickListener() {
                @Override
                public void onIconClick(int i) {

                    String uid = talkList.get(i).getUid() + "";

                    Intent intent = new Intent(NewsDetailNewActivity.this, UserInfoActivity.class);
                    intent.putExtra("uid", uid);

                    startActivity(intent);
                }
            });

            talkreview.setAdapter(talkAdapter);
        } else {
            // The list is handed over again before the full notify, so the adapter draws from the
            // current talkList.
            talkAdapter.setData(talkList);
            talkAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends the like toggle and discards every outcome; the row state the caller already changed
     * stays as it is even if the call fails.
     */
    private void likeComment(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager
                .getApiStoresSingleton()
                .commentLaud(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> myResult) {

                    }

                    @Override
                    public void onError(MyResult<String> myResult) {

                    }

                    @Override
                    public void onFail(Throwable t) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }

    /**
     * Deletes a comment on the server; only on success does it drop the row locally and lower the
     * count.
     */
    private void deleteComment(final String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager
                .getApiStoresSingleton()
                .commentDel(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> myResult) {
                        // The loop breaks right after removing a row, so the for-each iterator
                        // never advances over a changed list, which would throw
                        // ConcurrentModificationException. Only the first row with the id is
                        // removed.
                        for (NewsTalkListBean.ListsBean.DataBean mBean : NewsDetailNewActivity.this.talkList) {
                            if (id.equals(mBean.getId() + "")) {
                                NewsDetailNewActivity.this.talkList.remove(mBean);
                                break;
                            }
                        }

                        // The count drops by one even when no local row matched the id.
                        NewsDetailNewActivity.this.talkCount--;

                        updateTalkList();
                    }

                    @Override
                    public void onError(MyResult<String> myResult) {

                    }

                    @Override
                    public void onFail(Throwable t) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }


    // 加载 资讯 详情页面 数据
    private void loadNewsDetail(String nid){

        // Requests the article detail, its related news, its related ad and its reward data by
        // nid.
        Map<String, Object> map = new HashMap<>();
        map.put("nid", nid);
        RequestBody requestBody = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager
                .getApiStoresSingleton()
                .newsDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsDetailBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<NewsDetailBean> myResult) {
                        // Nothing is bound when the result or its data is null.
                        if (myResult != null) {
                            NewsDetailBean detailBean = myResult.getData();
                            if (detailBean != null){
                                NewsDetailNewActivity.this.detailBean = detailBean.getDetail();
                                if (NewsDetailNewActivity.this.detailBean!=null){
                                    // rewardCount is set before bindNewsDetail runs, because that
                                    // method decides from it whether to show and start the reward
                                    // ring.
                                    NewsDetailNewActivity.this.rewardCount = NewsDetailNewActivity.this.detailBean.getCan_reward_num();
                                }
                                relatedNews = detailBean.getRelated_news();
                                relatedAdv = detailBean.getRelated_adv();
                                bindNewsDetail();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<NewsDetailBean> myResult) {
                        // On error the overlay is hidden, since no page load will come to hide it.
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onFail(Throwable t) {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }


    /**
     * Sets up both vertical lists and the load-more layout that pages the comments.
     */
    private void setupLists(){

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycleview.setLayoutManager(manager);
        recycleview.setHasFixedSize(false);
        // Nested scrolling is off on both lists, so the outer NestedScrollView does all the
        // scrolling and the lists lay out at full height inside it.
        recycleview.setNestedScrollingEnabled(false);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.VERTICAL);
        talkreview.setLayoutManager(manager1);
        talkreview.setHasFixedSize(true);
        talkreview.setNestedScrollingEnabled(false);

        swiprefresh.setEnableOverScrollDrag(false);
        swiprefresh.setEnableOverScrollBounce(false);
        swiprefresh.setEnableLoadmoreWhenContentNotFull(false);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        swiprefresh.setRefreshFooter(classicsFooter);
        swiprefresh.setEnableLoadmore(true);
        // Pull-to-refresh is switched off here and load-more is on, so in this setup comment
        // paging is driven by the footer.
        swiprefresh.setEnableRefresh(false);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before loading; if the load fails, the error handlers step it
                // back so the same page is asked for again.
                NewsDetailNewActivity.this.talkPage++;

                loadTalkList();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and flags the response to replace the list
                // rather than extend it.
                talkPage = 1;

                refreshingTalks = true;

                swiprefresh.setEnableLoadmore(true);

                loadTalkList();

            }
        });

    }


    /**
     * Scrolls by a relative distance. Both screen positions already include the current scroll, so
     * their difference is exactly how far the talk area still is from the scroll view's top.
     */
    private void scrollToTalks() {
        computeTalkOffset();

        scrollView.fling(talkOffset);
        scrollView.smoothScrollBy(0, talkOffset);
    }


    //为了 滑动到 talks 时候 得到偏移数值
    private int computeTalkOffset() {
        //得到 评论父视图 在屏幕上的位置
        int[] locationTalk = new int[2];
        ll_talkarea.getLocationOnScreen(locationTalk);
        talkViewTop = locationTalk[1];

        // The scroll view's screen top is measured once and cached; 0 means it has not been
        // measured yet.
        if (0 == scrollViewTop) {
            int[] locationScroll = new int[2];
            scrollView.getLocationOnScreen(locationScroll);
            //先忽略x
            scrollViewTop = locationScroll[1];
        }
        // With the talk area at 1900 px on screen and the scroll view at 180 px, the offset is
        // 1720 and the view scrolls 1720 px down; a talk area above the top gives a negative
        // offset and scrolls up.
        talkOffset = talkViewTop - scrollViewTop;
        return talkOffset;
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setListeners(){

        // The bottom reply button writes a new top-level comment.
        goreply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) return;
                if (null != talkDialog && talkDialog.isShowing()) {
                    talkDialog.hideDialog();
                }

                // Empty nickname, reply and comment ids mean the new comment does not answer
                // anyone; only the article id is set.
                talkDialog = new TalkDialog(NewsDetailNewActivity.this, "", "", "", nid,"");
                talkDialog.setCallBack(new TalkDialog.CallBack() {
                    @Override
                    public void onSend(int id, String msg) {
                        NewsTalkListBean.ListsBean.DataBean mBean = new NewsTalkListBean.ListsBean.DataBean();
                        mBean.setContent(msg);
                        mBean.setCreated_at((int) (TimeUtils.getNowMills() / 1000));
                        mBean.setId(id);

                        try{
                            mBean.setNid(Integer.parseInt(nid));
                            mBean.setUid(Integer.parseInt(MainApplication.getUid()));
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }

                        NewsTalkListBean.ListsBean.DataBean.UserInfoBean info = new NewsTalkListBean.ListsBean.DataBean.UserInfoBean();

                        info.setAvatar(MainApplication.getAvatar());
                        info.setNickname(MainApplication.getNickname());

                        mBean.setUser_info(info);

                        if (null == talkList) {
                            talkList = new ArrayList<>();
                        }

                        // The new comment goes to the top of the list and the total rises by one
                        // before the section is redrawn.
                        talkList.add(0, mBean);

                        NewsDetailNewActivity.this.talkCount++;

                        updateTalkList();
                    }
                });

                talkDialog.show();
            }
        });

        lvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fling(0) call comes before the smooth scroll to the top.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                NewsDetailNewActivity.this.scrollY = scrollY;

                // With a page 2700 px high, the button appears once scrollY passes 1800. It is
                // hidden again only at exactly the origin, so between 0 and the threshold it keeps
                // its last state.
                if (webViewHeight * 2 / 3 < scrollY && backtop.getVisibility() == View.GONE) {
                    backtop.setVisibility(View.VISIBLE);
                } else if (0 == scrollX && 0 == scrollY) {
                    backtop.setVisibility(View.GONE);
                }

                // Every scroll event tries to start or resume progress while rewards remain; the
                // guards in startReadProgress drop repeat calls. Because of this, once stage 1
                // ends, stage 2 starts on the next scroll.
                if (readStage <= 2 && rewardCount > 0) {
                    startReadProgress();
                }


            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The thin bar tracks page loading, and at 100 both the bar and the loading
                // overlay go away.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    dismissWaitingDialog();
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                try{
                    NewsDetailNewActivity.this.pageLoaded = true;

                    if (NewsDetailNewActivity.this.webView != null) {
                        // The measured height sets the back-to-top threshold; the field is used
                        // when still bound, otherwise the callback's view.
                        webViewHeight = NewsDetailNewActivity.this.webView.getHeight();
                    } else {
                        webViewHeight = view.getHeight();
                    }
                }catch (Exception e){
                }

                // The overlay is hidden here as well, so whichever of progress 100 or page
                // finished comes first removes it.
                dismissWaitingDialog();
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFinishing()) return;
                // Sharing needs the detail and its share info, so before the detail response
                // arrives a tap does nothing.
                if (null != detailBean && null != detailBean.getShare()) {

                    // A tap while the share dialog is showing is ignored rather than opening a
                    // second one.
                    if (shareDialog != null && shareDialog.isShowing()) {
                        return;
                    }

                    shareDialog = null;

                    shareDialog = new ShareDialog(NewsDetailNewActivity.this,
                            StringToolKit.dealNullOrEmpty(detailBean.getShare().getTitle()),
                            StringToolKit.dealNullOrEmpty(detailBean.getShare().getSummary()),
                            StringToolKit.dealNullOrEmpty(detailBean.getShare().getSharepic()),
                            StringToolKit.dealNullOrEmpty(detailBean.getShare().getShareurl()),
                            1);

                    shareDialog.setCallBack(new ShareDialog.CallBack() {
                        @Override
                        public void shareSuccess() {
                            // A completed share is reported as a "share" reward, which may show a
                            // coin toast.
                            NewsDetailNewActivity.this.submitReward("share");
                        }
                    });

                    shareDialog.show();
                }

            }
        });

        imgNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the new-user guide stores its flag as false, so bindNewsDetail will
                // not show it again.
                MobclickAgentUtils.onEvent("news_newsdetail_ok_4_0_0");
                com.blankj.utilcode.util.SPUtils.getInstance().put("isFristNewsGuide", false);
                imgNewUser.setVisibility(View.GONE);
            }
        });

        mInterestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag marks the button as used, so only the first tap recolours it and submits
                // interest with type 1 and srv_record 0.
                if (mInterestBtn.getTag() == null){
                    mInterestBtn.setTag(1);
                    mInterestIcon.setImageResource(R.drawable.agree_checked_icon);
                    mInterestBtn.setBackgroundResource(R.drawable.selector_outer_red_28);
                    mInterestText.setTextColor(getResources().getColor(R.color.red_f54137));
                    submitInterest(Integer.valueOf(nid), 1, 0);
                }
            }
        });

        mDisinterestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same tag rule makes the dislike dialog open only once per screen.
                if (mDisinterestBtn.getTag() == null){
                    mDisinterestBtn.setTag(1);
                    mDisinterestIcon.setImageResource(R.drawable.disagree_checked_icon);
                    showRewardToastNotInterested();
                }

            }
        });

    }


    /**
     * Asks why the article is unwanted: the first choice submits type 0 with srv_record 0, the
     * second type 0 with srv_record 1.
     */
    public void showRewardToastNotInterested(){

        closeDialog = new NewsCloseDialog(this, 350);

        closeDialog
                .setEnjoyClickListener(new NewsCloseDialog.EnjoyClickListener() {
                    @Override
                    public void clickToClose() {
                        submitInterest(Integer.valueOf(nid), 0, 0);
                    }
                })
                .setRubbishClickListener(new NewsCloseDialog.RubbishClickListener() {
                    @Override
                    public void clickToClose() {
                        submitInterest(Integer.valueOf(nid), 0, 1);
                    }
                })
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //SDK版本大于等于19时
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            //暂停动画
            if (progressAnimator != null){
                progressAnimator.pause();
                // Clearing the flag lets the next startReadProgress pass its guard and take the
                // resume branch.
                rewardAnimating = false;
            }
        }
    }

    /**
     * On first start rewardCount is still 0 and nothing happens; after a pause, with rewards left,
     * the paused segment resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rewardCount > 0) {
            proItem.setVisibility(View.VISIBLE);
            startReadProgress();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed and dropped before super.onDestroy, and any error during
        // cleanup is swallowed.
        if (null != webView ){
            try {
                webView.destroyWebView();
                webView = null;
                recycleview.removeAllViews();
            }catch (Exception e){
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishing()) return;

        // The result is forwarded to the share SDK so it can finish its share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 2000 shows a short toast after the share returns.
        if (requestCode == 2000) {
            ToastUtils.showShort("分享结束");
        }
    }

    @Override
    public boolean isLightStatusBar(){
        return true;
    }
    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {

    }

    /**
     * Fills the screen from the detail response: page URL, source texts, related news, the ad
     * card, the reward ring and the jump to comments.
     */
    private void bindNewsDetail(){

        if (null != detailBean) {
            // The title bar shows the source name and the link line shows the source URL, each
            // passed through StringToolKit.dealNullOrEmpty.
            tvTitle.setText(StringToolKit.dealNullOrEmpty(detailBean.getFrom()));
            tvTitleLink.setText(StringToolKit.dealNullOrEmpty(detailBean.getFrom_url()));
            webView.loadUrl(StringToolKit.dealNullOrEmpty(detailBean.getH5url()));
        }

        // The header starts hidden and is shown again if related news or a usable ad is present.
        headerRecommendread.setVisibility(View.GONE);

        if (null != relatedNews) {

            headerRecommendread.setVisibility(View.VISIBLE);

            if (null == readAdapter) {
                readAdapter = new NewsDetailReadAdapter(this, relatedNews);
                readAdapter.setOnItemClickListener(this);
                recycleview.setAdapter(readAdapter);
            } else {
                readAdapter.setData(relatedNews);
                readAdapter.notifyDataSetChanged();
            }
        }

        // The ad card needs either non-empty info text or a non-empty picture; otherwise the
        // container is hidden.
        if (null != relatedAdv && (!TextUtils.isEmpty(relatedAdv.getInfo()) || !TextUtils.isEmpty(relatedAdv.getPic()))) {

            headerRecommendread.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);

            title.setText(StringToolKit.dealNullOrEmpty(relatedAdv.getInfo()));

            // Image loading errors are caught and printed, so a bad picture does not stop the rest
            // of the binding.
            try {
                ImageLoader.load(this,relatedAdv.getPic(),icon,R.drawable.ic_news_defualt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The ad is reported with type 1 as soon as it is bound; a click reports type 2 before
            // the link opens.
            MainApplication.reportAdClick(relatedAdv.getId(), relatedAdv.getPosition() + "", 1);


            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a link the click does nothing and nothing is reported.
                    if (TextUtils.isEmpty(relatedAdv.getLink())) {
                        return;
                    }
                    MainApplication.reportAdClick(relatedAdv.getId(), relatedAdv.getPosition() + "", 2);
                    UIHelper.toWebTestActivity(NewsDetailNewActivity.this, relatedAdv.getLink());
                }
            });
        } else {
            container.setVisibility(View.GONE);
        }


        // The ring and the new-user guide appear only while rewards remain, and the guide only if
        // it has not been dismissed before.
        if (rewardCount > 0) {
            proItem.setVisibility(View.VISIBLE);
            startReadProgress();


            if (com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isFristNewsGuide", true)) {
                imgNewUser.setVisibility(View.VISIBLE);
            }
        }

        // The comment icon scrolls to the comment area; the listener is set again on each bind.
        talkstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTalks();
            }
        });
    }

    /**
     * 开始奖励进度动画
     */
    private void startReadProgress() {

        // Guards against re-entry. There must be rewards left. No run may already be going,
        // because the scroll listener calls this on every scroll event. The stage must be at most
        // 2: stage 3 waits for the read reward's answer.
        if (rewardCount <= 0) {
            return;
        }

        if (rewardAnimating) {
            return;
        }

        if (readStage > 2) {
            return;
        }

        // Set before any work so that scroll events arriving during setup leave at the guard
        // above.
        rewardAnimating = true;

        // The scroll tip is hidden while a segment runs; the end callback may show it.
        newsDatilTopTips.setVisibility(View.GONE);

        if (progressAnimator == null) {
            // Stage 1 adds a random 5 to 10 units and stage 2 adds whatever is left up to 15, so
            // every stage 2 ends at exactly 15.
            progressEnd = progressStart + computeProgressTarget(readStage);
            //乘以24 ，动画总时长不会变，只是数值范围变大
            progressAnimator = ValueAnimator.ofInt(progressStart * 24, progressEnd * 24);

            // One second per progress unit. Stage 1 with a target of 7 animates the values 0 to
            // 168 over 7000 ms. Stage 2 then animates 168 to 360 over 8000 ms.
            progressAnimator.setDuration((progressEnd - progressStart) * 1000);
            // Each animation frame passes its integer value straight to the ring.
            progressAnimator.addUpdateListener(animation -> updateProgress(animation));
            progressAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The scroll tip appears only after the first segment that ever completes, and
                    // the flag is stored so it is not shown again.
                    if (com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isFristNewsScroll", true)) {
                        newsDatilTopTips.setVisibility(View.VISIBLE);
                        com.blankj.utilcode.util.SPUtils.getInstance().put("isFristNewsScroll", false);
                    }
                    rewardAnimating = false;
                    // Dropping the animator makes the next call build a new segment that starts
                    // from progressStart.
                    progressAnimator = null;
                    progressStart = progressEnd;
                    // Only stage 2 ends at 15: a stage 1 of 7 units is followed by 7 to 15, and
                    // that end sends the read reward.
                    if (progressEnd == 15) {
                        imgNewUser.setVisibility(View.GONE);
                        submitReward("read");
                        // The ring is hidden as soon as the last reward is being claimed, without
                        // waiting for the server's answer.
                        if ((rewardCount - 1) <= 0) {
                            proItem.setVisibility(View.GONE);
                        }
                    }

                    // This runs after submitReward has been called. Its onSuccess arrives later on
                    // the main thread and resets readStage to 1. If that call never succeeds,
                    // readStage stays at 3 and neither a scroll nor a resume restarts progress.
                    if (readStage <= 2) {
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
        } else {
            //动画没有结束，SDK版本大于等于19时继续动画
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The animator still exists, so it was paused in onPause; resume continues the
                // same segment from where it stopped.
                progressAnimator.resume();
            }
        }
    }

    private void updateProgress(ValueAnimator animation) {
        // The animated value is an Integer because the animator was built with ofInt.
        int val = (Integer) animation.getAnimatedValue();
        proRead.setProgress(val);
    }

    /**
     * 阅读或分享 奖励 提交
     */
    private void submitReward(final String actionsType) {

        // The action type is "read" or "share"; only "read" changes the progress state when the
        // response succeeds.
        Map<String, Object> map = new HashMap<>();
        map.put("action_type", actionsType);
        map.put("nid", nid);

        Map<String, Object> newsMap = StringToolKit.MapSercet(map);
        HttpManager
                .getApiStoresSingleton()
                .newsReward(StringToolKit.map2RequestBody(newsMap))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsRewardBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<NewsRewardBean> myResult) {

                        // A read reward uses up one reward and resets the cycle to stage 1 from 0,
                        // then starts the next cycle at once if rewards remain.
                        if (actionsType.equals("read")) {
                            NewsDetailNewActivity.this.rewardCount--;
                            readStage = 1;
                            progressStart = 0;
                            progressEnd = 0;
                            //更新进度动画 运行状态
                            if (NewsDetailNewActivity.this.rewardCount <= 0) {
                                proItem.setVisibility(View.GONE);
                            } else {
                                startReadProgress();
                            }
                        }

                        // The reward data is stored first and the toast is then built from it.
                        if (null != myResult) {
                            NewsDetailNewActivity.this.rewardBean = myResult.getData();
                            showRewardToast(actionsType);
                        }
                    }

                    @Override
                    public void onError(MyResult<NewsRewardBean> myResult) {

                    }

                    @Override
                    public void onFail(Throwable t) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }

    /**
     * 提交兴趣反馈
     */
    private void submitInterest(final int nid, final int type, final int srvRecord) {


        // type 1 means interested and 0 not interested; srv_record is 0 or 1 as chosen in the
        // dislike dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("nid", nid);
        map.put("type", type);
        map.put("srv_record", srvRecord);
        RequestBody requestBody = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
        HttpManager
                .getApiStoresSingleton()
                .interestCheckApi(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> myResult) {

                    }

                    @Override
                    public void onError(MyResult<String> myResult) {
                        // A server error shows its message as a short toast.
                        ToastUtils.showShort(myResult.getE_msg());
                    }

                    @Override
                    public void onFail(Throwable t) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Shows a custom long toast with the coins earned and the task's finished and target counts,
     * for example "+10" with 3/10.
     */
    private void showRewardToast(String actionType) {

        if (null == rewardBean) {
            return;
        }

        // A missing response or zero coins shows no toast at all.
        if (rewardBean.getAdd_coins() == 0) {
            return;
        }

        if (actionType.equals("read")) {
            // Both branches inflate the same layout and differ only in the label before the
            // counts.
            View toastView = LayoutInflater.from(this).inflate(R.layout.toast_news_reward, null, false);
            TextView money = toastView.findViewById(R.id.money);
            TextView content = toastView.findViewById(R.id.content);

            CommonUtils.setTypeface(money);

            money.setText("+" + rewardBean.getAdd_coins());
            content.setText("阅读奖励(" + rewardBean.getTask_finish_num() + "/" + rewardBean.getTask_target_num() + ")");

            SystemUtil.showMyToast(this, toastView, Toast.LENGTH_LONG);

        } else {

            View toastView = LayoutInflater.from(this).inflate(R.layout.toast_news_reward, null, false);
            TextView money = toastView.findViewById(R.id.money);
            TextView content = toastView.findViewById(R.id.content);

            CommonUtils.setTypeface(money);

            money.setText("+" + rewardBean.getAdd_coins());
            content.setText("分享奖励(" + rewardBean.getTask_finish_num() + "/" + rewardBean.getTask_target_num() + ")");

            SystemUtil.showMyToast(this, toastView, Toast.LENGTH_LONG);

        }
    }


    /**
     * Returns the units a stage adds: stage 1 gives 5 to 10, stage 2 the rest up to 15 (from 7 it
     * returns 8), and any other stage 0.
     */
    private int computeProgressTarget(int stage) {

        if (stage == 1) {
            // nextInt(6) gives 0 to 5, so stage 1 targets 5 to 10 units inclusive.
            return 5 + new Random().nextInt(6);
        } else if (stage == 2) {
            return 15 - progressStart;
        } else {
            return 0;
        }
    }

    /**
     * Shows the overlay and runs its GIF; only dismissWaitingDialog hides it again.
     */
    public void showLoading() {
        dialog.setVisibility(View.VISIBLE);
        loadingGif.setPaused(false);
    }

    /**
     * Hides the overlay and pauses its GIF; it can be called again from several load paths without
     * harm.
     */
    @Override
    public void dismissWaitingDialog() {
        dialog.setVisibility(View.GONE);
        loadingGif.setPaused(true);
    }

    // 点击相关新闻
    @Override
    public void onItemClick(int position) {
        // The position indexes relatedNews, the same list the adapter was built from or last
        // given, and opens that article's own detail screen.
        UIHelper.toNewsDetailActivity(this, relatedNews.get(position).getNid());
    }
}
