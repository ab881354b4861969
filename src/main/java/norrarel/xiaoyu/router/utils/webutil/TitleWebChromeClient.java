/*
 * Web chrome client that passes file choosing to its WebChromeHost and leaves title handling to
 * the default behaviour.
 */
package norrarel.xiaoyu.router.utils.webutil;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面用它接收网页标题（重写 onReceivedTitle）；选文件交给 WebChromeHost
 */
public class TitleWebChromeClient extends WebChromeClient {
    private final WebChromeHost host;

    public TitleWebChromeClient(WebChromeHost host) {
        this.host = host;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returns the host's result as it is: true means the callback will be answered later, and
        // false means no chooser opened.
        return host.chooseFile(filePathCallback, fileChooserParams.createIntent());
    }
}
