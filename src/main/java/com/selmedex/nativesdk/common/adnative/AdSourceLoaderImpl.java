/*
 * Builds signed ad requests for a list of ad ids and either sends them asynchronously or fetches
 * them in a blocking call. The constructor joins the ids and positions into comma-separated
 * strings once. requestAd and fetchItems both fill a map with device info, a seconds timestamp, a
 * nested JSON ext block and those strings, sign it with the app id, and post it. The async reply
 * goes to AdSourceResponseCallback, which notifies the stored callback and calls back into
 * exposeBanners. fetchItems parses the reply itself, fires the exposure URLs and returns only
 * items that have pictures.
 */
package com.selmedex.nativesdk.common.adnative;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selmedex.nativesdk.common.bean.AdSourceBean;
import com.selmedex.nativesdk.common.config.SdkConfig;
import com.selmedex.nativesdk.util.DeviceInfoUtils;
import com.selmedex.nativesdk.util.DeviceModelUtils;
import com.selmedex.nativesdk.util.HttpConstants;
import com.selmedex.nativesdk.util.LegacyHttpConstants;
import com.selmedex.nativesdk.util.OperatorUtils;
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.selmedex.nativesdk.util.SignUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSourceLoaderImpl implements AdSourceApi.AdSourceLoader {
    private Context context;
    /**
     * Package-visible so AdSourceResponseCallback can deliver results through showInit.
     */
    AdSourceApi.AdSourceCallback callback;
    private String adid;
    private String count;
    private String posid;
    /**
     * Static, so each counter is shared by every instance of this loader.
     */
    static int exposureCount;
    static int uploadCount;

    public AdSourceLoaderImpl(Context context, AdSourceApi.AdSourceCallback callback, List<String> adid, String[] posids, int count) {
        this.context = context;
        this.callback = callback;
        this.count = count + "";
        // posid depends on count: more than one ad uses a fixed list, otherwise the given
        // positions are joined.
        this.posid = buildPosid(count, posids);
        this.adid = joinIds(adid);
    }

    /**
     * For count above 1, returns the fixed "5,6,7,9" and ignores posids. Otherwise it joins posids
     * with commas, e.g. {"3","8"} gives "3,8". substring drops the trailing comma by position, so
     * posids must hold at least one entry.
     */
    private String buildPosid(int count, String[] posids) {
        if (count > 1) return "5,6,7,9";

        StringBuilder builder = new StringBuilder();
        for (String key : posids) {
            builder.append(key).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Joins the ids the same way, e.g. ["a1","b2"] becomes "a1,b2". The list must not be empty,
     * because the last character is cut off.
     */
    private String joinIds(List<String> ids) {
        StringBuilder builder = new StringBuilder();
        for (String adid : ids) {
            builder.append(adid).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }


    /**
     * Starts the request and returns; the reply reaches callback.showInit through
     * AdSourceResponseCallback.
     */
    @Override
    public void requestAd(String appId) {
        final String appPackageName = AppUtils.getAppPackageName();
        Log.e("tag", "" + appPackageName);

        HashMap<String, Object> paramsMap = new HashMap<>();
        DeviceInfoUtils.fillDeviceInfo(context, paramsMap);

        // 设置固定参数
        paramsMap.put("platform", "1");
        paramsMap.put("bundle", appPackageName);
        paramsMap.put("t", String.valueOf(System.currentTimeMillis() / 1000));

        //ext配置参数
        HashMap<String, String> extMap = new HashMap<>();
        try {


            String appVersionName = AppUtils.getAppVersionName();
            extMap.put("apiver", appVersionName);

            String deviceModel = DeviceModelUtils.getDeviceModel();
            extMap.put("c_device", deviceModel);

            String simOperator = OperatorUtils.getSimOperator(context);
            extMap.put("conn", simOperator);

            extMap.put("c_os", "android");


            // The identifier is read only with the phone-state permission. muid prefers the IMEI,
            // falls back to the device id, and is an empty string when both are empty.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                extMap.put("muidtype", "IMEI");
                String muid = TextUtils.isEmpty(DeviceInfoUtils.getImei(context)) ?
                        (TextUtils.isEmpty(DeviceInfoUtils.getDeviceId(context)) ? "" : DeviceInfoUtils.getDeviceId(context)) :
                        DeviceInfoUtils.getImei(context);
                extMap.put("muid", muid);
            } else {
                Toast.makeText(context, "请开启电话权限", Toast.LENGTH_SHORT).show();
                // Returning here means nothing is sent and showInit is not called for this
                // attempt.
                return;
            }
        } catch (Exception e) {
            // Any other failure while filling ext is only printed, and the request still goes out
            // with the ext entries added before it.
            e.printStackTrace();
        }

        // The ext map is sent as one nested JSON string rather than as separate parameters.
        String ext = JSON.toJSONString(extMap);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsMap.put("ext", jsonObject.toString());

        // 设置个性化参数
        paramsMap.put("adid", adid);
        paramsMap.put("count", count);
        paramsMap.put("posid", posid);
        paramsMap.put("random", "0");
        // Every parameter must be in paramsMap before this call, because only the result of
        // SignUtils.sign is serialized and posted.
        String paramsJson = JSON.toJSONString(SignUtils.sign(appId, paramsMap));

        String url = "";
        // A missing "isdebug" value reads as false, which selects dspBaseUrl. Both base URLs use
        // the same path.
        boolean isdebug = (boolean) SharedPrefsUtils.getValue(context, "isdebug", false);
        if (isdebug) {
            url = SdkConfig.debugBaseUrl + "app/adnative/getadvert/";
        } else {
            url = SdkConfig.dspBaseUrl + "app/adnative/getadvert/";
        }
        // The cast requires the loader to have been built with an Activity context.
        HttpConstants.post(url, paramsJson, (Activity) context, new AdSourceResponseCallback(this)).start();

    }

    /**
     * appId and adId are not used; only the click URLs are sent.
     */
    @Override
    public void reportBanners(String appId, String adId, List<String> clickUrls) {
        uploadBanners(clickUrls);
    }


    /**
     * Blocking variant that builds the same parameters, waits on execute(), and returns the
     * picture ads. Unlike requestAd, a missing phone permission still lets the request go out
     * without muid. This path always uses dspBaseUrl and reads the package name from the context.
     */
    @Override
    public List<AdSourceBean.AdSourceBeanItem> fetchItems(String appId) {
        String appPackageName = context.getPackageName();

        HashMap<String, Object> paramsMap = new HashMap<>();
        DeviceInfoUtils.fillDeviceInfo(context, paramsMap);

        // 设置固定参数
        paramsMap.put("platform", "1");
        paramsMap.put("bundle", appPackageName);
        paramsMap.put("t", String.valueOf(System.currentTimeMillis() / 1000));

        //ext配置参数
        HashMap<String, String> extMap = new HashMap<>();
        try {


            String appVersionName = AppUtils.getAppVersionName();
            extMap.put("apiver", appVersionName);

            String deviceModel = DeviceModelUtils.getDeviceModel();
            extMap.put("c_device", deviceModel);

            String simOperator = OperatorUtils.getSimOperator(context);
            extMap.put("conn", simOperator);

            extMap.put("c_os", "android");

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                extMap.put("muidtype", "IMEI");
                String muid = TextUtils.isEmpty(DeviceInfoUtils.getImei(context)) ?
                        (TextUtils.isEmpty(DeviceInfoUtils.getDeviceId(context)) ? "" : DeviceInfoUtils.getDeviceId(context)) :
                        DeviceInfoUtils.getImei(context);
                extMap.put("muid", muid);
            } else {
                // There is no return here, so the request continues without muidtype or muid.
                Toast.makeText(context, "请开启电话权限", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ext = JSON.toJSONString(extMap);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsMap.put("ext", jsonObject.toString());

        // 设置个性化参数
        paramsMap.put("adid", adid);
        paramsMap.put("count", count);

        paramsMap.put("posid", posid);
        paramsMap.put("random", "0");
        String paramsJson = JSON.toJSONString(SignUtils.sign(appId, paramsMap));
        String url = SdkConfig.dspBaseUrl + "app/adnative/getadvert/";
        // 同步请求
        String string = new HttpConstants(url, paramsJson, (Activity) context).execute();
        Log.e("heihei", string);

        try {
            // Any exception from here on, such as a reply that is not JSON, yields an empty list
            // instead of an error.
            JSONObject jobj = new JSONObject(string);

            int code = jobj.optInt("code");
            String msg = jobj.optString("msg");

            List<AdSourceBean.AdSourceBeanItem> mList = new ArrayList<>();
            List<AdSourceBean.AdSourceBeanItem> listRst = new ArrayList<>();
            if (code != 0) {
            } else {
                AdSourceBean bean = com.alibaba.fastjson.JSONObject.parseObject(string, AdSourceBean.class);

                List<AdSourceBean.AdSourceBeanItem> items = bean.getData().getList();
                // Exposure URLs go out for every item, including items the picture filter below
                // drops.
                if (items != null && !items.isEmpty()) {
                    for (AdSourceBean.AdSourceBeanItem item : bean.getData().getList()) {
                        exposeBanners(item.getPg());
                    }
                    mList.clear();
                    // 只展示图片类型
                    mList = bean.getData().getList();
                    // An item is kept only if its mate exists and has a non-empty picurl list. For
                    // example, if one of three items has no mate, two are returned.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getMate() != null && mList.get(i).getMate().getPicurl() != null && !mList.get(i).getMate().getPicurl().isEmpty()) {
                            listRst.add(mList.get(i));
                        }
                    }
                }
            }
            // Empty when the code is non-zero or when the list is null or empty.
            return listRst;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * Starts one request per non-empty URL on the application context, so an Activity is not
     * needed here; a null list does nothing. AdExposureCallback receives the replies and ignores
     * them. Both fetchItems and AdSourceResponseCallback call this method.
     */
    public void exposeBanners(List<String> urls) {

        if (urls == null) {
            return;
        }

        for (String item : urls) {

            if (TextUtils.isEmpty(item)) continue;
            LegacyHttpConstants.send(item, null, context.getApplicationContext(), new AdExposureCallback(this)).start();

        }
    }


    /**
     * Works like exposeBanners but for click URLs and with NoopHttpCallback. There is no null
     * check, so the list must not be null.
     */
    public void uploadBanners(List<String> uploadUrl) {
        for (String item : uploadUrl) {

            if (TextUtils.isEmpty(item)) continue;

            LegacyHttpConstants.send(item, null, context.getApplicationContext(), new NoopHttpCallback(this)).start();
        }
    }
}
