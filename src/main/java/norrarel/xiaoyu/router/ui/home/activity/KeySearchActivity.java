/*
 * Runs the search screen: a keyword box, a two-column grid of hot words fetched from the server,
 * and a two-column grid of search history kept on the device. Tapping a hot word opens that word's
 * own URL. Tapping a history entry, or pressing search, opens the configured search URL with the
 * keyword appended. Each of these three paths first moves the keyword to the front of
 * searchHistory through saveSearchRecord, then writes the whole list back with
 * MySPUtils.setSearchlist, so searchHistory is the state they all share. Hot words load once in
 * initData, while history is read again from storage on every onResume.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.CleanSearchRecordDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.home.adapter.KeySearchAdapter;
import norrarel.xiaoyu.router.ui.home.bean.HotListBean;

/*
 * 搜索关键字
 */
public class KeySearchActivity extends BaseActivity {

    /**
     * KeySearchActivity_ViewBinding fills these bound fields by view id and sets them back to null
     * in its unbind.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.textkey)
    EditText textkey;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.clean)
    TextView clean;
    @BindView(R.id.review_record)
    RecyclerView reviewRecord;
    @BindView(R.id.review_hot)
    RecyclerView reviewHot;
    @BindView(R.id.rl_record)
    RelativeLayout rl_record;  //历史记录  展开与收起
    @BindView(R.id.ic_sanjiao)
    ImageView ic_sanjiao;

    @BindView(R.id.textclean)
    ImageView textclean;

    /**
     * Set only from the "key" intent extra, and used only to prefill the text box.
     */
    private String keyword;

    /**
     * hotAdapter is built anew on each successful hot-word load. historyAdapter is created on the
     * first loadHistory and after that only has its data replaced.
     */
    private KeySearchAdapter hotAdapter;
    private KeySearchAdapter historyAdapter;

    /**
     * Hot-grid positions index straight into this list, so the click handler reads the word and
     * URL of the tapped cell from here.
     */
    private List<HotListBean.ListBean> hotList;

    /**
     * Newest first. After loadHistory this holds every stored entry, of which only the first 4 or
     * 50 are shown, and whatever it holds is what MySPUtils.setSearchlist writes back.
     */
    private List<String> searchHistory;    //搜索历史记录

    /**
     * While true, the grid shows at most 4 entries; while false, up to 50. The rl_record click
     * handler flips it after reloading.
     */
    private boolean historyExpanded = true;// 历史记录展开状态

    /**
     * Kept so that a dialog that is still showing can be hidden before a new one is opened.
     */
    private CleanSearchRecordDialog cleanDialog;


    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When there is no "key" extra, the box stays empty.
        keyword = getIntent().getStringExtra("key");
        if (keyword != null) {
            textkey.setText(keyword);
        }
        // Both grids have two columns. Nested scrolling is off for both, so neither list scrolls
        // on its own inside the page that holds them.
        GridLayoutManager layout1 = new GridLayoutManager(activity, 2);
        reviewRecord.setLayoutManager(layout1);
        reviewRecord.setHasFixedSize(true);
        reviewRecord.setNestedScrollingEnabled(false);

