/*
 * Drives a home-page bar that every registered screen shows in one of three states: status 1
 * offers sign-in, 2 shows a countdown, and 3 offers a reward to claim. loadHomePage fetches a
 * HomePageModel and hands it to updateHomePage. updateHomePage stores the model and either stops
 * the countdown subscription or starts one, and notifyListeners repaints each holder through
 * refreshItem. A click on a registered root view starts sign-in or a reward claim, depending on
 * the current status. Either request opens a dialog, and closing that dialog reloads the page. The
 * single shared instance holds the model, status, countdown, activity and dialogs, and register
 * supplies the activity that requests, dialogs and the countdown use.
 */
package norrarel.xiaoyu.router.uifor3version.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.http.api.ApiClient;
import norrarel.xiaoyu.router.http.rx.ApiSubscriber;
import norrarel.xiaoyu.router.http.rx.RequestHelper;
import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.MainActivity;
import norrarel.xiaoyu.router.ui.view.dialog.RewardDialog;
import norrarel.xiaoyu.router.ui.view.dialog.SignInDialog;
import norrarel.xiaoyu.router.uifor3version.model.HomePageModel;
import norrarel.xiaoyu.router.uifor3version.model.HomeRewardBean;
import norrarel.xiaoyu.router.uifor3version.model.HomeSignInModel;
import norrarel.xiaoyu.router.utils.DateUtils;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NumberAnimator;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 *
 * 计时
 * 签到
 * 余额
 * 倒计时
 */
public class HomeBarUtil {


    /**
     * Current countdown subscription. A value that is non-null and not disposed means a countdown
     * is running, so updateHomePage won't start a second one, and refreshItem treats null as a cue
     * to reload.
     */
    private Disposable countDownDisposable;


    /**
     * Created when the class loads. Its constructor registers it with the default EventBus, so
     * makemoney receives events from then on.
     */
    public static HomeBarUtil instance = new HomeBarUtil();

    public HomeBarUtil() {
        EventBus.getDefault().register(this);
        listeners = new Vector<>();
    }

    public static HomeBarUtil getInstance() {
        return instance;
    }

    /**
     * Implemented by each screen that shows the bar. getHolder supplies the views that refreshItem
     * paints, and onHomePageUpdated receives the stored model on each refresh once a model has
     * been loaded.
     */
    public interface HomeBarCallback {
        void onHomePageUpdated(HomePageModel homePageModel);

        Hollder getHolder();
    }

    /**
     * notifyListeners and refreshOrRegister copy this list under this object's lock, then work on
     * the copy.
     */
    private Vector<HomeBarCallback> listeners;

    /**
     * Stores the latest activity even when the observer is null. It then wires the observer's
     * click handler and paints it at once. The contains check stops an observer from being added
     * twice, but the click binding is repeated on every call.
     */
    public void register(MainActivity activity, HomeBarCallback observer) {
        if (this.activity == null || this.activity != activity) {
            this.activity = activity;
        }
        if (observer == null) {
            return;
        }
        bindItem(observer);
        if (!listeners.contains(observer))
            listeners.addElement(observer);
    }

    private void bindItem(HomeBarCallback observer) {
        // getHolder must return a holder; only a null root view is tolerated here, and it just
        // skips the click binding.
        bindClick(observer.getHolder().getRootView());
        refreshItem(observer);
    }

    private void bindClick(View rootView) {
        if (rootView == null) return;
        rootView.setOnClickListener(v -> {
            onItemClick(v);
        });
    }

    /**
     * Status 2, like any other value, falls to the else branch, so a click during the countdown
     * only shows a toast and sends no request.
     */
    private void onItemClick(View v) {
        if (getStatus() == 1) {//签到
            EventTracker.onEvent("sign_3_3_0");
            signIn();
        } else if (getStatus() == 3) {
            claimTimeReward();
        } else {
            ToastUtil.show("该奖励一个小时可以领一次哦！");
        }
    }

