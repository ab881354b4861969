/*
 * Runs the trial-play task list: it loads the list, pushes the market, trial and audit sections to
 * the view, and handles taps on tasks. A tap needs a login. If the task's app is installed and its
 * apply status is not 1, the task opens in place after a server duplicate check. Otherwise the
 * task is applied for, and on success the ASO detail activity opens unless the server reports
 * another running task. The qyUrl from the list is kept and passed on when screenshot tasks open a
 * web page.
 */
package norrarel.xiaoyu.router.uifor3version.presenter;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.model.TrialPlayBean;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.uifor3version.activity.ASODetailActivity;
import norrarel.xiaoyu.router.uifor3version.contract.TrialPlayContract;
import norrarel.xiaoyu.router.uifor3version.base.BasePresenter;
import norrarel.xiaoyu.router.uifor3version.model.GaoETaskBean;
import norrarel.xiaoyu.router.uifor3version.utils.ActivityUtils;
import norrarel.xiaoyu.router.uifor3version.utils.HashUtils;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.WebMode;
import norrarel.xiaoyu.router.utils.JsonUtils;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TrialPlayPresenter extends BasePresenter<TrialPlayContract.Model, TrialPlayContract.View> {

	private TrialPlayBean trialPlay;

	private String qyUrl = "";

	public TrialPlayPresenter(TrialPlayContract.Model model, TrialPlayContract.View view) {
		super(model, view);
	}

	public TrialPlayBean getTrialPlay() {
		return trialPlay;
	}

	public void setTrialPlay(TrialPlayBean trialPlay) {
		this.trialPlay = trialPlay;
	}

	/** 获取任务列表的list */
	public void loadQuickList() {
		// Bound to STOP, so a list that arrives after the screen stops is dropped; the view's
		// loading indicator is hidden in onFinish.
		model.getQuickList().compose(TransformerManager.<TrialPlayBean> observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
				.subscribe(new ApiSubscriber<TrialPlayBean>(view.getActivity(), "getquicklist", false, "") {
					@Override
					protected void onStart() {
						LogUtils.d("onStart()");
					}

					@Override
					protected void onError(ApiException e) {
						LogUtils.d("onError()");
						ToastUtil.showToast(e.getMsg());
					}

					@Override
					protected void onSuccess(TrialPlayBean t) {
						handleTrialPlay(t);
						LogUtils.d("onSuccess()");
					}

					@Override
					protected void onFinish() {
						super.onFinish();
						if (view != null) {
							view.hideLoading();
						}
						LogUtils.d("onFinish()");
					}

					protected void handleTrialPlay(TrialPlayBean trialPlay) {
						if (trialPlay == null) {
							return;
						}
						// qyUrl is replaced on every successful load and is later handed to the
						// web page opened by startScreenshotTask.
						qyUrl = trialPlay.getQy_url();
						view.showMarketTask(trialPlay.getMarket_task());
						view.showTrialPlay(trialPlay);
						view.showAuditTask(trialPlay.getAudit_task());
						LogUtils.d("onSuccess():" + JSON.toJSONString(trialPlay.getAudit_task()));
					}

				});
	}

	public String getQyUrl() {
		return qyUrl;
	}

	public void setQyUrl(String qyUrl) {
		this.qyUrl = qyUrl;
	}
	
	public void downloadWithCallback(String url, com.lzy.okgo.callback.AbsCallback callback) {
        // The request is tagged with the activity, but destroy cancels every OkGo request, not
        // only the tagged ones.
        OkGo.get(url)
                .tag(view.getActivity())
                .execute(callback);
    }

	/**
	 * 试玩任务列表项被点击，
	 * 		如果已安装apk，then 打开app界面，查看任务
	 * 		else 跳转到aso详情页面，查看任务
	 */
	public void onTaskItemClick(BaseQuickAdapter adapter, int position) {
		// A user who is not logged in is sent to the login screen, and nothing else happens.
		if (PrefUtil.isLogin()) {

			// The adapter data must hold CpaTaskBean items; position indexes into that data
			// directly.
			TrialPlayBean.CpaTaskBean taskItem = (TrialPlayBean.CpaTaskBean) adapter.getData().get(position);
			if (TextUtils.isEmpty(taskItem.getPackage_name())) {
				ToastUtil.showToast("试玩包名为空");
				return;
			}
			// For example, an installed app with apply_status 2 shows the task, while an app that
			// is not installed, or is installed with apply_status 1, goes to apply.
			if (!(AppUtils.isAppInstalled(taskItem.getPackage_name()) && taskItem.getApply_status() != 1)) {
				// The dialog appears only when no places remain and apply_status is 0; any other
				// status still applies with 0 remaining.
				if (taskItem.getRemain_nums() == 0 && taskItem.getApply_status() == 0) {
					// 领取超上限
					view.showNoRemainDialog();
					return;
				}
				applyAsoTask(taskItem.getId());
				return;
			}
			// The duplicate check runs alongside showing the task; a success is only logged and a
			// failure is only toasted.
			checkAsoAppExist(taskItem.getPackage_name());
			view.showTask(taskItem);
			
		} else {
			PrefUtil.goLogin(view.getActivity());
		}
	}


	@SuppressLint("MissingPermission")
	private void checkAsoAppExist(String pkg) {
		String imei = "";
		try {
			imei = PhoneUtils.getIMEI();
		} catch (Exception e) {
			imei = ActivityUtils.getDeviceId();
		}
		// A null id becomes an empty string, so the request always carries a non-null value.
		imei = TextUtils.isEmpty(imei)?"":imei;
		model.asoAppExist(imei, pkg).compose(TransformerManager.<Object> observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
				.subscribe(new ApiSubscriber<Object>(view.getActivity(), "asoappexist", false, "") {
					@Override
					protected void onError(ApiException e) {
						// 错误
						ToastUtil.showToast(e.getMsg());
					}
					
					@Override
					protected void onSuccess(Object t) {
						LogUtils.i(t.toString());
					}
				});
	}

	/**
	 * 领取aso任务，进入aso活动页面
	 * @param taskId ASO任务id
	 */
	public void applyAsoTask(final int taskId) {
		model.asoApply(taskId).compose(TransformerManager.<Object> observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
				.subscribe(new ApiSubscriber<Object>(view.getActivity(), "asoapply", false, "") {
					@Override
					protected void onStart() {
						super.onStart();
						if (view != null) {
							view.showLoading();
						}
					}

					@Override
					protected void onError(ApiException e) {
						// Error 10030 is passed to the view's showApplyError with the task id;
						// every other error is toasted.
						if (e.getCode() == 10030) {
							view.showApplyError(taskId,e.getMsg());
						} else {
							ToastUtil.showToast(e.getMsg());
						}
					}

					@Override
					protected void onFinish() {
						super.onFinish();
						if (view != null) {
							view.dismissLoading();
						}
					}

					@Override
					protected void onSuccess(Object t) {
						try {
							JSONObject result = new JSONObject(JsonUtils.getInstance().toJson(t));

							// A missing or false is_running opens the detail activity, with the
							// task id under the extra key taskId.
							if (result.has("is_running") && result.optBoolean("is_running")) {
								// 有未放弃的aso任务
								view.openRunningTask(taskId);
							} else {
								// 进入aso活动页面
								Intent intent = new Intent(view.getActivity(), ASODetailActivity.class);
								intent.putExtra("taskId", taskId);
								view.startActivity(intent);
							}
						} catch (JSONException e) {
							// A body that is not a JSON object is only logged, and no screen
							// opens.
							LogUtils.d("e:" + e.getMessage());
						}
					}
				});

	}

	public void giveupAndApply(final int taskId) {
		// On success the detail screen opens for taskId, in the same way as after a normal apply.
		model.asoGiveupAndApply(taskId).compose(TransformerManager.<Object> observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
				.subscribe(new ApiSubscriber<Object>(view.getActivity(), "giveupandapply", false, "") {
					@Override
					protected void onError(ApiException e) {
						// 错误
						ToastUtil.showToast(e.getMsg());
					}

					@Override
					protected void onSuccess(Object t) {
						Intent intent = new Intent(view.getActivity(), ASODetailActivity.class);
						intent.putExtra("taskId", taskId);
						view.startActivity(intent);
					}

				});
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	void destroy() {
		// Runs on ON_DESTROY only when this presenter is registered as a lifecycle observer; it
		// cancels all OkGo requests, including downloads started by downloadWithCallback.
		OkGo.getInstance().cancelAll();
	}

	public void startScreenshotTask(GaoETaskBean bean) {
		// An apply_status of 2 shows the task before the remaining count is checked, so a task
		// already applied for opens even with 0 places left.
		if (bean.getApply_status() == 2) {
			view.showTask(bean);
			return;
		}
		if (bean.getRemain_num() == 0) {
			view.showNoRemainDialog();
			return;
		}
		EventTracker.track(view.getActivity(), "quicktask_singletask");
		LogUtils.d("截屏任务:" + bean.getUrl());

		// The stored access token is appended after "&", so the task url needs to already carry a
		// query string.
		WebMode webMode = new WebMode(bean.getUrl()+"&access_token="+SpUtils.getString("access_token",view.getActivity()), true, false, true, true);
		webMode.setActivityType(1);
		HashUtils.startWebActivity(view.getActivity(), webMode, getQyUrl());
	}
}
