package norrarel.xiaoyu.router.ui.home.bean;

/**
 * Reply of comment: the id of the new comment.
 */
public class TalkAddSuccessBean {

    private int id;

    public int getId() {
        return id;
    }
}