        GridLayoutManager layout2 = new GridLayoutManager(activity, 2);
        reviewHot.setLayoutManager(layout2);
        reviewHot.setHasFixedSize(true);
        reviewHot.setNestedScrollingEnabled(false);
        // Only hot words load here. History loads in onResume, so it shows fresh data each time
        // the screen comes back, for example after a web page closes.
        loadHotWords();
    }


    /**
     * 加载热搜词
     */
    private void loadHotWords() {

        // The params map is empty, but it still passes through MapSercet and map2RequestBody like
        // every other request.
        Map<String, Object> params = new HashMap<>();
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(params));

        // The request runs on the io scheduler and the callbacks run on the main thread.
        // AutoDispose ties the subscription to this activity's lifecycle, so callbacks stop once
        // the activity reaches the matching end event.
        HttpManager.getApiStoresSingleton()
                .hotWordList(
                        body
                )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<HotListBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<HotListBean> myResult) {
                        // A null result or null data leaves hotList unchanged and sets no adapter.
                        // The error, finish and fail callbacks do nothing, so a failed load just
                        // leaves the hot grid empty.
                        if (myResult != null) {
                            HotListBean hotListBean = myResult.getData();
                            if (hotListBean != null) {
                                hotList = hotListBean.getList();
                                setupHotAdapter();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<HotListBean> myResult) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * 热搜搜索
     */
    private void setupHotAdapter() {
        // Each call wraps the current hotList in a new adapter and attaches it to reviewHot.
        hotAdapter = new KeySearchAdapter(this, hotList);
        hotAdapter.setOnItemClickListener(new KeySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click does nothing when the position is -1, the list is null, the index is
                // past the end, or the item is null.
                if (position == -1) {
                    return;
                }
                if (hotList == null) {
                    return;
                }
                if (hotList.size() <= position) {
                    return;
                }
                if (hotList.get(position) == null) {
                    return;
                }

                // If the cleaned word is empty, saveSearchRecord records nothing, but the item's
                // URL still opens below.
                String content = StringToolKit.dealNullOrEmpty(hotList.get(position).getWord());
                saveSearchRecord(content);
                //保存搜索记录
                MySPUtils.setSearchlist(searchHistory);
                textkey.setText(content);


                // A hot word opens its own URL, not the configured search URL that history entries
                // and the search button use.
                UIHelper.toWebTestActivity(KeySearchActivity.this,
                        StringToolKit.dealNullOrEmpty(hotList.get(position).getUrl())
                );

            }
        });
        reviewHot.setAdapter(hotAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the number of shown entries in line with historyExpanded: true shows 4, false
        // shows 50.
        if (historyExpanded) {
            loadHistory(4);
        } else {
            loadHistory(50);
        }
    }


    /**
     * 加载历史搜索记录
     */
    private void loadHistory(int size) {

        // Example: with 10 stored entries and size 4, the first 4 are shown. A null or empty result
        // hides the history section.
        searchHistory = MySPUtils.getSearchlist();
        // When no trimming is needed, shownHistory is the same list object as searchHistory. When
        // trimming is needed, it is a separate copy, so later edits to searchHistory show up only
        // after the next load.
        List<String> shownHistory = searchHistory;
        if (searchHistory != null && searchHistory.size() > size) {
            shownHistory = new ArrayList<>(searchHistory.subList(0, size));
        }
        if (searchHistory != null && searchHistory.size() != 0) {
            rl_record.setVisibility(View.VISIBLE);
        } else {
            rl_record.setVisibility(View.GONE);
        }

        // The adapter and its click listener are set up once. Later loads only hand the adapter a
        // new list.
        if (historyAdapter == null) {
            historyAdapter = new KeySearchAdapter(this, shownHistory);
            historyAdapter.setOnItemClickListener(new KeySearchAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position == -1) {
                        return;
                    }
                    // This reads from searchHistory, not shownHistory. The positions still match
                    // because shownHistory is always the first entries of searchHistory.
                    if (searchHistory == null) {
                        return;
                    }
                    if (searchHistory.size() <= position) {
                        return;
                    }
                    if (searchHistory.get(position) == null) {
                        return;
                    }
                    String content = searchHistory.get(position);
                    // This moves the tapped entry to index 0 of searchHistory. The grid order
                    // changes on screen the next time loadHistory runs.
                    saveSearchRecord(content);
                    //保存搜索记录
                    MySPUtils.setSearchlist(searchHistory);
                    textkey.setText(content);


                    // The encoded keyword is appended after "&keyword=", so the configured URL
                    // must already contain a query string. Nothing opens when the URL is empty.
                    if (!TextUtils.isEmpty(
                            MainApplication.getUserConfig().getSougou_search_url()
                    )) {
                        UIHelper.toWebTestActivity(KeySearchActivity.this,

            MainApplication.getUserConfig().getSougou_search_url() + "&keyword=" + Uri.encode(content)
                        );
                    }

                }
            });
            reviewRecord.setAdapter(historyAdapter);
        } else {


            // Replaces the list the adapter holds, then redraws the whole grid.
            historyAdapter.setData(shownHistory);
            historyAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void initListeners() {
        textkey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the box holds text.
                if (TextUtils.isEmpty(charSequence)) {
                    textclean.setVisibility(View.GONE);
                } else {
                    textclean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        textclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textkey != null) {
                    // Clearing the text fires onTextChanged above, which hides the clear icon
                    // again.
                    textkey.setText("");
                }
            }
        });


        rl_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When historyExpanded is true, this shows the down arrow and loads 50 entries;
                // otherwise it shows the up arrow and loads 4. The flag is flipped only after the
                // reload.
                if (historyExpanded) {
                    ic_sanjiao.setImageResource(R.drawable.ic_sanjiao_down);
                    loadHistory(50);
                } else {
                    ic_sanjiao.setImageResource(R.drawable.ic_sanjiao_up);
                    loadHistory(4);
                }
                historyExpanded = !historyExpanded;
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes sure the list exists before it is written back through setSearchlist.
                if (searchHistory == null) {
                    searchHistory = new ArrayList<>();
                }
                // An empty box does nothing. Uri.encode percent-escapes the keyword, so "a b" is
                // appended as "&keyword=a%20b".
                if (!TextUtils.isEmpty(textkey.getText().toString())) {
                    saveSearchRecord(textkey.getText().toString());
                    //保存搜索记录
                    MySPUtils.setSearchlist(searchHistory);
                    //执行搜索动作   跳转到webviewActivity
                    if (!TextUtils.isEmpty(
                            MainApplication.getUserConfig().getSougou_search_url()
                    )) {
                        UIHelper.toWebTestActivity(KeySearchActivity.this,
                                MainApplication.getUserConfig().getSougou_search_url() + "&keyword=" + Uri.encode(textkey.getText().toString())
                        );
                    }
                }
            }
        });
        clean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides any dialog still showing, so only the new one is visible.
                if (cleanDialog != null && cleanDialog.isShowing()) {
                    cleanDialog.hideDialog();
                }
                cleanDialog = new CleanSearchRecordDialog(KeySearchActivity.this);

                cleanDialog.setCallBack(new CleanSearchRecordDialog.CallBack() {
                    @Override
                    public void OnSure() {
                        // Empties the history in memory and in storage, then hides the history
                        // section. If historyAdapter was given a trimmed copy, setData swaps that
                        // copy for the emptied list.
                        if (searchHistory != null) {
                            searchHistory.clear();
                        }
                        MySPUtils.removeSearchList();

                        rl_record.setVisibility(View.GONE);
                        if (historyAdapter != null) {
                            historyAdapter.setData(searchHistory);
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                });
                cleanDialog.show();

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

    }


    @Override
    public boolean isLightStatusBar() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_keysearch;
    }


    /**
     * 保存搜索记录
     */
    private void saveSearchRecord(String content) {
        // Empty or null input is ignored. Nothing trims the list here; loadHistory only limits how
        // many entries are shown.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        // Removes the first equal entry, then inserts the keyword at the front. For example,
        // ["b","a","c"] plus "a" gives ["a","b","c"], so a keyword never appears twice.
        searchHistory.remove(content);
        // 新增加
        searchHistory.add(0, content);
    }


}
