/*
 * Stores one chat partner's record both as an ObjectBox entity and as a Parcelable. The @Id field
 * _id is the database key, kept apart from the int id field. FriendInfoBeanCursor writes each
 * field to the store and sets _id after a put. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, so a field added to one must be added to the other at the
 * same place.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class FriendInfoBean implements Parcelable
{
    /**
     * ObjectBox key property; 0 marks an object not yet stored, and put assigns a key and writes
     * it back here.
     */
    @Id
    private long _id;
    /**
     * Stored as an ordinary property; FriendInfoBean_ names _id, not this field, as the key.
     */
    private int id;
    private String target_id;
    private String target_nickname;
    private String target_avatar;
    private int status;
    private int created_at;
    private int updated_at;
    private int unfollow;
    private String lastcontent;
    private long unreadcount;
    private long sentTime;
    private int shielding;
    private int disturb;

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

    public FriendInfoBean() {
    }

    /**
     * Read order must mirror writeToParcel field for field. For example, unreadcount is read
     * third, between id and target_id; moving either side alone would put its bytes into the wrong
     * fields.
     */
    protected FriendInfoBean(Parcel in) {
        _id = in.readLong();
        id = in.readInt();
        unreadcount = in.readLong();
        target_id = in.readString();
        status = in.readInt();
        created_at = in.readInt();
        updated_at = in.readInt();
        unfollow = in.readInt();
        target_nickname = in.readString();
        target_avatar = in.readString();
        lastcontent = in.readString();
        sentTime = in.readLong();
        shielding = in.readInt();
        disturb = in.readInt();
    }

    public long getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(long unreadcount) {
        this.unreadcount = unreadcount;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor,
     * and newArray to make typed arrays for them.
     */
    public static final Creator<FriendInfoBean> CREATOR = new Creator<FriendInfoBean>() {
        @Override
        public FriendInfoBean createFromParcel(Parcel in) {
            return new FriendInfoBean(in);
        }

        @Override
        public FriendInfoBean[] newArray(int size) {
            return new FriendInfoBean[size];
        }
    };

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

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public int getUnfollow() {
        return unfollow;
    }

    public void setUnfollow(int unfollow) {
        this.unfollow = unfollow;
    }

    public String getTarget_nickname() {
        return target_nickname;
    }

    public void setTarget_nickname(String target_nickname) {
        this.target_nickname = target_nickname;
    }

    public String getTarget_avatar() {
        return target_avatar;
    }

    public void setTarget_avatar(String target_avatar) {
        this.target_avatar = target_avatar;
    }

    /**
     * 0 means the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: _id, id, unreadcount, target_id, status, created_at, updated_at, unfollow,
     * target_nickname, target_avatar, lastcontent, sentTime, shielding, disturb; the Parcel
     * constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeInt(id);
        dest.writeLong(unreadcount);
        dest.writeString(target_id);
        dest.writeInt(status);
        dest.writeInt(created_at);
        dest.writeInt(updated_at);
        dest.writeInt(unfollow);
        dest.writeString(target_nickname);
        dest.writeString(target_avatar);
        dest.writeString(lastcontent);
        dest.writeLong(sentTime);
        dest.writeInt(shielding);
        dest.writeInt(disturb);
    }
}
