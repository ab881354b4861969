/*
 * Holds two boolean flags and one list, fast_task, with plain accessors. The booleans default to
 * false and the list to null.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

public class TextBean {
    /**
     * audit_task : true
     * is_new : true
     * fast_task : []
     */

    private boolean audit_task;
    private boolean is_new;
    /**
     * The field is a raw List while the accessors use List<?>, so no element type is ever checked
     * here.
     */
    private List fast_task;

    /**
     * Declared explicitly but sets nothing, so every field keeps its default.
     */
    public TextBean() {

    }

    public boolean isAudit_task() {
        return audit_task;
    }

    public void setAudit_task(boolean audit_task) {
        this.audit_task = audit_task;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public List<?> getFast_task() {
        return fast_task;
    }

    public void setFast_task(List<?> fast_task) {
        this.fast_task = fast_task;
    }
}
