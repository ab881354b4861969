package norrarel.xiaoyu.router.model;

/**
 * 重置密码成功的返回，页面不读其中内容
 */
public class RegisterBean {
}
