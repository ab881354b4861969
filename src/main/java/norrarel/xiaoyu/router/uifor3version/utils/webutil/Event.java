/*
 * Shared integer constants: two event categories (1 and 2) and five distinct event codes numbered
 * 101 to 105.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

public interface Event {
    int TYPE_NOTICATION = 1;
    int TYPE_MESSAGE = 2;

    int NOTIFICATION = 101;

    /**
     * 弹赚钱准备提示
     */
    int TOASTMONEYREADY = 102;

    /**
     * 弹我的任务
     */
    int TOASTMYTASK = 103;

    int LOGOUTGAOE = 104;

    int FINISHGAOETOHOME = 105;
}
