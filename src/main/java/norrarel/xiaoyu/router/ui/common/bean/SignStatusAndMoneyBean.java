package norrarel.xiaoyu.router.ui.common.bean;

/**
 * No caller reads a field of this reply; it is only the type argument of ApiStores.userSignTimeStatus.
 */
public class SignStatusAndMoneyBean {
}
