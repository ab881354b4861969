/*
 * Runs the first-launch guide: it loads gender tag groups, lets the user pick a tag, then shows
 * the channels recommended for that tag as a toggle grid. initData fetches the tag groups and
 * calls setupTagAdapters. A tag click fetches channels, and setupChannelAdapter rebuilds the grid
 * and the selected ids that the end button saves. The gender buttons run startSexAnimation, which
 * moves the header up and then switches to the matching tag list through onViewClicked. Both the
 * skip and end buttons clear the guide flag, open login and finish the activity.
 */
package norrarel.xiaoyu.router.ui.common.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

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
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.bean.GuideConfigBean;

public class GuideSettingActivity extends BaseActivity {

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
    /**
     * One adapter per gender list; both are created together in setupTagAdapters once the tag
     * request succeeds, so neither list has an adapter before then.
     */
    private GuideSettingAdapter boyAdapter;
    private GuideSettingAdapter girlAdapter;

    /**
     * Shared by setupChannelAdapter and the grid's click listener, which toggles the selected flag
     * on these same objects; it is replaced only when a tag's channel response is non-empty.
     */
    private List<GuideConfigBean.ChannelListBean> channels = new ArrayList<>();
    private GuideTagAdapter channelAdapter;

    /**
     * Holds channel ids as strings, which are compared by equals when removed, and is saved as
     * "newstag" when the end button is pressed.
     */
    private List<String> selectedChannelIds = new ArrayList<>();
    /**
     * Both lists start empty so setupTagAdapters still gets a list when the response has no usable
     * tag groups.
     */
    private List<GuideConfigBean.TagListBean.SubmembersBean> boyTags = new ArrayList<>();   // 第一个为男的标签
    private List<GuideConfigBean.TagListBean.SubmembersBean> girlTags = new ArrayList<>();  // 第二个为女的标签

    @Override
    public int getLayoutId() {
        return R.layout.activity_guidesetting;
    }

