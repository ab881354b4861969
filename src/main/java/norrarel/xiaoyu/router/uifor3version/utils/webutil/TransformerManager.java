/*
 * Turns streams of HttpResult into streams of their payload, with threading and error handling
 * attached, for use with Observable.compose. Each factory's transformer maps a response to
 * getData(), or throws a ServerException built from its code and message when isSuccess() is
 * false. Every error then goes through ExceptionHandler.handleException and is re-emitted as an
 * error. The work subscribes on the io scheduler and delivers on the Android main thread. The
 * first and third factories also end the stream at the given lifecycle event; the second leaves
 * disposal to the caller.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import norrarel.xiaoyu.router.http.exception.ExceptionHandler;
import norrarel.xiaoyu.router.http.exception.ServerException;
import norrarel.xiaoyu.router.http.retrofit.HttpResult;
import norrarel.xiaoyu.router.utils.LogUtils;

public class TransformerManager {
  //此方法自动为数据绑定生命周期
  public static <T> ObservableTransformer<HttpResult<T>, T> observableSchedulers(LifecycleProvider lifecycle, Object event) {
    // The lifecycle binding sits after the map and before onErrorResumeNext, so errors raised
    // before the event still reach ExceptionHandler.
    return new ObservableTransformer<HttpResult<T>, T>() {
      @Override
      public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
        return upstream.map(new Function<HttpResult<T>, T>() {
          @Override
          public T apply(HttpResult<T> response) throws Exception {
            // The whole response is logged as fastjson text before the success check, so failed
            // responses are logged too.
            LogUtils.info("response:" + JSON.toJSONString(response));
            if (!response.isSuccess()) {
              throw new ServerException(response.getCode(), response.getMsg());
            }
            // In RxJava 2 a null returned from map is itself an error, so a successful response
            // without data reaches the subscriber as an error from handleException, not as an
            // item.
            return response.getData();
          }
        }).compose(lifecycle.bindUntilEvent(event))
            .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
              @Override
              public ObservableSource<? extends T> apply(Throwable e) throws Exception {
                return Observable.error(ExceptionHandler.handleException(e));
              }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  //此方法不自动绑定生命周期
  public static <T> ObservableTransformer<HttpResult<T>, T> observableTransformer() {
    // Same pipeline as observableSchedulers but without the lifecycle binding or the logging; the
    // subscription lasts until completion, error or disposal by the caller.
    return new ObservableTransformer<HttpResult<T>, T>() {
      @Override
      public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
        return upstream.map(new Function<HttpResult<T>, T>() {
          @Override
          public T apply(HttpResult<T> response) throws Exception {
            if (!response.isSuccess()) {
              throw new ServerException(response.getCode(), response.getMsg());
            }
            return response.getData();
          }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
          @Override
          public ObservableSource<? extends T> apply(Throwable e) throws Exception {
            return Observable.error(ExceptionHandler.handleException(e));
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }


  //此方法自动为数据绑定生命周期
  public static ObservableTransformer<? super HttpResult<? extends Serializable>, ?> schedulersTransformer(LifecycleProvider lifecycle,
      Object event) {
    // Untyped variant of observableSchedulers for Serializable payloads: items come out as Object
    // and must be cast by the caller, and nothing is logged.
    return new ObservableTransformer<HttpResult<? extends Serializable>, Object>() {
      @Override
      public ObservableSource<Object> apply(Observable<HttpResult<? extends Serializable>> upstream) {
        return upstream.map(new Function<HttpResult<? extends Serializable>, Object>() {
          @Override
          public Object apply(HttpResult<? extends Serializable> response) throws Exception {
            if (!response.isSuccess()) {
              throw new ServerException(response.getCode(), response.getMsg());
            }
            return response.getData();
          }
        }).compose(lifecycle.bindUntilEvent(event))
            .onErrorResumeNext(new Function<Throwable, ObservableSource<?>>() {
              @Override
              public ObservableSource<?> apply(Throwable e) throws Exception {
                return Observable.error(ExceptionHandler.handleException(e));
              }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }
}