    private void refreshItem(HomeBarCallback observer) {
        if (observer == null) return;
        Hollder holder = observer.getHolder();
        // A holder that lacks the image view or the countdown view is left untouched, and its
        // model callback is skipped too.
        if (holder.getImageView() == null || holder.getCountDownView() == null) return;
        if (homePageModel != null) {
            observer.onHomePageUpdated(homePageModel);

        }

        try {
            if (holder.getTvMoney() != null && getHomePageModel() != null) {
                // Animates only when the displayed text differs from the formatted point value, so
                // repeated refreshes with the same balance don't restart the animation.
                if (!holder.getTvMoney().getText().toString().equalsIgnoreCase(NumberAnimator.format(Float.valueOf(getHomePageModel().getPoint()))))
                    NumberAnimator.animateTo(Float.valueOf(getHomePageModel().getPoint()), 300, holder.getTvMoney());
            }

        } catch (Exception e) {

            // Reached when the float parse or the animation throws; it writes the point's plain
            // string form instead.
            if (getHomePageModel() != null)
                holder.getTvMoney().setText(getHomePageModel().getPoint() + "");
        }

        // Status picks the icon: 1 for sign-in, 2 for the countdown with its text shown, 3 for a
        // claimable reward. Any other value leaves the icon and countdown view unchanged.
        if (getStatus() == 1) {//签到
            holder.getImageView().setImageResource(R.mipmap.index_sign);
            holder.getCountDownView().setVisibility(View.GONE);
        } else if (getStatus() == 2) {
            holder.getImageView().setImageResource(R.mipmap.index_time_award);
            holder.getCountDownView().setVisibility(View.VISIBLE);
            holder.getCountDownView().setText(getCountDownText());
            // Reloads when no countdown is running or one second or less remains. Example: the
            // tick with 1 sets countDown to 1 and reloads. The tick with 0 clears the disposable,
            // and the following repaint reloads again.
            if (getCountDownDisposable() == null || countDown <= 1) {
                loadHomePage();
            }
        } else if (getStatus() == 3) {
            holder.getImageView().setImageResource(R.mipmap.index_icon_lingqu);
            holder.getCountDownView().setVisibility(View.GONE);
        }
    }


    public synchronized void unregister(HomeBarCallback observer) {
        listeners.removeElement(observer);
    }

    public synchronized void clearListeners() {
        listeners.removeAllElements();
    }

    public void notifyListeners() {
        // Copies the listeners under the lock and refreshes them outside it, so a callback that
        // registers or unregisters during the loop can't disturb the iteration. The walk runs from
        // the last listener to the first.
        Object[] arrLocal;
        synchronized (this) {
            arrLocal = listeners.toArray();
        }

        for (int i = arrLocal.length - 1; i >= 0; i--)
            refreshItem((HomeBarCallback) arrLocal[i]);
    }

    /**
     * State shared by refreshItem and the click handler: the last loaded model, the remaining
     * seconds, the status code, and the activity from the latest register call.
     */
    HomePageModel homePageModel;
    int countDown;
    int status;
    MainActivity activity;

    public void refresh() {
        loadHomePage();
    }

