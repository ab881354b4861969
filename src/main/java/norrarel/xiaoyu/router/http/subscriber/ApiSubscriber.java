/*
 * A base RxJava Observer. It passes the subscription to the optional onStart hook, each item to
 * onSuccess, and every error through ExceptionHandler into onError(ApiException) after logging it
 * with the tag. onComplete does nothing.
 */
package norrarel.xiaoyu.router.http.subscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.exception.ExceptionHandler;
import norrarel.xiaoyu.router.utils.LogUtils;

/**
 * 接口请求的订阅者：成功拿到 data 调 onSuccess，任何错误统一成 ApiException 调 onError
 */
public abstract class ApiSubscriber<T> implements Observer<T> {
    private final String tag;

    public ApiSubscriber(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The cast holds because handleException only ever returns an ApiException.
        ApiException ex = (ApiException) ExceptionHandler.handleException(e);
        LogUtils.log(tag + " onError:" + ex.getCode() + " " + ex.getMsg());
        // ex is declared as ApiException, so this calls the abstract overload, not this method
        // again.
        onError(ex);
    }

    @Override
    public void onComplete() {
    }

    protected void onStart(Disposable disposable) {
    }

    protected abstract void onSuccess(T data);

    protected abstract void onError(ApiException ex);
}
