package norrarel.xiaoyu.router.model;

/**
 * 路由管理页的首页数据（DataView2.onIndexLoaded）
 */
public class IndexBean {
}
