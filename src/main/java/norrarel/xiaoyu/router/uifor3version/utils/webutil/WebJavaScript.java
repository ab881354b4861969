/*
 * Exposes the methods that a page in a WebView can call from JavaScript: the token lookup, app
 * checks, opening links, login, auth, sharing, screenshots and closing. Every call reaches the
 * host only through the JavaScriptListener, which supplies the Activity, the page address and the
 * screenshot and closeHidden handlers. Bridge methods run on a WebView background thread, so
 * anything that touches the Activity or the WebView is posted with runOnUiThread. The screenshot
 * overloads hand their data to the listener through a shared preferences file, which is written
 * before listener.screenshot() is called.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.tauth.AuthActivity;

import java.util.concurrent.FutureTask;

import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.utils.AccessTokenUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.LogUtils;

public class WebJavaScript {

	/**
	 * Implemented by the host screen. getActivityInstance() is called again on every bridged call,
	 * so it has to return a live Activity for as long as the page can call in.
	 */
	public interface JavaScriptListener{
		Activity getActivityInstance();
		String getWebTitle();
		String getUrl();
		void screenshot();
		void closeHidden(int num);
	}

	private JavaScriptListener listener;
	private static final String TAG = "WebJavaScript";
	public WebJavaScript(JavaScriptListener listener){
		this.listener = listener;
	}
	
	@JavascriptInterface
	public String getAccessToken(){
		// the token goes only to the app's own pages; the page address is read on the UI thread
		FutureTask<String> pageUrl = new FutureTask<>(listener::getUrl);
		// WebView.getUrl() has to run on the UI thread. Wrapping it in a FutureTask lets this
		// background call get the address back, and pageUrl.get() blocks until the UI thread has
		// run the task.
		listener.getActivityInstance().runOnUiThread(pageUrl);
		try {
			// If the page host is not the same as the host of ApiConfig.baseUrl, the page gets
			// null. Any exception while waiting or parsing also gives null, so a failure never
			// hands out the token.
			if (!TextUtils.equals(Uri.parse(pageUrl.get()).getHost(), Uri.parse(ApiConfig.baseUrl).getHost()))
				return null;
		} catch (Exception e) {
			return null;
		}
		// The token is loaded once from stored preferences into the static AccessTokenUtils field,
		// and later calls reuse the cached value.
		if(AccessTokenUtils.accessToken == null)
			AccessTokenUtils.accessToken = SpUtils.getString("access_token",AppConfig.getContext());
		return AccessTokenUtils.accessToken;
	}
	
	@JavascriptInterface
	public boolean isXiaoyu(){
		LogUtils.debug("JavaScript:isXiaoyu");
		return true;
	}


	@JavascriptInterface
	public boolean isAppInstall(String packageName) {
		LogUtils.debug("JavaScriptObject isAppInstall"+packageName);
		// Returns whatever AppUtils reports for the package name the page passes in.
		return AppUtils.isAppInstalled(packageName);
	}


	@JavascriptInterface
	//打开第三方浏览器
    public void openUrlWithBrowser(final String url){
		// A null or empty url does nothing, so no intent is built from it.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		listener.getActivityInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// ACTION_VIEW with the parsed URI lets the system choose which app handles the
				// link.
				Intent openIntTurn = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				listener.getActivityInstance().startActivity(openIntTurn);
			}
		});
	}



	@JavascriptInterface
	public String getUserId(){
		return null;
	}
	
	@JavascriptInterface
	public void login(){
		listener.getActivityInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AppConfig.login(listener.getActivityInstance());
			}
		});
	}
	
	@JavascriptInterface
	public void auth(){
		listener.getActivityInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Activity atvinst = listener.getActivityInstance();
				Intent intent = new Intent(atvinst,AuthActivity.class);
				// Request code 1014 is the code that Webhub.onActivityResult watches for; when the
				// auth screen returns, it calls reloadUrl.
				atvinst.startActivityForResult(intent, 1014);
			}
		});
	}
	
	@JavascriptInterface
	public void finishActivity(){
		listener.getActivityInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				listener.getActivityInstance().finish();
			}
		});
	}

	@JavascriptInterface
	public int getPlatform(){
		return 1;
	}
	
	@JavascriptInterface
	public void shareBridge(final String title,final String summary,final String link,final String imgUrl){
		listener.getActivityInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StringBuilder sb = new StringBuilder()
						.append("app://share.example")
						.append("?title=" + (title==null?"":title))
						.append("&content=" + (summary==null?"":summary))
						.append("&url=" + (link==null?"":link))
						.append("&pic=" + (imgUrl==null?"":imgUrl));
				final Intent sharedItem = new Intent("com.melvedor.share");
				sharedItem.setData(Uri.parse(sb.toString()));
				listener.getActivityInstance().startActivity(sharedItem);
			}
		});
	}
	
	@JavascriptInterface
	public void screenshot(final String title,final String content,final String json){
		listener.getActivityInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Context context = AppConfig.getContext();
				// All three overloads use the same preferences file. clear().commit() first
				// removes keys left by an earlier call, such as shot_pic from the five-argument
				// form.
				android.content.SharedPreferences.Editor spedit = context.getSharedPreferences("sharepreference_screenshot", Context.MODE_PRIVATE).edit();
				spedit.clear().commit();
				spedit.putString("shot_title", title);
				spedit.putString("shot_content", content);
				spedit.putString("json",json);
				// commit() writes synchronously, so the values are stored before
				// listener.screenshot() reads them.
				spedit.commit();
				listener.screenshot();
			}
		});
	}
	
	@JavascriptInterface
	public void screenshot(final String title,final String content,final String url,final String json){
		listener.getActivityInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Context context = AppConfig.getContext();
				android.content.SharedPreferences.Editor spedit = context.getSharedPreferences("sharepreference_screenshot", Context.MODE_PRIVATE).edit();
				spedit.clear().commit();
				spedit.putString("shot_title", title);
				spedit.putString("shot_content", content);
				// This overload stores shot_url in place of the json key that the three-argument
				// form writes.
				spedit.putString("shot_url", url);
				spedit.commit();
				listener.screenshot();
			}
		});
	}
	
	@JavascriptInterface
	public void screenshot(final String title,final String content,final String url,final String imgUrl,final String json){
		listener.getActivityInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Context context = AppConfig.getContext();
				android.content.SharedPreferences.Editor spedit = context.getSharedPreferences("sharepreference_screenshot", Context.MODE_PRIVATE).edit();
				spedit.clear().commit();
				spedit.putString("shot_title", title);
				spedit.putString("shot_content", content);
				// This overload stores both the picture address and the page address, under
				// shot_pic and shot_url.
				spedit.putString("shot_pic", imgUrl);
				spedit.putString("shot_url",url);
				spedit.commit();
				listener.screenshot();
			}
		});
	}
	
	@JavascriptInterface
	public void closeHidden(final int i){
		LogUtils.info("closeHidden  i="+i);
		listener.getActivityInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The number from the page is passed to the listener unchanged, on the UI thread.
				listener.closeHidden(i);
			}
		});
	}

}
