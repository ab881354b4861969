package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.ae;
import io.reactivex.af;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.z;

import java.io.Serializable;

import norrarel.xiaoyu.router.http.exception.ExceptionHandler;
import norrarel.xiaoyu.router.http.exception.ServerException;
import norrarel.xiaoyu.router.http.retrofit.HttpResult;
import norrarel.xiaoyu.router.utils.LogUtils;

/**
 * Transformers that unwrap HttpResult into its data and deliver results on the Android main
 * thread. A response whose isSuccess is false becomes a ServerException, so server errors and
 * transport errors reach the subscriber by the same error path.
 */
public class TransformerManager {
  //此方法自动为数据绑定生命周期
  public static <T> af<HttpResult<T>, T> observableSchedulers(LifecycleProvider lifecycle, Object event) {
    return new af<HttpResult<T>, T>() {
      @Override
      public ae<T> apply(z<HttpResult<T>> upstream) {
        return upstream.p(new Function<HttpResult<T>, T>() {
          @Override
          public T apply(HttpResult<T> response) throws Exception {
            // Logs every response as full JSON, data included. Only this lifecycle-bound variant
            // logs.
            LogUtils.info("response:" + JSON.toJSONString(response));
            // Code and message travel inside the exception so that ExceptionHandler can report
            // them.
            if (!response.isSuccess()) {
              throw new ServerException(response.getCode(), response.getMsg());
            }
            return response.getData();
          }
        }).a(lifecycle.bindUntilEvent(event))
            .q(new Function<Throwable, ae<? extends T>>() {
              @Override
              public ae<? extends T> apply(Throwable e) throws Exception {
                // Every throwable, including the ServerException above, passes through
                // ExceptionHandler.handleException before it reaches the subscriber.
                return z.a(ExceptionHandler.handleException(e));
              }
            }).c(Schedulers.b()).a(AndroidSchedulers.mainThread());
      }
    };
  }

  //此方法不自动绑定生命周期
  public static <T> af<HttpResult<T>, T> observableTransformer() {
    // Same chain without bindUntilEvent and without logging. The caller must dispose the
    // subscription itself.
    return new af<HttpResult<T>, T>() {
      @Override
      public ae<T> apply(z<HttpResult<T>> upstream) {
        return upstream.p(new Function<HttpResult<T>, T>() {
          @Override
          public T apply(HttpResult<T> response) throws Exception {
            if (!response.isSuccess()) {
              throw new ServerException(response.getCode(), response.getMsg());
            }
            return response.getData();
          }
        }).q(new Function<Throwable, ae<? extends T>>() {
          @Override
          public ae<? extends T> apply(Throwable e) throws Exception {
            return z.a(ExceptionHandler.handleException(e));
          }
        }).c(Schedulers.b()).a(AndroidSchedulers.mainThread());
      }
    };
  }


  //此方法自动为数据绑定生命周期
  public static af<? super HttpResult<? extends Serializable>, ?> schedulersTransformer(LifecycleProvider lifecycle,
      Object event) {
    // Untyped variant: data comes out as Object, so subscribers have to cast it.
    return new af<HttpResult<? extends Serializable>, Object>() {
      @Override
      public ae<Object> apply(z<HttpResult<? extends Serializable>> upstream) {
        return upstream.p(new Function<HttpResult<? extends Serializable>, Object>() {
          @Override
          public Object apply(HttpResult<? extends Serializable> response) throws Exception {
            if (!response.isSuccess()) {
              throw new ServerException(response.getCode(), response.getMsg());
            }
            return response.getData();
          }
        }).a(lifecycle.bindUntilEvent(event))
            .q(new Function<Throwable, ae<?>>() {
              @Override
              public ae<?> apply(Throwable e) throws Exception {
                return z.a(ExceptionHandler.handleException(e));
              }
            }).c(Schedulers.b()).a(AndroidSchedulers.mainThread());
      }
    };
  }
}
