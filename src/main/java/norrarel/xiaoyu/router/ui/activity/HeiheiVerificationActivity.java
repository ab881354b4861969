/*
 * Handles the first step of phone registration: the user enters a phone number and a four-digit
 * SMS code. A tap on the code link asks RegisterPresenter to send a code. "Next" checks the phone
 * locally and then calls the presenter's verifyPhone. The presenter answers through onResult,
 * which checks the fields again and opens HeiheiRegisterActivity with the phone and the code. A
 * shared TextWatcher recolours the button and the code link as the fields fill. startCountdown
 * drives a one-second Timer that locks the code link while remainSeconds counts down, and
 * onDestroy stops that Timer.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.UserBean;
import norrarel.xiaoyu.router.mylistener.DialogActionListener;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;
import norrarel.xiaoyu.router.ui.presenter.RegisterPresenter;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.ui.view.dialog.TipDialog;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class HeiheiVerificationActivity extends BaseActivity implements ResultView {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.arl_psd_item)
    AutoRelativeLayout psdItem;
    /**
     * Holds the running countdown so that its own tick and onDestroy can cancel it. It stays null
     * until startCountdown runs.
     */
    TimerTask countdownTask = null;
    private Timer timer = new Timer();

    private final int maxSeconds = 60;
    /**
     * This counter is shared by the timer tick, the text watcher and startCountdown. The tick
     * changes it only inside runOnUiThread, so every read and write happens on the UI thread.
     */
    int remainSeconds = 60;
    /**
     * Built when the field is initialised, with this activity as its ResultView, so the
     * presenter's results arrive in onResult.
     */
    RegisterPresenter smsPresenter = new RegisterPresenter(this);

    @Override
    protected int getLayoutId() {
        // The register layout is reused here. initView hides its password row and relabels the
        // button and the login link for this step.
        return R.layout.activity_register;
    }

    public void configureRouter(View ll) {
    }

    @Override
    public void initView() {
        super.initView();

        StatusBarUtils.setColor(this, Color.BLACK);
        psdItem.setVisibility(View.GONE);
        btnRegister.setText("下一步");
        tvLogin.setText("我有蓝鲸账号，立即登录");
    }

    @Override
    public void initListener() {
        super.initListener();
        etPhone.addTextChangedListener(inputWatcher);
        etCode.addTextChangedListener(inputWatcher);
        // 过滤空格输入
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> source.equals(" ") ? "" : null;
        etPhone.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(11)});
        etCode.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(4)});
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When both fields have text, the button is shown white on the active colour.
            // Otherwise the button is greyed out. The code link is recoloured only while
            // remainSeconds is exactly 0 or 60, so the colour of the countdown text is not
            // overwritten. The link turns grey when the phone is empty and blue otherwise.
            if (isInputComplete()) {
                btnRegister.setTextColor(Color.WHITE);
                btnRegister.setBackgroundResource(R.color.login_btn_hasdata);
            } else {
                if (remainSeconds == 0 || remainSeconds == 60) {// 倒计时未进行时
                    if (TextUtils.isEmpty(etPhone.getText().toString())) {
                        tvGetCode.setTextColor(0xffbbbbbb);
                    } else {
                        tvGetCode.setTextColor(0xff07b9f0);
                    }
                }
                btnRegister.setTextColor(0xffbbbbbb);
                btnRegister.setBackgroundResource(R.color.login_btn_nodata);
            }
        }
    };

    @Override
    @OnClick({R.id.tv_getCode, R.id.btn_register, R.id.tv_login})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_getCode:// 请求获取验证码
                // The trimmed phone number is sent with no local format check, unlike in the
                // register branch.
                smsPresenter.sendCode(etPhone.getText().toString().trim());
                break;
            case R.id.btn_register:
                // The checks run in order: empty phone, the simple mobile pattern, then empty
                // code. The first failure shows a toast and stops. Only the phone goes to
                // verifyPhone; validateAndNext reads the code again from etCode.
                EventTracker.onEvent(this, "login_reg");
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("手机号不能为空");
                } else if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtil.show("手机号格式不正确！");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("验证码不能为空");
                } else {
                    smsPresenter.verifyPhone(etPhone.getText().toString().trim());
                }
                break;
            case R.id.tv_login:
                // Finishing after opening the login screen removes this screen from the back
                // stack.
                openActivity(LoginActivity.class);
                this.finish();
                break;
        }
    }

    @Override
    public void onResult(Object object) {
        // The result is cast to UserBean, so any other result type throws a ClassCastException
        // here.
        validateAndNext((UserBean) object);
    }

    // 启动倒计时
    public void startCountdown() {
        // Trace: ticks with 60 down to 1 show "60s" to "1s" and remove the link's click listener.
        // The tick at 0 restores the label and sets a listener that calls sendCode directly. The
        // tick at -1 cancels the task. Every tick then decrements the counter, so it ends at -2.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (remainSeconds < 0) {
                        if (countdownTask != null) {
                            countdownTask.cancel();
                        }
                    } else if (remainSeconds > 0) {
                        tvGetCode.setText(remainSeconds + "s");
                        tvGetCode.setOnClickListener(null);
                    } else if (remainSeconds == 0) {
                        tvGetCode.setText("发送验证码");
                        tvGetCode.setOnClickListener(view -> smsPresenter.sendCode(etPhone.getText().toString().trim()));
                    }
                    remainSeconds--;
                });
            }
        };
        // The counter is reset before scheduling because the delay is 0, so the first tick runs at
        // once and reads it.
        remainSeconds = maxSeconds;
        timer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Only emptiness is tested here. Phone format is checked on click.
     */
    private boolean isInputComplete() {
        return !TextUtils.isEmpty(etPhone.getText().toString())
                && !TextUtils.isEmpty(etCode.getText().toString());
    }

    public void validateAndNext(UserBean bean) {
        try {
            // getCurrentFocus returns null when no view has focus. The resulting exception is
            // swallowed, so the checks and the navigation still run.
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {

        }
        // This records the same event as the register click. The checks repeat on the current
        // field contents. Only when all of them pass are the phone and code passed on under the
        // keys "phone" and "code".
        EventTracker.onEvent(this, "login_reg");
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.show("手机号格式不正确！");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show("验证码不能为空");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("code", code);
            openActivity(HeiheiRegisterActivity.class, bundle);
        }
    }

    public void showLoadingDialog(String msg) {
        TipDialog dialog = new TipDialog(this, new DialogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        }, "", msg);
        // A touch outside does not dismiss the dialog, and its cancel and confirm callbacks do
        // nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task and the Timer are cancelled only when startCountdown has created a task.
        if (countdownTask != null && timer != null) {
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
