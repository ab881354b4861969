/*
 * Applies TransformerManager.observableSchedulers to an HttpResult stream, turning
 * Observable<HttpResult<T>> into Observable<T> tied to the given lifecycle provider and event.
 */
package norrarel.xiaoyu.router.http.subscriber;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;

import norrarel.xiaoyu.router.http.retrofit.HttpResult;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;

/**
 * 请求绑定页面生命周期：到 event 时取消，结果取出 data 后在主线程交给订阅者
 */
public class RequestHelper {
    public static <T, E> Observable<T> bindToLifecycle(Observable<HttpResult<T>> observable, LifecycleProvider<E> lifecycle, E event) {
        return observable.compose(TransformerManager.<T>observableSchedulers(lifecycle, event));
    }
}
