/*
 * Keeps the web view's pending file callback in one shared slot, which WebChromeHost fills and
 * which empties when the file-chooser result is forwarded.
 */
package norrarel.xiaoyu.router.utils.webutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * 把文件选择的结果交回等待中的网页
 */
public class WebActivityResultHelper {
    private static final WebActivityResultHelper instance = new WebActivityResultHelper();
    private ValueCallback<Uri[]> fileCallback;

    public static WebActivityResultHelper getInstance() {
        return instance;
    }

    /**
     * Package-private, so only classes in this package can fill the slot.
     */
    void setFileCallback(ValueCallback<Uri[]> callback) {
        fileCallback = callback;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != WebChromeHost.REQUEST_FILE_CHOOSER || fileCallback == null) {
            return;
        }
        // parseResult gives null on a cancel, and that null still answers the page; the slot is
        // then emptied because a file callback may be answered only once.
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }
}
