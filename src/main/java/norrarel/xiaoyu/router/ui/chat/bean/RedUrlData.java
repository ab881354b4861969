/*
 * Holds a single url field from the reply.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

/**
 * Reply of userReceiveRed: the page that shows the opened red packet.
 */
public class RedUrlData {

    private String url;

    public String getUrl() {
        return url;
    }
}
