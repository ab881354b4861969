/*
 * Drives a password-reset screen where the user enters a phone number, a verification code, a new
 * password and its confirmation. A get-code request goes to ResetPwdPresenter together with
 * startCountdown as a callback, so the countdown begins only after the presenter invokes it. The
 * reset button sends all four trimmed values to the presenter, and a successful result goes back.
 * A shared TextWatcher recolours the reset button and the get-code link, and onDestroy cancels the
 * Timer.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.RegisterBean;
import norrarel.xiaoyu.router.ui.presenter.ResetPwdPresenter;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class ResetPwdActivity extends BaseActivity implements ResultView {
    /**
     * Built when the activity object is created, before any view is bound, with the activity
     * passed for both arguments.
     */
    private ResetPwdPresenter presenter = new ResetPwdPresenter(this, this);

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.btn_resetpwd)
    Button btnResetpwd;
    @BindView(R.id.ed_okpwd)
    EditText edOkpwd;

    TimerTask timerTask = null;
    private Timer timer = new Timer();
    private final int maxCountdown = 60;
    /**
     * Holds the seconds left in the countdown. It equals maxCountdown before any countdown starts,
     * and the watcher treats 0 or maxCountdown as meaning no countdown is showing.
     */
    int countdown = maxCountdown;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpwd;
    }


    @Override
    public void initData() {
        super.initData();
        StatusBarUtils.setColor(this, Color.BLACK);
        // The input setup runs from initData, so the views must already be bound when initData is
        // called.
        setupInputs();
    }



    @Override
    @OnClick({R.id.tv_getCode, R.id.btn_resetpwd,R.id.tv_back})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_getCode:
                requestCode();
                break;
            case R.id.btn_resetpwd:

                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String okpwd = edOkpwd.getText().toString().trim();
                // Both passwords are passed after trimming only. This screen does not compare
                // them.
                presenter.resetPassword(phone, code, pwd, okpwd);
                break;

            case R.id.tv_back:
                onBackPressed();
                break;
        }

    }

    public final void startCountdown() {
        // A code answer after the screen closed starts nothing: the timer ended in onDestroy.
        if (isDestroyed()) {
            return;
        }
        // Each call replaces timerTask, and a task that is no longer current cancels itself on its
        // next tick. From 60, the ticks show "60s" down to "1s", the 61st tick reaches 0 and
        // restores the link, and the next tick, at -1, cancels the task.
        timerTask = new TimerTask() {
            @Override
            public void run() {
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
                    tvGetCode.setOnClickListener(null);
                } else if (countdown == 0) {
                    tvGetCode.setText("发送验证码");
                    // From now on a tap calls requestCode directly instead of going through
                    // onClick and Butter Knife's debouncing.
                    tvGetCode.setOnClickListener(this::onGetCodeClicked);
                }
                countdown--;
            }


            final void onGetCodeClicked(View v) {
                requestCode();
            }
        };
        countdown = maxCountdown;
        // The first tick runs immediately and later ticks follow every 1000 ms. Scheduling on a
        // Timer already cancelled in onDestroy would throw IllegalStateException, which the
        // isDestroyed check above prevents.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Serves both the bound get-code click and the link restored after a countdown, so both paths
     * read the phone number the same way.
     */
    final void requestCode() {
        String phone = etPhone.getText().toString().trim();

        // The countdown starts once the presenter reports the code was sent
        presenter.sendVerifyCode(phone, this::startCountdown);
    }



    @Override
    public void onResult(Object result) {
        // Any result that is not a RegisterBean throws a ClassCastException here.
        RegisterBean resetPwdBean = (RegisterBean) result;
        onResetSucceeded(resetPwdBean);
    }

    /**
     * Attaches one watcher to all four fields so that any edit re-evaluates the whole form. The
     * space filter runs before each length cap: 11 for the phone, 16 for both passwords and 4 for
     * the code.
     */
    public void setupInputs() {
        etPhone.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);
        edOkpwd.addTextChangedListener(watcher);
        etCode.addTextChangedListener(watcher);

        // Rejects typed spaces
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> source.equals(" ") ? "" : null;

        etPhone.setFilters(new InputFilter[]{
                inputFilter, new InputFilter.LengthFilter(11)});
        etPwd.setFilters(new InputFilter[]{
                inputFilter, new InputFilter.LengthFilter(16)});
        edOkpwd.setFilters(new InputFilter[]{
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
                btnResetpwd.setTextColor(Color.WHITE);
                btnResetpwd.setBackgroundResource(R.color.login_btn_hasdata);
            } else {
                // The get-code colour changes only when no countdown is visible. For example, it
                // changes at 60 or 0 but stays untouched while the link shows "42s".
                if (countdown == 0 || countdown == maxCountdown) {
                    if (TextUtils.isEmpty(etPhone.getText().toString())) {
                        tvGetCode.setTextColor(0xFFBBBBBB);
                    } else {
                        tvGetCode.setTextColor(0xFF07B9F0);
                    }
                }
                btnResetpwd.setTextColor(0xFFBBBBBB);
                btnResetpwd.setBackgroundResource(R.color.login_btn_nodata);
            }


        }
    };


    /**
     * The form counts as filled only when all four fields are non-empty. Whitespace still counts
     * as content because nothing is trimmed here.
     */
    private boolean isFormFilled() {
        if (TextUtils.isEmpty(etPhone.getText().toString()) ||
                TextUtils.isEmpty(etPwd.getText().toString()) ||
                TextUtils.isEmpty(edOkpwd.getText().toString()) ||
                TextUtils.isEmpty(etCode.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * The returned bean is ignored, and success simply leaves the screen.
     */
    public void onResetSucceeded(RegisterBean resetpwdbean) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread and any countdown still running.
        timer.cancel();
    }

}
