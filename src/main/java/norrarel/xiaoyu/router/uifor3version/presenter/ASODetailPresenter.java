/*
 * Presenter for a task detail screen. It loads the task through the model, keeps the returned URL
 * and "new" flag, and lets the user give up the task or claim its reward. openMarketApp copies the
 * keyword, launches the store app and starts monitorAppForeground. That poll checks whether the
 * task's package is in front and, on the first hit, calls openAppTask to report the open and show
 * the remaining time. Every network call is skipped for a taskId of 0 and casts the view to
 * LifecycleProvider<ActivityEvent>, so the view must also implement it. pollDisposable is the
 * shared poll handle, cleared by cancelMonitor and release.
 */
package norrarel.xiaoyu.router.uifor3version.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.StringUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.uifor3version.contract.ASODetailContract;
import norrarel.xiaoyu.router.uifor3version.base.BasePresenter;
import norrarel.xiaoyu.router.uifor3version.model.ASODetailBean;
import norrarel.xiaoyu.router.uifor3version.model.AsoDetailModel;
import norrarel.xiaoyu.router.uifor3version.utils.ActivityUtils;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;
import norrarel.xiaoyu.router.utils.JsonUtils;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ASODetailPresenter extends BasePresenter<ASODetailContract.Model, ASODetailContract.View> {

	/**
	 * Handle of the running foreground poll, or null; at most one poll is kept because
	 * monitorAppForeground cancels the previous one first.
	 */
	private Disposable pollDisposable;
	/**
	 * Empty until loadAsoDetail succeeds.
	 */
	String qyUrl = "";
	/**
	 * Becomes true only when openAppTask's request succeeds.
	 */
	boolean appOpened = false;
	AsoDetailModel asoDetail;
	public ASODetailPresenter(ASODetailContract.Model model, ASODetailContract.View view) {
		super(model, view);
		appOpened = false;
	}

	/** 加载ASO详情 */
	public void loadAsoDetail(int taskId) {
		// A taskId of 0 means no task, so nothing is requested and the view is left unchanged.
		if (taskId == 0) {
			return;
		}
		// Bound until ActivityEvent.STOP, so a response arriving after the activity stops is not
		// delivered.
		model.asoDetail(taskId).compose(TransformerManager.<AsoDetailModel> observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
				.subscribe(new ApiSubscriber<Object>(view.getActivity(), "cpadetail", false, "") {
					@Override
					protected void onError(ApiException e) {
						ToastUtil.showToast(e.getMsg());
					}

					@Override
					protected void onSuccess(Object t) {
						showDetail((AsoDetailModel) t);
					}

					@Override
					protected void onFailure() {
						super.onFailure();
						LogUtils.d("获取aso详情失败");
					}

					protected void showDetail(AsoDetailModel asoDetailModel) {
						if (asoDetailModel == null) {
							return;
						}
						// Only an is_new value of exactly 1 counts as new; 0 or any other number
						// gives false.
						isNew = asoDetailModel.getIs_new() == 1;
						
						// The state is stored before view.showDetail runs, so the view can read
						// getQyUrl and isNew from inside that call.
						asoDetail = asoDetailModel;
						qyUrl = asoDetailModel.getQy_url();
						ASODetailBean asoDetailBean = asoDetailModel.getData();

						view.showDetail(asoDetailBean);
					}
				});

	}

	public boolean isNew = false;
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public String getQyUrl() {
		return qyUrl;
	}

	public void setQyUrl(String qyUrl) {
		this.qyUrl = qyUrl;
	}

	public boolean isAppOpened() {
		return appOpened;
	}

	public void setAppOpened(boolean appOpened) {
		this.appOpened = appOpened;
	}

	/**
	 * 放弃但不执行其它动作
	 */
	public void giveupAsoQuietly(int taskId) {
		// A null callback selects the default handling: errors are toasted and success finishes
		// the activity.
		giveupAso(taskId, null);
	}

	/**
	 * 放弃
	 */
	public void giveupAso(int taskId, final ResultCallback callback) {
		if (taskId == 0) {
			return;
		}
		model.asoGiveup(taskId).compose(TransformerManager.<Object> observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
				.subscribe(new ApiSubscriber<Object>(view.getActivity(), "asogiveup", false, "") {
					@Override
					protected void onError(ApiException e) {
						// 错误
						if (callback == null) {
							ToastUtil.showToast(e.getMsg());
						} else {
							callback.result(false, e.getMsg());
						}
					}

					@Override
					protected void onSuccess(Object t) {
						// With a callback, the raw response object t is passed on and the activity
						// stays open.
						if (callback == null) {
							view.getActivity().finish();
						} else {
							callback.result(true,t);
						}
					}
				});
	}

	@SuppressLint("MissingPermission")
	private void checkAsoAppExist(String pkg) {
		String imei = "";
		try {
			// If PhoneUtils throws, ActivityUtils.getDeviceId is used instead; a null or empty
			// result becomes "".
			imei = PhoneUtils.getIMEI();
		} catch (Exception e) {
			imei = ActivityUtils.getDeviceId();
		}
		imei = TextUtils.isEmpty(imei)?"":imei;
		// The answer is only logged and does not change presenter state.
		model.asoAppExist(imei, pkg).compose(TransformerManager.<Object> observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
				.subscribe(new ApiSubscriber<Object>(view.getActivity(), "asoappexist", false, "") {
					@Override
					protected void onError(ApiException e) {
						// 错误
						LogUtils.i("排重："+e.getMsg());
					}

					@Override
					protected void onSuccess(Object t) {
						LogUtils.i("排重："+t.toString());
					}
				});
	}

	/** 上报打开事件 */
	public void openAppTask(int taskid) {
		if (taskid == 0) {
			return;
		}
		LogUtils.d("openAppStart：开始计时请求");
		// Bound until DESTROY rather than STOP because this call is made while the monitored app
		// is in front and this activity has likely stopped.
		model.asoOpenApp(taskid).compose(TransformerManager.<Object> observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.DESTROY))
				.subscribe(new ApiSubscriber<Object>(view.getActivity(), "asoopenapp", false, "") {
					@Override
					protected void onError(ApiException e) {
						// 错误
						ToastUtil.showToast(e.getMsg());
						LogUtils.d("openAppStart：开始计时 onError");
					}

					@Override
					protected void onSuccess(Object t) {
						try {
							LogUtils.d("openAppStart：开始计时 onSuccess："+ JSON.toJSONString(t));
							// The flag is set before parsing, so a malformed response still counts
							// as opened.
							setAppOpened(true);
							// A missing less_time key skips showLessTime; a value that is not an
							// int gives -1.
							JSONObject result = new JSONObject(JSON.toJSONString(t));
							if (result.has("less_time")) {
								int lesstime = result.optInt("less_time", -1);
								view.showLessTime(lesstime);
							}
						} catch (JSONException e) {
							LogUtils.d("e:" + e.getMessage());
						}
					}
				});
	}


	/** 领取奖励 */
	public void claimReward(int taskid) {
		if (taskid == 0) {
			return;
		}
		model.asoReward(taskid).compose(TransformerManager.<Object> observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.DESTROY))
				.subscribe(new ApiSubscriber<Object>(view.getActivity(), "asoreward", false, "") {
					@Override
					protected void onError(ApiException e) {
						// 错误
						ToastUtil.showToast(e.getMsg());
					}

					@Override
					protected void onSuccess(Object t) {
						// 成功后的返回值
						try {

							// Both price and product_name must be present to show the reward. If
							// either is missing, a success toast is shown and then
							// showRewardFailed is called.
							JSONObject result = new JSONObject(JsonUtils.getInstance().toJson(t));

							if (result.has("price") && result.has("product_name")) {

								String reward = result.optString("price", "");
								String productName = result.optString("product_name", "");
								view.showReward(reward, productName);
							} else {
								ToastUtil.showToast("领取成功！");
								view.showRewardFailed();
							}

						} catch (JSONException e) {
							// A parse failure reports a failed reward even though the request
							// succeeded.
							view.showRewardFailed();
							LogUtils.d("e:" + e.getMessage());
						}
					}
				});
	}

	/** 跳转到应用市场 搜索对应app */
	@SuppressLint("CheckResult")
	public void openMarketApp(final ASODetailBean bean, int taskId) {
		// Without a store package name, nothing is launched and no monitoring starts.
		if (bean == null || bean.getMarket() == null || StringUtils.isEmpty(bean.getMarket().getPackage_name())) {
			ToastUtil.showToast("获取应用市场失败");
			return;
		}
		// The keyword is copied before the store opens, so the user can paste it into the store's
		// search.
		copyKeyword(bean.getKeyword());

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage(bean.getMarket().getPackage_name());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This replaces ACTION_VIEW, so the intent asks for the launcher activity of the store
		// package.
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager manager = view.getActivity().getPackageManager();
		List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
		if (infos != null && infos.size() > 0) {
			// The first matching launcher activity is chosen and set as an explicit component.
			ActivityInfo activityInfo = infos.get(0).activityInfo;
			ComponentName comp = new ComponentName(activityInfo.packageName, activityInfo.name);
			intent.setComponent(comp);
			view.startActivity(intent);

			// 启动2s后 提示去搜索
			Observable.timer(2, TimeUnit.SECONDS)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.compose(((LifecycleProvider<ActivityEvent>) view).<Long> bindUntilEvent(ActivityEvent.DESTROY))
					.subscribe(new Consumer<Long>() {
						@Override
						public void accept(Long aLong) throws Exception {
							((Activity) view).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showLong("在" + bean.getMarket().getMarket_name()+"搜索\""+bean.getKeyword()+"\"");
									LogUtils.d("在" + bean.getMarket().getMarket_name()+"搜索\""+bean.getKeyword()+"\"");
								}
							});
						}
					});
			// The loading state is set only when the store was actually launched.
			view.setLoading(true);
		} else {
			view.showAppNotExist();
		}

		// Monitoring starts even when the store is missing. Counters 0 to 8 come at 0, 20, …, 160
		// seconds, so the package is checked 9 times over 160 seconds.
		monitorAppForeground(bean.getPackage_name(), taskId, 0, 9, 0, 20);
	}

	/** 前台检测（判断是否已打开）
	 * delay1 起始计数，delay2 轮询次数，delay3 首次延迟，delay4 间隔；时间单位（秒）
	 * **/
	public void monitorAppForeground(final String packageName, final int taskid,
									 final long delay1, final long delay2,
									 final long delay3, final long delay4) {
		// Stops any earlier poll, so a second call restarts the count rather than running two
		// polls.
		cancelMonitor();
		pollDisposable = Observable
				.intervalRange(delay1, delay2, delay3, delay4, TimeUnit.SECONDS)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(((LifecycleProvider<ActivityEvent>) view).<Long> bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						onTick(aLong);
					}
					public void onTick(Long counter) throws Exception {
						LogUtils.d("轮训次数："+counter);
						if(AppConfig.isForeground(packageName)){
							LogUtils.d("moniteAppForeground：" + packageName + " 在前台！");
							// The open is reported only while the handle is still live. Disposing
							// the handle then stops later ticks, so each poll reports at most
							// once.
							if (pollDisposable != null && !pollDisposable.isDisposed()) {
								LogUtils.d("openAppStart：打开任务app，开始计时satrt");
								openAppTask(taskid);
								pollDisposable.dispose();
								pollDisposable = null;
							}
						} else {
							LogUtils.d("moniteAppForeground：" + packageName + " 不在前台！" + "  前台app：" + ProcessUtils.getForegroundProcessName());
						}
					}
				});
	}

	@Override
	public void release() {
		super.release();
		// After release no further foreground checks run and no open report is sent.
		cancelMonitor();
	}

	private void cancelMonitor() {
		if (pollDisposable != null && !pollDisposable.isDisposed()) {
			pollDisposable.dispose();
		}
		// Set to null even when the poll has already finished, so later calls see no active poll.
		pollDisposable = null;
	}

	private void copyKeyword(String keyword) {
		ClipboardManager clipboard = (ClipboardManager) view.getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("关键字", keyword);
		// If no clipboard service is returned, the keyword is silently left uncopied.
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
		}
	}
}
