/*
 * Checks login against the token stored by MainApplication, and starts the login page when one is
 * needed.
 */
package melvedor.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import melvedor.api.AppSession;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.ui.common.bean.UserInfoBean;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;

/**
 * 登录以应用已存的登录为准
 */
public class LoginHelper {
    /**
     * 已登录时把登录的用户放进 AppSession.currentUser
     */
    public static boolean isLoggedIn() {
        UserInfoBean info = MainApplication.getUserInfo();
        // Runs on every call, so AppSession.currentUser follows the stored user info even when the
        // result is false.
        AppSession.currentUser = info == null ? null : info.getUser();
        // Login is judged by the token alone; a stored user with an empty token still counts as
        // logged out.
        return !TextUtils.isEmpty(MainApplication.getToken());
    }

    public static void requestLogin(Activity activity, int requestCode) {
        // The result comes back to the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }
}
