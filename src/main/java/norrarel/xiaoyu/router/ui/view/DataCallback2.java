/*
 * One-method callback. SharingRecordsPresenter uses a null data value to signal failure.
 */
package norrarel.xiaoyu.router.ui.view;

/**
 * 旧版 presenter 把加载到的数据交给页面
 */
public interface DataCallback2<T> {
    void onDataLoaded(T data);
}
