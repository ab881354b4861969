/*
 * Single callback that receives a new piece of text.
 */
package norrarel.xiaoyu.router.mylistener;

/**
 * 文本更新回调
 */
public interface StringCallback {
    void onUpdate(String text);
}
