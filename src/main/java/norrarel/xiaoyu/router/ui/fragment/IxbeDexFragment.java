/*
 * Shows a paged, pull-to-refresh feed of news items and ads in a RecyclerView, driven by
 * NewsPresenter. Swipe-to-refresh, the first load and a tap on the empty-state view all set the
 * page to 1, and the adapter's load-more callback increments it. Both paths call
 * presenter.requestNews(page), and the result comes back through onNewsResult into bindNews.
 * bindNews merges the regular list, up to two ads and, on page 1 only, the pinned list.
 * showNewsList then replaces or appends adapter data depending on the shared page field, while the
 * adapter's convert picks a binder for each of the view types 0–7.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixbedex.utils.NewsNavigator;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.http.request.UrlParams;
import norrarel.xiaoyu.router.model.AdvBean;
import norrarel.xiaoyu.router.model.IxbeDexBean;
import norrarel.xiaoyu.router.model.NewsBean;
import norrarel.xiaoyu.router.mylistener.ItemClickListener;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.ui.adapter.BaseNewsAdapter;
import norrarel.xiaoyu.router.ui.presenter.NewsPresenter;
import norrarel.xiaoyu.router.ui.view.ResultView;
import norrarel.xiaoyu.router.utils.DateFormatter;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.utils.LoadingHelper;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.ToastUtils2;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class IxbeDexFragment extends BaseFragment implements ResultView {

    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.loading_view)
    AutoFrameLayout loadingView;
    @BindView(R.id.toaster)
    AutoFrameLayout toaster;

    /**
     * Built with this fragment as its ResultView, so responses come back through onNewsResult.
     */
    NewsPresenter presenter = new NewsPresenter(this);
    /**
     * Backing list handed to the adapter when it is created; it stays empty until the first
     * response is bound.
     */
    List<MultiItemEntity> dataList;
    BaseNewsAdapter adapter;
    /**
     * Number of the page last requested, where 1 means a fresh load. showNewsList reads it when a
     * result arrives to choose between replacing and appending, and it only stops the refresh
     * spinner when this is 1.
     */
    private int page;
    /**
     * Task-center link taken from the latest non-null response. Until one arrives it is empty, and
     * tapping tv_task only shows a toast.
     */
    String taskCenterUrl;

    @Override
    public void onNewsResult(Object news_response) {
        // Expects a NewsBean or null; null goes through bindNews to the empty state.
        bindNews((NewsBean) news_response);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        LoadingHelper.getInstance().attach(loadingView);

        dataList = new ArrayList<>();

        adapter = new BaseNewsAdapter<MultiItemEntity, BaseViewHolder>(dataList) {
            @Override
            public void convert(BaseViewHolder helper, MultiItemEntity item) {

                // The view type selects the layout registered in registerItemTypes. A row whose
                // bean class does not match its type is shown through bindErrorItem with a label
                // instead of being cast.
                switch (helper.getItemViewType()) {

                    case 0:
                        bindErrorItem(helper, item, "样式错误");
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (item instanceof IxbeDexBean) {
                            bindNewsItem(helper, (IxbeDexBean) item);
                        } else {
                            bindErrorItem(helper, item, "新闻错误");
                        }
                        break;
                    case 5:
                    case 6:
                    case 7:
                        if (item instanceof AdvBean) {
                            bindAdvItem(helper, (AdvBean) item);
                        } else {
                            bindErrorItem(helper, item, "小图广告错误");
                        }
                        break;
                }

            }

            @Override
            public void registerItemTypes() {
                // Each type number maps to one layout, and convert and both binders switch on the
                // same numbers, so a new type needs a case in each place.
                addItemType(0, R.layout.listview_item_error);
                addItemType(1, R.layout.listview_item_ixbedex);
                addItemType(2, R.layout.listview_item_heiheilongimagenews);
                addItemType(3, R.layout.listview_item_santunews);
                addItemType(4, R.layout.listview_item_heiheinoimagenews);
                addItemType(5, R.layout.listview_item_advlongimage);
                addItemType(6, R.layout.listview_item_adv);
                addItemType(7, R.layout.listview_item_advsantunews);
            }

            private void bindNewsItem(BaseViewHolder helper, final IxbeDexBean item) {
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.source, item.getAuthor());
                helper.setText(R.id.time, DateFormatter.format(Long.valueOf(item.getPubtime())));

                // Rows are recycled, so old tag views are cleared before new ones are added, and
                // the container is hidden when the item has no signs.
                LinearLayout tagLayout = helper.getView(R.id.tags);
                tagLayout.removeAllViews();
                tagLayout.setVisibility(TextUtils.isEmpty(item.getSigns()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(item.getSigns())) {
                    // Each element is compared with the single-letter codes t, h and r. The first
                    // one that maps to a label adds one tag and the loop stops, so at most one tag
                    // is shown; for example, signs with h before r show only the label for h.
                    String[] CHAR_SEPARATOR = item.getSigns().split("|");
                    for (int i = 0; i < CHAR_SEPARATOR.length; i++) {
                        String text = "";
                        if (CHAR_SEPARATOR[i].equals("t")) {
                            text = "置顶";
                        } else if (CHAR_SEPARATOR[i].equals("h")) {
                            text = "热点";
                        } else if (CHAR_SEPARATOR[i].equals("r")) {
                            text = "推荐";
                        }
                        if (!TextUtils.isEmpty(text)) {
                            View vg = LayoutInflater.from(IxbeDexFragment.this.getActivity()).inflate(R.layout.layout_news_tag, null, false);
                            TextView tv = (TextView) vg.findViewById(R.id.tag);
                            tv.setText(text);
                            tagLayout.addView(vg);
                            break;
                        }
                    }

                }
                // Types 1 and 2 bind only image1, and type 4 binds no image.
                switch (item.getItemType()) {
                    case 1:
                    case 2:
                        ImageLoader2.getInstance().load(IxbeDexFragment.this.getActivity(),item.getShow_img().get(0),(ImageView) helper.getView(R.id.image1),R.mipmap.img_news_error_small);
                        break;
                    case 3:
                        // For type 3, each of the three slots is loaded in its own try block. If
                        // show_img has fewer than three entries, only the affected slot gets the
                        // placeholder and the item is logged, while the other slots still load.
                        try {
                            ImageLoader2.getInstance().load(IxbeDexFragment.this.getActivity(),item.getShow_img().get(0),(ImageView) helper.getView(R.id.image1),R.mipmap.img_news_error_small);
                        } catch (Exception e) {
                            ImageLoader2.getInstance().loadResource(IxbeDexFragment.this.getActivity(),R.mipmap.img_news_error_small,(ImageView) helper.getView(R.id.image1),R.mipmap.img_news_error_small);
                            LogUtils.log("response:" + "返回Exception:" + "item" + com.youzan.spiderman.e.e.a(item) + " " + "Exception:" + e.getMessage());
                        }
                        try {
                            ImageLoader2.getInstance().load(IxbeDexFragment.this.getActivity(),item.getShow_img().get(1),(ImageView) helper.getView(R.id.image2),R.mipmap.img_news_error_small);
                        } catch (Exception e) {
                            ImageLoader2.getInstance().loadResource(IxbeDexFragment.this.getActivity(),R.mipmap.img_news_error_small,(ImageView) helper.getView(R.id.image2),R.mipmap.img_news_error_small);
                            LogUtils.log("response:" + "返回Exception:" + "item" + com.youzan.spiderman.e.e.a(item) + " " + "Exception:" + e.getMessage());
                        }
                        try {
                            ImageLoader2.getInstance().load(IxbeDexFragment.this.getActivity(),item.getShow_img().get(2),(ImageView) helper.getView(R.id.image3),R.mipmap.img_news_error_small);
                        } catch (Exception e) {
                            ImageLoader2.getInstance().loadResource(IxbeDexFragment.this.getActivity(),R.mipmap.img_news_error_small,(ImageView) helper.getView(R.id.image3),R.mipmap.img_news_error_small);
                            LogUtils.log("response:" + "返回Exception:" + "item" + com.youzan.spiderman.e.e.a(item) + " " + "Exception:" + e.getMessage());
                        }
                        try {
                            // Shows the image count, so five images give 5图; if show_img cannot be
                            // read, the label is blanked.
                            helper.setText(R.id.image_num, item.getShow_img().size() + "图");
                        } catch (Exception e) {
                            helper.setText(R.id.image_num, "");
                            LogUtils.log("response:" + "返回Exception:" + "item" + com.youzan.spiderman.e.e.a(item) + " " + "Exception:" + e.getMessage());
                        }
                        break;
                    case 4:
                        break;
                }
                // The listener is replaced on every bind, so a recycled row always opens the item
                // it currently shows.
                helper.getView(R.id.ll_listview_item).setOnClickListener(new ItemClickListener<IxbeDexBean>(item, helper, 0) {
                    @Override
                    public void onItemClick(View v, IxbeDexBean entity, Object obj, int position) {
                        NewsNavigator.openDetail(IxbeDexFragment.this.getActivity(), entity.getH5url(),entity.getNid());
                    }
                });

            }

            private void bindAdvItem(BaseViewHolder helper, final AdvBean item) {
                helper.setText(R.id.title, item.getAdvertiser());
                helper.setText(R.id.content, item.getInfo());
                LogUtils.log("加载广告:" + "\n"+item.getShow_type());
                // Type 6 takes its single image from pic, while types 5 and 7 read pic_arr. Type 7
                // needs at least three entries and shows the array size as the count.
                switch (item.getItemType()) {
                    case 6:
                        ImageLoader2.getInstance().load(IxbeDexFragment.this.getActivity(),item.getPic(),(ImageView) helper.getView(R.id.image),R.mipmap.img_news_error_default);
                        LogUtils.log("加载单图pic:" + "\n"+item.getPic());
                        break;
                    case 5:
                        ImageLoader2.getInstance().load(IxbeDexFragment.this.getActivity(),item.getPic_arr().get(0),(ImageView) helper.getView(R.id.image1),R.mipmap.img_news_error_small);
                        LogUtils.log("加载单图:" + "\n"+item.getPic_arr().get(0));
                        break;
                    case 7:
                        ImageLoader2.getInstance().load(IxbeDexFragment.this.getActivity(),item.getPic_arr().get(0),(ImageView) helper.getView(R.id.image1),R.mipmap.img_news_error_small);
                        ImageLoader2.getInstance().load(IxbeDexFragment.this.getActivity(),item.getPic_arr().get(1),(ImageView) helper.getView(R.id.image2),R.mipmap.img_news_error_small);
                        ImageLoader2.getInstance().load(IxbeDexFragment.this.getActivity(),item.getPic_arr().get(2),(ImageView) helper.getView(R.id.image3),R.mipmap.img_news_error_small);
                        LogUtils.log("加载多图："+ "\n"+item.getPic_arr().get(0) + "\n"+item.getPic_arr().get(1) + "\n"+item.getPic_arr().get(2));
                        helper.setText(R.id.image_num, Integer.toString(item.getPic_arr().size())+"图");
                        break;
                }
                helper.getView(R.id.ll_listview_item).setOnClickListener(new ItemClickListener<AdvBean>(item, helper, 0) {
                    @Override
                    public void onItemClick(View v, AdvBean entity, Object obj, int position) {
                        // Type "1" goes to NewsNavigator.openLink with the raw link; any other
                        // type opens the link through openDetail together with the nid.
                        if(entity.getType().equals("1")){
                            NewsNavigator.openLink(IxbeDexFragment.this.getActivity(), entity.getLink());
                        }else {
                            NewsNavigator.openDetail(IxbeDexFragment.this.getActivity(), entity.getLink(),entity.getNid());
                        }
                    }
                });

            }

            private void bindErrorItem(BaseViewHolder helper, MultiItemEntity item, String s) {
                // Only the title is set, to the given label, so the error layout must contain
                // R.id.title.
                helper.setText(R.id.title, s);
            }
        };

        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.openLoadAnimation(3);
        recycleview.setAdapter(adapter);
        // Pull-to-refresh restarts at page 1, and the adapter's load-more callback, tied to this
        // RecyclerView, moves on to the next page.
        swipeLayout.setOnRefreshListener(() -> reloadData());
        adapter.setOnLoadMoreListener(() -> requestNextPage(), recycleview);

        // Posted to the view's queue so the spinner is started after the layout has been attached.
        swipeLayout.post(() -> showSpinnerAndReload());
    }

    @OnClick({R.id.toaster, R.id.tv_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toaster:
                // Tapping the empty-state view reloads page 1 with the spinner showing.
                swipeLayout.post(() -> refreshWithSpinner());
                break;
            case R.id.tv_task:
                if(!TextUtils.isEmpty(taskCenterUrl)){
                    Map<String, String> map = new HashMap<String, String>();
                    // No extra parameters are added: an empty map is passed to
                    // UrlParams.buildQuery and its result is appended to the link.
                    WebViewActivity.start(getActivity(), taskCenterUrl+ UrlParams.buildQuery(map));
                }else{
                    ToastUtils2.show(getString(R.string.empty_link));
                }
                break;
        }
    }

    final void reloadData() {
        requestFirstPage();
    }

    final void requestNextPage() {
        // The page is incremented before the request, so it already holds the new number when
        // showNewsList handles the result.
        page++;
        requestPage();

    }

    final void showSpinnerAndReload() {
        swipeLayout.setRefreshing(true);
        requestFirstPage();
    }

    final void refreshWithSpinner() {
        swipeLayout.setRefreshing(true);
        requestFirstPage();
    }

    /**
     * Every fresh load goes through here, setting page to 1 so that the result replaces the list.
     */
    private void requestFirstPage() {
        page = 1;
        requestPage();
    }

    private void requestPage() {
        presenter.requestNews(page);
    }

    public void bindNews(NewsBean newsBean) {
        if (newsBean == null) {
            showNewsList(null);
        } else {
            taskCenterUrl = newsBean.getTask_center_url();
            List<IxbeDexBean> top_list = newsBean.getTop_list();
            List<IxbeDexBean> com_list = newsBean.getCom_list();
            List<AdvBean> adv_list = newsBean.getAdv_list();
            List<MultiItemEntity> list = new ArrayList<>();
            // Regular items form the base list. If com_list is empty or missing, the list stays
            // empty, no ads are inserted, and page 1 may show only the pinned list.
            if (com_list != null && !com_list.isEmpty()) {
                list.addAll(com_list);
            }
            // Ads go into fixed positions of the news list
            if (list.size() >= 7 && adv_list.size() >= 2) {
                // Example: with 10 items and 2 ads, the first ad goes to index 2 and the second to
                // index 6 of the already shifted list, giving 12 rows with ads third and seventh.
                // With fewer than 7 items, or only one ad, just the first ad goes to index 2.
                list.add(2, adv_list.get(0));
                list.add(6, adv_list.get(1));
            } else if (list.size() >= 2 && adv_list.size() >= 1) {
                list.add(2, adv_list.get(0));
            }
            // Pinned items are prepended only on page 1, which moves the ads down by their count;
            // later pages never repeat them.
            if (page == 1 && top_list != null && !top_list.isEmpty()) {
                list.addAll(0, top_list);
            }
            showNewsList(list);
        }
    }

    private void showNewsList(List<MultiItemEntity> newsList) {
        // Ends the current load-more state on every result so that the adapter can trigger the
        // next page.
        adapter.loadMoreComplete();
        if (newsList != null && newsList.size() > 0) {
            // Page 1 replaces the adapter's data, and any later page is appended after the rows
            // already shown.
            if (page == 1) {
                adapter.setNewData(newsList);
            } else {
                adapter.addData((Collection) newsList);
            }
            toaster.setVisibility(View.GONE);
        } else {
            // An empty page tells the adapter there is no more data. On page 1 the empty-state
            // view is also shown, so the user can tap it to retry.
            adapter.loadMoreEnd(false);
            if (page == 1) {
                toaster.setVisibility(View.VISIBLE);
            }
        }
        // Only page-1 loads start the spinner, so only they stop it.
        if (page == 1) {
            swipeLayout.setRefreshing(false);
        }
        // The loading overlay is hidden after any result, whether empty or not.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so the status bar turns white again after another
        // screen has changed it.
        StatusBarUtils.setColor(getActivity(), Color.WHITE);
    }

}
