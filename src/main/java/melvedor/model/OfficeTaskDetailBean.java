/*
 * Read-only detail of a reward task: package name, logo, price text, up to five picture fields,
 * optional tags and an ordered list of steps. There are no setters, so the values come only from
 * whatever fills the private fields. The lists can be null when nothing sets them.
 */
package melvedor.model;

import java.util.List;

/**
 * 企业悬赏任务的详情：taskType 为 3 时显示 tags，flw_task 为任务的步骤
 */
public class OfficeTaskDetailBean {
    private int id;
    private String package_name;
    private String logo;
    private String product;
    private String act_price;
    /**
     * Kept as text; TaskUtils.formatPrice turns it into two decimals, for example "3" into "3.00".
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String pic4;
    private String pic5;
    private int taskType;
    private List<String> tags;
    private List<FlwTask> flw_task;

    public int getId() {
        return id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getProduct() {
        return product;
    }

    public String getAct_price() {
        return act_price;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public String getPic5() {
        return pic5;
    }

    public int getTaskType() {
        return taskType;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<FlwTask> getFlw_task() {
        return flw_task;
    }

    /**
     * One step of the task; it carries only the step's description text.
     */
    public static class FlwTask {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
