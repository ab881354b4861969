/*
 * Ad model for banner list items. The JSON constructor chooses the item layout from show_type and
 * stores the reciprocal of an optional ratio string.
 */
package ixbedex.model;

import android.text.TextUtils;

import norrarel.xiaoyu.router.R;

import org.json.JSONObject;

public class BannerADModel extends AdModel {

    private float ratio = 1;// 长宽比

    public BannerADModel() {
        super();
        setItemType(R.layout.item_express_ad);
    }

    public BannerADModel(JSONObject jsonObject) {
        super(jsonObject);
        // item_express_ad stays the layout when show_type is not 1, 2 or 3.
        setItemType(R.layout.item_express_ad);
        String ratioStr = jsonObject.optString("ratio", "");
        int ad_type = jsonObject.optInt("show_type");
        if (ad_type == 1) {
            setItemType(R.layout.listview_item_advlongimage);//大图
        } else if (ad_type == 2) {
            setItemType(R.layout.listview_item_adv);   //上图下文
        } else if (ad_type == 3) {
            setItemType(R.layout.listview_item_advsantunews);   //三图
        }
        if (!TextUtils.isEmpty(ratioStr)) {
            try {
                // A ratio of "2" gives 0.5, and "0" gives Infinity rather than an exception.
                // Unparsable text keeps the default of 1.
                ratio = 1.0f / Float.valueOf(ratioStr);
            } catch (Exception ignored) {
            }

        }
    }

    public float getRatio() {
        return ratio;
    }
}
