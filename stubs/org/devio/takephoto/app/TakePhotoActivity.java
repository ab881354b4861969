// Stand-in for the app's copy of takephoto TakePhotoActivity: its result callback and the static hook that receives results.
package org.devio.takephoto.app;

import android.app.Activity;

import org.devio.takephoto.model.TResult;

public class TakePhotoActivity extends Activity {

    /** The screen that takes the next result; set and cleared by that screen. */
    public static TakeResultListener takeResultListener;

    public interface TakeResultListener {
        void takeSuccess(TResult result);
    }
}
