/*
 * Loads one news channel page by page into a list that the presenter owns and the adapter reads
 * directly. loadNews picks the page and sends chaid, page and ua. On success it clears the list
 * for page 1, appends the parsed entries wrapped in ToplistData and records the page; on failure
 * it only sets loadFailed. Both outcomes clear loading and call onReturnSuccess, so the view must
 * check isLoadFailed to tell them apart.
 */
package norrarel.xiaoyu.router.uifor3version.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.ui.view.NewsView;
import norrarel.xiaoyu.router.uifor3version.model.ItemModel;
import norrarel.xiaoyu.router.uifor3version.model.NewsTabModel;
import norrarel.xiaoyu.router.uifor3version.model.Toplist;
import norrarel.xiaoyu.router.uifor3version.model.ToplistData;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;

/**
 * 一个频道的新闻：刷新从第 1 页重新加载，否则加载下一页追加；加载结束（成功或失败）都通知页面
 */
public class NewsPresenter {
    private final NewsView view;
    /**
     * getList returns this same object without copying, so an adapter built on it sees the entries
     * appended here once it is notified.
     */
    private final List<ItemModel> list = new ArrayList<>();
    private NewsTabModel tabModel;
    /**
     * Set by the caller through setLoading and cleared by loadNews when it finishes or has no tab.
     * loadNews itself never checks it.
     */
    private boolean loading;
    private boolean loadFailed;
    /**
     * The last page that loaded successfully. It is 0 before any success, so the first non-refresh
     * load also asks for page 1.
     */
    private int page;

    public NewsPresenter(NewsView view) {
        this.view = view;
    }

    public void setTabModel(NewsTabModel tabModel) {
        this.tabModel = tabModel;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public List<ItemModel> getList() {
        return list;
    }

    public void loadNews(boolean forceRefresh, NewsTabModel tab, String userAgent) {
        // A null tab falls back to the one stored by setTabModel.
        if (tab == null) {
            tab = tabModel;
        }
        if (tab == null) {
            // With no tab at all, only the loading flag is cleared and the view gets no callback.
            loading = false;
            return;
        }
        // For example, after pages 1 and 2 have loaded, a refresh asks for page 1 and a plain load
        // asks for page 3. A failed load leaves page unchanged, so the same page is asked for
        // again.
        final int nextPage = forceRefresh ? 1 : page + 1;
        Map<String, String> params = new HashMap<>();
        params.put("chaid", String.valueOf(tab.getChaid()));
        params.put("page", String.valueOf(nextPage));
        params.put("ua", userAgent == null ? "" : userAgent);
        ApiConfig.getInstance().getApiService().newsList(HttpParams.build(params))
                .compose(TransformerManager.<JsonElement>observableTransformer())
                .subscribe(new ApiSubscriber<JsonElement>("newsList") {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        JsonObject object = data.getAsJsonObject();
                        // The list is cleared only when the response arrives, so old entries stay
                        // in place while a refresh is in flight.
                        if (nextPage == 1) {
                            list.clear();
                        }
                        page = nextPage;
                        Gson gson = new Gson();
                        // A response without list still counts as success and advances the page.
                        if (object.has("list")) {
                            for (JsonElement item : object.getAsJsonArray("list")) {
                                list.add(new ToplistData(gson.fromJson(item, Toplist.class)));
                            }
                        }
                        // A missing or null empty_hint leaves the view's current hint as it was.
                        if (object.has("empty_hint") && !object.get("empty_hint").isJsonNull()) {
                            view.setEmptyHint(object.get("empty_hint").getAsString());
                        }
                        loadFailed = false;
                        loading = false;
                        view.onReturnSuccess();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        loadFailed = true;
                        loading = false;
                        view.onReturnSuccess();
                    }
                });
    }
}
