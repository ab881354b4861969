// Stand-in for umeng share's UMShareAPI: sign-in answers at once with the identity set in a system property.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /**
     * The WeChat identity, as comma-separated key=value pairs that become the sign-in map, e.g.
     * "uid=u1,openid=o1,unionid=u1,name=Tom,iconurl=http://host/a.png". Unset or empty: sign-in fails.
     */
    public static final String WECHAT_IDENTITY = "stub.wechat.identity";

    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI instance = new UMShareAPI();

    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** Only WeChat has an identity setting; any other platform answers through onError. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String identity = platform == SHARE_MEDIA.WEIXIN ? System.getProperty(WECHAT_IDENTITY) : null;
        if (identity == null || identity.trim().isEmpty()) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no identity set for " + platform));
            return;
        }
        Map<String, String> data = new HashMap<>();
        for (String pair : identity.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                data.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sign-in answers at once, so no result is ever pending here.
    }
}
