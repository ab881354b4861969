/*
 * Shows the trial-play task screen: a pull-to-refresh page with a main list of market tasks, an
 * upcoming-tasks list, three single-image banners and a banner list, with data supplied by
 * TrialPlayPresenter through the TrialPlayContract.TrialView callbacks. A refresh calls
 * loadQuickList after a 500 ms delay, and when the view is told the refresh is complete it asks
 * the presenter for getTrialPlay, whose result arrives in showTrialData while the task list
 * arrives in showCpaTasks. Setup order matters: initData2 wires the refresh layout and builds the
 * adapters before calling autoRefresh, so the callbacks always find adapters ready. Pop-ups are
 * each held in their own field and dismissed before a new one of the same kind is built. A static
 * flag is read on every resume to show a one-time completion dialog.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.model.TrialPlayBean;
import norrarel.xiaoyu.router.mylistener.ItemClickListener;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.ui.view.dialog.SuccessDialog;
import norrarel.xiaoyu.router.uifor3version.base.BaseMvpActivity;
import norrarel.xiaoyu.router.uifor3version.base.BasePresenter;
import norrarel.xiaoyu.router.uifor3version.contract.TrialPlayContract;
import norrarel.xiaoyu.router.uifor3version.model.GaoETaskBean;
import norrarel.xiaoyu.router.uifor3version.model.TrialPlayModel;
import norrarel.xiaoyu.router.uifor3version.permission.PermissionHelper;
import norrarel.xiaoyu.router.uifor3version.presenter.TrialPlayPresenter;
import norrarel.xiaoyu.router.uifor3version.utils.ActivityUtils;
import norrarel.xiaoyu.router.uifor3version.utils.AdvBannerAdapter;
import norrarel.xiaoyu.router.uifor3version.utils.ClickUtils;
import norrarel.xiaoyu.router.uifor3version.utils.CpaTaskAdapter;
import norrarel.xiaoyu.router.uifor3version.utils.EmptyTaskAdapter;
import norrarel.xiaoyu.router.uifor3version.utils.ListDividerDecoration;
import norrarel.xiaoyu.router.uifor3version.utils.PreTaskHelper;
import norrarel.xiaoyu.router.uifor3version.utils.TransparentDialog;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.SpanUtils;
import norrarel.xiaoyu.router.utils.report.PreferenceUtils;

/**
 * MVP view for the trial-play page; the inherited presenter field is typed BasePresenter and every
 * call casts it to TrialPlayPresenter, which holds because createPresenter returns buildPresenter,
 * whose declared type is TrialPlayPresenter.
 */
public class TrialPlayActivity extends BaseMvpActivity implements TrialPlayContract.TrialView {

