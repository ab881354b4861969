/*
 * Declares callbacks that match the Android Activity lifecycle, new-intent, state-saving and
 * activity-result methods, with the same parameter lists, for an implementing class to receive.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil.controller;

import android.content.Intent;
import android.os.Bundle;

public interface UIController {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
