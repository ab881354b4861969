/*
 * Checks the old, new and confirmation passwords locally, stopping at the first failed check with
 * a toast. Only when all checks pass does it send modifyPwd through OldRequest.
 */
package norrarel.xiaoyu.router.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.ToastUtil;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * 修改密码：检查输入后提交原密码和新密码，成功时回调 onResult
 */
public class ModifyPwdPresenter {
    private final ResultView<Object> view;

    public ModifyPwdPresenter(ResultView<Object> view, Context context) {
        this.view = view;
    }

    public void modifyPwd(String oldPwd, String newPwd, String confirmPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.show("请输入原密码");
        } else if (newPwd.length() < 6) {
            ToastUtil.show("新密码长度为6-16位");
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtil.show("两次输入的新密码不一致");
        } else {
            // Only oldpwd and newpwd are sent; confirmPwd is compared locally and is never sent.
            // On failure only a toast is shown and the view gets no callback.
            send(api().modifyPwd(params("oldpwd", oldPwd, "newpwd", newPwd)), "modifyPwd", data -> {
                ToastUtil.show("密码修改成功");
                view.onResult(data);
            }, ex -> ToastUtil.show(ex.getMsg()));
        }
    }
}
