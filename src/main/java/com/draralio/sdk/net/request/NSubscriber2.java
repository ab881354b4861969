/*
 * Works like NSubscriber but skips the status check: the whole body is parsed straight into the
 * subscriber's type argument and passed to onNext, and any parse or reflection failure is logged
 * and sent to onError.
 */
package com.draralio.sdk.net.request;

import com.google.gson.Gson;
import com.draralio.sdk.common.util.FSLogcat;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class NSubscriber2<T> implements Request.Callback {

    @Override
    public void error(int errorCode, String errorMsg) {
        onError(new Throwable(errorMsg));
    }

    @Override
    public final void success(String response) {
        try {
            Gson gson = new Gson();
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

            // No status field is read, so a body that reports failure still reaches onNext if it
            // parses.
            T data = gson.fromJson(response, type);
            onNext(data);
        } catch (Exception e) {
            FSLogcat.e("YLSDK.Request", "request draralio sdk cause error: errormsg:" + e.getMessage());
            onError(new Throwable(e.getMessage()));
        }
    }

    public void onNext(T data) {}

    public abstract void onError(Throwable e);
}
