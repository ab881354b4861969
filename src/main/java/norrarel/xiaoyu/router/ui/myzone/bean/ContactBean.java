/*
 * Holds one contact row. Name and mobile are read-only, while setStatus lets a row be marked
 * invited in place so that ContactInviteAdapter shows the new state on its next bind.
 */
package norrarel.xiaoyu.router.ui.myzone.bean;

/**
 * One row of the contacts/save reply: an uploaded contact and whether it has been invited
 * (status 0 not yet, 1 invited).
 */
public class ContactBean {

    private String name;
    private String mobile;
    private int status;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
