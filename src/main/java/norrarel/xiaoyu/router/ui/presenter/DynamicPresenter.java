/*
 * Requests one page of the make-money feed through OldRequest. On success, the reply's JSON array
 * is parsed with Gson into a list of MakeMoneyDynamicBean and passed to onDataLoaded.
 */
package norrarel.xiaoyu.router.ui.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import norrarel.xiaoyu.router.model.MakeMoneyDynamicBean;
import norrarel.xiaoyu.router.ui.view.DataCallback2;

import static norrarel.xiaoyu.router.ui.presenter.OldRequest.api;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.params;
import static norrarel.xiaoyu.router.ui.presenter.OldRequest.send;

/**
 * 赚钱动态，按页加载；失败时交给页面 null
 */
public class DynamicPresenter {
    private final DataCallback2<List<MakeMoneyDynamicBean>> view;

    public DynamicPresenter(Context context, DataCallback2<List<MakeMoneyDynamicBean>> view) {
        this.view = view;
    }

    public void getDynamicList(int page) {
        // The anonymous TypeToken subclass keeps the generic type List<MakeMoneyDynamicBean> at
        // runtime; passing plain List.class would make Gson build maps instead of beans.
        send(api().dynamicList(params("page", String.valueOf(page))), "dynamicList",
                data -> view.onDataLoaded(new Gson().fromJson(data, new TypeToken<List<MakeMoneyDynamicBean>>() {
                }.getType())),
                ex -> view.onDataLoaded(null));
    }
}
