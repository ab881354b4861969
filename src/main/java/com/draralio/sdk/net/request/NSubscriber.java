/*
 * Turns a raw Request callback into typed results. success parses the body first as BaseEntity to
 * read its status, then again as the subscriber's type argument, and calls either onNext or
 * onError. T is read from the generic superclass, so a subclass must fix it concretely, as in an
 * anonymous new NSubscriber<Foo>() {}.
 */
package com.draralio.sdk.net.request;

import com.google.gson.Gson;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.BaseEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class NSubscriber<T> implements Request.Callback {

    /**
     * Only the message reaches onError; errorCode is not passed on.
     */
    @Override
    public void error(int errorCode, String errorMsg) {
        onError(new Throwable(errorMsg));
    }

    @Override
    public final void success(String response) {
        try {
            Gson gson = new Gson();
            // If a subclass has no concrete type argument, this cast throws, and the catch below
            // sends that to onError.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

            BaseEntity baseResponse = gson.fromJson(response, BaseEntity.class);

            //判断请求是否成功
            if (baseResponse.isOk()) {
                //成功
                T data = gson.fromJson(response, type);
                onNext(data);
            } else {
                FSLogcat.e("YLSDK.Request", "request draralio sdk cause error: code:" + baseResponse.getCode() +
                        ", errormsg:" + baseResponse.getMsg());
                onError(new Throwable("errorCode:" + baseResponse.getCode() + ",errorMsg " + baseResponse.getMsg()));
            }
        } catch (Exception e) {
            FSLogcat.e("YLSDK.Request", "request draralio sdk cause error: errormsg:" + e.getMessage());
            onError(new Throwable(e.getMessage()));
        }
    }

    public void onNext(T t) {

    }

    public abstract void onError(Throwable e);
}
