/*
 * Opens the file chooser intent from its activity for a web page, and stores the page's callback
 * where the forwarded result will look for it.
 */
package norrarel.xiaoyu.router.utils.webutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 网页里选文件时由所在页面打开系统文件选择，结果经 WebActivityResultHelper 交回网页
 */
public class WebChromeHost {
    public static final int REQUEST_FILE_CHOOSER = 0x5EB;
    private final Activity activity;

    public WebChromeHost(Activity activity) {
        this.activity = activity;
    }

    public boolean chooseFile(ValueCallback<Uri[]> callback, Intent chooser) {
        // Stored first so the forwarded result can find it.
        WebActivityResultHelper.getInstance().setFileCallback(callback);
        try {
            activity.startActivityForResult(chooser, REQUEST_FILE_CHOOSER);
            return true;
        } catch (ActivityNotFoundException e) {
            // No app can pick files, so the slot is emptied and false is returned, and the web
            // view stops waiting.
            WebActivityResultHelper.getInstance().setFileCallback(null);
            return false;
        }
    }
}
