/*
 * Starts the app's screens. Each static method builds an explicit Intent for one target Activity
 * class, attaches the caller's arguments as extras under fixed string keys, and starts it from the
 * given Context; one method starts from a Fragment instead, so the result comes back to it. No
 * state is kept between calls. Only the three-argument web launcher checks its context: it falls
 * back to the application instance when the context is null. The receiving screens must read each
 * extra with the same key and type written here, so renaming a key or changing a parameter type
 * needs a matching change on the receiving side.
 */
package norrarel.xiaoyu.router.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.ui.aso.AsoDetailActivity;
import norrarel.xiaoyu.router.ui.aso.TaskHisActivity;
import norrarel.xiaoyu.router.ui.chat.activity.GroupChatActivity;
import norrarel.xiaoyu.router.ui.chat.activity.HelloActivity;
import norrarel.xiaoyu.router.ui.chat.activity.MoreSettingActivity;
import norrarel.xiaoyu.router.ui.chat.activity.PersonChatActivity;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.login.GuideSettingActivity;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;
import norrarel.xiaoyu.router.ui.common.webview.LocalWebActivity;
import norrarel.xiaoyu.router.ui.common.webview.WebActivity;
import norrarel.xiaoyu.router.ui.common.webview.WebInviteNewActivity;
import norrarel.xiaoyu.router.ui.home.activity.KeySearchActivity;
import norrarel.xiaoyu.router.ui.home.activity.ManageChannelActivity;
import norrarel.xiaoyu.router.ui.home.activity.NewsDetailNewActivity;
import norrarel.xiaoyu.router.ui.home.activity.NewsTalkDetailActivity;
import norrarel.xiaoyu.router.ui.home.bean.VideoListBean;
import norrarel.xiaoyu.router.ui.myzone.activity.AboutActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.CertifyActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.ContactInviteActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.DIngZhiActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.MyTalkActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.MyWalletActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.SettingActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.UserInfoActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.WebFeedBackActivity;
import norrarel.xiaoyu.router.ui.video.activity.VideoScreenActivity;
import norrarel.xiaoyu.router.ui.welfare.activity.ImageAllScreenActivity;
import norrarel.xiaoyu.router.ui.welfare.activity.WelItemDetailActivity;
import norrarel.xiaoyu.router.ui.welfare.activity.WelItemRichDetailActivity;
import norrarel.xiaoyu.router.ui.workmomey.activity.QuickPlayDetailActivity;
import norrarel.xiaoyu.router.ui.workmomey.activity.QuickPlayListActivity;
import norrarel.xiaoyu.router.ui.workmomey.activity.TryPlayListActivity;

/**
 * Description: <跳转类><br>
 */
