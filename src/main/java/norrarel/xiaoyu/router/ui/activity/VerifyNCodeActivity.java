/*
 * Screen where the user types an N code or invitation code, and after the presenter reports
 * success, opens RegisterActivity with the code and closes itself. initViews ties the hint row
 * rlNoNcode to an empty field and the login button's colors to typing at least four characters. It
 * also makes a touch on ll_item drop focus and hide the keyboard. A button press strips spaces and
 * sends the code to the presenter only when its length is 4 to 6; otherwise a dialog reports the
 * wrong length. The @BindView fields are filled by VerifyNCodeActivity_ViewBinding and must be
 * bound before initViews uses them.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.ui.presenter.VerifyNCodePresenter;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.DialogUtils;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

/**
 * 输入N码页面
 *
 */
public class VerifyNCodeActivity extends BaseActivity implements ResultView {
    @BindView(R.id.etNCode)
    EditText etNCode;//N码
    @BindView(R.id.rl_no_ncode)
    RelativeLayout rlNoNcode;
    @BindView(R.id.btnLogin)
    Button btnLogin;//登陆
    @BindView(R.id.ll_item)
    RelativeLayout ll_item;

    /**
     * Built with this activity as its ResultView, so a successful verification comes back through
     * onResult.
     */
    private VerifyNCodePresenter loginPresenter = new VerifyNCodePresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verifyncode;
    }

    @Override
    public void onResult(Object result) {
        Bundle bundle = new Bundle();
        bundle.putString("NCode", etNCode.getText().toString().trim());
        openActivityWithBundle(RegisterActivity.class, bundle);
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The hint starts hidden; the focus and text listeners below decide when it appears.
        rlNoNcode.setVisibility(View.INVISIBLE);
        // 点击空白处时收起键盘
        ll_item.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        etNCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field gains focus, the hint shows only if the field is empty; when it
                // loses focus, the hint is always hidden.
                LogUtils.log("焦点变化：" + hasFocus);
                if (hasFocus && etNCode.getText().length() == 0) {
                    rlNoNcode.setVisibility(View.VISIBLE);
                } else {
                    rlNoNcode.setVisibility(View.INVISIBLE);
                }
            }
        });
        etNCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Unlike the focus listener, this shows the hint whenever the text becomes empty,
                // whether or not the field has focus.
                if (s.length() == 0) {
                    rlNoNcode.setVisibility(View.VISIBLE);
                } else {
                    if (rlNoNcode.getVisibility() == View.VISIBLE) {
                        rlNoNcode.setVisibility(View.INVISIBLE);
                    }
                }
                // This only recolors the button and does not disable it: with 3 characters it
                // stays grey on the no-data color, and with 4 it turns white on the has-data
                // color, while the real length check runs on click.
                if (s.length() >= 4) {
                    btnLogin.setTextColor(Color.WHITE);
                    btnLogin.setBackgroundResource(R.color.login_btn_hasdata);
                } else {
                    btnLogin.setTextColor(0xffbbbbbb);
                    btnLogin.setBackgroundResource(R.color.login_btn_nodata);
                }
            }
        });
    }

    /**
     * Moves focus from etNCode to the touched root so the field is no longer focused, then hides
     * the keyboard using the focused window's token. Any exception from that call is swallowed,
     * and false is always returned so the touch is not consumed.
     */
    private boolean hideKeyboardOnTouch(View rootView, MotionEvent event) {
        if (etNCode.isFocused()) {
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            try{
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e){
                return false;
            }
        }
        return false;
    }

    @OnClick({R.id.btnLogin, R.id.rl_no_ncode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Every space is removed before counting, so "12 345" becomes "12345" with length
                // 5 and is sent on, while "123" or "1234567" shows the dialog.
                String NCode = etNCode.getText().toString().replace(" ", "");
                int len = NCode.length();
                if(len >= 4 && len <= 6){
                    loginPresenter.verifyNCode(NCode);
                }else {
                    DialogUtils.showDialog(this, "", "N码或邀请码的位数不正确！", "确定", null);
                }
                break;
            case R.id.rl_no_ncode:
                ToastUtil.show("获取N码！");
                break;
        }
    }

    // 返回登录页面
    public void configureRouter(View view) {
        openActivity(LoginActivity.class);
        finish();
    }
}
