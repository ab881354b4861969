/*
 * Sets up a WebView for an Activity. It installs a WebChromeClient and a NewWebViewRedirectClient,
 * reports titles and load progress to a WebViewListener, and sends page file inputs to the system
 * image picker. The constructor runs init, which installs both clients and hands the listener's
 * JavaScript object and the current image-blocking flag to HashUtils.initWebView. When a page asks
 * for a file, the WebView callback is kept in one of two fields and the picker starts with request
 * code 13. The host Activity has to forward onActivityResult here so the kept callback is answered
 * and cleared. Request code 1014, which WebJavaScript.auth uses, leads to reloadUrl.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.uifor3version.utils.HashUtils;

public class Webhub{

    /**
     * Receives titles and progress and supplies the Activity and the JavaScript object.
     */
    private WebViewListener mWebViewListener;
    private final WebView mWebView;
    private final Activity mWebActivity;
    private NewWebViewRedirectClient mWebClient;
    /**
     * Read once by init during construction.
     */
    private boolean mBlockNetworkImage = true;
    /**
     * Only one of the two callbacks is set for a given request: this one by the openFileChooser
     * forms and the array one by onShowFileChooser.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 13;

    private WebChromeClient wvcc = new WebChromeClient(){

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Titles are passed on unless they are null or HashUtils.shouldSkipTitle rejects them
            // for this view.
            if(title != null&&!HashUtils.shouldSkipTitle(view,title))mWebViewListener.onGetTitle(view.getUrl(), title);

            // On API levels above 18, the title is also stored against the current URL in the
            // redirect client. A null URL is skipped.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
                String url = view.getUrl();
                if(url != null){
                    mWebClient.addTitle(url, title);
                }
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // location goes only to the app's own pages
            callback.invoke(origin, TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(ApiConfig.baseUrl).getHost()), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mWebViewListener.onLoadProgress(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }
        // the following 4 methods are used for file choose in different Android version
        // because there are different these methods are all defined here.
        public void openFileChooser( ValueCallback<Uri> uploadMsg ) {
            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }
        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams){
            mUploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            // Returning true tells the WebView that filePathCallback will be answered later, from
            // onActivityResultAboveL.
            return true;
        }
    };

    Webhub(WebViewListener listener , WebView wv){
        this.mWebViewListener= listener;
        this.mWebActivity = listener.getActivity();
        this.mWebView = wv;
        init();
    }

    private void init() {
        // Both clients are created and installed before HashUtils.initWebView configures the view.
        mWebClient = new NewWebViewRedirectClient(mWebViewListener);
        mWebView.setWebChromeClient(this.wvcc);
        mWebView.setWebViewClient(this.mWebClient);
        HashUtils.initWebView(mWebActivity, mWebView, mWebViewListener.getJavaScriptObject(),mBlockNetworkImage);
    }

    void reloadUrl(){
            // With a WebView present, this only lifts the redirect ban on the web client.
            if(mWebView ==null)return;
            setForbiddenRedirect(false);
    }

    boolean goBack() {
        return mWebView.canGoBack();
    }

    /**
     * Sets whether the web client forbids redirects.
     * @param forbidden
     */
    public void setForbiddenRedirect(boolean forbidden) {
        mWebClient.setForbiddenRedirect(forbidden);
    }

    /**
     * Sets whether network images are blocked, default is true.
     * @param blockImage
     */
    public void setBlockNetworkImage(boolean blockImage) {
        mBlockNetworkImage = blockImage;
    }

    public boolean isBlockNetworkImage() {
        return mBlockNetworkImage;
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // The picker is always limited to openable images, whatever accept type the page asked
        // for.
        i.setType("image/*");
        mWebActivity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == FILE_CHOOSER_RESULT_CODE){
            // A result with no pending callback is ignored.
            if (null == mUploadMessage && null == mUploadMessageAboveL) return ;
            // A cancelled pick or a missing intent gives a null result, and the older-style
            // callback is still answered with null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // When the array callback is pending, it takes precedence and is answered from the
            // full intent.
            if(mUploadMessageAboveL != null){
                onActivityResultAboveL(requestCode, resultCode, intent);
            }else if(mUploadMessage != null){
                mUploadMessage.onReceiveValue(result);
                // Cleared after answering so that the next chooser request starts without an old
                // callback.
                mUploadMessage = null;
            }
        }else if(requestCode == 1014) {
            // Code 1014 is the auth request started from WebJavaScript.auth.
            reloadUrl();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if(requestCode != FILE_CHOOSER_RESULT_CODE || mUploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK){
            if (intent != null){
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // With multiple selection, one Uri is collected for each clip item.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also has a data string, a single Uri replaces the clip list. For
                // example, a pick with both data and two clip items gives one entry.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Answering with null on a cancel still closes the pending request, so the page can open
        // the chooser again.
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
    }

    public void setSingleMode(boolean singleMode) {
        mWebClient.setSingleMode(singleMode);
    }

    public WebView getmWebView() {
        return mWebView;
    }
}
