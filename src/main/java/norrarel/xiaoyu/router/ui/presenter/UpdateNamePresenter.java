/*
 * Sends the new nickname to updateNickname and, when the request succeeds, parses the reply with
 * Gson into a MySetting for the view. A failure only shows the error message as a toast, so the
 * view hears nothing in that case.
 */
package norrarel.xiaoyu.router.ui.presenter;

import android.content.Context;

import com.google.gson.Gson;

import norrarel.xiaoyu.router.model.MySetting;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.utils.ToastUtil;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * 修改昵称：保存成功后把新的设置交给页面
 */
public class UpdateNamePresenter {
    /**
     * The page that receives the parsed settings, set once in the constructor.
     */
    private final DataCallback2<MySetting> view;

    public UpdateNamePresenter(Context context, DataCallback2<MySetting> view) {
        this.view = view;
    }

    public void updateNickname(String nickname) {
        send(api().updateNickname(params("nickname", nickname)), "updateNickname",
                data -> view.onDataLoaded(new Gson().fromJson(data, MySetting.class)),
                ex -> ToastUtil.show(ex.getMsg()));
    }
}
