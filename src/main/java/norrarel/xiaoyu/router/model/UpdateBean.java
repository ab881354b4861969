/*
 * Holds update information: a download link, an int force flag, a boolean saying whether an update
 * exists, and description and version text. All five are plain fields. Nothing here keeps them
 * consistent with each other; for example, is_update can be true while down_url is null.
 */
package norrarel.xiaoyu.router.model;

public class UpdateBean {
    /**
     * down_url :
     * force_update_flag : 0
     * is_update : false
     * update_desc :
     * update_version :
     */

    private String down_url;
    /**
     * An int rather than a boolean, so what each value means is decided by callers; it defaults to
     * 0.
     */
    private int force_update_flag;
    private boolean is_update;
    private String update_desc;
    private String update_version;

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public int getForce_update_flag() {
        return force_update_flag;
    }

    public void setForce_update_flag(int force_update_flag) {
        this.force_update_flag = force_update_flag;
    }

    public boolean isIs_update() {
        return is_update;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public void setUpdate_desc(String update_desc) {
        this.update_desc = update_desc;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }
}
