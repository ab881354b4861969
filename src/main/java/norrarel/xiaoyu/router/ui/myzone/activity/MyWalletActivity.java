/*
 * Shows the user's wallet: the first request (type 1, page 1) fills the balance labels, the
 * announcement, one tab per returned type and the first page of entries. Tab 0 pages through type
 * 1 entries into coinList, and every other tab pages through type 2 entries into infoList, all
 * shown in one RecyclerView whose adapter is swapped per tab. The shared fields pageNo,
 * currentTab, loadGeneration and clearOnNextLoad make a tab switch start a fresh list and drop
 * replies to older requests. A touch listener on the outer scroll view triggers load-more.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.myzone.adapter.MyWalletAdapter;
import norrarel.xiaoyu.router.ui.myzone.bean.MyWalletBean;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.xtab)
    XTabLayout xtab;
    @BindView(R.id.review)
    RecyclerView review;

    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.announcement)
    TextView announcement;
    @BindView(R.id.allcount)
    TextView allcount;
    @BindView(R.id.allcoins)
    TextView allcoins;
    @BindView(R.id.cash)
    TextView cash;
    @BindView(R.id.nest)
    NestedScrollView nest;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.myview)
    View myview;
    @BindView(R.id.hview)
    View hview;

    /**
     * Holds the most recent response body; every successful load overwrites it, so the
     * announcement click reads the notice from the latest page received.
     */
    private MyWalletBean wallet;
    private MyWalletAdapter coinAdapter;
    private MyWalletAdapter infoAdapter;
    /**
     * Entries for tab 0 (type 1); starts with the first page from initData and grows as each later
     * page is appended.
     */
    private List<MyWalletBean.InfoListBean> coinList = new ArrayList<>();
    /**
     * Entries for every other tab (type 2), filled only by loadInfoList.
     */
    private List<MyWalletBean.InfoListBean> infoList = new ArrayList<>();
    /**
     * Set on each tab selection and consumed by the first successful reply after it, so that reply
     * replaces the list instead of appending to it.
     */
    private boolean clearOnNextLoad;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mywallet;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sizes hview to the screen height minus 129 dp; for example, a 1920-pixel screen with
        // dip2px returning 387 gives a height of 1533.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hview.getLayoutParams();
        lp.height = screenHeight - CommonUtils.dip2px(129.0F);
        hview.setLayoutParams(lp);
        //设置标题
        titlePanel.setTitleText("我的钱包");
        titlePanel.setTitleColor(getResources().getColor(R.color.white));
        titlePanel.setLeftVisible(true);
        titlePanel.setLeftSrc(R.drawable.ic_back_white);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        review.setLayoutManager(llm);
        // With nested scrolling off, the list scrolls with the outer NestedScrollView, which is
        // why reaching the end is detected by the touch listener on nest.
        review.setNestedScrollingEnabled(false);
        review.setHasFixedSize(true);

        CommonUtils.setTypeface(allcount);
        CommonUtils.setTypeface(allcoins);
        // First load: type 1, page 1, the same request loadCoinList sends for tab 0; the map
        // passes through MapSercet and map2RequestBody before it is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("pageNo", 1);
        Map<String, Object> map = StringToolKit.MapSercet(params);
        // Runs the call on an IO thread and delivers the result on the main thread; AutoDispose
        // ends the subscription with the activity lifecycle, so callbacks stop once that scope
        // ends.
        HttpManager.getApiStoresSingleton().myWallet(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<MyWalletBean>>(this) {

                    @Override
                    public void onSuccess(MyResult<MyWalletBean> result) {
                        if (result != null) {
                            wallet = result.getData();
                            if (wallet != null) {
                                // typeList and coinList are set before showWallet because it
                                // builds the tabs and the first adapter from them.
                                typeList = wallet.getType_list();
                                coinList = wallet.getInfo_list();
                                showWallet();
                            }
                        }
                    }

                    // On error or failure of this first load nothing is changed, so the labels,
                    // tabs and list keep their layout defaults.
                    @Override
                    public void onError(MyResult<MyWalletBean> result) {

                    }

                    @Override
                    public void onFail(Throwable msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private List<MyWalletBean.TypeListBean> typeList;

    /**
     * Fills the header from wallet, rebuilds the tabs from typeList, configures load-more and
     * attaches the type 1 adapter; it runs once per successful first load.
     */
    private void showWallet() {
        if (wallet.getMustsee() != null)
            announcement.setText(StringToolKit.dealNullOrEmpty(wallet.getMustsee().getTitle()));
        allcount.setText(StringToolKit.dealNullOrEmpty(wallet.getCoins()));
        allcoins.setText(StringToolKit.dealNullOrEmpty(wallet.getTotal_coins()));
        // Removing existing tabs first keeps a repeated call from stacking duplicate tabs.
        if (xtab.getTabCount() > 0)
            xtab.removeAllTabs();
        for (MyWalletBean.TypeListBean bean : typeList) {
            xtab.addTab(xtab.newTab().setText(StringToolKit.dealNullOrEmpty(bean.getTitle())));
        }
        swiprefresh.setEnableOverScrollDrag(false);
        swiprefresh.setEnableOverScrollBounce(false);
        // Pull-to-refresh is disabled, so load-more is the only gesture this layout serves, and it
        // does not fire while the list is shorter than the screen.
        swiprefresh.setEnableLoadmoreWhenContentNotFull(false);
        swiprefresh.setRefreshFooter(new ClassicsFooter(this));
        swiprefresh.setEnableAutoLoadmore(true);
        swiprefresh.setEnableRefresh(false);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances the shared page before the request; a failed request steps it back.
                // Example: pageNo 2 becomes 3, the load fails, pageNo returns to 2, and the next
                // load-more asks for page 3 again.
                pageNo++;
                if (currentTab == 0) {
                    loadCoinList();
                } else {
                    loadInfoList();
                }
            }
        });
        // The adapter is created only once; later calls hand it the new list and redraw.
        if (coinAdapter == null) {
            coinAdapter = new MyWalletAdapter(this, coinList);
            review.setAdapter(coinAdapter);
        } else {
            coinAdapter.setInfos(coinList);
            coinAdapter.notifyDataSetChanged();
        }
        xtab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                currentTab = tab.getPosition();
                // Bumping the generation before the new request makes replies still pending for
                // the previous tab fail their generation check and be dropped.
                loadGeneration++;
                if (tab.getPosition() == 0) {
                    // Each tab starts over at page 1, and the first reply replaces whatever that
                    // list held before.
                    clearOnNextLoad = true;
                    pageNo = 1;
                    loadCoinList();
                } else {
                    clearOnNextLoad = true;
                    pageNo = 1;
                    loadInfoList();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }
    /**
     * Position of the selected tab; 0 means type 1 entries, any other position means type 2.
     */
    private int currentTab = 0;
    /**
     * Page of the current tab, shared by both lists and reset to 1 on every tab switch.
     */
    private int pageNo = 1;
    // Advanced on every tab selection so replies to requests made before it are ignored.
    private int loadGeneration;
    /**
     * Requests one page of type 2 entries and appends it to infoList, or replaces the list after a
     * tab switch.
     */
    private void loadInfoList() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("pageNo", pageNo);
        // Captures the generation at request time so the reply can tell whether a tab switch
        // happened meanwhile.
        final int generation = loadGeneration;
        Map<String, Object> map = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().myWallet(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<MyWalletBean>>(this) {

                    @Override
                    public void onSuccess(MyResult<MyWalletBean> result) {
                        // A stale reply returns here without touching the lists, pageNo or the
                        // adapter.
                        if (generation != loadGeneration)
                            return;
                        if (infoList == null)
                            infoList = new ArrayList<>();
                        if (clearOnNextLoad) {
                            infoList.clear();
                            clearOnNextLoad = false;
                        }
                        if (result != null) {
                            wallet = result.getData();
                            // An empty or missing page still refreshes the adapter and reports the
                            // load as successful.
                            if (wallet != null && wallet.getInfo_list() != null) {
                                infoList.addAll(wallet.getInfo_list());
                            }
                        }
                        refreshInfoAdapter();
                        // Ends the load-more animation after 1000 ms and marks it successful.
                        swiprefresh.finishLoadmore(1000, true);//传入false表示刷新失败
                    }

                    @Override
                    public void onError(MyResult<MyWalletBean> result) {
                        // Rolls back the page advanced in onLoadmore, only for a current request
                        // and never below 1; for a stale request, pageNo already belongs to the
                        // new tab.
                        if (generation == loadGeneration && pageNo > 1)
                            pageNo--;
                        swiprefresh.finishLoadmore(1000, false);//传入false表示刷新失败
                    }

                    @Override
                    public void onFail(Throwable msg) {
                        if (generation == loadGeneration && pageNo > 1)
                            pageNo--;
                        swiprefresh.finishLoadmore(1000, false);//传入false表示刷新失败
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Same flow as loadInfoList, but with type 1 and coinList; used for tab 0.
     */
    private void loadCoinList() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("pageNo", pageNo);
        final int generation = loadGeneration;
        Map<String, Object> map = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().myWallet(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<MyWalletBean>>(this) {

                    @Override
                    public void onSuccess(MyResult<MyWalletBean> result) {
                        if (generation != loadGeneration)
                            return;
                        if (coinList == null)
                            coinList = new ArrayList<>();
                        if (clearOnNextLoad) {
                            coinList.clear();
                            clearOnNextLoad = false;
                        }
                        if (result != null) {
                            wallet = result.getData();
                            if (wallet != null && wallet.getInfo_list() != null)
                                coinList.addAll(wallet.getInfo_list());
                        }
                        refreshCoinAdapter();
                        swiprefresh.finishLoadmore(1000, true); //传入false表示刷新失败
                    }

                    @Override
                    public void onError(MyResult<MyWalletBean> result) {
                        if (generation == loadGeneration && pageNo > 1)
                            pageNo--;
                        swiprefresh.finishLoadmore(1000, false);//传入false表示刷新失败
                    }

                    @Override
                    public void onFail(Throwable msg) {
                        if (generation == loadGeneration && pageNo > 1)
                            pageNo--;
                        swiprefresh.finishLoadmore(1000, false);//传入false表示刷新失败
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Calls setAdapter even when the adapter exists, because the RecyclerView is shared and may
     * still be showing the other tab's adapter.
     */
    private void refreshCoinAdapter() {
        if (coinAdapter == null) {
            coinAdapter = new MyWalletAdapter(this, coinList);
            review.setAdapter(coinAdapter);
        } else {
            coinAdapter.setInfos(coinList);
            review.setAdapter(coinAdapter);
            coinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of refreshCoinAdapter for infoList and infoAdapter.
     */
    private void refreshInfoAdapter() {
        if (infoAdapter == null) {
            infoAdapter = new MyWalletAdapter(this, infoList);
            review.setAdapter(infoAdapter);
        } else {
            infoAdapter.setInfos(infoList);
            review.setAdapter(infoAdapter);
            infoAdapter.notifyDataSetChanged();
        }
    }



    private int screenHeight;
    /**
     * Raw Y of the first move in the current gesture; 0 means no gesture has started, and
     * ACTION_UP resets it.
     */
    private int touchStartY;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {
        // Both listeners are installed only on API 23 and above, where
        // View.setOnScrollChangeListener exists; on older versions neither the overlay fade nor
        // the touch-armed load-more runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nest.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    view.setBackgroundResource(R.color.black);
                    // The overlay's alpha grows with scroll distance: 400 pixels gives 0.5 and 800
                    // pixels gives full opacity.
                    view.setAlpha(scrollY / 800f);
                }
            });
            nest.setOnTouchListener(new View.OnTouchListener() {
                // Set while an upward drag ends at the bottom of the content; read on ACTION_UP to
                // start load-more.
                boolean loadMoreArmed = false;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int ty = (int) event.getRawY();
                    int scrollY = v.getScrollY();//滚动距离
                    int height = v.getHeight();//当前NestedScrollView的高度
                    int scrollViewMeasuredHeight = nest.getChildAt(0).getMeasuredHeight();//整个内容布局的高度

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            //触发加载更多
                            if (loadMoreArmed) {
                                swiprefresh.autoLoadmore();
                            }
                            touchStartY = 0;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (touchStartY == 0) {
                                touchStartY = ty;
                            }

                            // Upward means the finger is more than 10 pixels above where the move
                            // began, e.g. from 900 to 880; arming also needs the content scrolled
                            // exactly to its end, so scrollY plus view height equals the child's
                            // measured height.
                            if (touchStartY - ty > 10) {//向上滑动
                                //滑到底部时松手即加载更多
                                loadMoreArmed = scrollY + height == scrollViewMeasuredHeight;
                            } else {
                                loadMoreArmed = false;
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event to the NestedScrollView, so normal
                    // scrolling still works.
                    return false;
                }
            });
        }

        announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notice only when the latest response carries one with a non-empty URL.
                if (wallet != null && wallet.getMustsee() != null && !TextUtils.isEmpty(wallet.getMustsee().getUrl())) {
                    UIHelper.toWebTestActivity(MyWalletActivity.this, wallet.getMustsee().getUrl());
                }
            }
        });

        cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the exchange page with the extra argument 1, but only when the user config
                // and its exchange URL exist.
                if (MainApplication.getUserConfig() != null && !TextUtils.isEmpty(MainApplication.getUserConfig().getExchange_url())) {
                    UIHelper.toWebTestActivity(MyWalletActivity.this, MainApplication.userConfig.getExchange_url(), 1);
                }
            }
        });
    }

}
