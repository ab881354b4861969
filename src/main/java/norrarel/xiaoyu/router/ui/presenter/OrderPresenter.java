/*
 * Fetches the order category list through OldRequest and parses it with Gson into
 * List<OrderUrlBean> before passing it to onResult.
 */
package norrarel.xiaoyu.router.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import norrarel.xiaoyu.router.model.OrderUrlBean;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.ToastUtil;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * 我的订单的分类；失败时交给页面 null
 */
public class OrderPresenter {
    /**
     * Declared as a raw ResultView, so onResult accepts any object; that is why the unchecked
     * warning is suppressed below.
     */
    private final ResultView view;

    public OrderPresenter(ResultView view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public void requestOrders() {
        send(api().orderTabs(params()), "orderTabs",
                data -> view.onResult(new Gson().fromJson(data, new TypeToken<List<OrderUrlBean>>() {
                }.getType())),
                ex -> {
                    // On failure the message is shown in a toast and null is also sent, so the
                    // view tells success from failure by the null.
                    ToastUtil.show(ex.getMsg());
                    view.onResult(null);
                });
    }
}
