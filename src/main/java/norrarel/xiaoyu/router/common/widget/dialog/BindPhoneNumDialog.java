/*
 * Shows a centered dialog that cannot be cancelled, where the user enters an 11-digit phone
 * number, asks for a verification code by text or by voice call, and submits the code to bind the
 * number. Both code buttons first check a 60-second cooldown kept in
 * MainApplication.lastSmsCodeTime. They then start a countdown timer and call getSmsCode, and a
 * successful reply stores in status and oldname whether the number belongs to an existing user.
 * The bind button then either hands off to a SureBindOldDialog when status is 0, or posts
 * bindMobile directly and refreshes the stored user config, MyFragment and WorkMomeyFragment. The
 * static act field exposes the instance, setOnCLick lets callers re-run the text-code request, and
 * the CallBack fires on detach while isshowDis is true.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.common.bean.NewOldUserBean;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;
import norrarel.xiaoyu.router.ui.myzone.fragment.MyFragment;
import norrarel.xiaoyu.router.ui.workmomey.fragment.WorkMomeyFragment;

/**
 * 绑定手机号弹层：通过短信或语音获取验证码后提交绑定，老用户需二次确认
 */

public class BindPhoneNumDialog extends BaseDialog {
    /**
     * Assigned in onCreate and set to null in onDetachedFromWindow, so it holds the most recently
     * created instance until that instance's window detaches.
     */
    public static BindPhoneNumDialog act;

    @BindView(R.id.phonenum)
    EditText phonenum;
    @BindView(R.id.get)
    TextView get;
    @BindView(R.id.yanzhengma)
    EditText yanzhengma;
    @BindView(R.id.bind)
    TextView bind;
    @BindView(R.id.ic_close)
    ImageView ic_close;
    @BindView(R.id.ll_getvoice)
    LinearLayout ll_getvoice;
    /**
     * Sent as the type field of getSmsCode: SMS asks for a text code and PHONE asks for a voice
     * call code.
     */
    private int SMS = 1;//短信验证码
    private int PHONE = 2;//语音验证码
    /**
     * Trimmed number that the last code was requested for; it is sent as old_mobile in bindMobile
     * and passed to SureBindOldDialog.
     */
    private String oldnum = "";
    /**
     * When true, onDetachedFromWindow notifies callBack. It is cleared by the existing-user
     * handoff, by any onSuccess of bindMobile and by a 20030009 reply to a text-code request, and
     * set again by setOnCLick.
     */
    private boolean isshowDis = true;
    /**
     * Starts at -1, so the bind button takes the direct bindMobile path until a code reply reports
     * isnew_user; only 0 routes binding through SureBindOldDialog.
     */
    private int status = -1;//0老用户，1新用户
    /**
     * Created lazily by startCodeTimer; cancleTimer cancels it and sets it to null, so the next
     * countdown gets a fresh Timer.
     */
    private Timer mTimer = null;
    /**
     * Seconds left on the resend countdown; the Timer thread decrements it and the get button
     * displays it.
     */
    private int count = 60;
    /**
     * Nickname from the last successful code reply, passed to SureBindOldDialog for existing
     * users.
     */
    private String oldname;

    /**
     * The Activity serves as owner and is also kept in context, which hideDialog checks with
     * isFinishing and the countdown uses to post UI updates.
     */
    public BindPhoneNumDialog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setOwnerActivity(context);
    }

    private Activity context;


