/*
 * Holds an update record of three strings and two int flags, keyed as in the sample below, with
 * plain getters and setters and no checks.
 */
package norrarel.xiaoyu.router.ui.common.bean;

public class UpdateBean {

    /**
     * down_url : http://download.example/app
     * update_desc : 加入版本更新
     * force_update_flag : 0
     * update_version : 1.0.0
     * is_update : 1
     */

    private String down_url;
    private String update_desc;
    /**
     * The two int flags default to 0 when never set, the same value the sample gives
     * force_update_flag; nothing here validates their range.
     */
    private int force_update_flag;
    /**
     * update_version is kept as text, so comparing versions is left to callers.
     */
    private String update_version;
    private int is_update;

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public void setUpdate_desc(String update_desc) {
        this.update_desc = update_desc;
    }

    public int getForce_update_flag() {
        return force_update_flag;
    }

    public void setForce_update_flag(int force_update_flag) {
        this.force_update_flag = force_update_flag;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }
}
