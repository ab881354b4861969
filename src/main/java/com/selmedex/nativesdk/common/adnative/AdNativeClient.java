/*
 * Builds, signs and posts three requests to the ad server: ad load, show report and click report.
 * Each request starts from a map holding platform, package name and a timestamp in seconds. It
 * then adds an ext JSON string of device fields and the keys for that endpoint, signs the map with
 * the app key and posts it through HttpConstants. The calls chain through callbacks: loadAd hands
 * its response to AdRequestCallback, which calls reportShow for the first ad. ShowReportCallback
 * then saves clickid and targetid in shared preferences, and reportClick reads them later. Missing
 * phone permission stops all three requests before anything is sent.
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
import com.alibaba.fastjson.JSONArray;
import com.selmedex.nativesdk.common.bean.NativeBean;
import com.selmedex.nativesdk.common.config.SdkConfig;
import com.selmedex.nativesdk.util.DeviceInfoUtils;
import com.selmedex.nativesdk.util.DeviceModelUtils;
import com.selmedex.nativesdk.util.HttpConstants;
import com.selmedex.nativesdk.util.OperatorUtils;
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.selmedex.nativesdk.util.SignUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdNativeClient implements AdNativeCallbacks.AdNativeActions{

    /**
     * Supplies the package name, permission checks and shared preferences, and is cast to Activity
     * for every post, so it must be an Activity.
     */
    Context context;
    /**
     * Receives the load result; AdRequestCallback reads this field directly.
     */
    AdNativeCallbacks.InitCallback initCallback;

    public AdNativeClient(Context context, AdNativeCallbacks.InitCallback initCallback) {
        this.context = context;
        this.initCallback = initCallback;
    }

    /**
     * 发起广告请求
     */
    @Override
    public void loadAd(String appKey, String adId) {
        String bundle = context.getPackageName();

        // This map is what SignUtils.sign receives; platform is fixed at "1", and t is the current
        // time in seconds, e.g. 1234567890 ms becomes "1234567".
        HashMap<String,Object> map = new HashMap<>();

        //设备信息
        DeviceInfoUtils.fillDeviceInfo(context, map);
        map.put("platform", "1");
        map.put("bundle",bundle);
        map.put("t", String.valueOf(System.currentTimeMillis()/1000));

        // Device fields collect in a separate map that is flattened into one ext string; an
        // exception while collecting is printed, and the request goes on with the fields gathered
        // so far.
        Map<String, Object> parms = new HashMap<>();
        try {
            parms.put("apiver", AppUtils.getAppVersionName());
            parms.put("c_device", DeviceModelUtils.getDeviceModel());
            parms.put("conn", OperatorUtils.getSimOperator(context));
            parms.put("c_os", "android");
            // Without READ_PHONE_STATE a toast asks the user to enable phone permission; this
            // return inside the try exits loadAd itself, so no request is sent.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                parms.put("muidtype",  "IMEI");
            } else {
                Toast.makeText(context, "请开启电话权限", Toast.LENGTH_SHORT).show();
                return;
            }
            // muid falls back from IMEI to device id to an empty string: IMEI "" and device id
            // "abc" give "abc", and both empty give "".
            String muid = TextUtils.isEmpty(DeviceInfoUtils.getImei(context)) ? (TextUtils.isEmpty(DeviceInfoUtils.getDeviceId(context)) ? "" : DeviceInfoUtils.getDeviceId(context)) : DeviceInfoUtils.getImei(context);
            parms.put("muid", muid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fastjson string is reparsed by org.json, and its text form is stored, so ext is a
        // JSON string nested inside the signed map.
        String ext = JSON.toJSONString(parms);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("ext",jsonObj.toString());

        // count "1", posid "0" and random "0" are fixed on every load.
        String count = "1";
        map.put("count",count);
        map.put("posid", "0");
        map.put("adid",adId);
        map.put("random","0");
        // The signature covers the keys present at this point, so every request field must be put
        // into the map before this call; the signed map is what gets posted as JSON.
        Map<String, Object> sign = SignUtils.sign(appKey, map);
        String js = JSON.toJSONString(sign);
        String url;
        // The isdebug preference, false by default, selects the debug base URL; of the three
        // requests, only loadAd checks it.
        if ((Boolean) SharedPrefsUtils.getValue(context, "isdebug", false)) {
            url = SdkConfig.debugBaseUrl + "app/adnative/getadvert/";
        } else {
            url = SdkConfig.dspBaseUrl + "app/adnative/getadvert/";
        }

        Log.d("--->",url);

        // AdRequestCallback carries appKey and adId forward so it can send the show report for the
        // same ad.
        HttpConstants.post(url, js, (Activity) context, new AdRequestCallback(AdNativeClient.this, appKey, adId)).start();
    }


    /**
     * 上报广告展示
     */
    public void reportShow(String appKey, String adId,String viewId,String targetId) {
        // A null or empty viewId or targetId skips the report; both come from the first item of
        // the load response.
        if(TextUtils.isEmpty(viewId) || TextUtils.isEmpty(targetId)){
            return;
        }
        String bundle = context.getPackageName();
        HashMap<String,Object> map = new HashMap<>();
        map.put("platform", "1");
        map.put("bundle",bundle);
        map.put("t", String.valueOf(System.currentTimeMillis()/1000));

        Map<String, Object> parms = new HashMap<>();
        try {
            parms.put("apiver", AppUtils.getAppVersionName());
            parms.put("c_device", DeviceModelUtils.getDeviceModel());
            parms.put("conn", OperatorUtils.getSimOperator(context));
            parms.put("c_os", "android");
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                parms.put("muidtype", "IMEI");
            } else {
                Toast.makeText(context, "请开启电话权限", Toast.LENGTH_SHORT).show();
                return;
            }
            String muid = TextUtils.isEmpty(DeviceInfoUtils.getImei(context)) ? (TextUtils.isEmpty(DeviceInfoUtils.getDeviceId(context)) ? "" : DeviceInfoUtils.getDeviceId(context)) : DeviceInfoUtils.getImei(context);
            parms.put("muid", muid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ext = JSON.toJSONString(parms);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Show reports send the same platform, bundle, t and ext fields as loads, plus adid and
        // viewids.
        map.put("ext",jsonObj.toString());
        map.put("adid", adId);

        // ext was already serialized above, so clearing and reusing parms does not change it.
        parms.clear();
        parms.put("viewid",viewId);
        parms.put("targetid",targetId);
        String js1 = JSON.toJSONString(parms);
        Log.i("tag",js1);

        // viewids becomes a one-element JSON array whose single object holds the view id and
        // target id.
        NativeBean nativeBean = new NativeBean();
        nativeBean.setViewid(viewId);
        nativeBean.setTargetid(targetId);
        List<NativeBean> list= new ArrayList<>();
        list.clear();
        list.add(nativeBean);
        //解析获取的字符串为JSONArray对象
        String jsonStrObjs = JSON.toJSONString(list);
        JSONArray jsonObjs =JSON.parseArray(jsonStrObjs);
        Log.i("tag",jsonObjs.toString());
        if(!TextUtils.isEmpty(jsonObjs.toString())){
            map.put("viewids", jsonObjs.toString());
        }
        Map<String, Object> sign = SignUtils.sign(appKey, map);
        String js = JSON.toJSONString(sign);
        String url;
        // Show reports always go to dspBaseUrl, whatever isdebug says.
        url = SdkConfig.dspBaseUrl + "app/adnative/commitshow/";
        // ShowReportCallback stores the clickid and targetid that reportClick reads later.
        HttpConstants.post(url, js, (Activity) context, new ShowReportCallback(AdNativeClient.this)).start();
    }

    @Override
    public void reportClick(String appKey, String adId) {
        // Both ids default to "" when no successful show report has stored them, and commitClick
        // sends them anyway.
        String clickId = (String) SharedPrefsUtils.getValue(context,"clickid", "");
        String targetId = (String) SharedPrefsUtils.getValue(context,"targetid", "");
       commitClick(appKey, adId,clickId,targetId);
    }

    /**
     * Callers that already hold the ids can call this directly; it does the same permission check
     * and stops if phone permission is missing.
     */
    public void commitClick(String appKey, String adId,String clickId,String targetId) {

        String bundle = context.getPackageName();
        HashMap<String,Object> map = new HashMap<>();
        map.put("platform","1");
        map.put("bundle",bundle);
        map.put("t", String.valueOf(System.currentTimeMillis()/1000));

        Map<String, Object> parms = new HashMap<>();
        try {
            parms.put("apiver", AppUtils.getAppVersionName());
            parms.put("c_device", DeviceModelUtils.getDeviceModel());
            parms.put("conn", OperatorUtils.getSimOperator(context));
            parms.put("c_os", "android");
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                parms.put("muidtype", "IMEI");
            } else {
                Toast.makeText(context, "请开启电话权限", Toast.LENGTH_SHORT).show();
                return;
            }
            String muid = TextUtils.isEmpty(DeviceInfoUtils.getImei(context)) ? (TextUtils.isEmpty(DeviceInfoUtils.getDeviceId(context)) ? "" : DeviceInfoUtils.getDeviceId(context)) : DeviceInfoUtils.getImei(context);
            parms.put("muid", muid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ext = JSON.toJSONString(parms);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("ext",jsonObj.toString());
        map.put("adid", adId);
        map.put("clickid", clickId);
        map.put("targetid", targetId);
        Map<String, Object> sign = SignUtils.sign(appKey, map);
        String js = JSON.toJSONString(sign);

        String url;
        url = SdkConfig.dspBaseUrl + "app/adnative/commitclick/";
        // ClickReportCallback only logs and parses the reply.
        HttpConstants.post(url, js, (Activity) context, new ClickReportCallback(AdNativeClient.this)).start();
    }

}
