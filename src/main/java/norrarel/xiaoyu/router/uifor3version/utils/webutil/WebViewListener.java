/*
 * Callbacks Webhub uses to reach its host: the activity, title and progress reports, and the
 * bridge object handed to HashUtils.initWebView.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.app.Activity;
import android.webkit.WebView;

interface WebViewListener {
	Activity getActivity();
	String getLoadUrl();
	boolean requestOpenApp(String url);
	void onGetTitle(String url, String title);
	void onLoadProgress(WebView webView, int progress);
	void onUserClickUrl(String url);
	Object getJavaScriptObject();
}
