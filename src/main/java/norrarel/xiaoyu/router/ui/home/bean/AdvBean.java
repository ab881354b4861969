package norrarel.xiaoyu.router.ui.home.bean;

/**
 * No caller reads a field of this reply; it is only the type argument of ApiStores.newsAdv.
 */
public class AdvBean {
}
