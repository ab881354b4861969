/*
 * Drives the forgotten-password screen. Sending the code reuses the registration screen's sender.
 * Resetting first compares the two password entries, then sends phone, code and new password to
 * resetPwd in one request. The outcome is shown as toasts, and on success the ResultView also gets
 * a RegisterBean.
 */
package norrarel.xiaoyu.router.ui.presenter;

import android.content.Context;

import norrarel.xiaoyu.router.model.RegisterBean;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.ToastUtil;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * 忘记密码：发送验证码（发出后回调 onSent），用验证码设置新密码
 */
public class ResetPwdPresenter {
    private final ResultView view;

    public ResetPwdPresenter(ResultView view, Context context) {
        this.view = view;
    }

    public void sendVerifyCode(String phone, Runnable onSent) {
        // Delegates to RegisterPresenter.sendCode, so sending and the onSent callback behave as on
        // the registration screen.
        RegisterPresenter.sendCode(phone, onSent);
    }

    /**
     * 两次输入的新密码不同时只提示，不发请求
     */
    @SuppressWarnings("unchecked")
    public void resetPassword(String phone, String code, String password, String confirm) {
        // equals is called on password, so it must be non-null; a null confirm simply counts as a
        // mismatch.
        if (!password.equals(confirm)) {
            ToastUtil.show("两次输入的密码不一致");
            return;
        }
        send(api().resetPwd(params("mobile", phone, "code", code, "password", password)), "resetPwd", data -> {
            ToastUtil.show("密码重置成功");
            view.onResult(new RegisterBean());
        }, ex -> ToastUtil.show(ex.getMsg()));
    }
}
