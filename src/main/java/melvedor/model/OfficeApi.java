/*
 * A serializable value holding a description plus either a repeat string or two lists, unit prices
 * and prices, depending on which constructor built it. toString prints all four fields, with null
 * for whichever ones were not set.
 */
package melvedor.model;

import java.io.Serializable;
import java.util.List;

public class OfficeApi implements Serializable {
    private String desc;
    private String repeat;
    private List<Double> unit_price;
    private List<Double> price;

    /**
     * Leaves unit_price and price null.
     */
    public OfficeApi(String desc, String repeat) {
        this.desc = desc;
        this.repeat = repeat;
    }

    /**
     * Leaves repeat null; both lists are kept as the same references the caller passed in.
     */
    public OfficeApi(String desc, List<Double> unit_price, List<Double> price) {
        this.desc = desc;
        this.unit_price = unit_price;
        this.price = price;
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
