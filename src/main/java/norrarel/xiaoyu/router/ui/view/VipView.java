/*
 * onDataLoaded gets the parsed VIP info as an untyped Object.
 */
package norrarel.xiaoyu.router.ui.view;

/**
 * VIP 专区：VIP 信息和激活 N 码的结果
 */
public interface VipView {
    void onDataLoaded(Object data);

    /**
     * 激活失败时 data 为 null，msg 为原因
     */
    void onActivateResult(Object data, String msg);
}
