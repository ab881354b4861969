/*
 * onResult takes an untyped reply, and onBindResult carries the bind outcome.
 */
package norrarel.xiaoyu.router.ui.view;

/**
 * 绑定设备的结果：tishi 为 null 时绑定失败，error 为原因
 */
public interface DeviceCallback {
    void onResult(Object object);

    void onBindResult(Object tishi, String error);
}
