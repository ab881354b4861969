/*
 * Builds one shared SharedPreferences on the first call and returns that same instance after it:
 * the app's default preferences wrapped in SuperSharedPreference.
 */
package norrarel.xiaoyu.router.common.constant;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.common.utils.SuperSharedPreference;

public class ConfigValues {
    private static SharedPreferences mPerferences = null;

    /**
     * MainApplication.appInstance must already be set when this is first called.
     */
    public static SharedPreferences _perferences() {
        if (mPerferences == null) {
            mPerferences = new SuperSharedPreference(PreferenceManager.getDefaultSharedPreferences(MainApplication.appInstance.getApplicationContext()));
        }
        return mPerferences;
    }


}
