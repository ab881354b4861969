/*
 * Holds one marquee row: an avatar string that MarqueeView passes to Glide, and text that may
 * carry styling spans.
 */
package norrarel.xiaoyu.router.utils.marquee;

/**
 * 跑马灯的一条：头像和文字
 */
public class MarqueeItem {
    private String avatar;
    private CharSequence text;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
