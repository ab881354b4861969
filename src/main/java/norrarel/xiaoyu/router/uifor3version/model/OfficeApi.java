/*
 * Serializable value holding a description plus either a repeat string or two lists of unit prices
 * and prices, depending on the constructor. The fields that the chosen constructor skips stay
 * null.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import java.io.Serializable;
import java.util.List;

public class OfficeApi implements Serializable {

    private String desc;
    private String repeat;
    private List<Double> unit_price;
    private List<Double> price;

    public OfficeApi(String s, String repeat) {
        desc = s;
        this.repeat = repeat;
    }

    /**
     * Neither list is copied, so later changes to the caller's lists show through getUnit_price
     * and getPrice; these two lists have no setters.
     */
    public OfficeApi(String s, List<Double> unitPrice, List<Double> priceX) {
        desc = s;
        unit_price = unitPrice;
        price = priceX;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public List<Double> getUnit_price() {
        return unit_price;
    }

    public List<Double> getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "OfficeApi{" +
                "desc='" + desc + '\'' +
                ", repeat='" + repeat + '\'' +
                ", unit_price=" + unit_price +
                ", price=" + price +
                '}';
    }
}
