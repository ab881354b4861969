// Stand-in for the umeng push SDK's IUmengCallback (result of enable/disable).
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
