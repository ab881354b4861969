/*
 * Passes a web page's download link to whichever app handles a plain ACTION_VIEW of that URL,
 * usually the browser. No download takes place inside the app.
 */
package norrarel.xiaoyu.router.mylistener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页里的下载链接交给系统（浏览器）下载
 */
public class DownloadHandler implements DownloadListener {
    private final Context context;

    public DownloadHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when the stored context is not an Activity, because starting an
        // activity from another context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app can open the URL, the exception is caught and ignored, so the tap
        // does nothing and the WebView keeps running.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
