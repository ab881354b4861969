/*
 * Describes one stored chat message between two users as an ObjectBox entity. FriendMsgBeanCursor
 * reads its getters when putting it, and FriendMsgBean_ describes its six properties. The setters
 * do no checks, and a null string is left out of the stored record rather than written.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class FriendMsgBean {

    /**
     * 0 marks an object not yet put; FriendMsgBeanCursor.put writes the assigned ID back here
     * through set_id.
     */
    @Id
    private long _id;
    private long sentTime;//发送时间
    private String msg;//消息
    private String uid;//发送者ID
    private String receiveuid;//接收者id
    private int messageId;

    public String getReceiveuid() {
        return receiveuid;
    }

    public void setReceiveuid(String receiveuid) {
        this.receiveuid = receiveuid;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
