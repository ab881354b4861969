/*
 * Builds a user profile from a JSONObject in one pass in the constructor, copying each value into
 * a public field that callers read directly. Most text fields become null when their key is
 * missing, while the bind flags and money amounts get readable defaults. A nested share object and
 * a first-login block are parsed when present.
 */
package ixbedex.model;

import org.json.JSONObject;

public class UserBean {
    public String uid;
    public String up_uid;
    public String nickname;
    public String gender;
    public String mobile;
    public String avatar;
    public String open_sina;//新浪微博登陆绑定状态
    public String open_wechat;//微信
    public String open_qq;//QQ
    public String device_type;
    public String point;
    public String oldpoint;
    public String money;
    public String total_money;
    public String regtime;
    public String lastvisit;
    public String updated_at;
    public String fontsize;
    public String qr_image;
    public String status;
    public Share share;
    public int fund;

    public int new_num=0;
    public boolean is_first;//是否第一次登陆
    public boolean show_red_packet;//是否显示红包弹窗

    public UserBean(JSONObject object){
        uid = object.optString("uid", null);
        up_uid = object.optString("up_uid", null);
        nickname = object.optString("nickname", null);
        gender = object.optString("gender", null);
        mobile = object.optString("mobile", null);
        avatar = object.optString("avatar", null);
        // Missing bind states default to "0" rather than null, so they can be compared without a
        // null check.
        open_sina = object.optString("open_sina", "0");
        open_wechat = object.optString("open_wechat", "0");
        open_qq = object.optString("open_qq", "0");
        device_type=object.optString("device_type",null);
        point=object.optString("point", null);
        oldpoint=object.optString("oldpoint", null);
        // Amounts stay as text and default to "0.00" when absent.
        money = object.optString("money", "0.00");
        total_money = object.optString("total_money", "0.00");
        regtime = object.optString("regtime", null);
        lastvisit = object.optString("lastvisit", null);
        updated_at= object.optString("updated_at", null);
        fontsize = object.optString("fontsize",null);
        qr_image = object.optString("qr_image",null);
        if (object.has("share"))
            share = new Share(object.optJSONObject("share"));
        fund = object.optInt("fund");
        new_num=object.optInt("new_num",0);

        // Both flags become true only when this block exists and its value is the integer 1; a
        // missing block leaves them false.
        JSONObject json=object.optJSONObject("first_login_info");
        if (json!=null){
            is_first=json.optInt("is_first",0)==1;
            show_red_packet=json.optInt("show_red_packet",0)==1;
        }
    }
}
