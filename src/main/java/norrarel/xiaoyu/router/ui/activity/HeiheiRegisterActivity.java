/*
 * Final registration step. Phone and verification code arrive as intent extras, the phone and code
 * rows are hidden, and only etPwd is left for the user to fill. The text watcher tints the
 * register button while etPwd has text. The register click sends phone, code and the trimmed etPwd
 * text to RegisterPresenter. A successful result comes back through onResult to onRegisterSuccess,
 * which clears the field and opens MainActivity.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.UserBean;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;
import norrarel.xiaoyu.router.ui.presenter.RegisterPresenter;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

/**
 * 注册界面
 */
public class HeiheiRegisterActivity extends BaseActivity implements ResultView {

	@BindView(R.id.arl_phone_item)
	AutoRelativeLayout phoneItem;

	@BindView(R.id.arl_psd_item)
	AutoRelativeLayout psdItem;

	@BindView(R.id.arl_getCode_item)
	AutoRelativeLayout getCodeItem;

	@BindView(R.id.etPwd)
	EditText etPwd;

	@BindView(R.id.btn_register)
	Button btnRegister;

	@BindView(R.id.tv_login)
	TextView tvLogin;

	private RegisterPresenter presenter = new RegisterPresenter(this);

	String phone;
	String code;

	@Override
	public void onResult(Object data) {
		this.onRegisterSuccess((UserBean) data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	public void initViews() {

		super.initViews();
		StatusBarUtils.setColor(this, 0xFF000000);

		phoneItem.setVisibility(View.GONE);
		getCodeItem.setVisibility(View.GONE);
		tvLogin.setText("我有蓝鲸路由账号，立即登录");

		Bundle bundle = getIntent().getExtras();
		// Without extras, phone and code stay null and are passed to register as null; a missing
		// key inside the extras gives "".
		if (bundle != null) {
			phone = bundle.getString("phone", "");
			code = bundle.getString("code", "");
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		etPwd.addTextChangedListener(passwordWatcher);

		// Filters run in array order: a typed space is dropped first, then LengthFilter caps the
		// field at 16 characters.
		InputFilter filter = HeiheiRegisterActivity::filterSpaces;
		etPwd.setFilters(
                new InputFilter[] { filter, new InputFilter.LengthFilter(16) });
	}

	/**
	 * Drops the input only when the inserted text is exactly one space. Typing a space is
	 * therefore blocked, but pasting "a b" keeps its space. Returning null accepts the change as
	 * it is.
	 */
	static CharSequence filterSpaces(CharSequence source, int start, int end,
                                     Spanned dest, int dstart, int dend) {
		if (source.equals(" ")) {
			return "";
		}
		return null;
	}

	@OnClick({ R.id.btn_register, R.id.tv_login })
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_register:
			// getCurrentFocus() is null when nothing has focus; the catch lets registration go on
			// instead of crashing while hiding the keyboard.
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			} catch (Exception e) {
			}
			EventTracker.onEvent(this, "login_reg");
			String phoneInput = etPwd.getText().toString().trim();
			// The fourth argument is always an empty string.
			presenter.register(phone, code, phoneInput, "");
			break;
		case R.id.tv_login:
			openActivity(LoginActivity.class);
			finish();
			break;
		}
	}

	TextWatcher passwordWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The colour only shows whether the field is non-empty; it does not enable or disable
			// the button.
			if (isPasswordFilled()) {
				btnRegister.setTextColor(0xffffffff);
				btnRegister
						.setBackgroundResource(R.color.login_btn_hasdata);
			} else {
				btnRegister.setTextColor(0xffbbbbbb);
				btnRegister
						.setBackgroundResource(R.color.login_btn_nodata);
			}
		}
	};

	private boolean isPasswordFilled() {
		return !TextUtils.isEmpty(etPwd.getText().toString());
	}

	public void onRegisterSuccess(UserBean data) {
		etPwd.setText("");
		openActivity(MainActivity.class);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void configureRouter(View view) {
	}
}
