/*
 * Both callbacks take the model as Object, so receivers must cast it.
 */
package norrarel.xiaoyu.router.ui.view;

/**
 * VIP 首页：VIP 信息和设备绑定 VIP 成功
 */
public interface VipView2 {
    void onInfoLoaded(Object model);

    void onBindSuccess(Object model);
}
