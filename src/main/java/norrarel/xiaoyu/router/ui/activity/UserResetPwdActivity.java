/*
 * Runs the password-reset screen. The phone field is filled from saved preferences and locked, and
 * the user requests an SMS code, then types the code and a new password; the reset goes to
 * ResetPwdPresenter, and its result closes the screen. A code request gives the presenter a
 * callback that starts a 60-second countdown on a shared Timer, with each tick moved onto the UI
 * thread to rewrite the code label until it becomes a send control again. InputWatcher caps each
 * field's length, drops single typed spaces and shows the field's clear icon only while there is
 * text.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.ContainsEmojiEditText;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class UserResetPwdActivity extends BaseActivity implements ResultView {

    @BindView(R.id.etPhone)
    ContainsEmojiEditText etPhone;
    @BindView(R.id.etCode)
    ContainsEmojiEditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.etPwd)
    ContainsEmojiEditText etPwd;
    @BindView(R.id.btn_resetpwd)
    Button btnResetpwd;
    @BindView(R.id.img_delete_phone)
    ImageView imgDeletePhone;
    @BindView(R.id.img_delete_code)
    ImageView imgDeleteCode;
    @BindView(R.id.img_delete_pwd)
    ImageView imgDeletePwd;
    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Countdown length in seconds; remainingSeconds restarts from this value each time a countdown
     * is scheduled.
     */
    private final int totalSeconds = 60;
    /**
     * The latest scheduled task. A tick whose task is no longer stored here cancels itself, so a
     * resend never leaves two tasks writing the label.
     */
    TimerTask countdownTask = null;
    int remainingSeconds = totalSeconds;
    /**
     * One Timer serves the whole activity; each countdown schedules a new task on it. It is
     * cancelled in onDestroy.
     */
    private Timer countdownTimer = new Timer();
    private ResetPwdPresenter resetPresenter = new ResetPwdPresenter(this, this);

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setColor(this, Color.WHITE);
        return R.layout.activity_userresetpwd;
    }

    @Override
    public void initData() {
        super.initData();
        // Watchers go on before the phone text is set, so setText makes the phone clear icon
        // visible; the GONE call must come after it to keep the icon hidden.
        addInputWatchers();
        tvTitle.setText("重置密码");
        etPhone.setText(SpUtils.getString("phone", "", this));
        etPhone.setEnabled(false);
        imgDeletePhone.setVisibility(View.GONE);


    }

    @Override
    @OnClick({R.id.tv_getCode, R.id.btn_resetpwd, R.id.img_delete_phone, R.id.img_delete_code, R.id.img_delete_pwd,
            R.id.lv_back})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_getCode:
                requestSmsCode();
                break;
            case R.id.btn_resetpwd:
                String mobile = etPhone.getText().toString().trim();
                String vcode = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // The trimmed password is passed for both of the last two arguments.
                resetPresenter.resetPassword(mobile, vcode, pwd, pwd);
                break;
            case R.id.img_delete_code:
                etCode.setText("");
                break;
            case R.id.img_delete_pwd:
                etPwd.setText("");
                break;
            case R.id.lv_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onResult(Object model) {
        // Cast without a check: the presenter must pass a RegisterBean, or this throws
        // ClassCastException.
        onResetSuccess((RegisterBean) model);
    }

    public final void startCountdown() {
        // A code answer after the screen closed starts nothing: the timer ended in onDestroy.
        if (isDestroyed()) {
            return;
        }
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(this::tick);
            }

            void tick() {
                if (countdownTask != this) {
                    cancel();
                    return;
                }
                // Trace from 60: ticks show 60s down to 1s with the label's click listener
                // removed. The tick at 0 restores the send text with a new listener and drops the
                // count to -1, and the next tick cancels the task.
                if (remainingSeconds < 0) {
                    countdownTask.cancel();
                }else if (remainingSeconds > 0) {
                    tvGetCode.setText(remainingSeconds + "s");
                    tvGetCode.setOnClickListener(null);
                } else if (remainingSeconds == 0) {
                    tvGetCode.setText("发送验证码");
                    // The new listener calls requestSmsCode directly and replaces the debouncing
                    // listener that view binding installed.
                    tvGetCode.setOnClickListener(this::onResendClick);
                }
                remainingSeconds--;
            }

            void onResendClick(View view) {
                requestSmsCode();
            }
        };
        // Reset before scheduling with zero delay, so the first tick shows the full 60s.
        remainingSeconds = totalSeconds;
        countdownTimer.schedule(countdownTask, 0, 1000);
    }



    final void requestSmsCode() {
        // The countdown starts only if the presenter runs this callback; until then the label
        // stays clickable.
        resetPresenter.sendVerifyCode(etPhone.getText().toString().trim(), () -> startCountdown());
    }

    static class InputWatcher implements TextWatcher {
        ContainsEmojiEditText editText;
        ImageView deleteView;

        public InputWatcher(ContainsEmojiEditText editText, ImageView deleteView, int maxLength) {
            this.editText = editText;
            this.deleteView = deleteView;
            // Each inserted chunk passes the space filter first, then a length filter that cuts
            // text beyond maxLength.
            editText.setFilters(new InputFilter[]{InputWatcher::filterSpace, new InputFilter.LengthFilter(maxLength)});
        }


        static CharSequence filterSpace(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty result drops the insert and null keeps it, so only an insert that is
            // exactly one space is dropped; pasted text with spaces inside passes.
            if (source.equals(" ")) return "";
            return null;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 16) {
                ToastUtil.show("密码长度不能大于16位！");
            }
            // Icon visibility follows the text: it is hidden when empty, and it is shown only if
            // it was GONE, so it is not set VISIBLE twice.
            if (TextUtils.isEmpty(s)) {
                deleteView.setVisibility(View.GONE);
            } else if (deleteView.getVisibility() == View.GONE) {
                deleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The caps are 11 characters for the phone, 16 for the password and 4 for the code.
     */
    public void addInputWatchers() {
        //添加输入框监听器
        etPhone.addTextChangedListener(new InputWatcher(etPhone, imgDeletePhone, 11));
        etPwd.addTextChangedListener(new InputWatcher(etPwd, imgDeletePwd, 16));
        etCode.addTextChangedListener(new InputWatcher(etCode, imgDeleteCode, 4));
    }

    /**
     * The bean is not read; a success just leaves the screen through onBackPressed.
     */
    public void onResetSuccess(RegisterBean bean) {

        //重置成功
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread and any countdown still running.
        countdownTimer.cancel();
    }

}
