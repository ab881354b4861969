/*
 * Hosts the app's four bottom tabs (home, task center, play and my) as fragments in one container;
 * each fragment is created on its first selection and is afterwards only hidden and shown. Every
 * tab change ends in clickMenu, whether it comes from a tab click, an EventBean posted on the
 * EventBus or an intent extra. clickMenu records the previous and current tab ids, restyles the
 * tab bar, and hides the old fragment and shows the new one in a single transaction. The
 * currentMenuId and previousMenuId fields are state shared by the styling, hiding, refresh and key
 * handling code. initView must run before any tab change, because it fetches the FragmentManager
 * that clickMenu uses.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;

import norrarel.xiaoyu.router.LoginCallback;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.service.NetWorkStateReceiver;
import norrarel.xiaoyu.router.ui.presenter.RefreshHelper;
import norrarel.xiaoyu.router.ui.fragment.MyFragment;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.uifor3version.permission.PermissionRequester;
import norrarel.xiaoyu.router.uifor3version.fragment.HomeFragment;
import norrarel.xiaoyu.router.uifor3version.fragment.WebForPlayFragment;
import norrarel.xiaoyu.router.uifor3version.fragment.WebForTaskFragment;
import norrarel.xiaoyu.router.uifor3version.utils.NewcomerUtils;
import norrarel.xiaoyu.router.utils.ActivityCollector;
import norrarel.xiaoyu.router.utils.DialogUtils;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NumberAnimator;
import norrarel.xiaoyu.router.utils.PermissionChecker;
import norrarel.xiaoyu.router.utils.prefs.PreferenceUtils;
import norrarel.xiaoyu.router.utils.listener.TabClickListener;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements DataCallback2, TabClickListener{
    /**
     * One fragment per tab, created by showTabFragment on that tab's first visit and then kept, so
     * a tab's state survives while it is hidden; each stays null until its tab is first selected.
     */
    private MyFragment myFragment;
    private HomeFragment homeFragment;
    private WebForPlayFragment playFragment;
    private WebForTaskFragment taskFragment;

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.img_task)
    ImageView imgTask;
    @BindView(R.id.tip_task)
    ImageView tipTask;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.lv_task)
    RelativeLayout lvTask;
    @BindView(R.id.img_playmoney)
    ImageView imgPlaymoney;
    @BindView(R.id.tv_playmoney)
    TextView tvPlaymoney;
    @BindView(R.id.lv_playmoney)
    LinearLayout lvPlaymoney;
    @BindView(R.id.img_my)
    ImageView imgMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.lv_my)
    LinearLayout lvMy;
    @BindView(R.id.img_Home)
    ImageView imgHome;
    @BindView(R.id.tv_Home)
    TextView tvHome;
    @BindView(R.id.lv_Home)
    LinearLayout lvHome;
    @BindView(R.id.imgHomeguide)
    AppCompatImageView imgHomeguide;//首页新手引导按钮
    @BindView(R.id.tag_bottom_item)
    LinearLayout bottomItem;

    /**
     * View ids of the selected and the previously selected tab layout. Both are 0 until the first
     * clickMenu call, so on that call no previous tab is restyled, hidden or released.
     */
    public int currentMenuId;
    public int previousMenuId;
    private FragmentManager fragmentManager;
    /**
     * Each animator is created on its tab's first selection and reused on later ones, so each tab
     * builds its selection animation once.
     */
    AnimatorSet taskAnimator;//底部按钮的动画
    AnimatorSet playAnimator;
    AnimatorSet myAnimator;
    AnimatorSet homeAnimator;
    /**
     * Registered once in onResume and unregistered in onDestroy.
     */
    NetWorkStateReceiver networkReceiver;
    RefreshHelper refreshHelper = new RefreshHelper(this);
    /**
     * Starts true, so a show-bar event refreshes through refreshHelper until showTip first reports
     * an empty tip.
     */
    boolean hasTip=true;

    /**
     * 通过eventbus来处理底部的点击
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An extra named EventBean carries an action index, and 1 is used if the value isn't an
        // int. It is reposted on the default EventBus, where makemoney handles it; for example, 12
        // selects the task center.
        if (intent.hasExtra("EventBean")) {
            int index = intent.getIntExtra("EventBean", 1);
            EventBus.getDefault().post(new EventBean(index));
        }
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackEnable(false);
        // Must be assigned before clickMenu below, which opens its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        //判断是否隐藏任务中心
        if (AppConfig.hideTaskCenter) {
            LogUtils.info("隐藏任务中心");
            lvTask.setVisibility(View.GONE);
        } else {
            LogUtils.info("显示任务中心");
            lvTask.setVisibility(View.VISIBLE);
        }
        //默认选中首页tab
        clickMenu(lvHome);
        if (getIntent().hasExtra("EventBean")) {
            int index = getIntent().getIntExtra("EventBean", 1);
            EventBus.getDefault().post(new EventBean(index));
        }
        ActivityCollector.addActivity(this);
        checkPermissions();
        // The guide button gets a plain listener here because it is not in the @OnClick list of
        // onClick.
        imgHomeguide.setOnClickListener(this::onHomeGuideClick);
    }

    /**
     * Hides the guide button through showHomeGuide with image 0, which keeps the current image.
     * Then, if the home fragment is on screen, it hides that fragment's own guide and marks it as
     * shown.
     */
    private void onHomeGuideClick(View view) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((MainActivity) getActivity()).showHomeGuide(0, false);
        }
        if (homeFragment != null && !homeFragment.isHidden()) {
            homeFragment.hideGuide();
            homeFragment.markGuideShown();
        }
    }

    /**
     * Runs in two stages. PermissionChecker first checks the basic list with labels for storage,
     * reading and writing files, and reading the device identifier; if that check returns false,
     * nothing more happens. Only after it passes is the phone permission requested, and only if it
     * is not already granted.
     */
    public void checkPermissions() {
        LogUtils.info("permissions:请求权限！checkPermissions out");
        //先检查基本权限
        boolean i = PermissionChecker.getInstance().check(this, AppConfig.permissionList, "存储", "读写文件", "读取本机识别码");
        if(!i){
            return;
        }
        if (PermissionUtils.isGranted(AppConfig.phonePermission)) {
            return;
        }
        // A grant runs an empty callback; a denial only logs.
        PermissionRequester.request(
                MainActivity::onPermissionGranted,
                MainActivity::onPermissionDenied,
                AppConfig.phonePermission
        );
    }

    private static void onPermissionGranted() {
    }

    private static void onPermissionDenied() {
        LogUtils.error("拒绝授权");
    }

    /**
     * Maps an event index to a tab switch or a bar change. 1 opens the newcomer page; 2 and 11
     * select home, and 2 may also show the home tip. 8 selects my and 12 selects task. 9 hides the
     * bottom bar and 10 shows it, also refreshing when hasTip is set. 3, 5 and unknown indexes do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void makemoney(final EventBean event) {
        // Delivery already happens on the main thread, so runOnUiThread runs the body at once on
        // that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from an action is logged and swallowed, so a failing tab action
                // does not propagate back to the code that posted the event.
                try {
                    switch (event.getIndex()) {
                        case 1://转向新手页面
                            openNewcomerPage();
                            break;
                        case 2://去首页
                            selectHomeTab();
                            break;
                        case 3:
                            emptyAction();
                            break;
                        case 5:
                            emptyAction();
                            break;
                        case 8://去个人页面
                            selectMyTab();
                            break;
                        case 9://隐藏底部
                            hideBottomBar();
                            break;
                        case 10://显示底部
                            showBottomBar();
                            refreshHelperIfEnabled();
                            break;
                        case 11://去首页
                            clickMenu(lvHome);
                            break;
                        case 12://去任务中心
                            clickMenu(lvTask);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    try {
                        LogUtils.info("makemoney e:" + e.getMessage());
                    } catch (Exception er) {
                        LogUtils.info("e:" + er.getMessage());
                    }
                }
            }
        });


    }

    /**
     * Target of indexes 3 and 5; it has no body, so those events change nothing.
     */
    public void emptyAction() {

    }

    @OnClick({R.id.lv_Home, R.id.lv_task, R.id.lv_playmoney, R.id.lv_my})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.lv_Home:
                EventTracker.onEvent(this, "device_device_tab");
                clickMenu(lvHome);
                break;
            case R.id.lv_task:
                EventTracker.onEvent("tastcenter_tab_3_3_0");
                showHomeGuide(0, false);
                clickMenu(lvTask);
                break;
            case R.id.lv_playmoney:
                EventTracker.onEvent("play_tab_3_3_0");
                clickMenu(lvPlaymoney);
                break;
            case R.id.lv_my:
                EventTracker.onEvent("i_tab_3_3_0");
                clickMenu(lvMy);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转新手页面
     */
    public void openNewcomerPage() {
        NewcomerUtils.show(this);
    }

    /**
     * 去个人页面
     */
    public void selectMyTab() {
        clickMenu(lvMy);
    }

    /**
     * 去首页
     */
    public void selectHomeTab() {
        clickMenu(lvHome);
        //首页提示气泡
        if (!AppConfig.hideTaskCenter && AppConfig.guideMode == 1 && homeFragment != null && !homeFragment.isDetached() && homeFragment.isAdded()) {
            homeFragment.showHomeTip();
        }
    }

    /**
     * Example of switching from home to task: previousMenuId becomes lv_Home and currentMenuId
     * becomes lv_task. The task tab is styled as chosen and home returns to its normal icon and
     * label. homeFragment is hidden and taskFragment is added or shown, all in one committed
     * transaction.
     */
    public void clickMenu(View view) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //当前点击menuID
        previousMenuId = currentMenuId;
        currentMenuId = view.getId();
        // Also stored in AppConfig, so code outside this activity can read the last selected tab.
        AppConfig.lastMenuId = view.getId();
        //更新底部导航样式
        updateTabStyle(currentMenuId);
        //隐藏上一个fragment
        hidePreviousFragment(transaction);
        //显示选中fragment
        showTabFragment(currentMenuId, transaction);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, at the cost that this change may be missing when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A tab gets its chosen look when it is the new one, and returns to its normal look only when
     * it was the previous one. Tabs that are neither are left alone, since they were reset when
     * last left. The chosen look for home is the refresh icon with the label 刷新, and selecting
     * home again triggers a data reload in showTabFragment.
     */
    private void updateTabStyle(int menuId) {
        if (menuId == R.id.lv_task) {
            imgTask.setBackground(getResources().getDrawable(R.mipmap.tab_icon_b_chose));
            tvTask.setTextColor(getResources().getColor(R.color.my_black));
            //执行动画
            if (taskAnimator == null) {
                taskAnimator =NumberAnimator.createAnimator(lvTask);
            }
            taskAnimator.start();
        } else if (previousMenuId == R.id.lv_task) {
            imgTask.setBackground(getResources().getDrawable(R.mipmap.tab_icon_b_nor));
            tvTask.setTextColor(getResources().getColor(R.color.light_lignt_black));
        }
        if (menuId == R.id.lv_playmoney) {
            imgPlaymoney.setBackground(getResources().getDrawable(R.mipmap.tab_icon_play_chose));
            tvPlaymoney.setTextColor(getResources().getColor(R.color.my_black));
            //执行动画
            if (playAnimator == null) {
                playAnimator =NumberAnimator.createAnimator(lvPlaymoney);
            }
            playAnimator.start();
        } else if (previousMenuId == R.id.lv_playmoney) {
            imgPlaymoney.setBackground(getResources().getDrawable(R.mipmap.tab_icon_play_nor));
            tvPlaymoney.setTextColor(getResources().getColor(R.color.light_lignt_black));
        }
        if (menuId == R.id.lv_my) {
            imgMy.setBackground(getResources().getDrawable(R.mipmap.tab_icon_me_chose));
            tvMy.setTextColor(getResources().getColor(R.color.my_black));
            //执行动画
            if (myAnimator == null) {
                myAnimator =NumberAnimator.createAnimator(lvMy);
            }
            myAnimator.start();
        } else if (previousMenuId == R.id.lv_my) {
            imgMy.setBackground(getResources().getDrawable(R.mipmap.tab_icon_me_nor));
            tvMy.setTextColor(getResources().getColor(R.color.light_lignt_black));
        }
        if (menuId == R.id.lv_Home) {
            tvHome.setText("刷新");
            imgHome.setBackground(getResources().getDrawable(R.mipmap.update));
            tvHome.setTextColor(getResources().getColor(R.color.my_black));
            //执行动画
            if (homeAnimator == null) {
                homeAnimator =NumberAnimator.createAnimator(lvHome);
            }
            homeAnimator.start();
        } else if (previousMenuId == R.id.lv_Home) {
            tvHome.setText("首页");
            imgHome.setBackground(getResources().getDrawable(R.mipmap.tab_icon_index_nor));
            tvHome.setTextColor(getResources().getColor(R.color.light_lignt_black));
        }
    }

    /**
     * Hides only the previous tab's fragment. When the same tab is selected again, its fragment is
     * hidden here and shown again by showTabFragment in the same transaction, so it stays visible.
     */
    private void hidePreviousFragment(FragmentTransaction transaction) {
        if (previousMenuId == R.id.lv_task) {
            transaction.hide(taskFragment);
        }
        if (previousMenuId == R.id.lv_playmoney) {
            transaction.hide(playFragment);
        }
        if (previousMenuId == R.id.lv_my) {
            transaction.hide(myFragment);
        }
        if (previousMenuId == R.id.lv_Home) {
            transaction.hide(homeFragment);
        }

    }

    /**
     * First frees the resources of the tab being left: the web views of task and play, and the
     * marquee of my. This also happens when the same tab is selected again. A tab seen for the
     * first time is added to the content container, with a type argument of 3 for task and 2 for
     * play. A tab seen before is shown and refreshed through refreshCurrentTab, which works here
     * because currentMenuId already equals tabId.
     */
    private void showTabFragment(int tabId, FragmentTransaction transaction) {
        if (previousMenuId == R.id.lv_task&&taskFragment!=null) {
            taskFragment.releaseWebView();
        }
        if (previousMenuId == R.id.lv_playmoney&&playFragment!=null) {
            playFragment.recycleWebView();
        }
        if (previousMenuId == R.id.lv_my&&myFragment!=null) {
            myFragment.clearMarquee();
        }

        switch (tabId) {
            case R.id.lv_task:
                if (taskFragment == null) {
                    taskFragment = new WebForTaskFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    taskFragment.setArguments(bundle);
                    transaction.add(R.id.content, taskFragment);
                } else {
                    transaction.show(taskFragment);
                    refreshCurrentTab();
                }
                // Task and my use the secondary status bar style; play and home use the primary
                // one.
                StatusBarUtils.applySecondaryStyle(this);
                break;
            case R.id.lv_playmoney:
                if (playFragment == null) {
                    playFragment = new WebForPlayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    playFragment.setArguments(bundle);
                    transaction.add(R.id.content, playFragment);
                } else {
                    transaction.show(playFragment);
                    refreshCurrentTab();
                }
                StatusBarUtils.applyPrimaryStyle(this);
                break;
            case R.id.lv_my:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.content, myFragment);
                } else {
                    transaction.show(myFragment);
                    refreshCurrentTab();
                }
                StatusBarUtils.applySecondaryStyle(this);
                break;
            case R.id.lv_Home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                    refreshCurrentTab();
                    // Only a repeat tap on home, where both previous and current are lv_Home,
                    // reloads its data in addition to the refresh above.
                    if (previousMenuId == tabId) {
                        homeFragment.refreshData();
                    }
                }
                StatusBarUtils.applyPrimaryStyle(this);
                break;
        }
        // Runs on every tab selection, including the first.
        refreshHelper.refresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The play and task web tabs get the first chance to consume any key. If neither does,
        // AppConfig.handleKeyDown runs only when isBottomBarShown returns false, which happens
        // when the bar is visible; that call also posts a show-bar event. Every path returns true,
        // so the superclass key handling is not invoked from here.
        if (currentMenuId==R.id.lv_playmoney&&playFragment.onBackPressed()) return true;
        if (currentMenuId==R.id.lv_task&&taskFragment.onBackPressed()) return true;
        if (!isBottomBarShown()) AppConfig.handleKeyDown(keyCode, this);
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void showTip(Object o) {
        //是否显示任务提示
        String str = "";
        if (o != null) str = o.toString();
        updateTipVisibility(str);
    }

    @Override
    public void onResume() {
        // The null check keeps the receiver from being registered again on every resume; it stays
        // registered until onDestroy.
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, filter);
        }
        System.out.println("注册");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        System.out.println("注销");

        if (homeFragment != null) homeFragment.onDestroy();
        if (taskFragment != null) taskFragment.onDestroy();
        if (playFragment != null) playFragment.onDestroy();
        if (myFragment != null) myFragment.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Saves the current AppConfig.pageTag each time the activity leaves the foreground.
        PreferenceUtils.saveLastPage(AppConfig.pageTag);
        super.onPause();
    }

    /**
     * Calls the refresh method of the selected tab's fragment. A tab whose fragment has not been
     * created yet, or an unknown id such as the initial 0, does nothing.
     */
    public void refreshCurrentTab() {
        switch (currentMenuId) {
            case R.id.lv_playmoney:
                if (playFragment != null) {
                    LogUtils.info("earnmoney 刷新选中的tag:");
                    playFragment.refreshOnReturn();
                }
                break;
            case R.id.lv_Home:
                if (homeFragment != null) {
                    homeFragment.refreshContent();
                }
                break;
            case R.id.lv_my:
                if (myFragment != null) {
                    myFragment.refreshData();
                }
                break;
            case R.id.lv_task:
                if (taskFragment != null) {
                    taskFragment.refresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示登录按钮，然后可以转向登录页
     * @param callback 登录结束后的回调，可为空
     */
    public void checkLogin(ResultCallback callback) {
        // new Handler() binds to the calling thread's looper, so the dialog is shown after the
        // current message finishes rather than inside it. On a successful login the selected tab
        // is refreshed first. The callback, if given, then gets the result with a null second
        // argument, whether or not login succeeded.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showLoginDialog(MainActivity.this, new LoginCallback() {
                    @Override
                    public void onLoginResult(boolean loginSuccess) {
                        if (loginSuccess) {
                            refreshCurrentTab();
                        }
                        if (callback != null) {
                            callback.result(loginSuccess, null);
                        }
                    }
                });
            }
        });
    }

    public void hideBottomBar() {
        // Both bar methods check bottomItem for null, which it is once the bindings are cleared,
        // and change visibility only when it differs.
        if (bottomItem != null && bottomItem.getVisibility()!=View.GONE) {
            bottomItem.setVisibility(View.GONE);
        }
    }

    public void showBottomBar() {
        if (bottomItem != null && bottomItem.getVisibility()!=View.VISIBLE) {
            bottomItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when the bar is not visible. When the bar is visible, it returns false and also
     * posts EventBean(10), which makemoney handles by showing the bar and refreshing if hasTip is
     * set.
     */
    public boolean isBottomBarShown() {
        boolean isGone=bottomItem.getVisibility() != View.VISIBLE;
        if(!isGone){
            EventBus.getDefault().post(new EventBean(10));
        }
        return isGone;
    }

    public void updateTipVisibility(String text) {
        if(TextUtils.isEmpty(text)){
            hasTip=false;
            tipTask.setVisibility(View.GONE);
        }else{
            hasTip=true;
            tipTask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当后台有tip不为空时，才去刷新这个任务
     */
    public void refreshHelperIfEnabled() {
        if(hasTip){
            refreshHelper.refresh();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void onRefreshFinished() {

    }

    /**
     * Does nothing while the task center is hidden. An imageId of 0 keeps the current image and
     * only changes visibility, so showHomeGuide(0, false) just hides the button.
     */
    public void showHomeGuide(int imageId, boolean show) {
        if (AppConfig.hideTaskCenter) return;
        imgHomeguide.setVisibility(show ? View.VISIBLE : View.GONE);
        if (imageId != 0) imgHomeguide.setImageResource(imageId);
    }
}
