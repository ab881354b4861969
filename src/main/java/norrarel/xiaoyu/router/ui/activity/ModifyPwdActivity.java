/*
 * Lets the user change the password by entering the old password, the new one and a confirmation.
 * Each field has a PasswordTextWatcher that limits input and shows or hides its clear icon. The
 * reset button trims the three values and passes them to ModifyPwdPresenter. When the presenter
 * reports through onResult, the screen closes. Other taps go back, clear one field, or jump to
 * UserResetPwdActivity.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.ui.presenter.ModifyPwdPresenter;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.ContainsEmojiEditText;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class ModifyPwdActivity extends BaseActivity implements ResultView<Object> {

    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_oldpwd)
    ContainsEmojiEditText edOldpwd;
    @BindView(R.id.img_delete_oldpwd)
    ImageView imgDeleteOldpwd;
    @BindView(R.id.ed_newpwd)
    ContainsEmojiEditText edNewpwd;
    @BindView(R.id.img_delete_newpwd)
    ImageView imgDeleteNewpwd;
    @BindView(R.id.ed_surenewpwd)
    ContainsEmojiEditText edSurenewpwd;
    @BindView(R.id.img_delete_surenewpwd)
    ImageView imgDeleteSurenewpwd;
    @BindView(R.id.tv_forgetpwd)
    TextView tvForgetpwd;
    private Context context;

    /**
     * Built when the field is initialised, with this activity as both arguments, so the
     * presenter's results come back through onResult.
     */
    ModifyPwdPresenter presenter = new ModifyPwdPresenter(this, this);

    @Override
    protected int getLayoutId() {
        // The status bar colour is set here, as a side effect of getLayoutId, before the layout is
        // returned.
        StatusBarUtils.setColor(this, Color.WHITE);
        return R.layout.activity_modifypwd;
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        tvTitle.setText("修改密码");
        // Each watcher's constructor also replaces that field's input filters, so creating it is
        // what applies the space filter and the 16-character limit.
        edOldpwd.addTextChangedListener(new PasswordTextWatcher(edOldpwd, imgDeleteOldpwd));
        edNewpwd.addTextChangedListener(new PasswordTextWatcher(edNewpwd, imgDeleteNewpwd));
        edSurenewpwd.addTextChangedListener(new PasswordTextWatcher(edSurenewpwd, imgDeleteSurenewpwd));

    }


    @Override
    public void initData() {

        super.initData();
    }

    @OnClick({R.id.lv_back, R.id.img_delete_oldpwd, R.id.tv_forgetpwd, R.id.img_delete_newpwd, R.id.img_delete_surenewpwd, R.id.btn_resetpwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_back:
                // The keyboard is hidden using the clicked view's window token before finish, so
                // it does not stay open after the screen closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.finish();
                break;
            case R.id.img_delete_oldpwd:
                // Clearing the text fires that field's watcher, which then hides the clear icon.
                edOldpwd.setText("");
                break;
            case R.id.tv_forgetpwd:
                openActivity(UserResetPwdActivity.class);
                finish();
                break;
            case R.id.img_delete_newpwd:
                edNewpwd.setText("");
                break;
            case R.id.img_delete_surenewpwd:
                edSurenewpwd.setText("");
                break;
            case R.id.btn_resetpwd:
                String oldPwd = edOldpwd.getText().toString().trim();
                String newPwd = edNewpwd.getText().toString().trim();
                String confirmPwd = edSurenewpwd.getText().toString().trim();
                // The values are only trimmed here. Any comparison of the new password with the
                // confirmation, or any length rule, is left to the presenter.
                presenter.modifyPwd( oldPwd, newPwd, confirmPwd);

                break;
        }
    }

    @Override
    public void onResult(Object result) {
        // Any result, whatever its value, closes the screen.
        this.finish();
    }


    public static class PasswordTextWatcher implements TextWatcher {
        ContainsEmojiEditText editText;
        ImageView clearIcon;

        public PasswordTextWatcher(ContainsEmojiEditText editText, ImageView clearIcon) {
            this.editText = editText;
            this.clearIcon = clearIcon;
            // 过滤空格输入
            InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> source.equals(" ") ? "" : null;
            // The filter returns "" to drop an insertion that is exactly one space, and null to
            // accept anything else. The length filter caps the field at 16 characters. Because
            // setFilters replaces the whole array, filters set earlier on this field are lost.
            editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The toast fires only when the text is longer than 16 characters. The clear icon is
            // shown only while the field has text. It is set visible only when it is currently
            // gone, so an icon already shown is left alone.
            if (editable.length() > 16) {
                ToastUtil.show("密码长度不能大于16位！");
            }
            if (TextUtils.isEmpty(editable)) {
                clearIcon.setVisibility(View.GONE);
            } else if (clearIcon.getVisibility() == View.GONE) {
                clearIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
