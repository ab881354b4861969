/*
 * onReceiveOther carries any untyped extra reply, and setEmptyHint passes a hint string.
 */
package norrarel.xiaoyu.router.ui.view;

/**
 * 新闻列表页：presenter 加载完（成功或失败）后调用 onReturnSuccess，页面再从 presenter 取列表
 */
public interface NewsView {
    void onReceiveOther(Object o);

    void onReturnSuccess();

    void setEmptyHint(String emptyHint);
}
