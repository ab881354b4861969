/*
 * Base RxJava Observer for XY requests: it can show a progress dialog while a request runs, and it
 * turns each outcome into a toast plus an abstract callback. A result with code 0 goes to
 * onSuccess; any other code is toasted and passed to onError(T). Transport and parsing failures
 * are toasted by type and then handed to onFail. The dialog is requested in onSubscribe and
 * dismissed in onComplete or onError(Throwable), and onFinish is called from onComplete only.
 */
package norrarel.xiaoyu.router.common.network.xynetwork;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.common.network.ApiException;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.ProgressDialogHandler;

public abstract class XYRxCallBack<T extends MyResult> implements Observer<T> {

    private CharSequence mTitle;

    private CharSequence mMessage;

    private ProgressDialogHandler mHandler;
    private Context mContext;
    /**
     * Defaults to true, so the title-only and title-and-message constructors show the dialog,
     * while the one-argument constructor passes false.
     */
    private boolean isNeedProgressDialog = true;

    public XYRxCallBack(Context context) {

        this(context, false);
    }

    public XYRxCallBack(Context context, boolean isNeedProgressDialog) {
        this.mContext = context;
        this.isNeedProgressDialog = isNeedProgressDialog;
        mHandler = new ProgressDialogHandler(mContext);
    }

    public XYRxCallBack(Context context, CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            this.mTitle = title;
        }
        this.mContext = context;
        mHandler = new ProgressDialogHandler(mContext, mTitle);
    }

    public XYRxCallBack(Context context, CharSequence title, CharSequence message) {
        if (!TextUtils.isEmpty(title)) {
            this.mTitle = title;
        }
        if (!TextUtils.isEmpty(message)) {
            this.mMessage = message;
        }
        this.mContext = context;
        mHandler = new ProgressDialogHandler(mContext, mTitle, mMessage);
    }


    private void showProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Posts message 2 and then drops the handler, so a later onError or onComplete posts nothing
     * and showProgressDialog becomes a no-op.
     */
    private void dismissProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(2).sendToTarget();
            mHandler = null;
        }
    }


    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (isNeedProgressDialog) {
            showProgressDialog();
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        onFinish();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        dismissProgressDialog();
        // Unwraps an UndeliverableException so the type checks below see the underlying cause; for
        // example, a wrapped ConnectException still gets the network toast.
        if (e instanceof UndeliverableException) {
            e = e.getCause();
        }
        if (mContext == null) {
            mContext = MainApplication.appInstance;
        }

        // With no context available, the method returns before toasting, so onFail is not called
        // in that case.
        if (mContext == null) {
            return;
        } else if (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof UnknownHostException) {
            Toast.makeText(mContext, "无法连接到网络 请稍候再试", Toast.LENGTH_SHORT).show();
        } else if (e instanceof JsonSyntaxException) {
            Toast.makeText(mContext, "格式转换出错", Toast.LENGTH_SHORT).show();
        } else if (e instanceof HttpException) {
            Toast.makeText(mContext, "系统繁忙 请稍候再试", Toast.LENGTH_SHORT).show();
        } else if (e instanceof NullPointerException) {
            // 空指针异常不提示
        } else if (e instanceof ApiException) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "系统繁忙 请稍候再试", Toast.LENGTH_SHORT).show();
        }
        // onFail runs for every error that gets past the context check, including
        // NullPointerException, which is the one case that shows no toast.
        onFail(e);
    }

    @Override
    public void onNext(@NonNull T t) {
        if (mContext == null) {
            mContext = MainApplication.appInstance;
        }

        if (mContext == null) {
            return;
        }
        // A code of 0 marks success; any other code, for example 1, toasts the server's msg and
        // calls the abstract onError(T). The dialog is not dismissed here but in onComplete.
        if (t.getCode() == 0) {
            onSuccess(t);
        } else {
            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
            onError(t);
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onError(T t);


    public abstract void onFinish();

    public abstract void onFail(Throwable e);
}
