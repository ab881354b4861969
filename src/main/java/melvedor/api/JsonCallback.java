/*
 * By default failures show a toast and success is ignored, so subclasses override onSuccess and
 * keep or replace the toasts.
 */
package melvedor.api;

import norrarel.xiaoyu.router.utils.ToastUtil;

import org.json.JSONObject;

/**
 * ApiClient.post 的回调：服务端的错误提示和网络错误默认以 Toast 显示；onFinish 在每次请求结束时最后调用
 */
public class JsonCallback {
    public void onSuccess(JSONObject object) {
    }

    /**
     * num is ignored, so every network error shows the same message.
     */
    public void onError(int num) {
        ToastUtil.show("网络异常，请稍后重试");
    }

    public void onFailure(int errNo, String msg) {
        ToastUtil.show(msg);
    }

    public void onFinish() {
    }
}
