package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.base.ActivityUtils;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.uifor3version.utils.HashUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class NewWebViewRedirectClient extends WebViewClient {

    private final Activity mWebActivity;
    private final WebViewListener mWebViewListener;

    private ProgressDialog mDialog = null;

    private boolean mSingleMode = false;

    /**
     * Keyed by the exact url string, so a url differing only in a query or fragment gets no title;
     * adding the same url again replaces the earlier title.
     */
    private Map<String, String> mTitles = new HashMap<>();

    public NewWebViewRedirectClient(final WebViewListener webViewListener) {
        mWebViewListener = webViewListener;
        // The activity is read once here, so later navigation and launched intents all use the
        // activity the listener returned at construction.
        mWebActivity = mWebViewListener.getActivity();
    }

    /**
     * Read on every call to shouldOverrideUrlLoading, so toggling it through setForbiddenRedirect
     * takes effect on the next navigation.
     */
    private boolean forbiddenRedirect = false;//forbiddenRedirect禁止重定向

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning true tells the WebView not to load the url, so while redirects are forbidden
        // every link is dropped, not only redirects.
        if (TextUtils.isEmpty(url) || forbiddenRedirect) {
            return true;
        } else {
            // userClickUrl runs first and consumes the two app urls it handles.
            if (userClickUrl(url)) {
                return true;
            } else if (URLUtil.isNetworkUrl(url)) {
                return false;
            }
            // Only non-network urls reach here, for example a market: or tel: link, and the
            // listener's return value becomes the answer to the WebView.
            return mWebViewListener.requestOpenApp(url);
        }
    }


    /**
     * Returns true for a non-network url matching one of the schemes below, and false otherwise.
     */
    private boolean userClickUrl(final String url) {
        //先判断是不是网址，如果不是网址，应该是跳转指定App的url，如果是，就让自己处理
        if (!URLUtil.isNetworkUrl(url)) {
            // Matched with equals, so this url with any query appended falls through to the later
            // checks, unlike the share url below, which is matched by prefix.
            if ("xiaoyu://cash.earnapp.example".equals(url)) {
                // The request target comes from the stored "url_item" preference, null if unset;
                // the call is asynchronous, so userClickUrl returns true before any response
                // arrives.
                ApiConfig.getInstance().getApi().request(SpUtils.get("url_item", null))
                        .compose(TransformerManager.observableTransformer())
                        .subscribe(new ApiSubscriber<Object>(mWebActivity, "duiba", false, "跳转中...") {
                            @Override
                            protected void onSuccess(Object response) {
                                try {
                                    // The response is serialized back to JSON to read its "url"
                                    // field; if the field is missing, the url extra is null.
                                    JSONObject jsonObject = new JSONObject(JsonUtils.getInstance().toJson(response));
                                    // The response can arrive after the user has left, so no
                                    // activity is started from a finishing activity.
                                    if (!ActivityUtils.isFinishing(mWebActivity)) {
                                        String url = jsonObject.optString("url", null);
                                        Intent intent = new Intent(mWebActivity, CreditActivity.class);
                                        intent.putExtra("url", url);
                                        intent.putExtra("navColor", "#2DBCFD");
                                        intent.putExtra("titleColor", "#FFFFFF");
                                        mWebActivity.startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    // A parse failure is only printed, and no activity opens.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onError(ApiException e) {
                                ToastUtil.showToast(e.getMsg());
                            }
                        });
            } else if (url.startsWith("xiaoyu://share.earnapp.example")) {
                // The whole url, query included, is passed as the intent data, so the receiving
                // screen can read its parameters.
                Intent intent = new Intent("com.melvedor.share");
                intent.setData(Uri.parse(url));
                mWebActivity.startActivity(intent);
            } else {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public void setSingleMode(boolean mSingleMode) {
        this.mSingleMode = mSingleMode;
    }


    /**
     * Set to true after the first finished page and never reset in this class.
     */
    private boolean firstEnd = false;

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url.equals(mWebViewListener.getLoadUrl())) {
            if (firstEnd) {
            }
        }
        firstEnd = true;

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // the default implementation cancels the load on certificate errors
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (Build.VERSION.SDK_INT > 18) {
            // re-apply the title stored for this url if the page shows a different one
            String mTitle = mTitles.get(url);
            if (mTitle != null) {
                if (!HashUtils.isSameTitle(view, mTitle)) {
                    // Reports view.getUrl(), which can differ from the url passed in, together
                    // with the stored title.
                    mWebViewListener.onGetTitle(view.getUrl(), mTitle);
                }
            }
        }
    }

    public void addTitle(String url, String title) {
        mTitles.put(url, title);
    }

    public void setForbiddenRedirect(boolean forbiddenRedirect) {
        this.forbiddenRedirect = forbiddenRedirect;
    }

}
