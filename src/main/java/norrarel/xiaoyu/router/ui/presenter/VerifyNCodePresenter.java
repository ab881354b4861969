/*
 * Sends the entered code to verifyNCode and passes the raw success data unchanged to
 * ResultView.onResult. An error only shows a toast.
 */
package norrarel.xiaoyu.router.ui.presenter;

import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.ToastUtil;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * 注册前校验 N 码或邀请码
 */
public class VerifyNCodePresenter {
    private final ResultView view;

    public VerifyNCodePresenter(ResultView view) {
        this.view = view;
    }

    /**
     * Needed because the view is held as a raw ResultView, which makes view::onResult an unchecked
     * call.
     */
    @SuppressWarnings("unchecked")
    public void verifyNCode(String ncode) {
        send(api().verifyNCode(params("ncode", ncode)), "verifyNCode", view::onResult, ex -> ToastUtil.show(ex.getMsg()));
    }
}
