/*
 * Maps each share target to its integer type code; NONE uses -1.
 */
package ixbedex.qingmo.app.share;

public enum ShareEnum {
    NONE(-1), QQ(0), QZONE(1), WEIXIN(2), CIRCLE(3), WEIBO(4),NOLINK(5);
    int type;

    ShareEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
