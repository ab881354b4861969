/*
 * A router entry that can be passed between components as a Parcelable. Parcel values are read
 * back by position, so the Parcel constructor must read id, name, mac, status and selected in the
 * same order that writeToParcel writes them. selected is list state carried along with the server
 * fields.
 */
package norrarel.xiaoyu.router.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户绑定的一台路由器：id、名称、MAC、状态（1 在线），selected 为列表里的选中状态
 */
public class DeviceBean implements Parcelable {
    private int id;
    private String name;
    private String mac;
    private int status;
    private boolean selected;

    public DeviceBean() {
    }

    /**
     * Any new field must be added at the same position here and in writeToParcel, or every value
     * after it is read into the wrong field.
     */
    protected DeviceBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        mac = in.readString();
        status = in.readInt();
        // The boolean travels as a byte: it is written as 1 or 0 and read back as true for any
        // nonzero value.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeInt(status);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; newArray creates typed arrays
     * of the given size.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
