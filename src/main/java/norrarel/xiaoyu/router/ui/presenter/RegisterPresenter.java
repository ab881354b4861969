/*
 * Handles sign-up with three requests through OldRequest: sendCode, verifyPhone and register. The
 * static sendCode(phone, onSent) holds the phone checks and the code request. The instance
 * overload passes the view's startCountdown as the callback, so the countdown starts only after
 * the server accepts the request. register saves the login fields with SpUtils before notifying
 * the view.
 */
package norrarel.xiaoyu.router.ui.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import norrarel.xiaoyu.router.model.UserBean;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * 注册：发送验证码（发出后页面开始倒计时）、校验手机号能否注册、提交注册并保存登录信息
 */
public class RegisterPresenter {
    private final ResultView view;

    public RegisterPresenter(ResultView view) {
        this.view = view;
    }

    public void sendCode(String phone) {
        sendCode(phone, view::startCountdown);
    }

    /**
     * 手机号格式不对时只提示，不发请求
     */
    static void sendCode(String phone, Runnable onSent) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.show("手机号格式不正确！");
        } else {
            send(api().sendCode(params("mobile", phone)), "sendCode", data -> {
                ToastUtil.show("验证码已发送");
                onSent.run();
            }, ex -> ToastUtil.show(ex.getMsg()));
        }
    }

    @SuppressWarnings("unchecked")
    public void verifyPhone(String phone) {
        // Unlike sendCode, no local phone check is made here; the number goes to the server as
        // typed, and failures only show a toast.
        send(api().verifyPhone(params("mobile", phone)), "verifyPhone",
                data -> view.onResult(new Gson().fromJson(data, UserBean.class)),
                ex -> ToastUtil.show(ex.getMsg()));
    }

    /**
     * 注册成功后保存 access_token、user_uid 和 phone，即为已登录
     */
    @SuppressWarnings("unchecked")
    public void register(String phone, String code, String password, String ncode) {
        send(api().register(params("mobile", phone, "code", code, "password", password, "ncode", ncode)), "register", data -> {
            JsonObject user = data.getAsJsonObject();
            // get returns null for a missing field and getAsString on null throws, so the reply
            // must contain access_token, uid and mobile. They are stored before onResult, so the
            // view already sees the saved login when it is called.
            SpUtils.putString("access_token", user.get("access_token").getAsString(), null);
            SpUtils.putString("user_uid", user.get("uid").getAsString(), null);
            SpUtils.putString("phone", user.get("mobile").getAsString(), null);
            view.onResult(new Gson().fromJson(data, UserBean.class));
        }, ex -> ToastUtil.show(ex.getMsg()));
    }
}
