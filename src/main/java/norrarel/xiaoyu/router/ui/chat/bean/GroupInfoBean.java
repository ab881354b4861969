/*
 * Carries one group conversation row both as an ObjectBox entity and as an Android Parcelable. The
 * row holds the group's identity, avatar and name, its unread count, the last message with its
 * sender and time, and three int flags. GroupInfoBeanCursor stores the row through the getters,
 * while writeToParcel and the Parcel constructor let it pass between Android components. Both
 * parcel methods must handle all twelve fields in the same order and with the same types.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class GroupInfoBean implements Parcelable {
    /**
     * This is 0 until the entity is first put; GroupInfoBeanCursor.put then writes the assigned ID
     * back here. The value is also carried across a parcel.
     */
    @Id
    private long _id;
    private String group_id;

    private String uid;
    private String group_avatar;
    private String group_name;
    private long unreadcount;//未读数量
    private String lastcontent;//内容
    private long sentTime;//发送时间
    private int shielding;// 0关闭消息提醒 1开启消息提醒
    private int disturb;//消息免打扰0 1
    private int at;//是否@了我
    private String sendname;//最后一条发布群消息的名字

    public String getSendname() {
        return sendname;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    public int getShielding() {
        return shielding;
    }

    public void setShielding(int shielding) {
        this.shielding = shielding;
    }

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public long getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(long unreadcount) {
        this.unreadcount = unreadcount;
    }

    public String getLastcontent() {
        return lastcontent;
    }

    public void setLastcontent(String lastcontent) {
        this.lastcontent = lastcontent;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Needed beside the Parcel constructor so that instances can be created empty and filled
     * through the setters.
     */
    public GroupInfoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. For example, the third read
     * is the string uid and the fourth is the long unreadcount. Reordering either side would shift
     * every later value into the wrong field.
     */
    protected GroupInfoBean(Parcel in) {
        _id = in.readLong();
        group_id = in.readString();
        uid = in.readString();
        unreadcount = in.readLong();
        group_avatar = in.readString();
        group_name = in.readString();
        lastcontent = in.readString();
        sendname = in.readString();
        sentTime = in.readLong();
        shielding = in.readInt();
        disturb = in.readInt();
        at = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<GroupInfoBean> CREATOR = new Creator<GroupInfoBean>() {
        @Override
        public GroupInfoBean createFromParcel(Parcel in) {
            return new GroupInfoBean(in);
        }

        @Override
        public GroupInfoBean[] newArray(int size) {
            return new GroupInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor: a long, two strings, a
        // long, four strings, a long, then three ints.
        dest.writeLong(_id);
        dest.writeString(group_id);
        dest.writeString(uid);
        dest.writeLong(unreadcount);
        dest.writeString(group_avatar);
        dest.writeString(group_name);
        dest.writeString(lastcontent);
        dest.writeString(sendname);
        dest.writeLong(sentTime);
        dest.writeInt(shielding);
        dest.writeInt(disturb);
        dest.writeInt(at);
    }

}
