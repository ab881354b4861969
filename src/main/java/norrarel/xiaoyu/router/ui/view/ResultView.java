/*
 * startCountdown does nothing by default, so overriding it is optional.
 */
package norrarel.xiaoyu.router.ui.view;

/**
 * 路由器版本的 presenter 把请求结果交给页面
 */
public interface ResultView<T> {
    void onResult(T result);

    /**
     * 验证码已发出：发送按钮开始倒计时
     */
    default void startCountdown() {
    }
}
