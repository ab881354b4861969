/*
 * Holds one history task record as read-only values exposed through getters. The class declares no
 * setters and no constructor that takes arguments, so nothing inside it assigns the fields, and
 * unset fields read as null, false or 0.
 */
package melvedor.model;

import java.util.List;

public class HisTaskBean {

    private String task_id;

    private boolean running;

    private String status;

    private int state;

    private String created_at;

    private String action;

    private String product_name;

    private String package_name;

    private String download_url;

    private String logo;

    private String type;

    private String hist_id;

    private List<String> tags;

    public String getHist_id() {
        return hist_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public boolean isRunning() {
        return running;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAction() {
        return action;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show through this bean; it
     * is null when never assigned.
     */
    public List<String> getTags() {
        return tags;
    }
}
