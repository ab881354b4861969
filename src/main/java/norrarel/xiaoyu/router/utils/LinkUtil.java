/*
 * Sends links with a non-web scheme to whichever installed app handles them; empty and http(s)
 * links return at once and stay with the caller.
 */
package norrarel.xiaoyu.router.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 网页打开前处理链接：非 http(s) 的链接（应用协议）交给能处理它的应用
 */
public class LinkUtil {
    public static void handleUrl(String url, Activity activity) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtils.log("no app for " + url);
        }
    }
}
