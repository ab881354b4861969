/*
 * Holds a single string, news_task_url, behind a plain getter and setter; it stays null until set.
 */
package norrarel.xiaoyu.router.model;

public class TaskUrlBean {
    /**
     * news_task_url : 网页的url
     */

    private String news_task_url;

    public String getNews_task_url() {
        return news_task_url;
    }

    public void setNews_task_url(String news_task_url) {
        this.news_task_url = news_task_url;
    }
}
