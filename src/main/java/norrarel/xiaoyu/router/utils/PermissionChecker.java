/*
 * Runs a share through the Umeng share library only once storage write permission is held. Each
 * share method wraps its ShareAction call in a Runnable. check runs that Runnable at once when
 * permission is granted; otherwise it parks it in pendingShare and asks the system. The activity
 * must forward its permission result to onRequestPermissionsResult, which runs or drops the parked
 * share, and its activity result to onActivityResult for the share library. The one shared
 * instance holds at most one parked share, so a newer request replaces an older one.
 */
package norrarel.xiaoyu.router.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享前检查存储权限：已有权限直接分享，没有时先申请，申请通过后再分享
 */
public class PermissionChecker {
    /**
     * Marks the permission request as this class's own, so results for other request codes are
     * ignored.
     */
    private static final int REQUEST_SHARE = 0x5A;
    private static final PermissionChecker instance = new PermissionChecker();

    private Activity activity;
    private Runnable pendingShare;

    public static PermissionChecker getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears state only when the same activity is released, so a newer activity that has already
     * attached keeps its parked share.
     */
    public void release(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            pendingShare = null;
        }
    }

    public void shareText(Activity activity, SHARE_MEDIA media, String text, UMShareListener listener) {
        check(activity, () -> new ShareAction(activity).setPlatform(media).withText(text).setCallback(listener).share());
    }

    public void shareImage(Activity activity, SHARE_MEDIA media, UMImage image, UMShareListener listener) {
        check(activity, () -> new ShareAction(activity).setPlatform(media).withMedia(image).setCallback(listener).share());
    }

    public void shareWeb(Activity activity, SHARE_MEDIA media, UMWeb web, UMShareListener listener) {
        check(activity, () -> new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share());
    }

    private void check(Activity activity, Runnable share) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            share.run();
        } else {
            pendingShare = share;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SHARE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_SHARE || pendingShare == null) {
            return;
        }
        // Taken out and cleared before it runs, so one request never runs a share twice, whether
        // permission was granted or denied.
        Runnable share = pendingShare;
        pendingShare = null;
        // An empty result array, which the system gives when the request is interrupted, counts as
        // a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            share.run();
        } else {
            ToastUtil.show("没有存储权限，无法分享");
        }
    }

    /**
     * 分享平台返回的结果交给友盟
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
