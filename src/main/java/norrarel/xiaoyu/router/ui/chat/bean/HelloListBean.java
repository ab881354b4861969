/*
 * ObjectBox entity for one hello. It has a store id, the server fields, and a local flag that is
 * not saved.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * Someone who said hello, stored as an ObjectBox entity (HelloListBean_, HelloListBeanCursor).
 */
@Entity
public class HelloListBean {

    /**
     * The ObjectBox key, assigned on the first put while it is 0. It is separate from the server's
     * id field below.
     */
    @Id
    private long _id;
    /**
     * The server's own id for the hello. ObjectBox does not use it as the key.
     */
    private int id;
    private int from_uid;
    private String from_nickname;
    private String from_avatar;
    private String hello_content;
    private int is_follow;
    private long time;
    /**
     * Local, not stored: the hello entry shows its unread mark.
     */
    @Transient
    private boolean havehellodata;

    public HelloListBean() {
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFrom_uid() {
        return from_uid;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getHello_content() {
        return hello_content;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isHavehellodata() {
        return havehellodata;
    }

    public void setHavehellodata(boolean havehellodata) {
        this.havehellodata = havehellodata;
    }
}
