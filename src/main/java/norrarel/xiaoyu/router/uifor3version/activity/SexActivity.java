/*
 * Runs a welcome guide in which the user picks boy or girl, then one personalized tag, then a set
 * of news channels, and stores the outcome in preferences before opening the main or login screen.
 * initData asks the presenter for tag data, which arrives in onPersonalizedLoaded as boyModel and
 * girlModel. Picking a sex animates the logo away and opens the matching tag row. Tapping a tag
 * passes it to the presenter, and onNewsTabsLoaded builds the channel grid. The skip button and
 * the grid's confirm button both end in finishGuide, which writes preferences and closes the
 * activity.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.mylistener.AnimatorEndListener;
import norrarel.xiaoyu.router.mylistener.ItemClickListener;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.adapter.DeviceListAdapter;
import norrarel.xiaoyu.router.ui.activity.LoginActivity;
import norrarel.xiaoyu.router.ui.activity.MainActivity;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.uifor3version.model.NewsTabModel;
import norrarel.xiaoyu.router.uifor3version.model.PersonalizedModel;
import norrarel.xiaoyu.router.uifor3version.presenter.SexPresenter;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class SexActivity extends BaseActivity implements DataCallback2{

    /**
     * Built with this activity as its DataCallback2, so its results come back through
     * onPersonalizedLoaded and onNewsTabsLoaded.
     */
    private SexPresenter presenter = new SexPresenter(this);

    /**
     * Stays null until setupTagsGrid runs, which is why finishGuide checks it before reading the
     * selected channels.
     */
    DeviceListAdapter<NewsTabModel, BaseViewHolder> tagsAdapter;

    @BindView(R.id.tv_jump)
    TextView tvJump;
    /**
     * Duration in milliseconds used by every animator set on this screen.
     */
    int animDuration = 300;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.sex_choice_circle)
    AutoLinearLayout sex_choice;
    @BindView(R.id.sex_boy)
    TextView sexBoy;
    @BindView(R.id.sex_girl)
    TextView sexGirl;

    @BindView(R.id.img_logo)
    AppCompatImageView imgLogo;
    @BindView(R.id.logo_item)
    AutoLinearLayout logo_item;

    @BindView(R.id.tag_boy)
    AppCompatTextView tagBoy;
    @BindView(R.id.line_boy)
    View lineBoy;
    @BindView(R.id.ll_boy_tags)
    AutoLinearLayout llBoyTags;
    @BindView(R.id.tag_girl)
    AppCompatTextView tagGirl;
    @BindView(R.id.line_girl)
    View lineGirl;
    @BindView(R.id.ll_girl_tags)
    AutoLinearLayout llGirlTags;
    @BindView(R.id.tag_sex_choice_circle)
    AutoLinearLayout tagSexChoiceCircle;
    @BindView(R.id.transview_item)
    AutoRelativeLayout transviewItem;
    @BindView(R.id.tag_boy_item)
    AutoLinearLayout tagBoyItem;
    @BindView(R.id.tag_girl_item)
    AutoLinearLayout tagGirlItem;
    @BindView(R.id.tags_list)
    RecyclerView tagsList;


    @Override
    public void initData() {
        super.initData();

        setSwipeBackEnable(false);
        StatusBarUtils.setTransparent(this);
        // Loading starts at once so the models are usually present by the time a tag row opens;
        // onViewClicked skips fillTags while a model is still null.
        presenter.loadTags();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_sexchoice;
    }

    /**
     * Unique id of the most recently tapped tag, saved as saveUsertid on confirm; it stays 0 if no
     * tag was tapped.
     */
    int selectedId;

    @OnClick({R.id.sex_boy, R.id.sex_girl, R.id.tv_jump, R.id.tag_boy_item, R.id.tag_girl_item})
    public void onViewClicked(View view) {
        // The two tab cases also run without a real tap, because selectTag passes tagBoyItem or
        // tagGirlItem here to open a tab after the sex animation.
        switch (view.getId()) {
            case R.id.sex_boy:
                animateToTags(1);
                break;
            case R.id.sex_girl:
                animateToTags(2);
                break;
            case R.id.tv_jump:
                finishGuide(true);
                break;
            case R.id.tag_boy_item:
                selectedSex = 1;
                lineBoy.setVisibility(View.VISIBLE);
                lineGirl.setVisibility(View.INVISIBLE);

                tagBoy.setTextColor(0xFFFF2427);
                tagGirl.setTextColor(0xFF27313E);

                llGirlTags.setVisibility(View.GONE);
                llBoyTags.setVisibility(View.VISIBLE);


                // A row is built only while it is empty, so switching back to a tab keeps its
                // first views and their selected state; if the model had not arrived yet, the row
                // stays empty until the tab is clicked again.
                if (llBoyTags.getChildCount() == 0 && boyModel != null) {
                    fillTags(llBoyTags, boyModel.getSubmembers());
                }
                break;
            case R.id.tag_girl_item:
                selectedSex = 2;
                lineBoy.setVisibility(View.INVISIBLE);
                lineGirl.setVisibility(View.VISIBLE);

                tagGirl.setTextColor(0xFFFF2427);
                tagBoy.setTextColor(0xFF27313E);

                llGirlTags.setVisibility(View.VISIBLE);
                llBoyTags.setVisibility(View.GONE);

                if (llGirlTags.getChildCount() == 0 && girlModel != null) {
                    fillTags(llGirlTags, girlModel.getSubmembers());
                }


                break;
        }
    }

    /**
     * For a logo 200 px tall, height is -260, so logo_item and transviewItem slide up 260 px while
     * the logo fades out and sex_choice fades to half. The tag circle is shown only after that
     * first set ends.
     */
    private void animateToTags(final int sexType) {

        AnimatorSet set = new AnimatorSet();
        set.setDuration(animDuration);

        LogUtils.d("imgLogo.getHeight():" + imgLogo.getHeight());
        int height = -imgLogo.getHeight() - 60;
        set.playTogether(
                ObjectAnimator.ofFloat(imgLogo, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(sex_choice, "alpha", 1f, 0.5f),
                ObjectAnimator.ofFloat(logo_item, "translationY", 0, height),

                ObjectAnimator.ofFloat(transviewItem, "translationY", 0, height));
        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationDone(Animator animation) {
                tagSexChoiceCircle.setVisibility(View.VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(animDuration);
                set.playTogether(
                        ObjectAnimator.ofFloat(tagSexChoiceCircle, "alpha", 0f, 1f),
                        ObjectAnimator.ofFloat(sex_choice, "alpha", 0.5f, 0f));
                set.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationDone(Animator animation) {
                        // sex_choice is removed from layout only after its fade to 0 finishes, so
                        // it never vanishes mid-fade.
                        sex_choice.setVisibility(View.GONE);
                    }
                });
                set.start();

                // Runs as soon as the second set starts, not after it ends, so the tab content
                // fills in while the circle is still fading in.
                selectTag(sexType);
            }
        });
        set.start();
    }

    /**
     * INVISIBLE keeps the skip button's space in the layout. Any value other than 1 opens the girl
     * tab.
     */
    private void selectTag(int sex) {
        tvJump.setVisibility(View.INVISIBLE);
        if (sex == 1) {
            onViewClicked(tagBoyItem);
        } else {
            onViewClicked(tagGirlItem);
        }
    }


    PersonalizedModel boyModel;
    PersonalizedModel girlModel;
    int selectedSex = 1;//默认选择男


    /**
     * Index 0 is taken as the boy group and index 1 as the girl group, and any further entries are
     * ignored. A null or empty list leaves both models as they were.
     */
    @Override
    public void onPersonalizedLoaded(ArrayList<PersonalizedModel> datalist) {
        if (datalist == null) {
            return;
        }
        if (datalist.size() >= 1) {
            boyModel = datalist.get(0);
        }
        if (datalist.size() >= 2) {
            girlModel = datalist.get(1);
        }

    }

    private void fillTags(AutoLinearLayout tagView, ArrayList<PersonalizedModel.PersonalizedList> regiontable) {
        // Clearing first keeps repeated calls from stacking duplicate tag views.
        tagView.removeAllViews();
        if (regiontable == null || regiontable.size() == 0) {
            return;
        }
        for (final PersonalizedModel.PersonalizedList tag : regiontable) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_channel2, null);
            AppCompatTextView channel = (AppCompatTextView) itemView.findViewById(R.id.tvChannel);
            channel.setText(tag.getTitle());

            // A tapped tag is marked selected with white text, but earlier taps are not cleared.
            // Several tags can look selected while selectedId keeps only the last.
            channel.setOnClickListener(new ItemClickListener<PersonalizedModel.PersonalizedList>(tag, null, 0) {
                @Override
                public void onItemClick(View view, PersonalizedModel.PersonalizedList personalizedList, Object o, int position) {
                    view.setSelected(true);
                    ((AppCompatTextView) view).setTextColor(0xFFFFFFFF);
                    onTagSelected(personalizedList, view);
                }
            });
            tagView.addView(itemView);
        }
    }

    private void onTagSelected(PersonalizedModel.PersonalizedList tag, View tagText) {
        showWaitingDialog("");
        // Recorded before the presenter call so the id is in place whatever the presenter does
        // next.
        selectedId = tag.getUinque_id();
        presenter.selectTag(tag, tagText);
    }

    @Override
    public void onNewsTabsLoaded(ArrayList<NewsTabModel> datalist) {
        if (datalist == null) {
            return;
        }

        // The title changes to say the channels below are recommended from the user's choice.
        tvTitle.setText("根据你的选择\n为你推荐下列内容分类");

        setupTagsGrid(datalist);

        // The grid is made visible at alpha 0 by the animator's start value, then cross-faded in
        // while the tag circle fades out.
        tagsList.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(animDuration);
        set.playTogether(
                ObjectAnimator.ofFloat(tagSexChoiceCircle, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(tagsList, "alpha", 0f, 1f)
        );
        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationDone(Animator animation) {
                // Once the fade ends, the tag rows and the circle are emptied, so the tag views
                // are discarded and cannot be tapped again.
                tagSexChoiceCircle.setVisibility(View.GONE);
                llBoyTags.removeAllViews();
                llGirlTags.removeAllViews();
                tagSexChoiceCircle.removeAllViews();
            }
        });
        set.start();

    }

    private void setupTagsGrid(ArrayList<NewsTabModel> localList) {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // trailing item of type 1 holds the confirm button
        localList.add(new NewsTabModel(1, ""));
        tagsList.setLayoutManager(layoutManager);

        tagsList.setAdapter(tagsAdapter = new DeviceListAdapter<NewsTabModel, BaseViewHolder>(localList) {

            @Override
            public void registerItemTypes() {
                // Type 3 is a channel cell and type 1 is the confirm button row; bindNewsTab
                // branches on these same two values.
                addItemType(3, R.layout.item_channel3);
                addItemType(1, R.layout.item_channelbutton);
            }

            @Override
            public void convert(BaseViewHolder helper, MultiItemEntity item) {
                bindNewsTab(helper, (NewsTabModel) item);
            }

            public void bindNewsTab(BaseViewHolder helper, NewsTabModel item) {
                int itemViewType = helper.getItemViewType();
                if (itemViewType == 3) {

                    final AppCompatTextView channel = (AppCompatTextView) helper.getView(R.id.tvChannel);
                    channel.setText(item.getChaname());
                    // A model counts as selected only when isSelected() returns 1.
                    channel.setSelected(item.isSelected() == 1);

                    channel.setOnClickListener(new ItemClickListener<NewsTabModel>(item, helper, getItemPosition(item)) {
                        @Override
                        public void onItemClick(View v, NewsTabModel item, Object holder, int position) {

                            // The model's selection state is changed, and notifyDataSetChanged
                            // rebinds every cell so each highlight is read again from isSelected.
                            item.setSelected();
                            notifyDataSetChanged();
                        }
                    });

                } else if (itemViewType == 1) {

                    helper.setOnClickListener(R.id.end_button, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishGuide(false);
                        }
                    });

                }

            }
        });

        // the button row spans the whole grid width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = tagsAdapter.getItemViewType(position);
                int spanSize = 1;
                if (itemViewType == 1) {
                    // With six channels, the rows hold 4 and 2 cells. The button needs 4 spans, so
                    // it does not fit after those 2 and starts its own row.
                    spanSize = 4;
                }
                LogUtils.d("itemViewType:" + itemViewType+" >>>"+spanSize);
                return spanSize;
            }
        });
    }

    private void finishGuide(boolean isJump) {
        StringBuffer chaids = new StringBuffer();
        // Skipping records userIsJump as 1 and saves no tag or channel choices.
        if (isJump) {
            EventTracker.onEvent("welcome_giveup_3_3_0");
            PrefUtil.put("userIsJump",1);
        } else {
            if (tagsAdapter == null) {
                ToastUtil.showToast("列表数据丢失，请重试！");
                return;
            }
            EventTracker.onEvent("welcome_confirm_3_3_0");
            List<NewsTabModel> listSelected = tagsAdapter.getData();

            // For selected chaids 3 and 7 this builds "3,7," with a trailing comma.
            for (NewsTabModel tab : listSelected) {
                if (tab != null && tab.isSelected() == 1) {
                    if (!TextUtils.isEmpty(tab.getChaid() + "")) {
                        chaids.append(tab.getChaid() + ",");
                    }
                }
            }

            // With no channel selected, the user sees a toast and stays on the grid.
            if (TextUtils.isEmpty(chaids.toString())) {
                ToastUtil.showToast("请至少选择一个频道！");
                return;
            } else {
                LogUtils.d("chaids=" + chaids);
                // StringBuffer.replace changes chaids itself, dropping the trailing comma ("3,7,"
                // becomes "3,7"). This happens inside the log call, so saveUserTags depends on
                // this line running.
                LogUtils.d("chaids=" + chaids.replace(chaids.length() - 1, chaids.length(), ""));
            }
            PrefUtil.put("userIsJump",0);
            PrefUtil.put("saveUsertid",selectedId+"");
            PrefUtil.put("saveUserTags",chaids.toString());
        }
        // Both paths mark the guide as done here and send logged-in users to MainActivity and
        // everyone else to LoginActivity. finish() then closes this screen.
        PrefUtil.put("userTidisPush",true);
        PrefUtil.put("userGuideSex",false);
        if(PrefUtil.isLogin()){
            jumpToActivity(MainActivity.class);
        }else{
            jumpToActivity(LoginActivity.class);
        }
        finish();

    }
}
