/*
 * Represents a news channel as an adapter item with a name, a numeric id, a view type and a
 * selection toggle, and can be passed between components as a Parcelable. Channels are built from
 * plain values or a fastjson object. getItemType treats an unset type of 0 as TYPE_MY_CHANNEL, and
 * isMyChannel and isOther both rely on that. Only the name, id and type are parcelled, so selected
 * always comes back as 0.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsTabModel implements Parcelable, MultiItemEntity {
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_MY_CHANNEL = 3;
    public static final int TYPE_OTHER_CHANNEL = 4;

    /**
     * Reads fields in the same order writeToParcel writes them: name, id, then type; changing one
     * order without the other mixes up the values.
     */
    protected NewsTabModel(Parcel in) {
        chaname = in.readString();
        chaid = in.readInt();
        itemType = in.readInt();
    }

    public NewsTabModel(String chaname, int chaid) {
        this.chaname = chaname;
        this.chaid = chaid;
    }

    public NewsTabModel(JSONObject data, int itemType) {
        chaname = data.getString("chaname");
        chaid = data.getIntValue("chaid");
        this.itemType = itemType;
    }

    public NewsTabModel(String chaname, int chaid, int itemType) {
        this.chaname = chaname;
        this.chaid = chaid;
        this.itemType = itemType;
    }

    /**
     * chaid stays 0 with this form.
     */
    public NewsTabModel(int type, String title) {
        chaname = title;
        itemType = type;

    }

    @Override
    public int getItemType() {
        // Constructors that take no type leave itemType at 0, so channels built from only a name
        // and id count as TYPE_MY_CHANNEL.
        if (itemType == 0) {
            return TYPE_MY_CHANNEL;
        }
        return itemType;
    }

    /**
     * Returns this, so the call can be chained straight after a constructor.
     */
    public NewsTabModel setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public boolean isMyChannel(){
        return getItemType()==TYPE_MY_CHANNEL;
    }
    public boolean isOther(){
        return getItemType()==TYPE_OTHER_CHANNEL;
    }
    public int itemType;
    String chaname;
    int chaid;
    int selected=0;
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsTabModel> CREATOR = new Creator<NewsTabModel>() {
        @Override
        public NewsTabModel createFromParcel(Parcel in) {
            return new NewsTabModel(in);
        }

        @Override
        public NewsTabModel[] newArray(int size) {
            return new NewsTabModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chaname);
        dest.writeInt(chaid);
        // itemType is written raw, so a 0 stays 0 after unparcelling and getItemType still reports
        // TYPE_MY_CHANNEL.
        dest.writeInt(itemType);
    }

    public String getChaname() {
        return chaname;
    }

    public void setChaname(String chaname) {
        this.chaname = chaname;
    }

    public int getChaid() {
        return chaid;
    }

    public void setChaid(int chaid) {
        this.chaid = chaid;
    }

    public int isSelected() {
        return selected;
    }

    /**
     * Flips between 0 and 1, for example 0 to 1 to 0; any other value resets to 0.
     */
    public void setSelected() {
        if (selected==0){
            selected=1;
        }else if (selected==1){
            selected=0;
        }else {
            selected=0;
        }
    }
}
