/*
 * Phone-number login screen. The user types an 11-digit number, the login button turns fully
 * opaque once the length is right, and a click asks LoginPresenter to send a verification code.
 * onLoginSuccess then opens LoginVerificationActivity with the number. An EventBus event with
 * index 6 opens the same screen with isGetCode set. Both paths read phoneNumber, which is captured
 * on click.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.model.UserBean;
import norrarel.xiaoyu.router.mylistener.TextWatcherAdapter;
import norrarel.xiaoyu.router.ui.presenter.LoginPresenter;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.uifor3version.utils.ActivityUtils;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.utils.listener.TabClickListener;
import norrarel.xiaoyu.router.utils.listener.UpdateManager;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号登录界面
 */
public class LoginActivity extends BaseActivity implements DataCallback2<UserBean>, TabClickListener {

    /**
     * 手机号
     */
    @BindView(R.id.etPhone)
    EditText etPhone;
    /**
     * 登录
     */
    @BindView(R.id.btnLogin)
    TextView btnLogin;

    /**
     * The activity is passed twice; because it implements DataCallback2, results can come back to
     * onLoginSuccess.
     */
    private LoginPresenter presenter = new LoginPresenter(this, this);

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBarStyle(this);
        setSwipeBackEnable(false);
        //登陆点亮颜色
        etPhone.addTextChangedListener(new TextWatcherAdapter(editable -> updateLoginButton(editable)));

        // Filters run in order: a typed single space is dropped first, then the text is capped at
        // 11 characters.
        InputFilter spaceFilter = (source, start, end, spanned, dstart, dend) -> filterSpaces(source, start, end, spanned, dstart, dend);
        InputFilter lengthFilter = new InputFilter.LengthFilter(11);
        etPhone.setFilters(new InputFilter[]{spaceFilter, lengthFilter});

        UpdateManager.getInstance().addListener((TabClickListener) this);

        // A number passed in the 'phone' extra fills the field in advance.
        if (getIntent().hasExtra("phone")) {
            etPhone.setText(getIntent().getStringExtra("phone"));
        }

        //强制调起弹出键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etPhone, InputMethodManager.SHOW_FORCED);
        }

    }

    /**
     * Full opacity only at exactly 11 characters, e.g. 10 digits leave the button at 0.5.
     * Clickability is unchanged, so onClick still sends whatever was typed.
     */
    private void updateLoginButton(Editable editable) {
        textChangeCount = 0;
        if (isPhoneValid()) {
            btnLogin.setAlpha(1.0f);
        } else {
            btnLogin.setAlpha(0.5f);
        }
    }

    /**
     * Returning "" discards the insertion and null keeps it. Only an insertion that is exactly one
     * space is dropped, so pasting "138 0000" keeps its space.
     */
    private static CharSequence filterSpaces(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        return source.equals(" ") ? "" : null;
    }


    @OnClick(R.id.btnLogin)
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnLogin) {
            ActivityUtils.hideSoftInput(this);
            EventTracker.onEvent(this, "login_captcha");
            // The trimmed number goes into phoneNumber, which both routes to the verification
            // screen read; "1" is passed as the second sendCode argument.
            phoneNumber = etPhone.getText().toString().trim();
            presenter.sendCode(phoneNumber, "1");

        }
    }

    /**
     * 判断登录数据是否正常
     */
    private boolean isPhoneValid() {
        return !TextUtils.isEmpty(etPhone.getText().toString())
                && etPhone.getText().toString().length() == 11;
    }


    @Override
    public void onLoginSuccess(UserBean userBean) {
        /**
         * 手机号验证 成功
         */
        Intent in = new Intent(this, LoginVerificationActivity.class);
        in.putExtra("phone", phoneNumber);
        startActivity(in);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // Finishing takes the login screen off the stack, so going back from verification does not
        // return here.
        finish();
    }

    @Override
    public void onLoginFinished() {
    }

    String phoneNumber, verifyCode;

    public void setPhoneAndCode(String phone, String code) {
        phoneNumber = phone;
        verifyCode = code;
    }


    int textChangeCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void makemoney(EventBean e) {
        // Only events with index 6 act, opening verification with isGetCode set.
        if (e.getIndex() == 6) {
            runOnUiThread(() -> goToVerificationWithCode());
        }
    }

    private void goToVerificationWithCode() {
        Intent in = new Intent(this, LoginVerificationActivity.class);
        in.putExtra("phone", phoneNumber);
        in.putExtra("isGetCode", true);
        startActivity(in);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login2;
    }
}
