/*
 * Lists comment entries fetched ten per page from commentMyList in a RecyclerView inside a
 * SmartRefreshLayout. Each item can be deleted through a confirmation dialog or opened as a news
 * detail. Pull-to-refresh and load-more both go through loadData and share the page and refreshing
 * fields. onSuccess appends the page, emptying the list first on a refresh, then refreshAdapter
 * switches between the list and the no-data view. A full page of ten keeps load-more on, a shorter
 * page turns it off and shows havetalk, and a failure rolls the page counter back.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.GifView;
import norrarel.xiaoyu.router.common.widget.dialog.TalkDeleteDialog;
import norrarel.xiaoyu.router.common.widget.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.myzone.adapter.MyTalkAdapter;
import norrarel.xiaoyu.router.ui.myzone.bean.MyTalkListBean;

public class MyTalkActivity extends BaseActivity {
    @BindView(R.id.review)
    RecyclerView review;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.look)
    TextView look;
    @BindView(R.id.havetalk)
    TextView havetalk;
    @BindView(R.id.nest)
    NestedScrollView nest;
    private MyTalkAdapter adapter;
    @BindView(R.id.loading_gif)
    GifView loadingGif;
    @BindView(R.id.dialog)
    LinearLayout dialog;
    /**
     * The same list object is passed to the adapter and to setTalks, and the item callbacks index
     * into it by adapter position, so it must stay in step with what the adapter shows.
     */
    private List<MyTalkListBean.ListsBean.DataBean> talkList = new ArrayList<>();
    /**
     * 1-based number of the page the next request asks for.
     */
    private int page = 1;
    /**
     * Set only by onRefresh, and cleared by whichever response callback runs next.
     */
    private boolean refreshing;
    /**
     * Keeps the most recently shown dialog so that a new delete click can hide it before replacing
     * it.
     */
    private TalkDeleteDialog deleteDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mytalk;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title bar is set up here rather than in initViews, which is left empty.
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText(getString(R.string.my_talk));
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        loadingGif.setMovieResource(R.drawable.loading);
        // The overlay stays up until a response callback calls dismissWaitingDialog.
        showLoading();
        setupRefreshLayout();
        loadData();
    }

    //加载进度
    public void showLoading() {
        dialog.setVisibility(View.VISIBLE);
        loadingGif.setPaused(false);
    }

    //停止加载
    @Override
    public void dismissWaitingDialog() {
        // Overrides the base method so RxCallBack responses hide this activity's own overlay and
        // stop the gif animation.
        dialog.setVisibility(View.GONE);
        loadingGif.setPaused(true);
    }


    /**
     * 列表与智能刷新控件设置
     */
    private void setupRefreshLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        review.setLayoutManager(layoutManager);
        review.setHasFixedSize(false);
        review.setNestedScrollingEnabled(false);

        swiprefresh.setRefreshHeader(new XnClassicsHeader(this));
        swiprefresh.setEnableOverScrollDrag(false);
        swiprefresh.setEnableOverScrollBounce(false); // 是否启用越界回弹
        swiprefresh.setEnableLoadmoreWhenContentNotFull(false);// 是否在列表不满一页时候开启上拉加载功能
        swiprefresh.setRefreshFooter(new ClassicsFooter(this));
        swiprefresh.setEnableRefresh(true);
        swiprefresh.setEnableLoadmore(true);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request goes out, and onError or onFail step it
                // back: a failed request for page 3 leaves page at 2, so the next load-more asks
                // for page 3 again.
                page++;
                loadData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                refreshing = true;
                // The list is kept until the response arrives. While refreshing stays set,
                // onSuccess empties it before adding the new page.
                loadData();
                // Turns load-more back on after an earlier short page turned it off; if the new
                // first page is short too, onSuccess turns it off again.
                swiprefresh.setEnableLoadmore(true);
            }
        });
    }

    private void loadData() {

        Map<String, Object> params = new HashMap<>();
        // pagesize 10 must match the size == 10 test in onSuccess that decides whether more pages
        // may exist.
        params.put("page", page);
        params.put("pagesize", 10);

        // The params pass through StringToolKit.MapSercet, and that returned map, not params
        // itself, becomes the request body.
        Map<String, Object> param2 = StringToolKit.MapSercet(params);
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // AutoDispose ends the subscription at the matching lifecycle event, so no callback
        // arrives after the activity's scope ends.
        HttpManager
                .getApiStoresSingleton()
                .commentMyList(StringToolKit.map2RequestBody(param2))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<MyResult<MyTalkListBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<MyTalkListBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<MyTalkListBean> model) {
                        dismissWaitingDialog();
                        if (talkList == null) {
                            talkList = new ArrayList<>();
                        }
                        if (refreshing) {
                            refreshing = false;
                            talkList.clear();
                        }
                        // Both indicators are finished whichever gesture started the request,
                        // since one listener drives both.
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(true);
                            swiprefresh.finishLoadmore(true);
                        }
                        if (model != null && model.getData() != null && model.getData().getLists() != null && model.getData().getLists().getData() != null) {
                            // Exactly ten items means more may follow. Seven items show havetalk
                            // and disable load-more. If the last page holds exactly ten, one more
                            // load-more is needed to reach the end.
                            if (model.getData().getLists().getData().size() == 10) {
                                havetalk.setVisibility(View.GONE);
                            } else {
                                havetalk.setVisibility(View.VISIBLE);
                                if (swiprefresh != null) {
                                    swiprefresh.setEnableLoadmore(false);
                                }
                            }
                            talkList.addAll(model.getData().getLists().getData());
                            refreshAdapter();
                        } else {
                            // Missing data is handled as the end of the list. havetalk is shown
                            // first, and refreshAdapter then hides it again if the list is empty
                            // and shows ll_nodata instead.
                            havetalk.setVisibility(View.VISIBLE);
                            refreshAdapter();
                            if (swiprefresh != null) {
                                swiprefresh.setEnableLoadmore(false);
                            }
                        }

                    }

                    @Override
                    public void onError(MyResult<MyTalkListBean> model) {
                        dismissWaitingDialog();
                        // Only a failed load-more rolls back: a refresh already asked for page 1,
                        // and the page > 1 guard keeps the counter from going below 1.
                        if (!refreshing && page > 1) {
                            page--;
                        }
                        refreshing = false;
                        // Items already loaded stay on screen after a failure, and the empty view
                        // appears only when nothing has loaded.
                        if (talkList != null && talkList.size() > 0) {
                            havetalk.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        } else {
                            havetalk.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(false);
                            swiprefresh.finishLoadmore(false);
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        dismissWaitingDialog();
                        // A thrown failure gets the same rollback and view handling as an error
                        // result in onError.
                        if (!refreshing && page > 1) {
                            page--;
                        }
                        refreshing = false;
                        if (talkList != null && talkList.size() > 0) {
                            havetalk.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        } else {
                            havetalk.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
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

    private void refreshAdapter() {
        // With an empty list, havetalk is hidden and ll_nodata shown. With items present, havetalk
        // keeps whatever visibility the caller set.
        if (talkList != null && talkList.size() > 0) {
            ll_nodata.setVisibility(View.GONE);
        } else {
            havetalk.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
        // Only the first call creates the adapter and attaches its listeners. Later calls hand
        // over the same list and redraw it.
        if (adapter == null) {
            adapter = new MyTalkAdapter(this, talkList);
            adapter.setDeleteListener(new MyTalkAdapter.PositionCallback() {
                @Override
                public void onItemClick(final int position) {
                    // Position -1 is ignored.
                    if (position == -1) {
                        return;
                    }
                    if (talkList == null) {
                        return;
                    }
                    if (talkList.size() < position) {
                        return;
                    }
                    // Hides any dialog still on screen before this field is pointed at a new one.
                    if (deleteDialog != null && deleteDialog.isShowing()) {
                        deleteDialog.hideDialog();
                    }
                    deleteDialog = new TalkDeleteDialog(MyTalkActivity.this);
                    deleteDialog.setCallBack(new TalkDeleteDialog.CallBack() {
                        @Override
                        public void onDelete() {
                            // The id is read from the list when the user confirms. The entry
                            // leaves the list only after the server confirms the delete.
                            deleteTalk(talkList.get(position).getId());
                            deleteDialog.hideDialog();
                        }

                        @Override
                        public void onCancel() {
                            deleteDialog.hideDialog();
                        }
                    });
                    deleteDialog.show();
                }
            });
            adapter.setNewsListener(new MyTalkAdapter.PositionCallback() {
                @Override
                public void onItemClick(int position) {
                    if (position == -1) {
                        return;
                    }
                    if (talkList == null) {
                        return;
                    }
                    if (talkList.size() < position) {
                        return;
                    }
                    // Opens the news detail only when the entry has news info with a non-empty
                    // nid.
                    if (talkList.get(position).getNews_info() == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(talkList.get(position).getNews_info().getNid())) {
                        return;
                    }
                    UIHelper.toNewsDetailActivity(MyTalkActivity.this, talkList.get(position).getNews_info().getNid());
                }
            });
            review.setAdapter(adapter);
        } else {
            adapter.setTalks(talkList);
            adapter.notifyDataSetChanged();
        }

    }

    private void deleteTalk(final int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> param2 = StringToolKit.MapSercet(params);
        RequestBody body = StringToolKit.map2RequestBody(param2);
        HttpManager
                .getApiStoresSingleton()
                .commentDel(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<MyResult<String>>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> model) {
                        // Removes the first entry with the matching id, then breaks at once, so
                        // the loop never goes on iterating the list it just changed.
                        for (MyTalkListBean.ListsBean.DataBean dataBean : talkList) {
                            if (dataBean.getId() == id) {
                                talkList.remove(dataBean);
                                break;
                            }
                        }
                        refreshAdapter();

                    }

                    // A failed delete leaves the list and the screen unchanged.
                    @Override
                    public void onError(MyResult<String> model) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity on its news tab.
                UIHelper.toMainActivity(MyTalkActivity.this, MainActivity.TAB_NEWS);

            }
        });
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

}