    /**
     * Sets up the three list layouts first, so the adapters attached later in the network callback
     * have a layout manager ready, and then requests the tag groups.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        //男性标签
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recwBoy.setLayoutManager(layoutManager);
//女性标签
        LinearLayoutManager layoutManagerG = new LinearLayoutManager(this);
        layoutManagerG.setOrientation(LinearLayoutManager.VERTICAL);
        recwGirl.setLayoutManager(layoutManagerG);
// 总标签
        GridLayoutManager layoutManagerT = new GridLayoutManager(this, 4);
        tagsList.setLayoutManager(layoutManagerT);

        Map<String, Object> map = new HashMap<>();
        // The request carries no parameters of its own; the map passes through
        // StringToolKit.MapSercet before it is turned into the request body.
        map = StringToolKit.MapSercet(map);
        // Runs the request on the io scheduler and delivers results on the main thread so the
        // callbacks may touch views; AutoDispose ties the subscription to this activity's
        // lifecycle so a late response is dropped instead of reaching destroyed views.
        HttpManager.getApiStoresSingleton().newsTag(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(GuideSettingActivity.this)))
                .subscribe(new RxCallBack<MyResult<GuideConfigBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<GuideConfigBean> result) {
                        GuideConfigBean data = result.getData();
                        if (data != null) {
                            // Group 0 feeds the boy list and group 1 the girl list; the girl group
                            // is read only when group 0 has non-null submembers, so a null first
                            // group leaves both lists empty.
                            if (data.getTag_list() != null && data.getTag_list().size() > 0) {
                                if (data.getTag_list().get(0).getSubmembers() != null) {
                                    boyTags = data.getTag_list().get(0).getSubmembers();
                                    if (data.getTag_list().size() > 1) {
                                        girlTags = data.getTag_list().get(1).getSubmembers();
                                    }
                                }
                            }
                            // Called whenever data is non-null, even with no tag groups, so the
                            // two lists are shown empty rather than left without adapters.
                            setupTagAdapters();
                        }
                    }

                    @Override
                    public void onError(MyResult<GuideConfigBean> result) {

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
     * Builds both gender adapters; their click listeners differ only in which list they index. A
     * click starts the channel request and, without waiting for it, switches the screen to the
     * channel grid.
     */
    private void setupTagAdapters() {
        boyAdapter = new GuideSettingAdapter(this, boyTags);
        boyAdapter.setListener(new GuideSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Map<String, Object> map = new HashMap<>();
                // The chosen tag's id is sent as "tid", converted to a string by concatenating
                // with "".
                map.put("tid", boyTags.get(position).getUinque_id() + "");
                Map<String, Object> map1 = StringToolKit.MapSercet(map);
                HttpManager.getApiStoresSingleton().newsChannelListByTag(StringToolKit.map2RequestBody(map1))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(GuideSettingActivity.this)))
                        .subscribe(new RxCallBack<MyResult<GuideConfigBean>>(GuideSettingActivity.this) {
                            @Override
                            public void onSuccess(MyResult<GuideConfigBean> result) {
                                GuideConfigBean data = result.getData();
                                if (data != null) {
                                    if (data.getChannel_list() != null && data.getChannel_list().size() > 0) {
                                        // An empty or missing channel list keeps the previous
                                        // channels, so the grid is rebuilt from whatever was
                                        // loaded before.
                                        channels = data.getChannel_list();
                                    }
                                    setupChannelAdapter();
                                }
                            }

                            @Override
                            public void onError(MyResult<GuideConfigBean> result) {

                            }


                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onFail(Throwable e) {

                            }
                        });
                // Saved at the time of the click, whether or not the channel request later
                // succeeds.
                SPUtils.getInstance().put("persontag", boyTags.get(position).getUinque_id() + "");
                title.setText("根据你的选择\n为你推荐下列内容分类");
                tagsList.setVisibility(View.VISIBLE);
                end.setVisibility(View.VISIBLE);
                // Cross-fades over animDuration: the gender tag panel fades out while the channel
                // grid and end button, made visible just above, fade in.
                AnimatorSet as = new AnimatorSet();
                as.setDuration(animDuration);
                as.playTogether(ObjectAnimator.ofFloat(llTagSex, "alpha", 1, 0)
                        , ObjectAnimator.ofFloat(tagsList, "alpha", 0, 1)
                        , ObjectAnimator.ofFloat(end, "alpha", 0, 1));
                as.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Removed from layout only after the fade ends, so the panel stays visible
                        // while it fades and takes neither space nor taps afterwards.
                        llTagSex.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                as.start();
            }
        });
        // Same flow as the boy adapter, with positions indexing girlTags.
        girlAdapter = new GuideSettingAdapter(this, girlTags);
        girlAdapter.setListener(new GuideSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("tid", girlTags.get(position).getUinque_id() + "");
                Map<String, Object> map1 = StringToolKit.MapSercet(map);
                HttpManager.getApiStoresSingleton().newsChannelListByTag(StringToolKit.map2RequestBody(map1))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(GuideSettingActivity.this)))
                        .subscribe(new RxCallBack<MyResult<GuideConfigBean>>(GuideSettingActivity.this) {
                            @Override
                            public void onSuccess(MyResult<GuideConfigBean> result) {
                                GuideConfigBean data = result.getData();
                                if (data != null) {
                                    if (data.getChannel_list() != null && data.getChannel_list().size() > 0) {
                                        channels = data.getChannel_list();
                                    }
                                    setupChannelAdapter();
                                }
                            }

                            @Override
                            public void onError(MyResult<GuideConfigBean> result) {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onFail(Throwable e) {

                            }
                        });
                SPUtils.getInstance().put("persontag", girlTags.get(position).getUinque_id() + "");
                title.setText("根据你的选择\n为你推荐下列内容分类");
                tagsList.setVisibility(View.VISIBLE);
                end.setVisibility(View.VISIBLE);
                AnimatorSet as = new AnimatorSet();
                as.setDuration(animDuration);
                as.playTogether(ObjectAnimator.ofFloat(llTagSex, "alpha", 1, 0)
                        , ObjectAnimator.ofFloat(tagsList, "alpha", 0, 1)
                        , ObjectAnimator.ofFloat(end, "alpha", 0, 1));
                as.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        llTagSex.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                as.start();
            }
        });
        recwBoy.setAdapter(boyAdapter);
        recwBoy.setHasFixedSize(false);
        recwGirl.setAdapter(girlAdapter);
        recwBoy.setHasFixedSize(false);

    }

    /**
     * Recomputes the selected ids from the server's selected flags, then attaches a new adapter
     * over channels; called after each successful channel request, so a second tag click discards
     * the selections made in the grid.
     */
    private void setupChannelAdapter() {
        // Cleared first so ids from an earlier channel list do not carry over.
        selectedChannelIds.clear();
        for (GuideConfigBean.ChannelListBean channel : channels) {
            // A selected value of 1 means chosen; any other value counts as not chosen.
            if (channel.getSelected() == 1) {
                selectedChannelIds.add(channel.getChaid() + "");
            }
        }
        channelAdapter = new GuideTagAdapter(this, channels);
        channelAdapter.setListener(new GuideTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Negative positions are ignored, since they cannot index channels.
                if (position < 0) return;
                // Flips the flag between 1 and 0, e.g. 1 becomes 0 and 0 becomes 1, and redraws
                // the grid so the new state shows.
                channels.get(position).setSelected(channels.get(position).getSelected() == 1 ? 0 : 1);
                channelAdapter.notifyDataSetChanged();
                if (channels.get(position).getSelected() == 1) {
                    selectedChannelIds.add(channels.get(position).getChaid() + "");
                } else {
                    // remove(Object) drops the first string equal to this id; the list is
                    // unchanged if the id is absent.
                    selectedChannelIds.remove(channels.get(position).getChaid() + "");
                }
            }
        });
        tagsList.setAdapter(channelAdapter);
    }


    @Override
    public void initViews() {


    }

    @Override
    public void initListeners() {

    }

    /**
     * Duration in milliseconds shared by every animation set in this activity.
     */
    int animDuration = 300;

    /**
     * Single handler for six views; onSexSelected also calls it directly with tagBoy or tagGirl to
     * reuse the tab-switch branches.
     */
    @OnClick({R.id.jump, R.id.btn_boy, R.id.btn_girl, R.id.tag_boy, R.id.tag_girl, R.id.end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jump:
                MobclickAgentUtils.onEvent("welcome_giveup_4_0_0");
                // Clearing this flag records that the guide is done, in the same way the end
                // button does.
                SPUtils.getInstance().put("isNeedGuide", false);
                UIHelper.toLoginActivity(this);
                finish();
                break;
            case R.id.btn_boy:
                startSexAnimation(1);
                break;
            case R.id.btn_girl:
                startSexAnimation(2);
                break;
            case R.id.tag_boy:
                // Shows the boy tab's underline and red title and hides the girl list; INVISIBLE
                // keeps the hidden underline's space so the tab row does not shift.
                lineBoy.setVisibility(View.VISIBLE);
                lineGirl.setVisibility(View.INVISIBLE);
                tagBoy.setTextColor(getResources().getColor(R.color.red_ff2427));
                tagGirl.setTextColor(getResources().getColor(R.color.black_27313e));
                recwGirl.setVisibility(View.GONE);
                recwBoy.setVisibility(View.VISIBLE);
                break;
            case R.id.tag_girl:
                lineBoy.setVisibility(View.INVISIBLE);
                lineGirl.setVisibility(View.VISIBLE);
                tagGirl.setTextColor(getResources().getColor(R.color.red_ff2427));
                tagBoy.setTextColor(getResources().getColor(R.color.black_27313e));
                recwGirl.setVisibility(View.VISIBLE);
                recwBoy.setVisibility(View.GONE);
                break;
            case R.id.end:
                MobclickAgentUtils.onEvent("welcome_confirm_4_0_0");
                // 记录标签

                SPUtils.getInstance().put("isNeedGuide", false);
                // Saved with ArrayList.toString, so ids "3" and "7" are stored as "[3, 7]" and an
                // empty selection as "[]".
                SPUtils.getInstance().put("newstag", selectedChannelIds.toString());
                UIHelper.toLoginActivity(this);
                finish();
                break;
        }
    }

    /**
     * First phase fades the logo and moves the header, gender panel, gender buttons, channel grid
     * and end button up together; when it ends, the second phase and onSexSelected run.
     */
    private void startSexAnimation(int sex) {
        AnimatorSet as = new AnimatorSet();
        as.setDuration(animDuration);
        // Shift is the logo's current height plus 60 pixels, upward; a 120 px logo gives -180. It
        // is read when the animation starts, so a logo not yet laid out gives -60.
        int train = -logo.getHeight() - 60;
        as.playTogether(ObjectAnimator.ofFloat(logo, "alpha", 1, 0)
                , ObjectAnimator.ofFloat(rlLogoItem, "translationY", 0, train)
                , ObjectAnimator.ofFloat(llTagSex, "translationY", 0, train)
                , ObjectAnimator.ofFloat(llSelect, "translationY", 0, train)
                , ObjectAnimator.ofFloat(tagsList, "translationY", 0, train)
                , ObjectAnimator.ofFloat(end, "translationY", 0, train));
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AnimatorSet as2 = new AnimatorSet();
                as2.setDuration(animDuration);
                // The gender buttons fade from 0.5 rather than from their current alpha, so they
                // jump to half opacity before fading out.
                as2.playTogether(ObjectAnimator.ofFloat(llTagSex, "alpha", 0, 1)
                        , ObjectAnimator.ofFloat(llSelect, "alpha", 0.5f, 0));
                as2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Removed from layout once invisible so the buttons can no longer be
                        // tapped.
                        llSelect.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                as2.start();

                // Runs as the second phase starts, not after it, so the chosen gender's list is
                // showing while the panel fades in.
                onSexSelected(sex);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        as.start();

    }

    /**
     * Hides the skip button, keeping its space, and opens the tab for the chosen gender: 1 selects
     * the boy list, any other value the girl list.
     */
    private void onSexSelected(int sex) {
        jump.setVisibility(View.INVISIBLE);
        if (sex == 1) {
            onViewClicked(tagBoy);
        } else {
            onViewClicked(tagGirl);
        }
    }

    /**
     * Bound to the end button as well; that button's click calls the view handler first and then
     * this empty method.
     */
    @OnClick(R.id.end)
    public void onViewClicked() {
    }
}
