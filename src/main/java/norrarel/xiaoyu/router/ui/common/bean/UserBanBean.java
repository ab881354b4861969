/*
 * Holds a ban record of two strings and an int and implements Parcelable so it can pass between
 * Android components; the protected constructor rebuilds it from a Parcel written by
 * writeToParcel.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBanBean implements Parcelable{

    /**
     * reason : dd
     * qiyu_url :
     * is_forbid : 1
     */

    private String reason;
    private String qiyu_url;
    private int is_forbid;

    public int getIs_forbid() {
        return is_forbid;
    }

    public void setIs_forbid(int is_forbid) {
        this.is_forbid = is_forbid;
    }


    /**
     * Reads fields in the exact order writeToParcel writes them: reason, qiyu_url, then is_forbid;
     * changing the order on one side alone would mix up the values.
     */
    protected UserBanBean(Parcel in) {
        reason = in.readString();
        qiyu_url = in.readString();
        is_forbid = in.readInt();
    }

    /**
     * Android uses CREATOR to unparcel; newArray returns an array of nulls.
     */
    public static final Creator<UserBanBean> CREATOR = new Creator<UserBanBean>() {
        @Override
        public UserBanBean createFromParcel(Parcel in) {
            return new UserBanBean(in);
        }

        @Override
        public UserBanBean[] newArray(int size) {
            return new UserBanBean[size];
        }
    };

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getQiyu_url() {
        return qiyu_url;
    }

    public void setQiyu_url(String qiyu_url) {
        this.qiyu_url = qiyu_url;
    }

    @Override
    public int describeContents() {
        // Zero marks that the parceled contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(reason);
        parcel.writeString(qiyu_url);
        parcel.writeInt(is_forbid);
    }
}
