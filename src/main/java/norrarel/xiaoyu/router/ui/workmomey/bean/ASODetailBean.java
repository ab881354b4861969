/*
 * Carries one task between screens and services as a Parcelable, with its fields read only through
 * getters. A parcel holds values without names, so the parcel constructor and writeToParcel must
 * list the same fields in the same order with matching read and write calls. The nested MarketBean
 * is written as its own parcelable inside the parent's stream.
 */
package norrarel.xiaoyu.router.ui.workmomey.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of marketTaskDetail: an app-store task. type 1 asks for screenshots; less_time and award_time are
 * seconds. It is Parcelable because the task services read it from the "bean" extra.
 */
public class ASODetailBean implements Parcelable {

    private int id;
    private int type;
    private int is_new;
    private String keyword;
    private String rank;
    private String price;
    private String logo;
    private String tip;
    private String try_time;
    private int less_time;
    private int award_time;
    private String package_name;
    /**
     * Written with writeStringList and read back with createStringArrayList, so the receiver gets
     * a new ArrayList, or null when the sender's list was null.
     */
    private List<String> sample_pic;
    /**
     * May be null, which writeParcelable and readParcelable carry through as null.
     */
    private MarketBean market;

    /**
     * Leaves every field at its default: 0 for the ints and null for the strings, the list and
     * market.
     */
    public ASODetailBean() {
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRank() {
        return rank;
    }

    public String getPrice() {
        return price;
    }

    public String getLogo() {
        return logo;
    }

    public String getTip() {
        return tip;
    }

    public String getTry_time() {
        return try_time;
    }

    public int getLess_time() {
        return less_time;
    }

    public int getAward_time() {
        return award_time;
    }

    public String getPackage_name() {
        return package_name;
    }

    public List<String> getSample_pic() {
        return sample_pic;
    }

    public MarketBean getMarket() {
        return market;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ASODetailBean(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        is_new = in.readInt();
        keyword = in.readString();
        rank = in.readString();
        price = in.readString();
        logo = in.readString();
        tip = in.readString();
        try_time = in.readString();
        less_time = in.readInt();
        award_time = in.readInt();
        package_name = in.readString();
        sample_pic = in.createStringArrayList();
        // MarketBean's class loader is passed so that readParcelable can find the nested class
        // when unmarshalling.
        market = in.readParcelable(MarketBean.class.getClassLoader());
    }

    /**
     * Required by Parcelable; the platform looks up this exact field name to rebuild instances and
     * arrays.
     */
    public static final Creator<ASODetailBean> CREATOR = new Creator<ASODetailBean>() {
        @Override
        public ASODetailBean createFromParcel(Parcel in) {
            return new ASODetailBean(in);
        }

        @Override
        public ASODetailBean[] newArray(int size) {
            return new ASODetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the parcel constructor step for step: three ints, six strings, two ints, a
        // string, the list, then the parcelable. A new field goes in at the same place in both.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(is_new);
        dest.writeString(keyword);
        dest.writeString(rank);
        dest.writeString(price);
        dest.writeString(logo);
        dest.writeString(tip);
        dest.writeString(try_time);
        dest.writeInt(less_time);
        dest.writeInt(award_time);
        dest.writeString(package_name);
        dest.writeStringList(sample_pic);
        // flags are passed on so that the nested bean is written with the same flags as its
        // parent.
        dest.writeParcelable(market, flags);
    }

    /**
     * The app store to search in, and where to download it.
     */
    public static class MarketBean implements Parcelable {

        private String market_name;
        private String package_name;
        private String market_logo;
        private String download_url;

        public String getMarket_name() {
            return market_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getMarket_logo() {
            return market_logo;
        }

        public String getDownload_url() {
            return download_url;
        }

        public MarketBean() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them: name, package, logo,
         * download link.
         */
        protected MarketBean(Parcel in) {
            market_name = in.readString();
            package_name = in.readString();
            market_logo = in.readString();
            download_url = in.readString();
        }

        public static final Creator<MarketBean> CREATOR = new Creator<MarketBean>() {
            @Override
            public MarketBean createFromParcel(Parcel in) {
                return new MarketBean(in);
            }

            @Override
            public MarketBean[] newArray(int size) {
                return new MarketBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this order in step with the parcel constructor above.
            dest.writeString(market_name);
            dest.writeString(package_name);
            dest.writeString(market_logo);
            dest.writeString(download_url);
        }
    }
}
