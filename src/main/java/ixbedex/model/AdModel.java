/*
 * Holds one ad's fields, either empty or filled from a JSON object. The JSON constructor reads
 * scalar keys with optString and optInt and copies three optional string arrays into lists. Both
 * constructors create those lists, so they start non-null. Getters and setters expose each field,
 * and the list setters store the caller's list itself.
 */
package ixbedex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.uifor3version.model.ItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告Model类
 */
public class AdModel extends ItemModel implements Serializable {
    //图片链接
    private String pic;
    /**
     * Ad type from the "type" key, 0 when absent.
     */
    private int type;

    //跳转链接
    private String link;
    //帖子id
    private String nid;
    //广告位标识
    private String position;
    private List<String> click_url_arr; //点击链接地址集合
    private String click_url; //广告点击链接
    private List<String> count_url; //监测链接地址
    private int show_type; //显示样式
    private String info;
    private String advertiser;

    private List<String> pic_arr;

    /**
     * Lists start empty, so their getters return a list rather than null until a setter stores
     * null.
     */
    public AdModel() {
        count_url = new ArrayList<>();
        click_url_arr = new ArrayList<>();
        pic_arr = new ArrayList<>();
    }

    public AdModel(JSONObject jsonObject) {
        count_url = new ArrayList<>();
        click_url_arr = new ArrayList<>();
        pic_arr = new ArrayList<>();
        // Missing string keys yield null through the explicit fallback.
        pic = jsonObject.optString("pic", null);
        type = jsonObject.optInt("type", 0);
        link = jsonObject.optString("link", null);
        position = jsonObject.optString("position", null);
        click_url = jsonObject.optString("click_url", null);
        // No fallback is given, so a missing show_type reads as 0.
        show_type = jsonObject.optInt("show_type");
        info = jsonObject.optString("info", null);
        advertiser = jsonObject.optString("advertiser", null);
        // The "count_url_arr" key fills count_url. Each present array is copied element by
        // element, in order.
        JSONArray count_url_ = jsonObject.optJSONArray("count_url_arr");
        JSONArray jsonArray_ = jsonObject.optJSONArray("click_url_arr");
        JSONArray jsonArray55_ = jsonObject.optJSONArray("pic_arr");
        if (count_url_ != null) {
            for (int i = 0; i < count_url_.length(); i++) {
                String s = count_url_.optString(i);
                count_url.add(s);
            }
        }
        if (jsonArray_ != null) {
            for (int i = 0; i < jsonArray_.length(); i++) {
                String s = jsonArray_.optString(i);
                click_url_arr.add(s);
            }
            // nid is read only when click_url_arr or pic_arr is present, so JSON with an nid but
            // neither array leaves nid null. Reading it again below gives the same value.
            nid = jsonObject.optString("nid", null);
        }

        if (jsonArray55_ != null) {
            for (int i = 0; i < jsonArray55_.length(); i++) {
                String s = jsonArray55_.optString(i);
                pic_arr.add(s);
            }
            nid = jsonObject.optString("nid", null);
        }
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns click_url_arr, the same list as getClick_url_arr, not the click_url string.
     */
    public List<String> getClick_url() {
        return click_url_arr;
    }

    public List<String> getCount_url() {
        return count_url;
    }

    /**
     * Replaces the list reference, so later changes to the passed list show through the getter.
     */
    public void setCount_url(List<String> count_url) {
        this.count_url = count_url;
    }

    public List<String> getClick_url_arr() {
        return click_url_arr;
    }

    public void setClick_url_arr(List<String> click_url_arr) {
        this.click_url_arr = click_url_arr;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public List<String> getPic_arr() {
        return pic_arr;
    }

    public void setPic_arr(List<String> pic_arr) {
        this.pic_arr = pic_arr;
    }
}
