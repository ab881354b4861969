/*
 * Exposes only the inherited JsWebBridge JavaScript methods and adds none of its own.
 */
package norrarel.xiaoyu.router.ui.common.webview.bridge;

import android.app.Activity;
import android.webkit.WebView;

public class JsSimpleBridge extends JsWebBridge {
    public JsSimpleBridge(Activity act, WebView webView) {
        super(act, webView);
    }

}
