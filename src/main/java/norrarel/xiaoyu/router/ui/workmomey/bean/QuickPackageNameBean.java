package norrarel.xiaoyu.router.ui.workmomey.bean;

/**
 * No caller reads a field of this reply; it is only the type argument of ApiStores.quicktaskPackagename.
 */
public class QuickPackageNameBean {
}
