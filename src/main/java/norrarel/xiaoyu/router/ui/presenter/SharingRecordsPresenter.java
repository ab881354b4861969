/*
 * Requests one page of the user's shared orders from sharingRecords and parses the reply with Gson
 * into a list of OrderBean for the view. On error the view gets null, so it must treat null as
 * failure and not as an empty page.
 */
package norrarel.xiaoyu.router.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import norrarel.xiaoyu.router.model.OrderBean;
import norrarel.xiaoyu.router.ui.view.DataCallback2;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * 我的分享：分享购买的订单，按页加载；失败时交给页面 null
 */
public class SharingRecordsPresenter {
    private final DataCallback2<List<OrderBean>> view;

    public SharingRecordsPresenter(DataCallback2<List<OrderBean>> view) {
        this.view = view;
    }

    public void loadRecords(int page) {
        // The page number is sent as its decimal string; for example, 2 becomes "2".
        send(api().sharingRecords(params("page", String.valueOf(page))), "sharingRecords",
                data -> view.onDataLoaded(new Gson().fromJson(data, new TypeToken<List<OrderBean>>() {
                }.getType())),
                ex -> view.onDataLoaded(null));
    }
}
