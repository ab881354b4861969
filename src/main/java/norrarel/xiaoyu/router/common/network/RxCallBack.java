/*
 * Base RxJava observer for API calls whose results extend MyResult. It shows and hides a progress
 * dialog through a ProgressDialogHandler and routes each outcome to four abstract hooks. onNext
 * checks the result's e_no: it either passes the result to onSuccess or, after a toast and
 * possibly a session reset and a screen change, to onError(T). Transport and parse failures arrive
 * in onError(Throwable), which maps the exception type to a toast and then calls onFail. onFinish
 * runs only from onComplete, never after an error.
 */
package norrarel.xiaoyu.router.common.network;

import android.content.Context;
import android.content.Intent;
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
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.ui.common.UserBanActivity;
import norrarel.xiaoyu.router.ui.common.bean.UserBanBean;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;

public abstract class RxCallBack <T extends MyResult> implements Observer<T> {
    private Context mContext;
    private CharSequence mTitle;
    private CharSequence mMessage;
    /**
     * Defaults to true, so the title and message constructors show a dialog on subscribe. The
     * boolean constructor can turn it off, and the context-only one passes false.
     */
    private boolean isNeedProgressDialog = true;
    private ProgressDialogHandler mHandler;

    public RxCallBack(Context context, CharSequence title){
        // An empty title is left null, so the handler receives null rather than an empty string.
        if(!TextUtils.isEmpty(title)){
            mTitle = title;
        }
        this.mContext = context;
        mHandler = new ProgressDialogHandler(mContext, mTitle);
    }

    public RxCallBack(Context context, CharSequence title, CharSequence message){
        if(!TextUtils.isEmpty(title)){
            mTitle = title;
        }
        if(!TextUtils.isEmpty(message)){
            mMessage = message;
        }
        this.mContext = context;
        mHandler = new ProgressDialogHandler(mContext, mTitle, mMessage);
    }

    public RxCallBack(Context context, boolean isNeedProgressDialog) {
        this.mContext = context;
        this.isNeedProgressDialog = isNeedProgressDialog;
        mHandler = new ProgressDialogHandler(mContext);
    }

    public RxCallBack(Context context) {
       this(context, false);
    }

    private void showProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Sends message 2 once and then nulls the handler. Later calls, such as onComplete after
     * onError, do nothing, and showProgressDialog can no longer show a dialog through this
     * instance.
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
        // Unwraps RxJava's UndeliverableException so the type checks below see the underlying
        // cause.
        if(e instanceof UndeliverableException){
            e = e.getCause();
        }
        // Falls back to the application instance; with neither available, the error is dropped
        // without calling onFail.
        if (mContext == null) {
            mContext = MainApplication.appInstance;
        }
        if (mContext == null) {
            return;
        }
        if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
            Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
        }  else if (e instanceof JsonSyntaxException){
            Toast.makeText(mContext, "格式转换出错", Toast.LENGTH_SHORT).show();
        } else if (e instanceof HttpException){
            Toast.makeText(mContext, "排队连接中，请稍后再试", Toast.LENGTH_SHORT).show();
        }else if (e instanceof NullPointerException){
            // null pointer errors are not shown to the user
        } else if (e instanceof ApiException) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "排队连接中，请稍后再试", Toast.LENGTH_SHORT).show();
        }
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

        // Results with e_no 0 or 20030009 count as success. Every other value ends in onError(T),
        // and the listed codes add extra steps first.
        if(t.getE_no()==0 || t.getE_no() == 20030009){
            onSuccess(t);
        }else if(t.getE_no() == 100003){
            Toast.makeText(mContext, t.getE_msg(), Toast.LENGTH_SHORT).show();
            // 清空登录信息
            MySPUtils.removeUserInfoBean();
            MainApplication.token = "";
            MainApplication.uid = "";
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
            onError(t);
        }else if(t.getE_no() == 100007){
            UserBanBean userBanBean = null;
            // The ban data is passed on only when the converter produced a UserBanMyResult
            // carrying a UserBanBean; otherwise the extra is null.
            if (t.getData() instanceof UserBanBean){
                userBanBean = (UserBanBean) t.getData();
            }
            MySPUtils.removeUserInfoBean();
            Toast.makeText(mContext, t.getE_msg(), Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(mContext, UserBanActivity.class);
            intent.putExtra("userBanBean", userBanBean);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
            onError(t);
        }else if(t.getE_no() == 100006){
            onError(t);
        }else {
            Toast.makeText(mContext, t.getE_msg(), Toast.LENGTH_SHORT).show();
            onError(t);
        }
    }

    /**
     * Subclass hooks: onSuccess and onError(T) get the parsed result, onFail gets the throwable
     * after its toast, and onFinish runs from onComplete.
     */
    public abstract void onSuccess(T t);
    public abstract void onError(T t);
    public abstract void onFail(Throwable e);
    public abstract void onFinish();
}
