/*
 * Carries three reply values read through getters only; money stays a String, so any arithmetic on
 * it needs the caller to parse it first.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * Reply of userSignTimeStatus: whether the timed sign-in reward can be taken now (status 1), the
 * seconds until it can (time), and the user's money shown beside it.
 */
public class SignStatusAndMoneyBean {

    private int status;
    private int time;
    private String money;

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
