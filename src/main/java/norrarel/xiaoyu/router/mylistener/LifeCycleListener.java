package norrarel.xiaoyu.router.mylistener;

/**
 * 页面生命周期监听（BaseActivity.setOnLifeCycleListener）
 */
public interface LifeCycleListener {
}
