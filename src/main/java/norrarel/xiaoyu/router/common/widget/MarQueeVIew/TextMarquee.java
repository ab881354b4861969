/*
 * Plain holder for the title of one TextMarqueeView row.
 */
package norrarel.xiaoyu.router.common.widget.MarQueeVIew;

/**
 * TextMarqueeView 的一条文字
 */
public class TextMarquee {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
