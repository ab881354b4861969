/*
 * Exposes three methods to page JavaScript through @JavascriptInterface. Two of them post work to
 * the UI thread, send the task id through StringToolKit.MapSercet and map2RequestBody, and open
 * the matching detail screen only when the server call succeeds; the third opens the quick-play
 * list directly. Requests run on the io scheduler and deliver results on the main thread, and the
 * inherited activity serves both as the callback context and as the screen to navigate from.
 */
package norrarel.xiaoyu.router.ui.common.webview.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.workmomey.bean.GetTaskStatusBean;

/**
 * 试玩任务列表页的 js 接口：领取任务后打开任务详情
 */
public class TaskWebBridge extends JsWebBridge {

    public TaskWebBridge(Activity act, WebView webView) {
        super(act, webView);
    }

    /**
     * 领取应用市场任务，成功后打开任务详情
     */
    @JavascriptInterface
    public void openasotask(final String taskId) {
        // JavaScript calls arrive off the UI thread; returning early when the activity is gone or
        // finishing keeps a request from starting whose success would navigate from a dead screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // This endpoint takes the value under "taskId", while openquicktask sends the same
                // kind of value under "id"; each endpoint expects its own key.
                map.put("taskId", taskId);
                HttpManager.getApiStoresSingleton().marketTaskApply(StringToolKit.map2RequestBody(StringToolKit.MapSercet(map)))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxCallBack<MyResult<GetTaskStatusBean>>(activity) {
                            @Override
                            public void onSuccess(MyResult<GetTaskStatusBean> result) {
                                // Navigation uses the id the page passed in, so the
                                // GetTaskStatusBean payload is never read.
                                UIHelper.toASODetailActivity(activity, taskId);
                            }

                            // Server errors and network failures do nothing here, so no detail
                            // screen opens and the page gets no signal back.
                            @Override
                            public void onError(MyResult<GetTaskStatusBean> result) {
                            }

                            @Override
                            public void onFail(Throwable e) {
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
            }
        });
    }

    /**
     * 领取快速试玩任务，成功后打开任务详情
     */
    @JavascriptInterface
    public void openquicktask(final String taskId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("id", taskId);
                HttpManager.getApiStoresSingleton().quickTaskApply(StringToolKit.map2RequestBody(StringToolKit.MapSercet(map)))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxCallBack<MyResult<Boolean>>(activity) {
                            @Override
                            public void onSuccess(MyResult<Boolean> result) {
                                UIHelper.toQuickPlayDetailActivity(activity, taskId);
                            }

                            @Override
                            public void onError(MyResult<Boolean> result) {
                            }

                            @Override
                            public void onFail(Throwable e) {
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
            }
        });
    }

    /**
     * 打开快速试玩列表
     */
    @JavascriptInterface
    public void openquickplaylist(String url) {
        // Unlike the other two methods, this one has no activity check and no UI-thread hop; it
        // calls UIHelper straight from the JavaScript call.
        UIHelper.toQuickPlayListActivity(activity, url);
    }
}
