/*
 * Single callback carrying a success flag and an untyped result object.
 */
package norrarel.xiaoyu.router.mylistener;

/**
 * 结果回调：success 表示是否成功，data 为结果数据
 */
public interface ResultCallback {
    void result(boolean success, Object data);
}
