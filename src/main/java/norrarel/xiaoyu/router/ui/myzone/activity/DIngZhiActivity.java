/*
 * Runs a guided setup in which the user picks one of two groups, then a tag in that group, then
 * toggles news channels suggested for that tag, and finally posts the tag and channels to the
 * server. initData fetches both tag lists, and setupTagAdapters binds them so that a tag click
 * requests its channels, stores the tag id under "persontag" in SPUtils and cross-fades the tag
 * panel into the channel grid built by setupTagList. selectedChannelIds is shared state:
 * setupTagList and the grid clicks keep it in step with the channel flags, and the end click
 * writes it as a string under "newstag", which saveNewsTags parses back. Each request is
 * subscribed on the io scheduler, delivered on the main thread so callbacks can touch views, and
 * disposed through AutoDispose with this activity's lifecycle.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.bean.GuideConfigBean;
import norrarel.xiaoyu.router.ui.common.login.GuideSettingAdapter;
import norrarel.xiaoyu.router.ui.common.login.GuideTagAdapter;
import norrarel.xiaoyu.router.ui.home.fragment.HomeFragment;

import org.json.JSONArray;

/***
 * 新闻引导设置
 */
public class DIngZhiActivity extends BaseActivity {

    @BindView(R.id.jump)
    TextView jump;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_logo_item)
    LinearLayout rlLogoItem;

    @BindView(R.id.btn_boy)
    TextView btnBoy;
    @BindView(R.id.btn_girl)
    TextView btnGirl;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;

    @BindView(R.id.tag_boy)
    TextView tagBoy;
    @BindView(R.id.line_boy)
    View lineBoy;
    @BindView(R.id.recw_boy)
    RecyclerView recwBoy;

    @BindView(R.id.tag_girl)
    TextView tagGirl;
    @BindView(R.id.line_girl)
    View lineGirl;
    @BindView(R.id.recw_girl)
    RecyclerView recwGirl;
    @BindView(R.id.ll_tag_sex)
    LinearLayout llTagSex;
    @BindView(R.id.tags_list)
    RecyclerView tagsList;
    @BindView(R.id.end)
    TextView end;

    private GuideSettingAdapter boyAdapter;
    private GuideSettingAdapter girlAdapter;
    private GuideTagAdapter tagAdapter;
    /**
     * Holds the channels from the latest response that had a non-empty channel list; the grid
     * adapter reads this list and clicks flip its selected flags in place.
     */
    private List<GuideConfigBean.ChannelListBean> channelList = new ArrayList<>();
    /**
     * Chaid values as strings, in the order they were selected; its toString form is what the end
     * click stores under "newstag".
     */
    private List<String> selectedChannelIds = new ArrayList<>();
    /**
     * Filled from the submembers of the first tag_list entry; stays the initial empty list if that
     * entry is absent or has no submembers.
     */
    private List<GuideConfigBean.TagListBean.SubmembersBean> boyTags = new ArrayList<>();
    /**
     * Filled from the second tag_list entry, and only when the first entry's submembers are
     * non-null.
     */
    private List<GuideConfigBean.TagListBean.SubmembersBean> girlTags = new ArrayList<>();
    /**
     * Duration in milliseconds for each AnimatorSet created in this class.
     */
    int animDuration = 300;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guidesetting;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each RecyclerView gets its own layout manager, because one manager instance cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recwBoy.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.VERTICAL);
        recwGirl.setLayoutManager(manager1);

        // The channel grid shows four items per row.
        GridLayoutManager manager2 = new GridLayoutManager(this, 4);
        tagsList.setLayoutManager(manager2);

        Map<String, Object> map = new HashMap<>();
        // The request carries no fields of its own; the empty map still goes through
        // StringToolKit.MapSercet before it becomes the body.
        Map<String, Object> map0 = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().newsTag(StringToolKit.map2RequestBody(map0))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<GuideConfigBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<GuideConfigBean> t) {
                        GuideConfigBean bean = t.getData();
                        if (bean != null) {
                            // boyTags is replaced only when the first group exists and has
                            // submembers, and girlTags is read only inside that check when a
                            // second group exists.
                            if (bean.getTag_list() != null && bean.getTag_list().size() > 0
                                    && bean.getTag_list().get(0).getSubmembers() != null) {
                                boyTags = bean.getTag_list().get(0).getSubmembers();
                                if (bean.getTag_list().size() > 1) {
                                    girlTags = bean.getTag_list().get(1).getSubmembers();
                                }
                            }
                            // Runs whenever the response has data, even if tag_list was empty, so
                            // the adapters may be built on the empty initial lists.
                            setupTagAdapters();
                        }
                    }

                    // On a server error or a failed call nothing is set up, so both tag lists keep
                    // no adapter.
                    @Override
                    public void onError(MyResult<GuideConfigBean> t) {
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 初始化男女标签列表
     */
    private void setupTagAdapters() {
        // The adapter and the click handler below both use the list that boyTags holds at this
        // moment, so positions index the same items.
        boyAdapter = new GuideSettingAdapter(this, boyTags);
        boyAdapter.setListener(new GuideSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The body sends the clicked tag's getUinque_id as the "tid" string.
                Map map = new HashMap<>();
                map.put("tid", boyTags.get(position).getUinque_id() + "");
                Map<String, Object> map0 = StringToolKit.MapSercet(map);
                HttpManager.getApiStoresSingleton().newsChannelListByTag(StringToolKit.map2RequestBody(map0))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(DIngZhiActivity.this)))
                        .subscribe(new RxCallBack<MyResult<GuideConfigBean>>(DIngZhiActivity.this) {
                            @Override
                            public void onSuccess(MyResult<GuideConfigBean> t) {
                                GuideConfigBean bean = t.getData();
                                if (bean != null) {
                                    // An empty or missing channel list keeps the previous
                                    // channelList, but the grid is still rebuilt from it.
                                    if (bean.getChannel_list() != null && bean.getChannel_list().size() > 0) {
                                        channelList = bean.getChannel_list();
                                    }
                                    setupTagList();
                                }
                            }

                            @Override
                            public void onError(MyResult<GuideConfigBean> t) {
                            }

                            @Override
                            public void onFail(Throwable e) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                // The tag id is stored right away, before the channel response arrives; a later
                // tap on another tag overwrites it, and saveNewsTags reads this key.
                SPUtils.getInstance().put("persontag", boyTags.get(position).getUinque_id() + "");

                title.setText("根据你的选择\n为你推荐下列内容分类");
                // The grid and end button must be visible for their alpha animations to show; each
                // animator sets their alpha to 0 at the start.
                tagsList.setVisibility(View.VISIBLE);
                end.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(animDuration);
                // Cross-fades the tag panel out while the channel grid and end button fade in, all
                // over animDuration.
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(llTagSex, "alpha", 1, 0),
                        ObjectAnimator.ofFloat(tagsList, "alpha", 0, 1),
                        ObjectAnimator.ofFloat(end, "alpha", 0, 1));
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once faded out, the tag panel is set to GONE so it no longer takes space
                        // or receives touches.
                        llTagSex.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();


            }
        });

        // Same flow as the first list, but for girlTags, so the stored "persontag" and the "tid"
        // sent come from that list.
        girlAdapter = new GuideSettingAdapter(this, girlTags);
        girlAdapter.setListener(new GuideSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Map map = new HashMap<>();
                map.put("tid", girlTags.get(position).getUinque_id() + "");
                Map<String, Object> map0 = StringToolKit.MapSercet(map);
                HttpManager.getApiStoresSingleton().newsChannelListByTag(StringToolKit.map2RequestBody(map0))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(DIngZhiActivity.this)))
                        .subscribe(new RxCallBack<MyResult<GuideConfigBean>>(DIngZhiActivity.this) {
                            @Override
                            public void onSuccess(MyResult<GuideConfigBean> t) {
                                GuideConfigBean bean = t.getData();
                                if (bean != null) {
                                    if (bean.getChannel_list() != null && bean.getChannel_list().size() > 0) {
                                        channelList = bean.getChannel_list();
                                    }
                                    setupTagList();
                                }
                            }

                            @Override
                            public void onError(MyResult<GuideConfigBean> t) {
                            }

                            @Override
                            public void onFail(Throwable e) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                SPUtils.getInstance().put("persontag", girlTags.get(position).getUinque_id() + "");

                title.setText("根据你的选择\n为你推荐下列内容分类");
                tagsList.setVisibility(View.VISIBLE);
                end.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(animDuration);
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(llTagSex, "alpha", 1, 0),
                        ObjectAnimator.ofFloat(tagsList, "alpha", 0, 1),
                        ObjectAnimator.ofFloat(end, "alpha", 0, 1));
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        llTagSex.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();

            }
        });

        // Attaches each adapter to its list; which list is visible is decided by the tag_boy and
        // tag_girl clicks.
        recwBoy.setAdapter(boyAdapter);
        recwBoy.setHasFixedSize(false);
        recwGirl.setAdapter(girlAdapter);
        recwBoy.setHasFixedSize(false);
    }

    //加载频道
    private void setupTagList() {
        // Seeds selectedChannelIds with every channel whose selected flag is already 1, e.g. chaid
        // 3 selected gives "3".
        for (GuideConfigBean.ChannelListBean bean : channelList) {
            if (bean.getSelected() == 1) {
                selectedChannelIds.add(bean.getChaid() + "");
            }
        }
        // Each call builds a new adapter over the current channelList and replaces the one on
        // tagsList.
        tagAdapter = new GuideTagAdapter(this, channelList);
        tagAdapter.setListener(new GuideTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Flips the flag: 1 becomes 0, and any other value becomes 1; notifyDataSetChanged
                // then redraws the grid.
                channelList.get(position).setSelected(channelList.get(position).getSelected() == 1 ? 0 : 1);
                tagAdapter.notifyDataSetChanged();
                // The id list follows the new flag: turning chaid 7 on adds "7", turning it off
                // removes the first "7" from the list.
                if (channelList.get(position).getSelected() == 1) {
                    selectedChannelIds.add(channelList.get(position).getChaid() + "");
                } else {
                    selectedChannelIds.remove(channelList.get(position).getChaid() + "");
                }
            }
        });
        tagsList.setAdapter(tagAdapter);
    }

    @OnClick({R.id.jump, R.id.btn_boy, R.id.btn_girl, R.id.tag_boy, R.id.tag_girl, R.id.end})
    public void onViewClicked(View view) {
        // One handler serves every bound view, dispatched on the clicked view's id.
        switch (view.getId()) {
            case R.id.jump:
                finish();
                break;
            case R.id.btn_boy:
                // The number passed here is handed to selectSex after the slide animation: 1 opens
                // the boy list, 2 the girl list.
                playSexSelectAnimation(1);
                break;
            case R.id.btn_girl:
                playSexSelectAnimation(2);
                break;
            case R.id.tag_boy:
                // Switches to the boy list: its underline shows, the girl underline stays in place
                // but hidden, the label colors swap and only recwBoy is shown.
                lineBoy.setVisibility(View.VISIBLE);
                lineGirl.setVisibility(View.INVISIBLE);
                tagBoy.setTextColor(getResources().getColor(R.color.red_ff2427));
                tagGirl.setTextColor(getResources().getColor(R.color.black_27313e));
                recwGirl.setVisibility(View.GONE);
                recwBoy.setVisibility(View.VISIBLE);
                break;
            case R.id.tag_girl:
                // Mirror of the tag_boy case for the girl list.
                lineBoy.setVisibility(View.INVISIBLE);
                lineGirl.setVisibility(View.VISIBLE);
                tagGirl.setTextColor(getResources().getColor(R.color.red_ff2427));
                tagBoy.setTextColor(getResources().getColor(R.color.black_27313e));
                recwGirl.setVisibility(View.VISIBLE);
                recwBoy.setVisibility(View.GONE);
                break;
            case R.id.end:
                // ArrayList.toString gives a bracketed, comma-separated string, e.g. ["3", "7"]
                // becomes "[3, 7]"; saveNewsTags reads this value back.
                SPUtils.getInstance().put("newstag", selectedChannelIds.toString());
                saveNewsTags();
                break;
        }
    }

    /**
     * Slides the header, tag panel, group choice, grid and end button up together while the logo
     * fades, then starts a second fade when the slide ends.
     */
    private void playSexSelectAnimation(int sex) {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(animDuration);

        // The shift is the logo height plus 60 pixels, upward; with a 200 px logo the views move
        // by -260.
        int distance = -logo.getHeight() - 60;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(logo, "alpha", 1, 0),
                ObjectAnimator.ofFloat(rlLogoItem, "translationY", 0, distance),
                ObjectAnimator.ofFloat(llTagSex, "translationY", 0, distance),
                ObjectAnimator.ofFloat(llSelect, "translationY", 0, distance),
                ObjectAnimator.ofFloat(tagsList, "translationY", 0, distance),
                ObjectAnimator.ofFloat(end, "translationY", 0, distance));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Started from the end of the first set, so this fade runs only after the slide
                // finishes.
                AnimatorSet animatorSet0 = new AnimatorSet();
                animatorSet0.setDuration(animDuration);

                // Fades the tag panel in from 0 while the group choice fades from 0.5 to 0, after
                // which the group choice is set to GONE.
                animatorSet0.playTogether(
                        ObjectAnimator.ofFloat(llTagSex, "alpha", 0, 1),
                        ObjectAnimator.ofFloat(llSelect, "alpha", 0.5f, 0));
                animatorSet0.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        llSelect.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet0.start();

                // Called while the second fade has just started, so the list switch happens under
                // the fade-in.
                selectSex(sex);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }

    private void selectSex(int sex) {
        // INVISIBLE hides the skip button but keeps its space in the layout.
        jump.setVisibility(View.INVISIBLE);
        if (sex == 1) {
            // Reuses the tab handler by passing the tab view itself, whose id selects the matching
            // case.
            onViewClicked(tagBoy);
        } else {
            onViewClicked(tagGirl);
        }

    }

    //确认保存新闻频道
    private void saveNewsTags() {
        Map<String, Object> params = new HashMap<>();
        // Channel ids are collected into a JSONArray of strings, one per non-empty part of the
        // stored "newstag" value.
        JSONArray chaArr = new JSONArray();

        // Any exception while reading or splitting is printed and the array keeps whatever ids
        // were added before it.
        try {
            String string = SPUtils.getInstance().getString("newstag");
            // Strips brackets and braces from the stored list string and splits it on commas, e.g.
            // "[3, 7]" becomes "3, 7", then "3" and "7". Each part is trimmed and empty parts are
            // skipped.
            string = string.replace("{", "");
            string = string.replace("}", "");
            string = string.replace("[", "");
            string = string.replace("]", "");
            string = string.trim();
            String[] split = string.split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    String id = split[i].trim();
                    if (!id.isEmpty()) {
                        chaArr.put(id);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // news_tag and news_channel are both sent only when a tag id was stored; otherwise the
        // request goes out with an empty map.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("persontag"))) {
            params.put("news_tag", SPUtils.getInstance().getString("persontag"));
            params.put("news_channel", chaArr);
        }

        // The params go through StringToolKit.MapSercet and then become the request body, as in
        // the other requests here.
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(params));
        HttpManager.getApiStoresSingleton().userSaveNewsTagChannel(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> t) {
                        // Sets the static HomeFragment.needsChannelLoad before closing this
                        // screen.
                        HomeFragment.needsChannelLoad = true;
                        DIngZhiActivity.this.finish();
                    }

                    // On a server error or a failed call the screen stays open and nothing is
                    // shown.
                    @Override
                    public void onError(MyResult<String> t) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Bound to the end button alongside onViewClicked(View); the binding calls this right after
     * that method on each end click.
     */
    @OnClick(R.id.end)
    public void onViewClicked() {
    }
}
