/*
 * Plain holder for one MarqueeView row; MarqueeView skips loading the image when imgUrl is null or
 * empty.
 */
package norrarel.xiaoyu.router.common.widget.MarQueeVIew;

/**
 * MarqueeView 的一条：图片地址和文字
 */
public class Marquee {

    private String imgUrl;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