public class UIHelper {
    /**
     * Opens MainActivity with no extras, so the receiver falls back to its own defaults for
     * "position", "type" and "bean". Like every launcher here except the three-argument web one,
     * it adds no task flag. The platform requires FLAG_ACTIVITY_NEW_TASK outside an Activity, so
     * the context should be an Activity.
     */
    public static void toMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The task id is sent as a String under "taskId"; the same key carries the id for
     * QuickPlayDetailActivity further down.
     */
    public static void toASODetailActivity(Context context, String taskId) {
        Intent intent = new Intent(context, AsoDetailActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    /**
     * This overload adds the int "position" extra, so passing 2 puts position=2, which the
     * receiver must read with getIntExtra.
     */
    public static void toMainActivity(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Reuses MainActivity with a String "type" extra of "fulishe". toBaoyou below differs only in
     * the value "baoyou", so the receiver tells the two apart by this string alone.
     */
    public static void toFuLiShe(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", "fulishe");
        context.startActivity(intent);
    }

    public static void toBaoyou(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", "baoyou");
        context.startActivity(intent);
    }

    /**
     * Sends both the position and the VideoListBean. putExtra accepts the bean only because it is
     * Serializable or Parcelable, so dropping that interface from the bean breaks this call at
     * compile time.
     */
    public static void toMainActivity(Context context, VideoListBean bean, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    public static void toSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void toGuideSettingActivity(Context context) {
        Intent intent = new Intent(context, GuideSettingActivity.class);
        context.startActivity(intent);
    }

    public static void toLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void toManageChannelActivity(Context context) {
        Intent intent = new Intent(context, ManageChannelActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the screen from the Fragment rather than its Activity, so the result is delivered to
     * that Fragment's onActivityResult with the same req_code. The Fragment has to be attached
     * when this runs, because the Intent needs fragment.getContext() to resolve the package.
     */
    public static void toManageChannelActivityForResult(Fragment fragment, int req_code) {
        Intent intent = new Intent(fragment.getContext(), ManageChannelActivity.class);
        fragment.startActivityForResult(intent, req_code);
    }

    /**
     * The playback position goes under the key "duration" and the item index under "current". Both
     * are ints, so the player must use these exact key names rather than the parameter names.
     */
    public static void toVideoScreenActivity(Context context, int currentIndex, int playPosition, String videoUrl) {
        Intent intent = new Intent(context, VideoScreenActivity.class);
        intent.putExtra("current", currentIndex);
        intent.putExtra("duration", playPosition);
        intent.putExtra("url", videoUrl);
        context.startActivity(intent);
    }

    public static void toNewsDetailActivity(Context context, String nid) {
        Intent intent = new Intent(context, NewsDetailNewActivity.class);
        intent.putExtra("nid", nid);
        context.startActivity(intent);
    }

    /**
     * This is the only launcher that tolerates a null context: it substitutes the application
     * instance. Because an application context is not an Activity, it then adds
     * FLAG_ACTIVITY_NEW_TASK, which the platform requires when starting an Activity from outside
     * an Activity. The int flag travels as "type".
     */
    public static void toWebTestActivity(Context context, String url, int flag) {
        if (context == null) {
            context = MainApplication.appInstance;
        }
        Intent intent = new Intent(context, WebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("type", flag);
        context.startActivity(intent);
    }

    /**
     * Same target, but without the "type" extra and without the null or flag handling, so here the
     * context must be a non-null Activity. The receiver sees its own default for "type".
     */
    public static void toWebTestActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The url travels under "url", as it does for the other web and list screens below.
     */
    public static void toLocalWebActivity(Context context, String url) {
        Intent intent = new Intent(context, LocalWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void toWebFeedBackActivity(Context context, String url) {
        Intent intent = new Intent(context, WebFeedBackActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void toWebInviteActivity(Context context, String url) {
        Intent intent = new Intent(context, WebInviteNewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void toAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void toTaskHisActivity(Context context) {
        Intent intent = new Intent(context, TaskHisActivity.class);
        context.startActivity(intent);
    }

    public static void toMyTalkActivity(Context context) {
        Intent intent = new Intent(context, MyTalkActivity.class);
        context.startActivity(intent);
    }


    public static void toCertifyActivity(Context context) {
        Intent intent = new Intent(context, CertifyActivity.class);
        context.startActivity(intent);
    }

    public static void toMyWalletActivity(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    public static void toContactInviteActivity(Context context) {
        Intent intent = new Intent(context, ContactInviteActivity.class);
        context.startActivity(intent);
    }

    public static void toDIngZhiActivity(Context context) {
        Intent intent = new Intent(context, DIngZhiActivity.class);
        context.startActivity(intent);
    }

    public static void toTryPlayListActivity(Context context, String url) {
        Intent intent = new Intent(context, TryPlayListActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void toWelItemDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, WelItemDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void toWelItemRichDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, WelItemRichDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The url is stored under "path", not "url", unlike the web screens.
     */
    public static void toImageAllScreenActivity(Context context, String url) {
        Intent intent = new Intent(context, ImageAllScreenActivity.class);
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    /**
     * The news id is an int under "id", so the receiver must read it with getIntExtra. The
     * overload below adds the boolean "ispush" and leaves "id" unchanged.
     */
    public static void toNewsTalkDetailActivity(Context context, int nid) {
        Intent intent = new Intent(context, NewsTalkDetailActivity.class);
        intent.putExtra("id", nid);
        context.startActivity(intent);
    }

    public static void toNewsTalkDetailActivity(Context context, int nid, boolean ispush) {
        Intent intent = new Intent(context, NewsTalkDetailActivity.class);
        intent.putExtra("id", nid);
        intent.putExtra("ispush", ispush);
        context.startActivity(intent);
    }

    public static void toKeySearchActivity(Context context, String keyWord) {
        Intent intent = new Intent(context, KeySearchActivity.class);
        intent.putExtra("key", keyWord);
        context.startActivity(intent);
    }

    public static void toQuickPlayListActivity(Context context, String url) {
        Intent intent = new Intent(context, QuickPlayListActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void toQuickPlayDetailActivity(Context context, String taskId) {
        Intent intent = new Intent(context, QuickPlayDetailActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    /**
     * The friend bean is passed whole under "bean", so its type must be Serializable or Parcelable
     * for this putExtra overload to compile.
     */
    public static void toPersonChatActivity(Context context, FriendInfoBean bean) {
        Intent intent = new Intent(context, PersonChatActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * uCount is a long, so the receiver must read "ucount" with getLongExtra; reading it as an int
     * returns the default instead.
     */
    public static void toGroupChatActivity(Context context, GroupInfoBean gBean, long uCount) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("bean", gBean);
        intent.putExtra("ucount", uCount);
        context.startActivity(intent);
    }

    public static void toHelloActivity(Context context) {
        Intent intent = new Intent(context, HelloActivity.class);
        context.startActivity(intent);
    }

    /**
     * The String name goes under "id" and the int jid under "type". These keys are not the
     * parameter names, so the receiver must follow this mapping.
     */
    public static void toMoreSettingActivity(Context context, String name, int jid) {
        Intent intent = new Intent(context, MoreSettingActivity.class);
        intent.putExtra("id", name);
        intent.putExtra("type", jid);
        context.startActivity(intent);
    }

    /**
     * The user id is sent as a String under "uid".
     */
    public static void toUserInfoActivity(Context context, String uid) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }
}
