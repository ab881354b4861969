/*
 * Every method is an empty default, so a caller overrides only the outcomes it cares about.
 * ApiClient.request calls exactly one outcome method and then onFinish.
 */
package melvedor.api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ApiClient.request 的回调，按需重写；onFinish 在每次请求结束时最后调用
 */
public class ApiCallback {
    public void onSuccessArray(JSONArray jsonArray) {
    }

    public void onSuccessObject(JSONObject jsonObject) {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
