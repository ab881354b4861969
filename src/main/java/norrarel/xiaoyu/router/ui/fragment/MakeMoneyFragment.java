/*
 * Loads a list of entries through MakeMoneyPresenter and shows the chosen entry's coin page in an
 * embedded web view. initView registers with EventBus and wires the retry overlay, the no-data
 * layout and pull-to-refresh to refresh(). It also posts reloadData, so the first load starts once
 * setup has returned. The ResultView callback onDataLoaded hands the list to showList, which
 * stores the page script and title in preferences and loads the page. The web view client ends the
 * refresh and the progress indicator when the page finishes or fails, and an EventBus event with
 * index 4 opens webUrl in WebViewActivity.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.base.MyApplication;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.model.Gaoe;
import norrarel.xiaoyu.router.ui.activity.MainActivity;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.ui.presenter.MakeMoneyPresenter;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtils2;
import norrarel.xiaoyu.router.utils.UrlJumper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeMoneyFragment extends BaseFragment implements ResultView {
    @BindView(R.id.toaster)
    AutoFrameLayout toaster;
    @BindView(R.id.mywebview)
    MyWebView webLayout;
    @BindView(R.id.rl_no_date)
    LinearLayout noDate;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Built in initView with this fragment as its ResultView; it is null before that, which
     * refresh() checks.
     */
    MakeMoneyPresenter presenter = null;

    /**
     * Page address of the chosen entry, set by showList and opened by openWebView; it stays empty
     * until a list of size one or two arrives.
     */
    String webUrl = "";
    /**
     * Address of the chosen entry's coin page, which showList loads into the web view; when it is
     * empty the retry overlay is shown instead.
     */
    String coinIndexUrl = "";
    private List<Gaoe> makeMoneyList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_makemoney2;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

            //关闭硬件加速，使用软件绘制
            webLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The guard keeps a second initView on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        presenter = new MakeMoneyPresenter(this,(MainActivity)getActivity());
        // Overlay tap, no-data tap and pull-to-refresh all run the same refresh().
        toaster.setOnClickListener(v -> onToasterClick(v));
        noDate.setOnClickListener(v -> onNoDateClick(v));
        swipeRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) -> onRefreshRequested(refreshLayout));


        webLayout.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each URL the page navigates to is handed to UrlJumper with the host activity
                // first, and then loaded into this same web view explicitly.
                UrlJumper.jump(url, getActivity());

                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // An error ends the pull-to-refresh so the header does not stay spinning, and
                // closes the progress indicator opened by reloadData.
                if(findRefreshLayout() != null) findRefreshLayout().finishRefresh(false);
                dismissProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.log("onPageFinished  url:" + url);
                // Success also passes false to finishRefresh, the same call as the error path, so
                // the header ends the same way in both cases.
                if(findRefreshLayout() != null) findRefreshLayout().finishRefresh(false);
                dismissProgress();
            }
            // Returns the bound refresh layout, looking it up again through getView() when the
            // field is null; if that lookup throws, the exception is swallowed and null is
            // returned, which both callers check.
            private SmartRefreshLayout findRefreshLayout(){
                try {
                    if (swipeRefreshLayout == null) {
                        swipeRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
                    }
                }catch(Exception e){

                }
                return swipeRefreshLayout;
            }
        });
        swipeRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(getActivity()));
        swipeRefreshLayout.setHeaderHeight(0.0F);
        webLayout.setNullStyle(noDate);

        // Posting defers reloadData to a later pass of the main looper, after initView and the
        // rest of the current setup have returned.
        handler.post(() -> reloadData());
    }

    final void onToasterClick(View view) {
        refresh();
    }

    private void onNoDateClick(View view) {
        refresh();
    }

    private void onRefreshRequested(com.scwang.smartrefresh.layout.api.RefreshLayout swipeRefreshLayout) {
        refresh();
    }

    final void reloadData() {
        // autoRefresh starts the layout's refresh, which calls the listener set in initView and so
        // reaches refresh() and the presenter; showProgress adds the indicator that the web view
        // client dismisses.
        swipeRefreshLayout.autoRefresh();
        showProgress("");
    }

    public void refresh() {
        // The shared flag is cleared on every refresh, before the presenter is asked for data.
        MyApplication.isRefMakeMoney = false;
        if (presenter != null) presenter.loadData();
    }

    @Override
    public void onDataLoaded(Object data) {
        // The unchecked cast assumes the callback delivers a List of Gaoe or null; showList treats
        // null as a failed load.
        showList((List<Gaoe>) data);
    }


    public void showList(List<Gaoe> item) {
        // A null list is a failed load: no page will load to end the refresh and the progress
        // indicator, so they are ended here and the retry overlay appears.
        if (item == null) {
            toaster.setVisibility(View.VISIBLE);

            //清局部刷新
            swipeRefreshLayout.finishRefresh(false);
            dismissProgress();
        } else {
            toaster.setVisibility(View.GONE);
            makeMoneyList = item;

            if (makeMoneyList != null) {
                String js_content = "";
                // Only lists of one or two entries pick an entry: the first, or the second when
                // there are two. For any other size webUrl and coinIndexUrl keep their earlier
                // values, and js_content stays empty.
                if (makeMoneyList.size() == 1) {
                    webUrl = makeMoneyList.get(0).getWeb();
                    js_content = makeMoneyList.get(0).getJs_content();
                    coinIndexUrl = makeMoneyList.get(0).getCoin_index();
                } else if (makeMoneyList.size() == 2) {
                    webUrl = makeMoneyList.get(1).getWeb();
                    js_content = makeMoneyList.get(1).getJs_content();
                    coinIndexUrl = makeMoneyList.get(1).getCoin_index();
                }
                String title = "";
                String js = "";
                // The script is split at its title assignment: "run();document.title='Home'" gives
                // js "run();" and title "Home" with the quotes removed. When the split gives other
                // than two parts, as with content ending right after the marker, js keeps the
                // whole content and title is empty; without the marker both stay empty.
                if(js_content.contains("document.title=")){
                    String tmp[] = js_content.split("document.title=");
                    if(tmp.length == 2){
                        js = tmp[0];
                        title = tmp[1].replaceAll("'","");
                    } else {
                        js = js_content;
                    }
                }

                LogUtils.log("title: " + title + "\n  js:" + js);
                // Both keys are written for every non-null list, including empty ones, overwriting
                // what an earlier load stored.
                SpUtils.putString("JS_TITLE",title,getActivity());
                SpUtils.putString("Js_content",js,getActivity());
            }
            // This check also runs for a list whose size picked no entry, in which case the
            // address from an earlier load is reused.
            if(TextUtils.isEmpty(coinIndexUrl)){
                ToastUtils2.show("赚币链接丢失了！");
                toaster.setVisibility(View.VISIBLE);
            }else{
                toaster.setVisibility(View.GONE);
                // Any exception from UrlJumper or loadUrl is swallowed, and the overlay stays
                // hidden.
                try {
                    UrlJumper.jump(coinIndexUrl, getActivity());
                    webLayout.loadUrl(coinIndexUrl);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; initView can use it because field initializers run at construction.
     */
    Handler handler = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // Only index 4 is acted on and other indexes are ignored; delivery happens on the main
        // thread.
        switch (event.getIndex()) {
            case 4:
                openWebView();
                break;
        }
    }

    /**
     * The intent always carries needjs true and gets url and first only when webUrl is non-empty;
     * with an empty webUrl a toast is shown and no activity starts.
     */
    private void openWebView() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("needjs", true);
        if(TextUtils.isEmpty(webUrl)){
            ToastUtils2.show( "任务赚币链接为空！");
        }else{
            intent.putExtra("url", webUrl);
            intent.putExtra("first", true);
            getActivity().startActivity(intent);
        }
    }
}
