/*
 * Polls router state for one device ID every 1.5 seconds through ApiManager and keeps the newest
 * and previous RouterBean plus the last error code for readers. setDeviceId or setActive(true)
 * enables polling, startPolling starts the Timer, and each response updates the fields and then
 * directly notifies the one stored observer. pause and resume use a static STATUS to remember
 * whether polling was on, so resume restarts it only if pause found it active.
 */
package norrarel.xiaoyu.router.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.model.RouterBean;

public class RealTimeDataUtils extends Observable {

    private static RealTimeDataUtils instance;
    /**
     * PUSEON means paused while active and PUSEOFF means paused while inactive. setActive(true)
     * resets this to NORMAL.
     */
    private static STATUS status = STATUS.NORMAL;

    TimerTask pollTask;
    RouterBean routerBean;
    RouterBean lastRouterBean;
    String deviceId = "";
    boolean active = false;
    LifecycleProvider<ActivityEvent> requestCallback = null;
    int errorCode = 0;

    Timer timer = null;
    /**
     * Only the most recently added observer is notified. Any deleteObserver call clears this
     * field, whichever observer it was given.
     */
    Observer observer = null;

    public static RealTimeDataUtils getInstance() {
        if (instance == null) {
            synchronized (RealTimeDataUtils.class) {
                if (instance == null) {
                    instance = new RealTimeDataUtils();
                }
            }
        }
        return instance;
    }

    /**
     * This marks the poller active but does not start the timer; startPolling must still be
     * called.
     */
    public void setDeviceId(String id) {
        this.deviceId = id;
        setActive(true);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isActiveOrPaused() {
        // This is true while paused in either state, so it also reports true after pausing a
        // poller that was already inactive.
        return status == STATUS.PUSEON || status == STATUS.PUSEOFF || active;
    }

    public void setActive(boolean active) {
        this.active = active;
        // Deactivating cancels the timer at once, but activating only resets the status and does
        // not schedule anything.
        if (!active) {
            stopPolling();
        } else {
            status = STATUS.NORMAL;
        }
    }

    public synchronized void startPolling() {
        // stopPolling nulls both the task and the timer, so after a stop this builds new ones; a
        // cancelled Timer cannot be scheduled again.
        if (pollTask == null) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    // Each tick rechecks the flag, so setActive(false) from elsewhere also clears
                    // both beans here.
                    if (!active) {
                        routerBean = null;
                        lastRouterBean = null;
                        stopPolling();
                        return;
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        ToastUtil.show("设备ID获取失败！");
                        return;
                    }
                    requestCallback = null;
                    ApiManager.getInstance().request(SpUtils.getString("user_uid", AppConfig.getUid()), deviceId, requestCallback, (success, object) -> {
                        {
                            // A reply can arrive after deactivation, so the flag is checked again
                            // before any state changes.
                            if (!active) {
                                stopPolling();
                                return;
                            }
                            if (TextUtils.isEmpty(deviceId)) {
                                ToastUtil.show("设备ID获取失败！");
                                return;
                            }
                            LogUtils.log("RouterInterfaceUtil " + " response:" + object.toString());
                            if (success) {//获取成功
                                // On error 0 the current bean moves to lastRouterBean and "res" is
                                // parsed into the new one. errorCode is not touched on this path.
                                if (JSON.parseObject(object.toString()).getInteger("error") == 0) {
                                    lastRouterBean = routerBean;
                                    Gson gson = new Gson();
                                    routerBean = gson.fromJson(JSON.parseObject(object.toString()).getString("res"), RouterBean.class);
                                } else {//连接状态错误
                                    if (!TextUtils.isEmpty(object.toString())) {
                                        try {
                                            // A missing "error" field or unparsable text ends in
                                            // the catch and records -1.
                                            errorCode = JSON.parseObject(object.toString()).getInteger("error");
                                        } catch (Exception e) {
                                            errorCode = -1;
                                        }
                                    } else {
                                        errorCode = -1;
                                    }
                                    // A non-zero error clears the current bean but keeps
                                    // lastRouterBean.
                                    routerBean = null;
                                }
                            } else {//网络错误
                                if (!TextUtils.isEmpty(object.toString())) {
                                    try {
                                        errorCode = JSON.parseObject(object.toString()).getInteger("error");
                                    } catch (Exception e) {
                                        errorCode = -1;
                                    }
                                } else {
                                    errorCode = -1;
                                }
                                routerBean = null;
                            }
                        }
                        LogUtils.log("RouterInterfaceUtil " + " response:" + JSON.toJSONString(routerBean));
                        if (observer != null) {
                            // The observer is called directly on the response thread; setChanged
                            // and notifyObservers are not used.
                            observer.update(getInstance(), null);
                        }
                    });
                }
            };

        }
        if (timer == null) {
            timer = new Timer();
            // The first poll runs immediately and then repeats every 1500 ms.
            timer.schedule(pollTask, 0, 1500);
        }

    }


    private void stopPolling() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public RouterBean getRouterBean() {
        return routerBean;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 有要轮询的路由器，且服务端没有答复未绑定（1001）
     */
    public boolean isBound() {
        // With device ID "abc" and last errorCode 0 this returns true. After a reply with error
        // 1001 it returns false, and it stays false until a later error reply changes errorCode.
        return !TextUtils.isEmpty(deviceId) && errorCode != 1001;
    }

    public void setRouterBean(RouterBean routerBean) {
        this.routerBean = routerBean;
    }


    public RouterBean getLastRouterBean() {
        return lastRouterBean;
    }

    public void setLastRouterBean(RouterBean lastRouterBean) {
        this.lastRouterBean = lastRouterBean;
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        this.observer = observer;
        LogUtils.log("添加监听对象" + observer);
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        this.observer = null;
        LogUtils.log("移除监听对象" + observer);
    }

    /**
     * If the poller is active, pause records PUSEON and stops the timer. Pausing again leaves
     * PUSEON in place because the status is no longer NORMAL, so a later resume still restarts
     * polling.
     */
    public void pause() {
        if (active) {
            status = STATUS.PUSEON;
        } else {
            if (status == STATUS.NORMAL) {
                status = STATUS.PUSEOFF;
            }
        }
        setActive(false);
    }

    /**
     * Resuming from PUSEOFF or NORMAL only resets the status and leaves polling off.
     */
    public void resume() {
        if (status == STATUS.PUSEON) {
            setActive(true);
            startPolling();
        }
        status = STATUS.NORMAL;
    }

    /**
     * This writes the shared static status through an instance method.
     */
    public void setStatus(STATUS status) {
        RealTimeDataUtils.status = status;
    }

    public enum STATUS {NORMAL, PUSEON, PUSEOFF}
}
