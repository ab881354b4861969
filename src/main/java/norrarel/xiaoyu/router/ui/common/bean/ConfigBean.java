/*
 * One read-only status flag; with no setter it defaults to 0, which reads as off.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * Reply of appManage: status 0 is off, anything else on.
 */
public class ConfigBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
