/*
 * Collects a four-digit SMS verification code for the phone number passed in the launching Intent
 * and logs in with it. initView reads the extras and then setupViews formats the number and wires
 * the four single-character boxes. Text watchers and delete-key listeners move focus between the
 * boxes, and a filled fourth box sends the joined digits to presenter.login. setupViews also
 * either starts the resend countdown or requests a code at once. countdownDisposable is the shared
 * state: while it is non-null a countdown is running, and the timer text does not request another
 * code.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.UserBean;
import norrarel.xiaoyu.router.mylistener.TextWatcherAdapter;
import norrarel.xiaoyu.router.ui.presenter.VerifyCodePresenter;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.uifor3version.utils.ActivityUtils;
import norrarel.xiaoyu.router.uifor3version.utils.CountdownObservable;

public class LoginVerificationActivity extends BaseActivity implements DataCallback2<UserBean> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ed_item)
    AutoLinearLayout edItem;
    @BindView(R.id.code_1)
    EditText code1;
    @BindView(R.id.code_2)
    EditText code2;
    @BindView(R.id.code_3)
    EditText code3;
    @BindView(R.id.code_4)
    EditText code4;
    @BindView(R.id.tv_time)
    TextView tvGetCode;

    String phone;
    String code;
    /**
     * Built at field initialisation with this activity as both arguments; results come back
     * through the DataCallback2 methods such as onLoginSuccess.
     */
    private VerifyCodePresenter presenter = new VerifyCodePresenter(this, this);

    /**
     * 倒计时总秒数
     */
    int countdownSeconds = 60;
    /**
     * Null means no countdown is running. It is set by startCountdown and cleared when the
     * countdown emits 0 or a negative value; onViewClicked reads it before requesting a code.
     */
    private Disposable countdownDisposable;

    /**
    * true：页面进入时直接请求验证码，不启动倒计时
    */
    boolean getCodeOnEntry = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_loginverification;
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackEnable(false);
        phone = getIntent().getStringExtra("phone");
        // The false default is kept unless the extra is actually present.
        if(getIntent().hasExtra("isGetCode")){
            getCodeOnEntry = getIntent().getBooleanExtra("isGetCode",false);
        }

        // A phone number is required; without one the activity closes before setupViews, so no
        // listeners, countdown or code request are set up.
        if (TextUtils.isEmpty(phone)) {
            finish();
            return;
        }

        setupViews();

    }

    @OnClick({R.id.all_back, R.id.ed_item,R.id.tv_text,R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_back:
                backToLogin();
                break;
            case R.id.tv_text:
                // This view requests with type "2", while the timer text and both resend handlers
                // use "1".
                presenter.requestCode(phone, "2");
                break;
            case R.id.ed_item:
                // A tap anywhere on the box row focuses the first empty box; if the first three
                // are filled it falls through to code4, whether or not code4 is empty.
                if (TextUtils.isEmpty(code1.getText().toString())) {
                    focusEditText(code1);
                } else if (TextUtils.isEmpty(code2.getText().toString())) {
                    focusEditText(code2);
                } else if (TextUtils.isEmpty(code3.getText().toString())) {
                    focusEditText(code3);
                } else {
                    focusEditText(code4);
                }
                break;
            case R.id.tv_time:
                // setupViews and the countdown callback call tvGetCode.setOnClickListener, which
                // replaces the listener installed by the binding, so taps then reach resendCode,
                // onResendClick or nothing instead of this case.
                if(countdownDisposable == null){
                    presenter.requestCode(phone, "1");
                }
                break;
        }
    }

    //返回到登录界面
    private void backToLogin() {
        // The number is sent back to LoginActivity, and finish removes this screen so back does
        // not return to it.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (ActivityUtils.isKeyboardShown(this)) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            backToLogin();
        }
        // The back key is consumed here. The first back press hides the keyboard, and the next
        // returns to login.
        return true;
    }

    //聚焦并显示当前光标
    public void focusEditText(EditText et) {
        et.setFocusable(true);// 设置是否可以获得焦点
        et.setFocusableInTouchMode(true);// 设置是否可以通过触屏获得焦点
        et.requestFocus();// 请求获得焦点
        // Moving the selection to the end puts the cursor after any digit already in the box.
        et.setSelection(et.getText().length());//显示光标
    }

    private void setupViews() {
        //设置电话号码并分段显示
        StringBuffer buffer = new StringBuffer();
        // Two tabs are inserted after the characters at indices 2 and 6, so "12345678901" is shown
        // as "123\t\t4567\t\t8901".
        for (int i = 0; i < phone.length(); i++) {
            buffer.append(phone.charAt(i));
            if (i == 2 || i == 6) {
                buffer.append("\t\t");
            }
        }
        tvPhone.setText(buffer.toString());

        //禁止系统四个框底部的长按弹出粘贴框
        disableTextSelection(code1);
        disableTextSelection(code2);
        disableTextSelection(code3);
        disableTextSelection(code4);

        //监听当前编辑码框
        code1.addTextChangedListener(new TextWatcherAdapter(s -> {
            // If a second character lands in this box, the first is kept and the second is pushed
            // into code2. That setText fires code2's watcher, so "57" becomes code1 "5", code2
            // "7", and focus moves on.
            String cd = code1.getText().toString();
            if (cd.length() >= 2) {
                code1.setText(String.valueOf(cd.charAt(0)));
                code2.setText(String.valueOf(cd.charAt(1)));
            }
            if(!TextUtils.isEmpty(code1.getText().toString())){
                focusEditText(code2);
            }
        }));
        // Same spill-over as code1. An empty box here means its digit was deleted, so focus
        // returns to code1.
        code2.addTextChangedListener(new TextWatcherAdapter(s -> {
            String cd = code2.getText().toString();
            if (cd.length() >= 2) {
                code2.setText(String.valueOf(cd.charAt(0)));
                code3.setText(String.valueOf(cd.charAt(1)));
            }
            if(!TextUtils.isEmpty(code2.getText().toString())){
                focusEditText(code3);
            }else{
                focusEditText(code1);
            }
        }));
        code3.addTextChangedListener(new TextWatcherAdapter(s -> {
            String cd = code3.getText().toString();
            if (cd.length() >= 2) {
                code3.setText(String.valueOf(cd.charAt(0)));
                code4.setText(String.valueOf(cd.charAt(1)));
            }
            if(!TextUtils.isEmpty(code3.getText().toString())){
                focusEditText(code4);
            }else{
                focusEditText(code2);
            }
        }));
        code4.addTextChangedListener(new TextWatcherAdapter(s -> {
            // When code4 holds two characters, the second is dropped rather than moved. The
            // setText re-fires this watcher with one character, and that pass triggers login. For
            // example, "34" becomes "3" and then submits.
            String cd = code4.getText().toString();
            if (cd.length() >= 2) {
                code4.setText(String.valueOf(cd.charAt(0)));
                return;
            }
            code4.setSelection(code4.getText().length());
            if (!TextUtils.isEmpty(code4.getText().toString()) && code4.getText().toString().length() == 1) {
                //完善验证码位数输入完成进行登录
                ActivityUtils.hideKeyboard(this);
                // The code is the four box texts joined in order, for example "5", "7", "3", "1"
                // gives "5731". The empty string and 0 are passed as they stand.
                presenter.login(phone, code1.getText().toString() + code2.getText().toString() + code3.getText().toString() + code4.getText().toString(), "", 0);
            }else{
                // An empty fourth box, for example after its digit is deleted, sends focus back to
                // code3.
                focusEditText(code3);
            }
        }));
        //监听底部验证码框的Delete事件
        code4.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (code4.getText().toString().length() == 0) {
                    focusEditText(code3);
                    return true;
                }
            }
            return false;
        });
        code3.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (code3.getText().toString().length() == 0) {
                    focusEditText(code2);
                    return true;
                }
            }
            return false;
        });
        code2.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (code2.getText().toString().length() == 0) {
                    focusEditText(code1);
                    return true;
                }
            }
            return false;
        });

        // 初始状态：未标记进入即获取时启动倒计时；否则显示“重新获取短信验证码”并直接请求验证码
        if(!getCodeOnEntry){
            startCountdown();
        }else{
            tvGetCode.setText("重新获取短信验证码");
            tvGetCode.setTextColor(0xFFF54137);
            tvGetCode.setOnClickListener(this::resendCode);
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
            presenter.requestCode(phone, "1");
        }

        //打开软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED opens the keyboard on code1 without waiting for a tap.
            imm.showSoftInput(code1, InputMethodManager.SHOW_FORCED);
        }
    }

    private void resendCode(View view) {
        presenter.requestCode(phone, "1");
    }

    private void disableTextSelection(EditText editText) {
        // Returning false from onCreateActionMode stops the cut/copy/paste action mode from
        // starting. Long-click and text selection are turned off as well, so digits can only be
        // typed.
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    /**
     * 启动倒计时，每秒更新按钮显示，=0 时自动恢复并支持重新获取验证码
     */
    public void startCountdown() {
        // Ticks are produced on the io scheduler and handled on the main thread, because the
        // callback changes tvGetCode. bindUntilEvent ends the stream when the activity is
        // destroyed.
        countdownDisposable = CountdownObservable.countdown(countdownSeconds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    public void accept(Integer secondsLeft) throws Exception {
                        showCountdown(secondsLeft);
                    }

                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    public void showCountdown(Integer secondsLeft) {
                        // A negative value only clears the subscription. A positive value shows
                        // the remaining seconds in grey and removes the click listener. At 0 the
                        // red resend label and click handler return, and countdownDisposable is
                        // cleared so the tv_time check sees no countdown.
                        if (secondsLeft < 0) {
                            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                countdownDisposable.dispose();
                            }

                            countdownDisposable = null;

                        } else if (secondsLeft > 0) {
                            tvGetCode.setText(secondsLeft + "秒后重新获取");
                            tvGetCode.setTextColor(0xFF93989E);
                            tvGetCode.setOnClickListener(null);
                        } else if (secondsLeft == 0) {
                            tvGetCode.setText("重新获取短信验证码");
                            tvGetCode.setTextColor(0xFFF54137);
                            tvGetCode.setOnClickListener(this::onResendClick);

                            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                countdownDisposable.dispose();
                            }

                            countdownDisposable = null;
                        }
                    }

                    private void onResendClick(View view) {
                        // 再次发送验证码
                        presenter.requestCode(phone, "1");
                    }
                });
    }

    public void setPhoneAndCode(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onLoginSuccess(UserBean response) {
        //登录成功
        jumpToActivity(MainActivity.class);
        // finish removes this screen after MainActivity is opened, so back does not return to the
        // code entry.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes explicitly in case the stream is still live when the activity is destroyed; the
        // DESTROY binding also ends it.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

}
