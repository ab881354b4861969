/*
 * Shows one comment with its paged replies and lets the user like, reply to or delete the comment
 * and its replies; when opened with the push flag it also shows a link to the news item. initData
 * reads the intent extras and calls loadDetail. Each successful load stores the comment and news
 * info, appends that page's replies to the shared replys list, and calls refreshViews.
 * refreshViews redraws the header, then either creates the adapter or hands it the list again.
 * Likes and sent replies change local state and views straight away, while deleting the main
 * comment closes the screen once the server confirms it.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.gcssloop.widget.RCImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.TalkDeleteDialog;
import norrarel.xiaoyu.router.common.widget.dialog.TalkDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.home.adapter.NewsTalkDetailAdapter;
import norrarel.xiaoyu.router.ui.home.bean.NewsTalkDetailBean;

/**
 * Request callbacks are delivered on the main thread through observeOn, so they can touch views.
 * AutoDispose ties each subscription to this activity's lifecycle.
 */
public class NewsTalkDetailActivity extends BaseActivity {


    @BindView(R.id.cslayout)
    ConstraintLayout cslayout;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.ll_dianzan)
    LinearLayout ll_dianzan;
    @BindView(R.id.dianzannum)
    TextView dianzannum;
    @BindView(R.id.dianzan)
    ImageView dianzan;
    @BindView(R.id.icon)
    RCImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.reply)
    ImageView reply;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.review)
    RecyclerView review;

    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.newsicon)
    ImageView newsicon;
    @BindView(R.id.newstitle)
    TextView newstitle;

    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    /**
     * Set only by onRefresh. The next successful load sees it, clears replys before appending and
     * resets the flag, so a refresh replaces the list instead of extending it.
     */
    private boolean refreshing;
    /**
     * Stays null until the first successful load creates it. The adapter is built around this same
     * list, and every dialog callback inserts into it and every delete removes from it.
     */
    private List<NewsTalkDetailBean.ReplysBean.DataBean> replys;
    /**
     * Text form of the int extra "id". A missing extra gives "0", which is still sent as the
     * request id.
     */
    private String commentId;
    private NewsTalkDetailAdapter adapter;
    /**
     * One-based page number sent with each detail request. Load-more raises it before the request,
     * and a failed request lowers it again.
     */
    private int page = 1;
    private TalkDeleteDialog talkDeleteDialog;

    /**
     * Read from the "ispush" extra. It decides whether the news link row is shown and whether
     * refreshViews fills it.
     */
    private boolean isPush;

    /**
     * Null until a load succeeds. Every click handler returns early while it is null, so nothing
     * can be liked, replied to or deleted before the first response.
     */
    private NewsTalkDetailBean.CommentBean comment;
    private NewsTalkDetailBean.NewsInfoBean newsInfo;
    private TalkDialog talkDialog;

    /**
     * These three are copied from comment in refreshViews and stay empty until then. They are
     * passed to TalkDialog, and the name and content are quoted in replies built locally after
     * sending.
     */
    private String commentUserName = "";
    private String commentContent = "";
    private String commentUid = "";

    /**
     * Filled from the same "id" extra as commentId, so both fields hold the same text.
     */
    private String newsId = "";
    /**
     * Text form of the comment's nid. Reply callbacks parse it back to an int for locally built
     * replies.
     */
    private String commentNid = "";

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newstalk_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText(getString(R.string.comment_detail));
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        // getIntExtra falls back to 0, so "" + 0 gives "0" when the extra is absent.
        commentId = "" + getIntent().getIntExtra("id", 0);
        newsId = "" + getIntent().getIntExtra("id", 0);
        isPush = getIntent().getBooleanExtra("ispush", false);
        // The row stays hidden unless the screen was opened with ispush true. refreshViews fills
        // its title and picture under the same condition.
        if (isPush) {
            llNews.setVisibility(View.VISIBLE);
        } else {
            llNews.setVisibility(View.GONE);
        }
        // The request result is posted to the main thread, so it cannot run before initData
        // returns. That is why the layout manager set up in setupRefreshLayout is in place before
        // refreshViews attaches the adapter.
        loadDetail();
        setupClickListeners();
        
        setupRefreshLayout();
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    private void setupRefreshLayout() {
        // A vertical manager must be set before refreshViews calls setAdapter, or the RecyclerView
        // has nothing to lay out its rows with.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        review.setLayoutManager(linearLayoutManager);
        review.setHasFixedSize(false);
        // Nested scrolling is turned off so that the list scrolls with the refresh layout around
        // it rather than on its own.
        review.setNestedScrollingEnabled(false);
        swiprefresh.setEnableOverScrollDrag(false);
        swiprefresh.setEnableOverScrollBounce(false);
        // The load-more footer is not offered while the replies do not fill the screen, so a short
        // first page does not request page 2.
        swiprefresh.setEnableLoadmoreWhenContentNotFull(false);
        swiprefresh.setRefreshFooter(new ClassicsFooter(this));
        swiprefresh.setEnableLoadmore(true);
        // Pull-to-refresh is off, so the footer's load-more drives paging in normal use.
        swiprefresh.setEnableRefresh(false);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                // The page is raised before the request. Example: page 1 is showing, a load-more
                // asks for page 2, and if that fails the error handlers put page back to 1 so the
                // next load-more asks for 2 again.
                page++;
                loadDetail();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // This resets to the first page. replys.clear() needs a list created by an earlier
                // successful load, and the refreshing flag makes onSuccess clear once more before
                // adding the fresh page.
                page = 1;
                refreshing = true;
                replys.clear();
                loadDetail();
            }
        });
    }

    /**
     * Sends a like request for the main comment. The caller sends the same request whether it is
     * liking or unliking, and since every callback is empty, the server's answer never changes the
     * views.
     */
    private void likeComment(String id) {

        Map<String, Object> contentdata = new HashMap<>();
        contentdata.put("id", id);

        // Each request in this class builds its body the same way. The parameter map goes through
        // StringToolKit.MapSercet and then map2RequestBody.
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(contentdata));
        // The work runs on the io scheduler and the results come back on the main thread. The
        // AutoDispose scope ends the subscription with the activity's lifecycle, so no callback
        // runs on a finished screen.
        HttpManager.getApiStoresSingleton().commentLaud(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> result) {

                    }

                    @Override
                    public void onError(MyResult<String> result) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Wires the header's four click targets. Each one does nothing until comment has been loaded.
     */
    private void setupClickListeners() {
        ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment == null) {
                    return;
                }
                // The request goes out first, and the local state flips whatever the server
                // answers. Example: laud_num 3 and not liked becomes 4 in red; a second tap brings
                // it back to 3 in grey.
                likeComment(commentId);
                if (!comment.isIs_laud()) {
                    comment.setIs_laud(true);
                    dianzannum.setTextColor(getResources().getColor(R.color.red_f54137));
                    dianzan.setImageResource(R.drawable.ic_talk_dianzan);
                    comment.setLaud_num(comment.getLaud_num() + 1);
                    dianzannum.setVisibility(View.VISIBLE);
                    dianzannum.setText("" + comment.getLaud_num());
                } else {
                    comment.setIs_laud(false);
                    dianzannum.setTextColor(getResources().getColor(R.color.gray_93989E));
                    dianzan.setImageResource(R.drawable.ic_talk_undianzan);
                    comment.setLaud_num(comment.getLaud_num() - 1);
                    dianzannum.setText("" + comment.getLaud_num());
                    // The number is hidden once the count reaches zero. Example: unliking at 1
                    // gives 0, and the number view is set to GONE.
                    if (comment.getLaud_num() > 0) {
                        dianzannum.setVisibility(View.VISIBLE);
                    } else {
                        dianzannum.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Tapping anywhere on the comment body opens the reply dialog aimed at the main comment.
        cslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment == null) {
                    return;
                }
                showTalkDialog();
            }
        });

        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment == null) {
                    return;
                }
                // The current user's own comment gets a delete dialog and anyone else's gets a
                // reply dialog. This matches the delete or reply icon that refreshViews picks with
                // the same uid comparison.
                if (MainApplication.getUid().equals(commentUid)) {
                    showDeleteDialog();
                } else {
                    showTalkDialog();
                }
            }
        });

        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment == null) {
                    return;
                }
                UIHelper.toNewsDetailActivity(NewsTalkDetailActivity.this, comment.getNid() + "");
            }
        });
    }

    /**
     * Hides any reply dialog that is still showing before replacing it, so only the newest dialog
     * is referenced. The dialog targets the main comment through commentId and the author data
     * cached by refreshViews.
     */
    private void showTalkDialog() {
        if (talkDialog != null && talkDialog.isShowing()) {
            talkDialog.hideDialog();
        }
        talkDialog = new TalkDialog(this, commentUserName, commentId, newsId, commentNid, commentUid);
        talkDialog.setCallBack(new TalkDialog.CallBack() {
            @Override
            public void onSend(int id, String content) {
                // Builds the sent reply locally so it appears without reloading. id is whatever
                // the dialog hands back, and created_at is the current time in seconds.
                NewsTalkDetailBean.ReplysBean.DataBean replyBean = new NewsTalkDetailBean.ReplysBean.DataBean();
                replyBean.setContent(content);
                replyBean.setCreated_at((int) (TimeUtils.getNowMills() / 1000));
                replyBean.setId(id);
                if (comment != null) {
                    replyBean.setNid(comment.getNid());
                }
                NewsTalkDetailBean.ReplysBean.DataBean.UserInfoBeanX userInfoBeanX
                        = new NewsTalkDetailBean.ReplysBean.DataBean.UserInfoBeanX();
                userInfoBeanX.setNickname(MainApplication.getNickname());
                userInfoBeanX.setAvatar(MainApplication.getAvatar());
                // The quoted part of the new reply is the main comment's author name and text.
                NewsTalkDetailBean.ReplysBean.DataBean.AtUserInfoBean atUserInfoBean
                        = new NewsTalkDetailBean.ReplysBean.DataBean.AtUserInfoBean();
                atUserInfoBean.setContent(commentContent);
                atUserInfoBean.setNickname(commentUserName);
                // If the stored uid is not numeric, both uid fields keep their defaults and the
                // reply is still added.
                try {
                    userInfoBeanX.setUid(Integer.parseInt(MainApplication.getUid()));
                    replyBean.setUid(Integer.parseInt(MainApplication.getUid()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                replyBean.setUser_info(userInfoBeanX);
                replyBean.setAt_user_info(atUserInfoBean);
                // Index 0 puts the newest reply first. replys cannot be null here because the
                // dialog only opens once comment is set, and onSuccess creates the list before
                // setting comment.
                replys.add(0, replyBean);
                refreshViews();
            }
        });
        talkDialog.show();
    }

    /**
     * Confirms before deleting the main comment. Any delete dialog still showing is hidden first.
     */
    private void showDeleteDialog() {
        if (talkDeleteDialog != null && talkDeleteDialog.isShowing()) {
            talkDeleteDialog.hideDialog();
        }
        talkDeleteDialog = new TalkDeleteDialog(this);
        talkDeleteDialog.setCallBack(new TalkDeleteDialog.CallBack() {
            @Override
            public void onDelete() {
                // The dialog closes right after the request is sent, without waiting for the
                // server's answer.
                deleteComment();
                talkDeleteDialog.hideDialog();
            }

            @Override
            public void onCancel() {
                talkDeleteDialog.hideDialog();
            }
        });
        talkDeleteDialog.show();
    }

    /**
     * Deletes the main comment identified by commentId.
     */
    private void deleteComment() {
        Map<String, Object> contentdata = new HashMap<>();
        contentdata.put("id", commentId);

        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(contentdata));
        HttpManager.getApiStoresSingleton().commentDel(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> result) {
                        // Success closes the screen, because the comment it shows is gone. Errors
                        // and failures leave the screen open with no change.
                        finish();
                    }

                    @Override
                    public void onError(MyResult<String> result) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The parameter is a reply's id and hides the commentId field. Unlike deleteComment, it puts
     * an Integer rather than a String into the request map.
     */
    private void deleteReply(int commentId) {
        Map<String, Object> contentdata = new HashMap<>();
        contentdata.put("id", commentId);

        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(contentdata));
        HttpManager.getApiStoresSingleton().commentDel(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> result) {
                        // Removes the first reply whose id matches. The break right after remove
                        // is required, because going on with the for-each after changing the list
                        // would throw ConcurrentModificationException.
                        for (NewsTalkDetailBean.ReplysBean.DataBean dataBean : replys) {
                            if (dataBean.getId() == commentId) {
                                replys.remove(dataBean);
                                break;
                            }
                        }
                        // Hands the same list back to the adapter and redraws every row. Nothing
                        // changes if no id matched.
                        adapter.setData(replys);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(MyResult<String> result) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The same request serves the first load, load-more and refresh, with page choosing which
     * slice of 10 replies comes back.
     */
    private void loadDetail() {

        Map<String, Object> contentdata = new HashMap<>();
        contentdata.put("id", commentId);
        contentdata.put("page", page);
        contentdata.put("pagesize", 10);

        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(contentdata));
        HttpManager.getApiStoresSingleton().commentDetail(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<NewsTalkDetailBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<NewsTalkDetailBean> result) {
                        if (replys == null) {
                            replys = new ArrayList<>();
                        }
                        // Clearing only after a refresh lets load-more append to the pages already
                        // held.
                        if (refreshing) {
                            refreshing = false;
                            replys.clear();
                        }
                        // Both the refresh and load-more indicators are finished because the
                        // callback does not know which gesture started the request.
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(true);
                            swiprefresh.finishLoadmore(true);
                        }
                        if (result != null) {
                            NewsTalkDetailBean bean = result.getData();
                            if (bean != null) {
                                // The comment and news info are replaced on every page, so the
                                // header always shows the latest response.
                                comment = bean.getComment();
                                newsInfo = bean.getNews_info();
                                // The page's replies are appended after earlier pages in server
                                // order. A missing replies block adds nothing, and the header is
                                // still redrawn.
                                if (bean.getReplys() != null && bean.getReplys().getData() != null) {
                                    replys.addAll(bean.getReplys().getData());
                                }
                                refreshViews();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<NewsTalkDetailBean> result) {
                        // Undoes the increment from load-more, so a failed page is asked for again
                        // next time. The page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(false);
                            swiprefresh.finishLoadmore(false);
                        }
                    }

                    // Transport failures are handled exactly like server errors: page rolls back
                    // and both indicators stop as unsuccessful.
                    @Override
                    public void onFail(Throwable throwable) {
                        if (page > 1) {
                            page--;
                        }
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(false);
                            swiprefresh.finishLoadmore(false);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends the like request for a reply, with the same endpoint as the main comment. The
     * callbacks are empty, so the local toggle done by the caller stands whatever the result.
     */
    private void likeCommentAgain(String id) {

        Map<String, Object> contentdata = new HashMap<>();
        contentdata.put("id", id);

        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(contentdata));
        HttpManager.getApiStoresSingleton().commentLaud(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> result) {

                    }

                    @Override
                    public void onError(MyResult<String> result) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Redraws the header from comment, caches its author, uid, nid and content for the dialogs,
     * then creates or refreshes the adapter, and fills the news row when isPush is set. It is
     * called after each load and after each reply sent.
     */
    private void refreshViews() {

        if (comment != null) {
            // These cached values feed TalkDialog and locally built replies, so they must be set
            // before any dialog opens.
            commentNid = comment.getNid() + "";
            if (comment.getUser_info() != null) {
                commentUserName = StringToolKit.dealNullOrEmpty(comment.getUser_info().getNickname());
                commentUid = comment.getUser_info().getUid() + "";
                ImageLoader.load(this,
                        StringToolKit.dealNullOrEmpty(comment.getUser_info().getAvatar()), icon, R.drawable.ic_news_defualt);

                name.setText(commentUserName);
                //给自己能删除
                if (commentUid.equals(MainApplication.getUid())) {
                    reply.setImageResource(R.drawable.ic_talk_delete);
                } else {
                    reply.setImageResource(R.drawable.ic_talk_reply);
                }
                reply.setVisibility(View.VISIBLE);
            }
            // Colour and icon follow the server's like state, matching what the like click handler
            // sets locally.
            if (comment.isIs_laud()) {
                dianzannum.setTextColor(getResources().getColor(R.color.red_f54137));
                dianzan.setImageResource(R.drawable.ic_talk_dianzan);
            } else {
                dianzan.setImageResource(R.drawable.ic_talk_undianzan);
                dianzannum.setTextColor(getResources().getColor(R.color.grey_93989e));
            }
            // The count is shown only when it is positive, with the same rule as the unlike branch
            // of the click handler.
            if (comment.getLaud_num() > 0) {
                dianzannum.setText(comment.getLaud_num() + "");
                dianzannum.setVisibility(View.VISIBLE);
            } else {
                dianzannum.setVisibility(View.GONE);
            }
            ll_dianzan.setVisibility(View.VISIBLE);
            commentContent = StringToolKit.dealNullOrEmpty(comment.getContent());
            content.setText(StringToolKit.dealNullOrEmpty(comment.getContent()));
            // created_at is passed to talkformatTime as text, and the result goes through
            // dealNullOrEmpty before display.
            time.setText(StringToolKit.dealNullOrEmpty(StringToolKit.talkformatTime(comment.getCreated_at() + "")));
        }
        // The adapter and its three listeners are set up only once. Later calls give the adapter
        // the current list and redraw every row.
        if (adapter == null) {
            adapter = new NewsTalkDetailAdapter(this, replys);
            adapter.setOnLikeListener(new NewsTalkDetailAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(int position) {
                    // The bounds checks guard against a position that no longer fits replys, so
                    // stale positions do nothing.
                    if (position < 0) {
                        return;
                    }
                    if (replys == null) {
                        return;
                    }
                    if (replys.size() <= position) {
                        return;
                    }
                    // The request is sent and the reply's like state and count flip locally.
                    // notifyItemChanged redraws only that row.
                    String id = replys.get(position).getId() + "";
                    likeCommentAgain(id);
                    if (!replys.get(position).isIs_laud()) {
                        replys.get(position).setIs_laud(true);
                        replys.get(position).setLaud_num(replys.get(position).getLaud_num() + 1);
                    } else {
                        replys.get(position).setIs_laud(false);
                        replys.get(position).setLaud_num(replys.get(position).getLaud_num() - 1);
                    }
                    adapter.notifyItemChanged(position);
                }
            });
            adapter.setOnActionListener(new NewsTalkDetailAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(int position) {
                    if (position < 0) {
                        return;
                    }
                    if (replys == null) {
                        return;
                    }
                    if (replys.size() <= position) {
                        return;
                    }
                    // A reply written by the current user opens a delete dialog. Any other reply
                    // opens a reply dialog aimed at that reply's id and author.
                    String uid = replys.get(position).getUid() + "";
                    String nickname;
                    if (replys.get(position).getUser_info() == null) {
                        nickname = "";
                    } else {
                        nickname = StringToolKit.dealNullOrEmpty(replys.get(position).getUser_info().getNickname());
                    }
                    String content = StringToolKit.dealNullOrEmpty(replys.get(position).getContent());
                    String id = replys.get(position).getId() + "";

                    if (MainApplication.getUid().equals(uid)) {
                        if (talkDeleteDialog != null && talkDeleteDialog.isShowing()) {
                            talkDeleteDialog.hideDialog();
                        }
                        talkDeleteDialog = new TalkDeleteDialog(NewsTalkDetailActivity.this);
                        talkDeleteDialog.setCallBack(new TalkDeleteDialog.CallBack() {
                            @Override
                            public void onDelete() {
                                // The position captured when the dialog was built is read again at
                                // delete time to fetch the reply id.
                                deleteReply(replys.get(position).getId());
                                talkDeleteDialog.hideDialog();
                            }

                            @Override
                            public void onCancel() {
                                talkDeleteDialog.hideDialog();
                            }
                        });
                        talkDeleteDialog.show();
                    } else {
                        if (talkDialog != null && talkDialog.isShowing()) {
                            talkDialog.hideDialog();
                        }
                        // The reply's id and author uid replace the main comment's, while newsId
                        // and commentNid stay the same for every reply.
                        talkDialog = new TalkDialog(NewsTalkDetailActivity.this, nickname, id, newsId, commentNid, uid);
                        talkDialog.setCallBack(new TalkDialog.CallBack() {
                            @Override
                            public void onSend(int replyId, String replyContent) {
                                NewsTalkDetailBean.ReplysBean.DataBean replyBean = new NewsTalkDetailBean.ReplysBean.DataBean();
                                replyBean.setContent(replyContent);
                                replyBean.setCreated_at((int) (TimeUtils.getNowMills() / 1000));
                                replyBean.setId(replyId);
                                NewsTalkDetailBean.ReplysBean.DataBean.UserInfoBeanX userInfoBeanX
                                        = new NewsTalkDetailBean.ReplysBean.DataBean.UserInfoBeanX();
                                userInfoBeanX.setAvatar(MainApplication.getAvatar());
                                userInfoBeanX.setNickname(MainApplication.getNickname());
                                NewsTalkDetailBean.ReplysBean.DataBean.AtUserInfoBean atUserInfoBean
                                        = new NewsTalkDetailBean.ReplysBean.DataBean.AtUserInfoBean();
                                atUserInfoBean.setNickname(nickname);
                                atUserInfoBean.setContent(content);

                                // The three parses share one try, so a commentNid that is not
                                // numeric skips both uid assignments as well.
                                try {
                                    replyBean.setNid(Integer.parseInt(commentNid));
                                    replyBean.setUid(Integer.parseInt(MainApplication.getUid()));
                                    userInfoBeanX.setUid(Integer.parseInt(MainApplication.getUid()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                replyBean.setUser_info(userInfoBeanX);
                                replyBean.setAt_user_info(atUserInfoBean);
                                replys.add(0, replyBean);
                                refreshViews();
                            }
                        });
                        talkDialog.show();
                    }
                }
            });
            // Tapping a reply row always opens the reply dialog, even for the user's own reply.
            // Deletion is reached only through the action listener above.
            adapter.setOnItemListener(new NewsTalkDetailAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(int position) {
                    if (position < 0) {
                        return;
                    }
                    if (replys == null) {
                        return;
                    }
                    if (replys.size() <= position) {
                        return;
                    }
                    String uid = replys.get(position).getUid() + "";
                    String nickname;
                    if (replys.get(position).getUser_info() == null) {
                        nickname = "";
                    } else {
                        nickname = StringToolKit.dealNullOrEmpty(replys.get(position).getUser_info().getNickname());
                    }
                    String content = StringToolKit.dealNullOrEmpty(replys.get(position).getContent());
                    String id = replys.get(position).getId() + "";

                    if (talkDialog != null && talkDialog.isShowing()) {
                        talkDialog.hideDialog();
                    }
                    talkDialog = new TalkDialog(NewsTalkDetailActivity.this, nickname, id, newsId, commentNid, uid);
                    talkDialog.setCallBack(new TalkDialog.CallBack() {
                        @Override
                        public void onSend(int replyId, String replyContent) {
                            NewsTalkDetailBean.ReplysBean.DataBean replyBean = new NewsTalkDetailBean.ReplysBean.DataBean();
                            replyBean.setContent(replyContent);
                            replyBean.setCreated_at((int) (TimeUtils.getNowMills() / 1000));
                            replyBean.setId(replyId);
                            NewsTalkDetailBean.ReplysBean.DataBean.UserInfoBeanX userInfoBeanX
                                    = new NewsTalkDetailBean.ReplysBean.DataBean.UserInfoBeanX();
                            userInfoBeanX.setAvatar(MainApplication.getAvatar());
                            userInfoBeanX.setNickname(MainApplication.getNickname());
                            NewsTalkDetailBean.ReplysBean.DataBean.AtUserInfoBean atUserInfoBean
                                    = new NewsTalkDetailBean.ReplysBean.DataBean.AtUserInfoBean();
                            atUserInfoBean.setNickname(nickname);
                            atUserInfoBean.setContent(content);

                            try {
                                replyBean.setNid(Integer.parseInt(commentNid));
                                replyBean.setUid(Integer.parseInt(MainApplication.getUid()));
                                userInfoBeanX.setUid(Integer.parseInt(MainApplication.getUid()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            replyBean.setUser_info(userInfoBeanX);
                            replyBean.setAt_user_info(atUserInfoBean);
                            replys.add(0, replyBean);
                            refreshViews();
                        }
                    });
                    talkDialog.show();
                }
            });
            // Attached after setupRefreshLayout has set the layout manager, as the comment in
            // initData explains.
            review.setAdapter(adapter);
        } else {
            adapter.setData(replys);
            adapter.notifyDataSetChanged();
        }


        // The news row is filled only for push launches, because only then did initData make it
        // visible.
        if (isPush) {
            if (newsInfo != null) {
                newstitle.setText(StringToolKit.dealNullOrEmpty(newsInfo.getTitle()));
                // Without share data the default picture is shown, the same one ImageLoader falls
                // back to.
                if (newsInfo.getShare() != null) {
                    ImageLoader.load(this,
                            StringToolKit.dealNullOrEmpty(newsInfo.getShare().getSharepic()), newsicon, R.drawable.ic_news_defualt);
                } else {
                    newsicon.setImageResource(R.drawable.ic_news_defualt);
                }

            }
        }

    }

}
