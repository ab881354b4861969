/*
 * ObjectBox entity for one group chat message. ChatMessageListener fills it from a received
 * message and puts it in the store.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A group chat message, stored as an ObjectBox entity (GroupMsgBean_, GroupMsgBeanCursor).
 * type 0 is text, 1 a red packet (red_envelope_id; redstatus once opened, redurl its page).
 */
@Entity
public class GroupMsgBean {

    /**
     * ObjectBox treats 0 as a new object and assigns the id on the first put.
     */
    @Id
    private long _id;
    private String msg;
    private String senduid;
    private String sendname;
    private String sendavatar;
    /**
     * The Rong IM local message id, stored as an int.
     */
    private int messageId;
    private String groupid;
    /**
     * Set from the message's sender user id. senduid comes from the text's attached user info or
     * from the red packet, and may be left null.
     */
    private String uid;
    private long sentTime;
    /**
     * Stays at the int default of 0 for text, and only red packets set it to 1.
     */
    private int type;
    private String red_envelope_id;
    /**
     * Starts false and is not set by the receive path in ChatMessageListener.
     */
    private boolean redstatus;
    private String redurl;

    public GroupMsgBean() {
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSenduid() {
        return senduid;
    }

    public void setSenduid(String senduid) {
        this.senduid = senduid;
    }

    public String getSendname() {
        return sendname;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    public String getSendavatar() {
        return sendavatar;
    }

    public void setSendavatar(String sendavatar) {
        this.sendavatar = sendavatar;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRed_envelope_id() {
        return red_envelope_id;
    }

    public void setRed_envelope_id(String red_envelope_id) {
        this.red_envelope_id = red_envelope_id;
    }

    public boolean isRedstatus() {
        return redstatus;
    }

    public void setRedstatus(boolean redstatus) {
        this.redstatus = redstatus;
    }

    public String getRedurl() {
        return redurl;
    }

    public void setRedurl(String redurl) {
        this.redurl = redurl;
    }
}
