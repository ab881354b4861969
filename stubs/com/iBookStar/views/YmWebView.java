// Stand-in for the iBookStar SDK's YmWebView: a web view for the book store, which is not served here (it opens a blank page).
package com.iBookStar.views;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

public class YmWebView extends WebView {

    public YmWebView(Context context) {
        super(context);
    }

    /** Opens the book store; with no store served here, a blank page. */
    public void openBookStore() {
        loadUrl("about:blank");
    }

    /** The stand-in starts no screen for a result, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