    /**
     * Pull-to-refresh container; it is enabled and given its listener only while the app bar is
     * fully expanded (see initRefreshLayout).
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar_title)
    AppCompatTextView toolbarTitle;
    @BindView(R.id.toobar_title_desc)
    TextView toolbarTitleDesc;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    /**
     * Main market task list; its layout manager refuses vertical scrolling, so the surrounding
     * NestedScrollView scrolls it as part of the page.
     */
    @BindView(R.id.trial_play_aso_tasks)
    RecyclerView asoTasks;
    /**
     * Upcoming-task list under the "即将开始" header; it is shown only when the trial data carries a
     * non-empty pre_list.
     */
    @BindView(R.id.trial_empty_aso_tasks)
    RecyclerView empty_aso_tasks;
    @BindView(R.id.trial_play_aso_adv)
    RecyclerView asoAdvRecyclerView;
    @BindView(R.id.aso_adv_head)
    AppCompatImageView advHead;
    @BindView(R.id.aso_adv_end)
    AppCompatImageView advEnd;
    @BindView(R.id.gaoe_adv)
    AppCompatImageView gaoeAdv;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.civ_zd)
    CircleImageView civZd;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.tv_empty_aso)
    AppCompatTextView emptyAso;
    @BindView(R.id.nsv_nestedscrollview)
    NestedScrollView nsv_nestedscrollview;

    @BindView(R.id.ge_fragment_empty_txt)
    TextView emptyTxt;
    @BindView(R.id.ge_empty_layout)
    RelativeLayout mGeEmptyLayout;
    /**
     * Count text views taken from the two inflated list headers in initAdapters; the show
     * callbacks write to them, so initAdapters must run before any data arrives.
     */
    private TextView emptyHeaderNumView;
    private TextView headerNumView;
    @BindView(R.id.civ_record)
    CircleImageView civ_record;

    private CpaTaskAdapter asoTasksAdapter;
    private EmptyTaskAdapter emptyTasksAdapter;
    private AdvBannerAdapter advAdapter;
    /**
     * Starting backing lists for the adapters; showCpaTasks and showTrialData hand fresh lists to
     * setNewData instead of filling these.
     */
    private List<TrialPlayBean.CpaTaskBean> cpaTasks = new ArrayList<>();
    private List<TrialPlayBean.BannerBean> bannerList = new ArrayList<>();
    private List<TrialPlayBean.EmptyTaskBean> emptyTasks = new ArrayList<>();
    private List<GaoETaskBean> gaoeTasks = new ArrayList<>();
    private Disposable disposable;
    /**
     * Static, so its value outlives this instance; initData2 clears it, and onResume shows the
     * completion dialog once when it is true and resets it to false first.
     */
    public static boolean pendingCompleteDialog = false;
    private boolean unusedFlag = false;
    /**
     * 是否第一次加载资源
     */
    private boolean firstResume = true;

    /**
     * One field per pop-up kind; each show method dismisses and nulls the old one first, so at
     * most one dialog of each kind is open.
     */
    private TransparentDialog appExistDialog, giveUpDialog, reviewWaitDialog, taskTakenDialog;
    private PreTaskHelper itemHelper;

    /**
     * Shared refresh listener, detached and reattached by the app bar offset listener; the reload
     * is posted 500 ms later on the layout's view, so it runs on the main thread after the header
     * has begun animating.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((TrialPlayPresenter) presenter).loadQuickList();
                }
            }, 500L);
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter so a subclass can swap the presenter while keeping its
        // TrialPlayPresenter type, which the casts in this class rely on.
        return buildPresenter();
    }

    @Override
    public Activity currentActivity() {
        return super.getActivity();
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * Builds the presenter with a new model and this activity as its view.
     */
    protected TrialPlayPresenter buildPresenter() {
        return new TrialPlayPresenter(new TrialPlayModel(), this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle bundle) {
        return R.layout.activity_trial_play;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData2(@Nullable Bundle bundle) {
        tvTitle.setText("试玩赚币");
        initRefreshLayout();
        initAdapters();
        initExtras();
        pendingCompleteDialog = false;
        // Triggers the refresh listener as if the user had pulled, which starts the first
        // loadQuickList.
        mRefreshLayout.autoRefresh();
        // Writes false under a key made of "dialogforxiaoyu" plus the stored phone value, so the
        // flag is kept per account.
        SpUtils.putBoolean("dialogforxiaoyu" + SpUtils.getString("phone", "", getActivity()), false, getActivity());
    }

    private void initRefreshLayout() {
        // Fades the title description and gates pull-to-refresh by how far the app bar is
        // collapsed: alpha = (range - |offset|) / range, e.g. range 300 and offset -150 give 0.5,
        // offset 0 gives 1. Only exactly 1 (fully expanded) enables refreshing, so a pull can't
        // start while the bar is scrolled away. With a range of 0 the float division gives NaN,
        // which is not 1, so refresh is disabled; any exception is swallowed.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            try {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                float alpha = ((float) (totalScrollRange - Math.abs(i))) / ((float) totalScrollRange);
                if (toolbarTitleDesc != null) {
                    toolbarTitleDesc.setAlpha(alpha);
                }
                if (mRefreshLayout == null) return;
                if (alpha == 1) {
                    mRefreshLayout.setEnabled(true);
                    mRefreshLayout.setOnRefreshListener(refreshListener);
                } else {
                    // Disables only on the first partial offset, so the listener isn't cleared
                    // again on every scroll step.
                    if (mRefreshLayout.isEnabled()) {
                        mRefreshLayout.setEnabled(false);
                        mRefreshLayout.setOnRefreshListener(null);
                    }
                }
            } catch (Exception ignore) {
            }
        });

        // Transparent header background with white text and accent, matching the white
        // ClassicsHeader set below.
        mRefreshLayout.setPrimaryColorsId(android.R.color.transparent, R.color.white);
        mRefreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(this).setAccentColor(Color.WHITE));
        mRefreshLayout.setOnRefreshListener(refreshListener);
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        mRefreshLayout.setEnableLoadmore(false);
    }

    private void initAdapters() {
        // The parent is passed only to get layout params; false keeps the header unattached so the
        // adapter can add it as its header row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.trial_header, (ViewGroup) asoTasks.getParent(), false);
        headerNumView = headerView.findViewById(R.id.trial_header_num);
        TextView titleView = headerView.findViewById(R.id.trial_header_title);
        titleView.setText("应用市场试玩");

        // Forces the smooth scrollbar on whatever argument is passed, and blocks vertical
        // scrolling so the list grows to full height inside the NestedScrollView; the same manager
        // is repeated for the other two lists.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public void setSmoothScrollbarEnabled(boolean enabled) {
                        super.setSmoothScrollbarEnabled(true);
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
        ListDividerDecoration divider = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.recyclerview_item_decoration));
        // Built on every call, unlike the banner and upcoming-task adapters below, which are
        // guarded by null checks.
        asoTasksAdapter = new CpaTaskAdapter(cpaTasks);
        asoTasksAdapter.addHeaderView(headerView);
        asoTasks.setLayoutManager(layoutManager);
        asoTasks.setNestedScrollingEnabled(false);
        asoTasks.addItemDecoration(divider);
        // Item changes are taken not to resize the RecyclerView itself, which saves relayout when
        // data is replaced.
        asoTasks.setHasFixedSize(true);
        asoTasks.setAdapter(asoTasksAdapter);

        // Task taps go through onAsoTaskClick for tracking, interception, permission and
        // double-click checks before reaching the presenter.
        asoTasksAdapter.setOnItemClickListener((adapter, view, position) -> {
            onAsoTaskClick(adapter, view, position);
        });

        // Built only once per activity instance.
        if (advAdapter == null) {
            LinearLayoutManager layoutManager2 =
                    new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public void setSmoothScrollbarEnabled(boolean enabled) {
                            super.setSmoothScrollbarEnabled(true);
                        }

                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
            advAdapter = new AdvBannerAdapter(bannerList);
            advAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Casts the clicked item to BannerBean, reports the click with its id, title,
                    // atype and position, then opens its link in the in-app web view.
                    TrialPlayBean.BannerBean bannerBean = (TrialPlayBean.BannerBean) adapter.getData().get(position);
                    PreferenceUtils
                            .reportClick(bannerBean.getId(), bannerBean.getTitle(), "" + bannerBean.getAtype(), bannerBean.getPosition());
                    WebViewActivity.start(TrialPlayActivity.this, bannerBean.getLink());
                }
            });
            ListDividerDecoration divider2 = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, 0);
            divider2.setDrawable(getResources().getDrawable(R.drawable.recyclerview_item_decoration));

            asoAdvRecyclerView.setLayoutManager(layoutManager2);
            asoAdvRecyclerView.addItemDecoration(divider2);
            asoAdvRecyclerView.setAdapter(advAdapter);
            asoAdvRecyclerView.setFocusable(false);
            asoAdvRecyclerView.setHasFixedSize(true);
            asoAdvRecyclerView.setNestedScrollingEnabled(false);
        }

        if (emptyTasksAdapter == null) {

            View headerView2 = LayoutInflater.from(this).inflate(R.layout.trial_header, (ViewGroup) empty_aso_tasks.getParent(), false);
            emptyHeaderNumView = headerView2.findViewById(R.id.trial_header_num);
            // Placeholder totals shown in both the list header and the empty layout until
            // showTrialData supplies pre_decr.
            emptyHeaderNumView.setText(SpanUtils.highlight("总计", "0.0", "\tBDC，赶紧来抢!", "#F66354"));
            emptyTxt.setText(SpanUtils.highlight("总计", "0.0", "\tBDC，赶紧来抢!", "#F66354"));

            TextView titleView2 = headerView2.findViewById(R.id.trial_header_title);
            titleView2.setText("即将开始");

            LinearLayoutManager layoutManager3 =
                    new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public void setSmoothScrollbarEnabled(boolean enabled) {
                            super.setSmoothScrollbarEnabled(true);
                        }

                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
            emptyTasksAdapter = new EmptyTaskAdapter(emptyTasks);
            emptyTasksAdapter.addHeaderView(headerView2);
            // Taps on upcoming tasks are consumed but do nothing.
            emptyTasksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            ListDividerDecoration divider3 = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, 1);
            divider3.setDrawable(getResources().getDrawable(R.drawable.recyclerview_item_decoration));

            empty_aso_tasks.setLayoutManager(layoutManager3);
            empty_aso_tasks.addItemDecoration(divider3);
            empty_aso_tasks.setAdapter(emptyTasksAdapter);
            empty_aso_tasks.setFocusable(false);
            empty_aso_tasks.setHasFixedSize(true);
            empty_aso_tasks.setNestedScrollingEnabled(false);

        }
    }

    /***
     * 跳转至应用市场试玩--查骤入口统计
     * @param adapter
     * @param position
     */
    private void onAsoTaskClick(BaseQuickAdapter adapter, View view, int position) {
        // The event is logged before the interception check, so every tap is counted even when it
        // goes no further.
        EventTracker.onEvent(AppConfig.getContext(), "shoptask_market");
        // A true result from ActivityUtils.shouldIntercept stops the tap here.
        if (ActivityUtils.shouldIntercept(getActivity())) return;
        // With permissions already granted the tap is debounced and sent to the presenter;
        // otherwise permissions are requested and, if granted, takeTask replays the same tap with
        // its own debounce.
        if (PermissionUtils.isGranted(AppConfig.permissions)) {
            if (!ClickUtils.isValidClick()) {
                return;
            }
            ((TrialPlayPresenter) presenter).onTaskItemClick(adapter, position);
        } else {
            PermissionHelper.request(() -> {
                takeTask(adapter, position);
            }, () -> {
                showPermissionDenied();
            }, AppConfig.permissions);
        }
    }

    /**
     * Permission-grant path of a task tap; it repeats the debounce check because the grant can
     * arrive well after the original tap.
     */
    private void takeTask(BaseQuickAdapter adapter, int position) {
        if (!ClickUtils.isValidClick()) {
            return;
        }
        ((TrialPlayPresenter) presenter).onTaskItemClick(adapter, position);
    }

    /**
     * A denial is only logged; the tapped task is not started.
     */
    private static void showPermissionDenied() {
        LogUtils.print("拒绝授权");
    }

    /**
     * Handler for GaoETaskBean items: after the same interception check it casts the tapped item
     * and asks the presenter to start its screenshot task.
     */
    private BaseQuickAdapter.OnItemClickListener asoItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (ActivityUtils.shouldIntercept(getActivity())) return;
            GaoETaskBean gaoETaskBean = (GaoETaskBean) adapter.getData().get(position);
            ((TrialPlayPresenter) presenter).startScreenshotTask(gaoETaskBean);
        }
    };

    @Override
    public void showLoading() {
        // While firstResume is still true no waiting dialog appears, so the first load shows only
        // the refresh header.
        if (!firstResume) showWaitingDialog("");
    }

    @Override
    public void onResume() {
        // The first resume skips reloading because initData2's autoRefresh already loads; later
        // resumes, such as returning from a trial app or web page, reload the task list.
        super.onResume();
        if (!firstResume) ((TrialPlayPresenter) presenter).loadQuickList();
        // Called for its side effect only; unlike the tap handlers, its result does not stop the
        // resume.
        ActivityUtils.shouldIntercept(getActivity());
        firstResume = false;
        // The flag is reset before the dialog is built, so it shows once per true value; its
        // button finishes this activity through closeFromDialog.
        if (pendingCompleteDialog) {
            pendingCompleteDialog = false;
            SuccessDialog successDialog = new SuccessDialog(this
                    , this::closeFromDialog
                    , "“试玩一个应用”已完成"
                    , Html.fromHtml("快去任务中心领取奖励吧")
                    , "领取奖励");
            successDialog.show();
        }
    }

    private void closeFromDialog() {
        close();

    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void hideLoading() {
        hideWaitingDialog();
    }

    @Override
    public void onRefreshComplete() {
        // Stops the header animation, then chains the second load: the task list refresh is
        // followed by a request for banners and upcoming tasks. The null check covers a callback
        // arriving after the views are unbound.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            //加载数据
            ((TrialPlayPresenter) presenter).getTrialPlay();
        }
    }

    @Override
    public void navigateTo(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscription, if one is set, so it can't call back into a destroyed
        // activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @OnClick({R.id.toolbar_title, R.id.toolbar_kefu, R.id.civ_record, R.id.civ_zd})
    public void onclick(View view) {
        // Title closes the page, the service icon opens the presenter's service URL, the record
        // icon opens the task list page, and the top icon scrolls the page back up.
        switch (view.getId()) {
            case R.id.toolbar_title:
                close();
                break;
            case R.id.toolbar_kefu:
                WebViewActivity.start(getActivity(), ((TrialPlayPresenter) presenter).getQyUrl());
                break;
            case R.id.civ_record:
                // The task-list URL is joined with the stored access token straight onto its end,
                // so the configured URL must already end where the token belongs.
                WebViewActivity.startRecord(getActivity(), AppConfig.urlConfig.getTask_list_url() + SpUtils.getString("access_token", getActivity()));
                break;
            case R.id.civ_zd:
                // FOCUS_UP makes the NestedScrollView jump to its top.
                if (nsv_nestedscrollview != null) nsv_nestedscrollview.fullScroll(View.FOCUS_UP);
                break;
        }
    }

    @Override
    public void showAppExistDialog(TrialPlayBean.CpaTaskBean taskBean) {
        // Shows only the second button row; confirming closes the dialog and reloads the task
        // list, and touches outside are ignored.
        dismissAppExistDialog();
        View v = View.inflate(this, R.layout.dialog_custom_view, null);
        TextView titleView = v.findViewById(R.id.dialog_title_content);
        TextView contentView = v.findViewById(R.id.dialog_content);
        titleView.setText(getResources().getText(R.string.app_exist_title));
        contentView.setText(getResources().getText(R.string.app_exist_content));
        v.findViewById(R.id.dialog_btn_layout1).setVisibility(View.GONE);
        v.findViewById(R.id.dialog_btn_layout2).setVisibility(View.VISIBLE);
        v.findViewById(R.id.dialog_btn_yes).setOnClickListener(this::onAppExistConfirmed);
        appExistDialog = new TransparentDialog(this, v, R.style.TransparentDialog);
        appExistDialog.setCanceledOnTouchOutside(false);
        appExistDialog.show();
    }

    private void onAppExistConfirmed(View v) {
        dismissAppExistDialog();
        ((TrialPlayPresenter) presenter).loadQuickList();
    }

    private void dismissAppExistDialog() {
        // Uses cancel rather than dismiss, so a cancel listener on the dialog would fire; the
        // field is nulled even when the dialog was not showing.
        if (appExistDialog != null && appExistDialog.isShowing())
            appExistDialog.cancel();
        appExistDialog = null;
    }

    @Override
    public void showGiveUpConfirm(int position, String desc) {
        // Informational give-up notice with the caller's text; its yes button only closes the
        // dialog.
        dismissGiveUpDialog();
        View v = View.inflate(getActivity(), R.layout.dialog_cancel_task, null);
        TextView titleView = v.findViewById(R.id.dialog_title_content);
        TextView contentView = v.findViewById(R.id.dialog_content);
        titleView.setText("放弃试玩");
        contentView.setText(desc);
        ((ImageView) v.findViewById(R.id.dialog_title_icon)).setImageResource(R.mipmap.icon_task_giveup);
        v.findViewById(R.id.dialog_btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGiveUpDialog();
            }
        });
        giveUpDialog = new TransparentDialog(getActivity(), v, R.style.TransparentDialog);
        giveUpDialog.setCanceledOnTouchOutside(false);
        giveUpDialog.show();
    }

    @Override
    public void showGiveUpCurrentDialog(int position) {
        // Swaps the button rows to show the OK/Cancel pair; OK closes the dialog and then asks the
        // presenter to give up the running trial and apply for the task at position.
        dismissGiveUpDialog();
        View v = View.inflate(getActivity(), R.layout.dialog_cancel_task, null);
        v.findViewById(R.id.dialog_btn_layout2).setVisibility(View.GONE);
        v.findViewById(R.id.dialog_btn_layout1).setVisibility(View.VISIBLE);
        TextView titleView = v.findViewById(R.id.dialog_title_content);
        TextView contentView = v.findViewById(R.id.dialog_content);
        titleView.setText("放弃试玩");
        contentView.setText("有试玩正在进行中，是否放弃当前试玩？");
        ((ImageView) v.findViewById(R.id.dialog_title_icon)).setImageResource(R.mipmap.icon_task_giveup);
        v.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGiveUpDialog();
                ((TrialPlayPresenter) presenter).giveupAndApply(position);
            }
        });
        v.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGiveUpDialog();
            }
        });
        giveUpDialog = new TransparentDialog(getActivity(), v, R.style.TransparentDialog);
        giveUpDialog.setCanceledOnTouchOutside(false);
        giveUpDialog.show();
    }

    private void dismissGiveUpDialog() {
        if (giveUpDialog != null && giveUpDialog.isShowing())
            giveUpDialog.dismiss();
        giveUpDialog = null;
    }

    @Override
    public void showReviewWaitDialog(GaoETaskBean taskBean) {
        // Tells the user the trial is under review; the close listener sits on the
        // dialog_btn_layout2 container, not on the yes button itself.
        dismissReviewWaitDialog();
        View v = View.inflate(getActivity(), R.layout.dialog_cancel_task, null);
        TextView confirmButton = v.findViewById(R.id.dialog_btn_yes);
        TextView contentView = v.findViewById(R.id.dialog_content);
        TextView titleView = v.findViewById(R.id.dialog_title_content);
        ((ImageView) v.findViewById(R.id.dialog_title_icon)).setImageResource(R.mipmap.icon_task_gaoe);
        titleView.setText("请耐心等待");
        contentView.setText("当前试玩正处于官方审核状态，审核通过后奖励会自动到账");
        confirmButton.setText("我知道了");
        contentView.setGravity(Gravity.CENTER);
        v.findViewById(R.id.dialog_btn_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissReviewWaitDialog();
            }
        });
        reviewWaitDialog = new TransparentDialog(getActivity(), v, R.style.TransparentDialog);
        reviewWaitDialog.setCanceledOnTouchOutside(false);
        reviewWaitDialog.show();
    }

    private void dismissReviewWaitDialog() {
        if (reviewWaitDialog != null && reviewWaitDialog.isShowing())
            reviewWaitDialog.dismiss();
        reviewWaitDialog = null;
    }

    @Override
    public void showTaskTakenDialog() {
        // Same layout and close handling as the review dialog, with "all taken" text.
        dismissTaskTakenDialog();
        View v = View.inflate(getActivity(), R.layout.dialog_cancel_task, null);
        TextView confirmButton = v.findViewById(R.id.dialog_btn_yes);
        TextView contentView = v.findViewById(R.id.dialog_content);
        TextView titleView = v.findViewById(R.id.dialog_title_content);
        titleView.setText("试玩已抢完");
        contentView.setText("请选择其他试玩做");
        confirmButton.setText("我知道了");
        contentView.setGravity(Gravity.CENTER);
        v.findViewById(R.id.dialog_btn_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTaskTakenDialog();
            }
        });
        taskTakenDialog = new TransparentDialog(getActivity(), v, R.style.TransparentDialog);
        taskTakenDialog.setCanceledOnTouchOutside(false);
        taskTakenDialog.show();
    }

    private void dismissTaskTakenDialog() {
        if (taskTakenDialog != null && taskTakenDialog.isShowing())
            taskTakenDialog.dismiss();
        taskTakenDialog = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCpaTasks(List<TrialPlayBean.CpaTaskBean> list) {
        // A non-empty list replaces the adapter data and sets the header to "当前" + size + "个",
        // e.g. 3 tasks gives "当前3个"; null or empty only hides the list and leaves the old header
        // text.
        if (list != null && list.size() > 0) {
            asoTasks.setVisibility(View.VISIBLE);
            asoTasksAdapter.setNewData(list);
            headerNumView.setText("当前" + list.size() + "个");
        } else {
            asoTasks.setVisibility(View.GONE);
        }
        // The empty layout's visibility is always the reverse of the task list's.
        if (asoTasks.getVisibility() == View.GONE) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showGaoeTasks(List<GaoETaskBean> list) {

    }

    @Override
    public void showTrialData(TrialPlayBean trialPlayBean) {
        // A null result returns early and leaves the previous banners and lists on screen.
        if (trialPlayBean == null) return;

        // Each of the three banners is shown only when present with a non-empty picture; every
        // time one is shown its impression is reported, so each reload reports again, and its
        // click handler is rebound to the new banner.
        if (trialPlayBean.getMarket_banner() != null && !TextUtils.isEmpty(trialPlayBean.getMarket_banner().getPic())) {
            ImageLoader2.load(this, 10, advHead, trialPlayBean.getMarket_banner().getPic());
            advHead.setVisibility(View.VISIBLE);
            PreferenceUtils.reportShow(trialPlayBean.getMarket_banner().getId(), trialPlayBean.getMarket_banner().getTitle(), "" + trialPlayBean.getMarket_banner().getAtype(), trialPlayBean.getMarket_banner().getPosition());
            bindBannerClick(advHead, trialPlayBean.getMarket_banner());
        } else {
            advHead.setVisibility(View.GONE);
        }
        if (trialPlayBean.getGaoe_banner() != null && !TextUtils.isEmpty(trialPlayBean.getGaoe_banner().getPic())) {
            gaoeAdv.setVisibility(View.VISIBLE);
            ImageLoader2.load(this, 10, gaoeAdv, trialPlayBean.getGaoe_banner().getPic());
            PreferenceUtils.reportShow(trialPlayBean.getGaoe_banner().getId(), trialPlayBean.getGaoe_banner().getTitle(), "" + trialPlayBean.getGaoe_banner().getAtype(), trialPlayBean.getGaoe_banner().getPosition());
            bindBannerClick(gaoeAdv, trialPlayBean.getGaoe_banner());
        } else {
            gaoeAdv.setVisibility(View.GONE);
        }

        if (trialPlayBean.getAdv_banner() != null && !TextUtils.isEmpty(trialPlayBean.getAdv_banner().getPic())) {
            advEnd.setVisibility(View.VISIBLE);
            ImageLoader2.load(this, 10, advEnd, trialPlayBean.getAdv_banner().getPic());
            PreferenceUtils.reportShow(trialPlayBean.getAdv_banner().getId(), trialPlayBean.getAdv_banner().getTitle(), "" + trialPlayBean.getAdv_banner().getAtype(), trialPlayBean.getAdv_banner().getPosition());
            bindBannerClick(advEnd, trialPlayBean.getAdv_banner());
        } else {
            advEnd.setVisibility(View.GONE);
        }

        // A non-empty pre_list shows the upcoming list and hides its empty layout, an empty one
        // does the reverse; pre_decr is parsed as HTML into both the empty text and the header.
        if (trialPlayBean.getMarket_task_pre() != null) {
            if (trialPlayBean.getMarket_task_pre().getPre_list() != null && trialPlayBean.getMarket_task_pre().getPre_list().size() > 0) {
                mGeEmptyLayout.setVisibility(View.GONE);
                empty_aso_tasks.setVisibility(View.VISIBLE);
                emptyTasksAdapter.setNewData(trialPlayBean.getMarket_task_pre().getPre_list());
            } else {
                empty_aso_tasks.setVisibility(View.GONE);
                mGeEmptyLayout.setVisibility(View.VISIBLE);
            }
            emptyTxt.setText(Html.fromHtml(trialPlayBean.getMarket_task_pre().getPre_decr()));
            emptyHeaderNumView.setText(Html.fromHtml(trialPlayBean.getMarket_task_pre().getPre_decr()));
        } else {
            mGeEmptyLayout.setVisibility(View.VISIBLE);
            // With no pre-task data both texts return to the 0.0 placeholder and the empty layout
            // is shown.
            emptyHeaderNumView.setText(SpanUtils.highlight("总计", "0.0", "\tBDC，赶紧来抢!", "#F66354"));
            emptyTxt.setText(SpanUtils.highlight("总计", "0.0", "\tBDC，赶紧来抢!", "#F66354"));
        }

        //adv_list
        if (trialPlayBean.getAdv_list() != null) {
            // Shown whenever adv_list is non-null, even if it is empty.
            asoAdvRecyclerView.setVisibility(View.VISIBLE);
            advAdapter.setNewData(trialPlayBean.getAdv_list());
        } else {
            asoAdvRecyclerView.setVisibility(View.GONE);
        }

    }


    private void bindBannerClick(AppCompatImageView advHead, TrialPlayBean.BannerBean banner) {
        // Replaces any earlier listener on the view, so a tap always reports and opens the banner
        // from the latest load.
        advHead.setOnClickListener(new ItemClickListener<TrialPlayBean.BannerBean>(banner, advHead, 0) {
            @Override
            public void onItemClick(final View view, final TrialPlayBean.BannerBean itemData, final Object extra, final int position) {
                PreferenceUtils.reportClick(itemData.getId(), itemData.getTitle(), "" + itemData.getAtype(), itemData.getPosition());
                WebViewActivity.start(TrialPlayActivity.this, itemData.getLink());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initExtras() {
    }
}
