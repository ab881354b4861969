/*
 * Object injected into a web page. It keeps the context and WebView it was built with in final
 * fields that are set once.
 */
package norrarel.xiaoyu.router.mylistener;

import android.content.Context;
import android.webkit.WebView;

/**
 * 注入网页的 JS 对象（MyWebView 以 "xnNative" 注入）
 */
public class JsBridge {
    private final Context context;
    private final WebView webView;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
