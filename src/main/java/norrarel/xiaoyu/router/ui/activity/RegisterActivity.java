/*
 * Drives a registration screen where the user enters a phone number, a verification code of up to
 * 4 characters and a password. A RegisterPresenter sends the code and performs the registration,
 * and a successful result opens MainActivity. One shared TextWatcher recolours the register button
 * on every edit. It recolours the get-code link only when no countdown is showing. startCountdown
 * runs a one-second Timer that shows the seconds left on the get-code view and restores the view
 * when the count reaches zero, and onDestroy stops that timer.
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

import java.util.Timer;
import java.util.TimerTask;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.UserBean;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;
import norrarel.xiaoyu.router.ui.presenter.RegisterPresenter;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class RegisterActivity extends BaseActivity implements ResultView {
    /**
     * Fields are filled by RegisterActivity_ViewBinding and are null after it unbinds.
     */
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    TimerTask timerTask = null;
    private Timer timer = new Timer();
    private final int maxCountdown = 60;
    /**
     * Holds the seconds left. It equals maxCountdown before any countdown and at the moment one is
     * scheduled, reaches 0 when the link is restored, and then drops to -1 on the tick that
     * cancels the task.
     */
    int countdown = maxCountdown;

    /**
     * Built at field initialisation, before any view is bound, with this activity acting as the
     * presenter's result view.
     */
    RegisterPresenter presenter = new RegisterPresenter(this);

    /**
     * An optional invite code taken from the launching intent. It stays empty when none was given.
     */
    String inviteCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    public void initData() {
        super.initData();
        // getExtras returns null for an intent without extras. The resulting exception is caught,
        // so the invite code falls back to empty instead of crashing the screen.
        try {
            Bundle bundle = getIntent().getExtras();
            inviteCode = bundle.getString("NCode", "");
        } catch (Exception e) {
            inviteCode = "";
        }
        StatusBarUtils.setColor(this, Color.BLACK);
    }

    @Override
    public void initView() {
        super.initView();
        etPhone.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);
        etCode.addTextChangedListener(watcher);
        // Rejects typed spaces
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> source.equals(" ") ? "" : null;

        // The space filter runs before the length cap. Only an insertion that is exactly one space
        // is dropped, so longer pasted text that contains spaces passes. The caps are 11
        // characters for the phone, 16 for the password and 4 for the code.
        etPhone.setFilters(new InputFilter[]{
                inputFilter, new InputFilter.LengthFilter(11)});
        etPwd.setFilters(new InputFilter[]{
                inputFilter, new InputFilter.LengthFilter(16)});
        etCode.setFilters(new InputFilter[]{
                inputFilter, new InputFilter.LengthFilter(4)});
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {


            if (isFormFilled()) {
                btnRegister.setTextColor(Color.WHITE);
                btnRegister.setBackgroundResource(R.color.login_btn_hasdata);
            } else {
                // The get-code colour is changed only when no countdown is visible. For example,
                // it changes at 60 before a countdown starts and at 0 after one finishes, but
                // while the link shows "42s" its colour is left alone.
                if (countdown == 0 || countdown == maxCountdown) {
                    if (TextUtils.isEmpty(etPhone.getText().toString())) {
                        tvGetCode.setTextColor(0xFFBBBBBB);
                    } else {
                        tvGetCode.setTextColor(0xFF07B9F0);
                    }
                }
                btnRegister.setTextColor(0xFFBBBBBB);
                btnRegister.setBackgroundResource(R.color.login_btn_nodata);
            }


        }
    };


    /**
     * Receives clicks from the ViewBinding's listeners and dispatches them by view id after the
     * base class handles them.
     */
    @Override
    @OnClick({R.id.tv_getCode, R.id.btn_register, R.id.tv_login})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_getCode:
                //获取验证码
                presenter.sendCode(etPhone.getText().toString().trim());
                break;
            case R.id.btn_register:
                //注册


                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            0);
                } catch (Exception e) {
                }

                EventTracker.onEvent(this, "login_reg");

                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Each value is trimmed before it is sent, and the invite code is forwarded as
                // read in initData, possibly empty.
                presenter.register(phone, code, pwd, inviteCode);
                break;
            case R.id.tv_login:
                //登录
                openActivity(LoginActivity.class);
                // Finishing here keeps the register screen from staying below the login screen on
                // the back stack.
                finish();
                break;
        }

    }

    /**
     * Each call replaces timerTask, and a task that is no longer current cancels itself on its
     * next tick. From 60, the first tick runs at once and shows "60s", then "59s", and so on. The
     * 61st tick reaches 0 and restores the link, and the 62nd tick, at -1, cancels the task.
     */
    public void startCountdown() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs tasks on its own background thread, so each tick is moved to the UI
                // thread before it touches any view.
                runOnUiThread(this::tick);
            }

            final void tick() {
                if (timerTask != this) {
                    cancel();
                    return;
                }
                if (countdown < 0) {
                    timerTask.cancel();
                } else if (countdown > 0) {
                    tvGetCode.setText(countdown + "s");
                    // Clearing the listener makes the link ignore taps during the countdown. It
                    // also removes the Butter Knife listener that routed the link to onClick.
                    tvGetCode.setOnClickListener(null);
                } else if (countdown == 0) {
                    tvGetCode.setText("发送验证码");
                    // After the first countdown the link calls onGetCodeClicked directly,
                    // bypassing onClick and its debouncing, but it still sends the trimmed phone
                    // number.
                    tvGetCode.setOnClickListener(this::onGetCodeClicked);
                }
                countdown--;
            }


            final void onGetCodeClicked(View v) {
                presenter.sendCode(etPhone.getText().toString().trim());
            }
        };
        // The count is reset before scheduling so that the first, immediate tick shows the full 60
        // seconds.
        countdown = maxCountdown;
        timer.schedule(timerTask, 0, 1000);
    }


    @Override
    public void onResult(Object result) {
        // Any result that is not a UserBean throws a ClassCastException here.
        UserBean userBean = (UserBean) result;
        onRegistered(userBean);
    }

    private boolean isFormFilled() {
        if (TextUtils.isEmpty(etPhone.getText().toString()) ||
                TextUtils.isEmpty(etPwd.getText().toString()) ||
                TextUtils.isEmpty(etCode.getText().toString())) {
            return false;
        }
        return true;
    }

    public void onRegistered(UserBean userBean) {
        // The password field is emptied before the screen is left.
        etPwd.setText("");
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timerTask is null when no countdown was ever started. Cancelling the Timer ends its
        // thread along with any pending task.
        if (timerTask != null && timer != null) {
            timerTask.cancel();
            timer.cancel();
        }
    }

    /**
     * Logs an event and opens a fixed page in PublicWebViewActivity. The View argument is not
     * used.
     */
    public void configureRouter(View view) {
        EventTracker.onEvent(this, "login_new");
        PublicWebViewActivity.startWebView(this, "http://router.example/");
    }
}