    /**
     * A null argument keeps the previously stored model and applies it again; with no model
     * stored, nothing happens.
     */
    public void updateHomePage(HomePageModel homePageModel) {

        if (homePageModel != null)
            this.homePageModel = homePageModel;
        if (this.homePageModel == null) return;
        status = this.homePageModel.getStatus();
        this.countDown = this.homePageModel.getCountDown();

        // Statuses 1 and 3 need no timer, so any running countdown is stopped before the holders
        // are repainted.
        if (status == 1 || status == 3) {
            if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }
            notifyListeners();
        } else if (status == 2) {//开始计时
            // A running countdown is kept as it is. The new countDown set above lasts only until
            // the next tick overwrites it, and holders repaint only on that tick.
            if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                return;
            }
            // Counts are produced on the io scheduler and delivered on the main thread, and the
            // subscription ends when the activity is destroyed. activity must already have been
            // set by register.
            countDownDisposable = CountdownObservable.countdown(countDown)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer() {
                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        @Override
                        public void accept(Object count) throws Exception {
                            onCountDownTick(((Integer) count));
                        }

                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        public void onCountDownTick(Integer integer) {
                            // At zero or below, the subscription is disposed and cleared, so the
                            // repaint that follows sees a null disposable and reloads the page.
                            if (integer <= 0) {

                                if (countDownDisposable != null && !countDownDisposable.isDisposed())
                                    countDownDisposable.dispose();
                                countDownDisposable = null;

                            } else {
                                int hour = integer / 3600;
                                int min = (integer % (60 * 60)) / 60;
                                int sec = (integer % (60 * 60)) % 60;
                            }
                            countDown = integer;
                            notifyListeners();
                        }
                    });
        }
    }


    public HomePageModel getHomePageModel() {
        return homePageModel;
    }

    public Disposable getCountDownDisposable() {
        return countDownDisposable;
    }

    public String getCountDownText() {
        return DateUtils.formatSeconds(countDown);
    }

    public int getStatus() {
        return status;
    }

    /**
     * 签到
     */
    public void signIn() {
        // Sends no parameters of its own; HttpParams.build turns the empty map into the map sent
        // with the request.
        Map<String, String> params = new HashMap<>();
        Map<String, String> encryptedMap = HttpParams.build(params);
        // The waiting dialog shown here is hidden again in both onError and onSuccess.
        if (activity != null)
            activity.showWaitingDialog("");
        ApiSubscriber<Object> apiSubscriber = new ApiSubscriber<Object>("userSign") {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException ex) {
                if (activity != null)
                    activity.hideWaitingDialog();
                ToastUtil.show(ex.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                if (activity != null)
                    activity.hideWaitingDialog();
                HomeSignInModel homePageModel;
                try {
                    Gson gson = new Gson();
                    // Parses the response's string form as JSON. On failure it shows a toast and
                    // passes null, which showSignInDialog ignores.
                    homePageModel = gson.fromJson(o.toString(), HomeSignInModel.class);
                } catch (Exception e) {
                    homePageModel = null;
                    ToastUtil.show("数据异常！");
                }
                showSignInDialog(homePageModel);
            }
        };
        RequestHelper.compose(ApiClient.getInstance().userSign(encryptedMap), activity, ActivityEvent.PAUSE)
                .subscribe(apiSubscriber);
    }


    /**
     * 领取余额
     */
    public void claimTimeReward() {
        // Same flow as signIn, but against the time-reward endpoint, and it ends in
        // showRewardDialog.
        Map<String, String> params = new HashMap<>();
        Map<String, String> encryptedMap = HttpParams.build(params);
        if (activity != null)
            activity.showWaitingDialog("");
        ApiSubscriber<Object> apiSubscriber = new ApiSubscriber<Object>("getTimeReward") {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException ex) {
                if (activity != null)
                    activity.hideWaitingDialog();
                ToastUtil.show(ex.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                if (activity != null)
                    activity.hideWaitingDialog();
                HomeRewardBean homePageModel;
                try {
                    Gson gson = new Gson();
                    homePageModel = gson.fromJson(o.toString(), HomeRewardBean.class);
                } catch (Exception e) {
                    homePageModel = null;
                    ToastUtil.show("数据异常！");
                }
                showRewardDialog(homePageModel);
            }
        };
        RequestHelper.compose(ApiClient.getInstance().getTimeReward(encryptedMap), activity, ActivityEvent.PAUSE)
                .subscribe(apiSubscriber);
    }



    /**
     * At most one of these dialogs is open at a time, because each show and each dismissal first
     * closes both.
     */
    RewardDialog rewardDialog;
    SignInDialog signInDialog;
    public void showRewardDialog(HomeRewardBean homePageModel){
        dismissDialogs();
        // Nothing is shown when the activity is missing or finishing, or when the response could
        // not be parsed.
        if (activity == null || activity.isFinishing()) return;
        if (homePageModel == null ) return;
        rewardDialog = new RewardDialog(activity, () -> {
            onRewardDismissed();
        }, homePageModel);
        rewardDialog.show();
    }

    /**
     * Closing the reward dialog reloads the home page, so the status and balance reflect the
     * claim.
     */
    private void onRewardDismissed() {
        dismissDialogs();
        refresh();
    }

    public void showSignInDialog(HomeSignInModel homePageModel){
        dismissDialogs();
        if (activity == null || activity.isFinishing()) return;
        if (homePageModel == null ) return;
        signInDialog = new SignInDialog(activity, () -> {
            onSignInDismissed();
        }, homePageModel);
        signInDialog.show();
    }

    private void onSignInDismissed() {
        EventTracker.onEvent("sign_close_3_3_0");
        dismissDialogs();
        refresh();
    }

    /**
     * Cancels whichever dialog is still showing and drops both references, so the next show starts
     * from a clean state.
     */
    private void dismissDialogs() {
        if (signInDialog != null && signInDialog.isShowing())
            signInDialog.cancel();
        signInDialog = null;
        if (rewardDialog != null && rewardDialog.isShowing())
            rewardDialog.cancel();
        rewardDialog = null;
    }


    /**
     * 首页相关数据
     */
    public void loadHomePage() {
        Map<String, String> params = new HashMap<>();
        //设置偏好
        boolean a = PrefUtil.readBoolean("userTidisPush", true);
        boolean b = PrefUtil.getBoolean("userTidisPush", true);
        if (a || b) {
            String tid = PrefUtil.getString("saveUsertid", "");
            String tags = PrefUtil.getString("saveUserTags", "");
            int userIsJump = PrefUtil.getInt("userIsJump", 0);
            params.put("skip", "" + userIsJump);
            if (!TextUtils.isEmpty(tid)) {
                params.put("tag", tid);
            }
            if (!TextUtils.isEmpty(tags)) {
                params.put("chaids", tags);
            }
            LogUtils.log("上传偏好：userIsJump：" + userIsJump + " tag：" + tid + "  chaids：" + tags);
        }

        Map<String, String> encryptedMap = HttpParams.build(params);
        ApiSubscriber<Object> apiSubscriber = new ApiSubscriber<Object>("homepagesign") {
            @Override
            protected void onStart(Disposable d) {

            }

            // Failures are ignored, so the previous model, status and countdown stay in place.
            @Override
            protected void onError(ApiException ex) {
            }

            @Override
            protected void onSuccess(Object o) {


                HomePageModel homePageModel;
                try {
                    Gson gson = new Gson();
                    homePageModel = gson.fromJson(o.toString(), HomePageModel.class);
                } catch (Exception e) {
                    LogUtils.log("e:" + e.toString());
                    homePageModel = null;
                    ToastUtil.show("数据异常！");
                }

                // An unparsed response changes nothing. Otherwise the model is stored and applied,
                // which starts or stops the countdown.
                if (homePageModel == null) return;
                HomeBarUtil.this.homePageModel = homePageModel;
                updateHomePage(homePageModel);

            }
        };
        RequestHelper.compose(ApiClient.getInstance().homePageSign(encryptedMap), activity, ActivityEvent.PAUSE)
                .subscribe(apiSubscriber);
    }


    /**
     * EventBus delivers this on the main thread. An event with index 13 reloads the home page, and
     * any other index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void makemoney(EventBean eventBean) {
        if (eventBean.getIndex() == 13) {
            loadHomePage();
        }
    }

    /**
     * Does nothing when the activity is null. A callback that is already registered is just
     * repainted; any other callback is registered, which also binds its click handler.
     */
    public void refreshOrRegister(MainActivity activity,HomeBarCallback homeBarCallback) {
        if(activity!=null)
        {
            boolean needRegister = true;
            Object[] arrLocal;
            synchronized (this) {
                arrLocal = listeners.toArray();
            }

            for (int i = arrLocal.length - 1; i >= 0; i--){
                // Compares by identity, whereas register's contains check uses equals.
                if(arrLocal[i] == homeBarCallback){
                    refreshItem((HomeBarCallback) arrLocal[i]);
                    needRegister = false;
                    break;
                }
            }
            if(needRegister)register(activity,homeBarCallback);
        }
    }

    /**
     * Looks up the bar's views inside a given layout. An id that the layout lacks leaves its field
     * null, and refreshItem and bindClick check for that.
     */
    public static class Hollder {
        public Hollder(View rootView) {
            this(rootView,true);
        }


        /**
         * Passing false leaves tvMoney null, so refreshItem skips the balance.
         */
        public Hollder(View rootView,boolean needMoneyTv) {
            // The root field holds the clickable item found by id, not the view passed in.
            this.rootView = rootView.findViewById(R.id.arl_sign_item);
            this.imageView =  rootView.findViewById(R.id.img_sign);
            this.countDownView =  rootView.findViewById(R.id.tv_CountDownTime);
            if(needMoneyTv)
                tvMoney =  rootView.findViewById(R.id.tv_money);
        }

        public View getRootView() {
            return rootView;
        }

        public void setRootView(AutoRelativeLayout rootView) {
            this.rootView = rootView;
        }

        public AppCompatImageView getImageView() {
            return imageView;
        }

        public void setImageView(AppCompatImageView imageView) {
            this.imageView = imageView;
        }

        public TextView getCountDownView() {
            return countDownView;
        }

        public void setCountDownView(TextView countDownView) {
            this.countDownView = countDownView;
        }

        public AppCompatTextView getTvMoney() {
            return tvMoney;
        }

        public void setTvMoney(AppCompatTextView tvMoney) {
            this.tvMoney = tvMoney;
        }

        /**
         * 根布局
         */
         View rootView;

        /**
         * 点击背景
         */
        AppCompatImageView imageView;

        /**
         * 当前子元素的倒计时
         */
        TextView countDownView;

        /**
         * 余额
         */
        @BindView(R.id.tv_money)
        AppCompatTextView tvMoney;
    }

}
