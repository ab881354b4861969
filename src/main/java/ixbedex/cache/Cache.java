package ixbedex.cache;

import android.os.Parcel;
import android.os.Parcelable;

public class Cache implements Parcelable {
    private boolean expired;
    private long timestamp;
    private String url;

    public Cache() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Write fields to parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Note, marshall boolean field in 1 byte
        dest.writeByte(expired ? (byte) 1 : (byte) 0); // expired

        // The Parcel constructor reads byte, long, then string in this order. Change both
        // together.
        dest.writeLong(timestamp);
        dest.writeString(url);
    }

    // Create instance from parcel
    protected Cache(Parcel in) {

        // Note, unmarshall boolean field in 1 byte
        expired = in.readByte() != 0;

        timestamp = in.readLong();
        url = in.readString();
    }

    /**
     * Required by Parcelable. newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<Cache> CREATOR = new Creator<Cache>() {
        @Override
        public Cache createFromParcel(Parcel source) {
            return new Cache(source);
        }

        @Override
        public Cache[] newArray(int size) {
            return new Cache[size];
        }
    };
}
