/*
 * Builds system share-sheet intents for text or an image; the caller starts the returned chooser
 * intent.
 */
package norrarel.xiaoyu.router.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * 系统分享面板：分享文字或图片
 */
public class ShareIntentBuilder {
    private static final ShareIntentBuilder instance = new ShareIntentBuilder();

    public static ShareIntentBuilder getInstance() {
        return instance;
    }

    public Intent buildTextIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapped in a chooser so the user picks the target app each time instead of a saved
        // default.
        return Intent.createChooser(intent, "分享到");
    }

    public Intent buildImageIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the image's content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, "分享到");
    }
}
