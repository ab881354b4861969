package norrarel.xiaoyu.router.ui.myzone.bean;

/**
 * No caller reads a field of this reply; it is only the type argument of ApiStores.contactsave.
 */
public class ContactBean {
}
