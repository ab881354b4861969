/*
 * Requests one banner ad for a given ad id and position, then sends its exposure and click
 * tracking URLs. requestAd fills a map with device info, a seconds timestamp, a nested JSON ext
 * block and the fixed count "1", signs it with the app id and posts it. BannerRequestCallback
 * parses the reply, passes it to the static showCallback, and calls exposeBanners for the first
 * item. Exposure and click requests each get a callback that increments a static counter.
 */
package com.selmedex.nativesdk.common.adnative;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selmedex.nativesdk.common.config.SdkConfig;
import com.selmedex.nativesdk.util.DeviceInfoUtils;
import com.selmedex.nativesdk.util.DeviceModelUtils;
import com.selmedex.nativesdk.util.FileLogger;
import com.selmedex.nativesdk.util.HttpConstants;
import com.selmedex.nativesdk.util.LegacyHttpConstants;
import com.selmedex.nativesdk.util.OperatorUtils;
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.selmedex.nativesdk.util.SignUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerLoaderImpl implements BannerApi.BannerLoader {

    private Context context;
    /**
     * Static, so constructing a new loader replaces the callback for all instances; replies still
     * pending go to the most recently constructed loader's callback.
     */
    static BannerApi.ShowInitCallback showCallback;
    /**
     * exposureCount is incremented by BannerExposureCallback and uploadCount by
     * BannerUploadCallback. Both are shared across instances.
     */
    static int exposureCount;
    static int uploadCount;

    public BannerLoaderImpl(Context context, BannerApi.ShowInitCallback callback) {
        this.context = context;
        showCallback = callback;
    }

    /**
     * Uses adId and posId exactly as given and always asks for one ad. Without READ_PHONE_STATE, a
     * toast is shown, nothing is sent, and showCallback is not called.
     */
    @Override
    public void requestAd(String appId, String adId, String posId) {
        final String appPackageName = context.getPackageName();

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

            // muid prefers the IMEI, then the device id, and is an empty string when both are
            // empty.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                extMap.put("muidtype", "IMEI");
                String muid = TextUtils.isEmpty(DeviceInfoUtils.getImei(context)) ?
                        (TextUtils.isEmpty(DeviceInfoUtils.getDeviceId(context)) ? "" : DeviceInfoUtils.getDeviceId(context)) :
                        DeviceInfoUtils.getImei(context);
                extMap.put("muid", muid);
            } else {
                Toast.makeText(context, "请开启电话权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            // Other failures here are only printed, and the request continues with the ext entries
            // collected so far.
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
        paramsMap.put("count", "1");

        paramsMap.put("adid", adId);
        paramsMap.put("posid", posId);
        paramsMap.put("random", "0");
        // Parameters must be in paramsMap before signing, because only the signed result is
        // posted.
        String paramsJson = JSON.toJSONString(SignUtils.sign(appId, paramsMap));

        String url = "";
        // A missing "isdebug" value reads as false, which selects the production base URL.
        boolean isdebug = (boolean) SharedPrefsUtils.getValue(context, "isdebug", false);
        if (isdebug) {
            url = SdkConfig.debugBaseUrl + "app/adnative/getadvert/";
        } else {
            url = SdkConfig.dspBaseUrl + "app/adnative/getadvert/";
        }

        // The cast requires this loader to have been built with an Activity context.
        HttpConstants.post(url, paramsJson, (Activity) context, new BannerRequestCallback(this)).start();
    }

    /**
     * appId and adId do not affect what is sent. Only clickUrls is used.
     */
    @Override
    public void reportBanners(String appId, String adId, List<String> clickUrls) {
        uploadBanners(clickUrls);
    }

    /**
     * Starts one request per non-empty URL on the application context; a null list returns at
     * once. The logged total includes empty entries, e.g. ["u", ""] logs 2 but sends 1.
     */
    public void exposeBanners(List<String> urls) {
        if (urls == null) {
            return;
        }
        if (urls.size() > 0) {
            FileLogger.logError("heihei", " -- Banner 曝光总数 \uD83D\uDC9A -- " + urls.size());
        }

        for (String item : urls) {

            if (TextUtils.isEmpty(item)) continue;
            LegacyHttpConstants.send(item, null, context.getApplicationContext(), new BannerExposureCallback(this)).start();

        }
    }


    /**
     * Sends each non-empty click URL with BannerUploadCallback, which counts completions in
     * uploadCount. The list must not be null, because its size is read before the loop.
     */
    public void uploadBanners(List<String> uploadUrl) {
        FileLogger.logError("heihei", " -- Banner 上报总数 \u2764\ufe0f -- " + uploadUrl.size());

        for (String item : uploadUrl) {

            if (TextUtils.isEmpty(item)) continue;

            LegacyHttpConstants.send(item, null, context.getApplicationContext(), new BannerUploadCallback(this)).start();
        }
    }
}
