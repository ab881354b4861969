/*
 * Carries the result of parsing one page of tasks: a flag for whether this is the last page, the
 * regular task beans, and a separate list of follow beans. The no-argument constructor leaves both
 * lists null until the setters fill them.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import java.util.List;

public class TaskParser {
    private boolean isLastPage;
    private List<TaskBean> tasks;
    private List<TaskBean> beans_Follow;
    public TaskParser(boolean isLastPage, List<TaskBean> tasks, List<TaskBean> beans_Follow) {
        this.isLastPage = isLastPage;
        this.tasks = tasks;
        this.beans_Follow = beans_Follow;
    }

    public TaskParser() {
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public List<TaskBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskBean> tasks) {
        this.tasks = tasks;
    }

    public List<TaskBean> getBeans_Follow() {
        return beans_Follow;
    }

    public void setBeans_Follow(List<TaskBean> beans_Follow) {
        this.beans_Follow = beans_Follow;
    }
}