//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>弹层初始化<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_bindphonenum);
        act = this;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and
        // takes its content's height; zero decor padding lets it reach the screen edges.
        params.width = -1;
        params.height = -2;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
        // Neither outside taps nor the back key close it, so ic_close and the bind flow are the
        // ways in this class that call hideDialog.
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        // Together with the phone watcher below, this keeps bind enabled only when both fields
        // have text. Each watcher tests its own new text untrimmed and the other field trimmed, so
        // whitespace in the field being edited counts as content.
        yanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    bind.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(phonenum.getText().toString().trim())) {
                        bind.setEnabled(false);
                    } else {
                        bind.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ic_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    bind.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(yanzhengma.getText().toString().trim())) {
                        bind.setEnabled(false);
                    } else {
                        bind.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //绑定
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a length of exactly 11 is checked here; the check for a leading 1 is done
                // in the two code buttons.
                String phoneStr = StringToolKit.dealNullOrEmpty(phonenum.getText().toString());
                if (phoneStr.length() != 11) {
                    ToastUtils.showShort("你输入的好像不是手机号");
                    return;
                }
                if (TextUtils.isEmpty(yanzhengma.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // status comes from the latest code reply. For an existing user, SureBindOldDialog
                // gets the nickname, the new number, the number the code was sent to and the code,
                // and this dialog closes without firing callBack because isshowDis is cleared
                // first.
                if (status == 0) {//老用户
                    isshowDis = false;
                    // Any earlier confirm dialog that is still showing is closed before the
                    // reference is replaced.
                    if (sureBindOldDialog != null && sureBindOldDialog.isShowing()) {
                        sureBindOldDialog.hideDialog();
                    }
                    sureBindOldDialog = new SureBindOldDialog(context,
                            oldname, phonenum.getText().toString().trim(), oldnum,
                            yanzhengma.getText().toString().trim());
                    sureBindOldDialog.show();
                    if (BindPhoneNumDialog.this.isShowing()) {
                        hideDialog();
                    }
                } else {//新用户
                    // Disabled while the request is in flight so a second tap cannot resubmit;
                    // onSuccess, onError and onFail each enable it again.
                    bind.setEnabled(false);
                    Map<String, Object> params = new HashMap<>();
                    final String phone = phonenum.getText().toString().trim();
                    params.put("mobile", phone);//现绑定的手机号
                    params.put("old_mobile", oldnum);//老的手机
                    params.put("sms_code", yanzhengma.getText().toString().trim());//验证码
                    // The map goes through MapSercet and its result becomes the request body, the
                    // same step every request in this class takes.
                    params = StringToolKit.MapSercet(params);
                    HttpManager.getApiStoresSingleton().bindMobile(StringToolKit.map2RequestBody(params))
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxCallBack<MyResult<NewOldUserBean>>(context) {
                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onSuccess(MyResult<NewOldUserBean> result) {
                                    isshowDis = false;
                                    if (bind != null) {
                                        bind.setEnabled(true);
                                    }
                                    if (result != null) {
                                        // Error number 20030009 only shows the server message, and
                                        // the dialog stays open with isshowDis already cleared.
                                        if (20030009 == result.getE_no()) {
                                            ToastUtils.showShort(result.getE_msg());
                                            return;
                                        } else {
                                            NewOldUserBean bean = result.getData();
                                            if (bean != null) {
                                                // isnew_user 0 in the bind reply leads to a full
                                                // refetch through getuserconfig; otherwise only the
                                                // mobile field of the cached config is updated
                                                // locally.
                                                if (bean.getIsnew_user() == 0) {//老用户
                                                    ToastUtils.showShort("欢迎回来，马上为你呈现更好的任务");
                                                    getuserconfig();
                                                } else {//新用户
                                                    ToastUtils.showShort("绑定成功");
                                                    //绑定成功更新userconfig，修改绑定信息
                                                    UserConfigBean userConfig = MySPUtils.getUserConfigBean();
                                                    if (userConfig != null) {
                                                        userConfig.setMobile(phone);
                                                        MySPUtils.setUserConfigBean(userConfig);
                                                    }
                                                    // With no cached config, the toast reports that no
                                                    // phone is bound and the method returns, so
                                                    // MyFragment is not reloaded and the dialog stays
                                                    // open.
                                                    if (userConfig == null || TextUtils.isEmpty(userConfig.getMobile())) {
                                                        ToastUtils.showLong("未绑定手机号");
                                                        return;
                                                    } else {
                                                        if (WorkMomeyFragment.visibleInstance != null) {
                                                            WorkMomeyFragment.visibleInstance.refreshWebView();
                                                        }
                                                    }

                                                }

                                            }
                                        }
                                    }
                                    //刷新我的界面
                                    if (MyFragment.instance != null) {
                                        MyFragment.instance.reload();
                                    }
                                    // Reached for every reply except 20030009 and the early return
                                    // above, including a null result or null data.
                                    hideDialog();
                                }

                                @Override
                                public void onError(MyResult<NewOldUserBean> result) {
                                    // The dialog stays open with status, oldnum and the entered
                                    // code unchanged, so the user can retry.
                                    if (bind != null) {
                                        bind.setEnabled(true);
                                    }
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    if (bind != null) {
                                        bind.setEnabled(true);
                                    }
                                }
                            });
                }
            }
        });
        //获取验证码
        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a tap 45,500 ms after the last request shows 14 seconds, because
                // (60000 - 45500) / 1000 truncates 14.5 to 14.
                long time = System.currentTimeMillis() - MainApplication.lastSmsCodeTime;
                if (time < 60 * 1000) {
                    ToastUtils.showShort("请在" + (60 * 1000 - time) / 1000 + "秒后重试");
                    return;
                }
                // Requires exactly 11 characters beginning with 1; the value is not trimmed for
                // this check, though oldnum is stored trimmed.
                if (StringToolKit.dealNullOrEmpty(phonenum.getText().toString()).length() != 11 || !StringToolKit.dealNullOrEmpty(phonenum.getText().toString()).startsWith("1")) {
                    ToastUtils.showShort("你输入的好像不是手机号");
                    return;
                }
                // The cooldown and the countdown start before any reply arrives; onError and
                // onFail reset lastSmsCodeTime to 0 and stop the timer so the user can ask again
                // at once.
                MainApplication.lastSmsCodeTime = System.currentTimeMillis();
                oldnum = phonenum.getText().toString().trim();
                get.setEnabled(false);
                ll_getvoice.setEnabled(false);
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", oldnum);
                params.put("type", SMS);
                //开始计时
                startCodeTimer();
                params = StringToolKit.MapSercet(params);
                HttpManager.getApiStoresSingleton().getSmsCode(StringToolKit.map2RequestBody(params))
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxCallBack<MyResult<NewOldUserBean>>(context) {
                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onSuccess(MyResult<NewOldUserBean> result) {
                                if (result != null) {
                                    // On 20030009 the countdown stops, isshowDis is cleared so a
                                    // later detach does not notify callBack, and
                                    // UIHelper.toCertifyActivity is called.
                                    if (20030009 == result.getE_no()) {
                                        cancleTimer();
                                        isshowDis = false;
                                        UIHelper.toCertifyActivity(context);
                                    } else if (result.getE_no() == 0) {
                                        NewOldUserBean bean = result.getData();
                                        if (bean != null) {
                                            status = bean.getIsnew_user();
                                            oldname = bean.getNickname();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(MyResult<NewOldUserBean> result) {
                                cancleTimer();
                                MainApplication.lastSmsCodeTime = 0;
                            }

                            @Override
                            public void onFail(Throwable e) {
                                cancleTimer();
                                MainApplication.lastSmsCodeTime = 0;
                            }
                        });
            }
        });
        // Mirrors the get handler but requests type PHONE; on a 20030009 reply it leaves isshowDis
        // unchanged.
        ll_getvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis() - MainApplication.lastSmsCodeTime;
                if (time < 60 * 1000) {
                    ToastUtils.showShort("请在" + (60 * 1000 - time) / 1000 + "秒后重试");
                    return;
                }
                if (StringToolKit.dealNullOrEmpty(phonenum.getText().toString()).length() != 11 || !StringToolKit.dealNullOrEmpty(phonenum.getText().toString()).startsWith("1")) {
                    ToastUtils.showShort("你输入的好像不是手机号");
                    return;
                }
                MainApplication.lastSmsCodeTime = System.currentTimeMillis();
                startCodeTimer();
                oldnum = phonenum.getText().toString().trim();
                ll_getvoice.setEnabled(false);
                get.setEnabled(false);
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", oldnum);
                params.put("type", PHONE);
                params = StringToolKit.MapSercet(params);
                HttpManager.getApiStoresSingleton().getSmsCode(StringToolKit.map2RequestBody(params))
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxCallBack<MyResult<NewOldUserBean>>(context) {
                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onSuccess(MyResult<NewOldUserBean> result) {
                                if (result != null) {
                                    if (20030009 == result.getE_no()) {
                                        cancleTimer();
                                        UIHelper.toCertifyActivity(context);
                                    } else if (result.getE_no() == 0) {
                                        NewOldUserBean bean = result.getData();
                                        if (bean != null) {
                                            status = bean.getIsnew_user();
                                            oldname = bean.getNickname();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(MyResult<NewOldUserBean> result) {
                                cancleTimer();
                                MainApplication.lastSmsCodeTime = 0;
                            }

                            @Override
                            public void onFail(Throwable e) {
                                cancleTimer();
                                MainApplication.lastSmsCodeTime = 0;
                            }
                        });
            }
        });
    }

    /**
     * 获取用户配置信息
     */
    private void getuserconfig() {
        // Sends an otherwise empty parameter map. A non-null config is cached in MySPUtils and in
        // MainApplication.userConfig, and the visible WorkMomeyFragment is refreshed; errors and
        // failures are ignored.
        Map<String, Object> params = new HashMap<>();
        params = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().userConfig(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<UserConfigBean>>(context) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MyResult<UserConfigBean> result) {
                        if (result != null) {
                            UserConfigBean config = result.getData();
                            if (config != null) {
                                MySPUtils.setUserConfigBean(config);
                                MainApplication.userConfig = config;
                                if (WorkMomeyFragment.visibleInstance != null) {
                                    WorkMomeyFragment.visibleInstance.refreshWebView();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<UserConfigBean> result) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing act here lets outside code see that no dialog is attached; the countdown stops
        // so its ticks no longer post to this dialog's views.
        act = null;
        cancleTimer();
        this.hideDialog();
        super.onDetachedFromWindow();
        // callBack is told only when isshowDis is still true, that is, when the dialog went away
        // without a bind reply or the existing-user handoff clearing it.
        if (callBack != null && isshowDis) callBack.dimiss();
    }


    /**
     * Always stops the countdown first, then dismisses unless the owning Activity is finishing or
     * the dialog is already hidden.
     */
    public void hideDialog() {
        cancleTimer();
        //Activity已结束时不再关闭弹层
        if (context.isFinishing()) {
            return;
        }
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * 重新触发获取验证码
     */
    public void setOnCLick() {
        // Resets isshowDis so a later detach notifies callBack again, then runs the get handler
        // with its cooldown and phone checks.
        isshowDis = true;
        if (get != null) {
            get.performClick();
        }
    }

    /**
     * Also resets count to 60 and restores both code buttons and the label. The null checks cover
     * calls made after the view fields have been cleared.
     */
    private void cancleTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        count = 60;
        if (get != null) {
            get.setEnabled(true);
            get.setText("获取验证码");
        }
        if (ll_getvoice != null) {
            ll_getvoice.setEnabled(true);
        }
    }

    /**
     * Ticks once a second after an initial one-second delay and posts label updates through
     * context.runOnUiThread. Starting from 60, the label reads 59秒 after one second and 0秒 after
     * 60 seconds; the 61st tick enables the buttons again, restores the label and cancels the
     * task.
     */
    private void startCodeTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        count = 60;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (count > 0) {
                    count--;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (get != null) {
                                get.setText(count + "秒");
                            }
                        }
                    });
                } else {
                    count = 60;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (get != null) {
                                get.setEnabled(true);
                                ll_getvoice.setEnabled(true);
                                get.setText("获取验证码");
                            }
                        }
                    });
                    // This cancels only the TimerTask; mTimer stays non-null until cancleTimer
                    // runs.
                    cancel();
                }
            }
        }, 1000, 1000);
    }

    /**
     * Optional listener, notified from onDetachedFromWindow when isshowDis is true.
     */
    private CallBack callBack;
    private SureBindOldDialog sureBindOldDialog;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by callers to learn that the dialog detached by a path that left isshowDis true.
     */
    public interface CallBack {
        void dimiss();
    }
}
