/*
 * Base JavaScript bridge that a WebView page calls into. It holds the WebView and Activity given
 * at construction and offers navigation, clipboard, toast, dialog and social-share calls. Each
 * share method reads sharepic, shareurl, title and summary from a JSON string, builds Umeng media
 * for one platform and starts a ShareAction. All share results go to the single shareListener,
 * which times each share and calls the page's shareSuccess() on a result more than three seconds
 * after the start. The reward and activity dialogs are kept in fields, so a new request first
 * hides the one showing.
 */
package norrarel.xiaoyu.router.ui.common.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.HuoDongShareDialog;
import norrarel.xiaoyu.router.common.widget.dialog.JsRewardDialog;

public class JsWebBridge {
    /**
     * Used to call back into the page with loadUrl, e.g. shareSuccess() after a share.
     */
    protected WebView webView;
    /**
     * May be null; most entry points check it, and the dialog methods also skip a finishing
     * Activity.
     */
    protected Activity activity;
    /**
     * Last reward dialog; it is replaced on each jump2rewarddialog call, always on the UI thread.
     */
    private JsRewardDialog rewardDialog;
    /**
     * Last activity-share dialog, handled by discipleActivity the same way as rewardDialog.
     */
    private HuoDongShareDialog activityShareDialog;

    public JsWebBridge(Activity act, WebView webView) {
        this.webView = webView;
        this.activity = act;
    }

    /**
     * 提现
     */
    @JavascriptInterface
    public void cash() {
        // Nothing happens when the config is absent or its exchange URL is empty.
        if (MainApplication.getUserConfig() != null) {
            if (!TextUtils.isEmpty(MainApplication.getUserConfig().getExchange_url())) {
                UIHelper.toWebTestActivity(activity, MainApplication.userConfig.getExchange_url(), 1);
            }
        }
    }


    /**
     * 打开网页
     *
     * @param html
     */
    @JavascriptInterface
    public void openweb(String html) {
        UIHelper.toWebTestActivity(activity, html);
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void finishpage() {
        // A null or already finishing Activity is left alone, so finish is called at most once
        // from here.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    /**
     * 复制文本并打开微信
     */
    @JavascriptInterface
    public void address(String message) {
        //复制文本到剪切板
        CopyTxtUtils.copyTxtToClipboard(message);
        // The text is always copied first. WeChat is launched only when installed; otherwise the
        // copy is the whole effect and no message is shown.
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            AppUtils.launchApp("com.tencent.mm");
        }
    }

    /**
     * 打开奖励弹框
     *
     * @param json
     */
    @JavascriptInterface
    public void jump2rewarddialog(String json) {
        // Nine optional keys, each defaulting to an empty string when missing; they are read on
        // the JavaScript thread and captured by the Runnable.
        JSONObject jsonObject = JSON.parseObject(json);

        String id = jsonObject.containsKey("id") ? jsonObject.getString("id") : "";
        String position = jsonObject.containsKey("position") ? jsonObject.getString("position") : "";
        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String coins = jsonObject.containsKey("coins") ? jsonObject.getString("coins") : "";
        String iconPath = jsonObject.containsKey("iconpath") ? jsonObject.getString("iconpath") : "";
        String iconlink = jsonObject.containsKey("iconlink") ? jsonObject.getString("iconlink") : "";
        String newsTitle = jsonObject.containsKey("news_title") ? jsonObject.getString("news_title") : "";
        String newsId = jsonObject.containsKey("news_id") ? jsonObject.getString("news_id") : "";
        String newsPic = jsonObject.containsKey("news_pic") ? jsonObject.getString("news_pic") : "";
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        //生成自定义的Dialog,传入数据
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog still showing is hidden before it is replaced, so at most one reward
                // dialog is visible and the newest request wins.
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.hideDialog();
                }

                rewardDialog = new JsRewardDialog(activity, id, position, title, coins, iconPath, iconlink,newsTitle,newsId,newsPic);
                rewardDialog.show();
            }
        });
    }

    /**
     * 邀请好友
     */
    @JavascriptInterface
    public void friends() {
        // The invite URL is passed on without a check; only a missing config skips the call.
        if (MainApplication.getUserConfig() != null) {
            UIHelper.toWebInviteActivity(activity, MainApplication.getUserConfig().getInvite_friend_url());
        }
    }


    /**
     * --------------------------------------------微信好友分享-------------------------------------------------------------------------------------
     */
    @JavascriptInterface
    public void shareWxByWeb(String json) {
        if (activity == null) {
            return;
        }
        // Missing keys default to empty strings, and an empty sharepic falls back to the bundled
        // ic_share_default image.
        JSONObject jsonObject = JSON.parseObject(json);
        String sharepic = jsonObject.containsKey("sharepic") ? jsonObject.getString("sharepic") : "";
        String shareurl = jsonObject.containsKey("shareurl") ? jsonObject.getString("shareurl") : "";
        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String summary = jsonObject.containsKey("summary") ? jsonObject.getString("summary") : "";

        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        UMImage umImage = TextUtils.isEmpty(sharepic) ? new UMImage(activity, R.drawable.ic_share_default) : new UMImage(activity, sharepic);
        // Web share: the link is the shared media and the image serves only as its thumbnail.
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(summary);//描述

        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    @JavascriptInterface
    public void shareWxByPic(String json) {
        if (activity == null) {
            return;
        }
        // Picture share: the same four keys are read, but the image itself is sent as the media.
        JSONObject jsonObject = JSON.parseObject(json);
        String sharepic = jsonObject.containsKey("sharepic") ? jsonObject.getString("sharepic") : "";
        String shareurl = jsonObject.containsKey("shareurl") ? jsonObject.getString("shareurl") : "";
        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String summary = jsonObject.containsKey("summary") ? jsonObject.getString("summary") : "";

        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        UMImage umImage;
        UMImage umImage2;
        if (TextUtils.isEmpty(sharepic)) {
            umImage = new UMImage(activity, R.drawable.ic_share_default);
            umImage2 = new UMImage(activity, R.drawable.ic_share_default);
        } else {
            umImage = new UMImage(activity, sharepic);
            umImage2 = new UMImage(activity, sharepic);
        }
        // Two images are built from the same source so the shared image can carry its own
        // thumbnail.
        umImage.setThumb(umImage2);
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        web.setThumb(umImage2);  //缩略图
        web.setDescription(summary);//描述

        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();
    }

    /**
     * --------------------------------------------微信朋友圈分享-------------------------------------------------------------------------------------
     */
    @JavascriptInterface
    public void shareWxCircleByWeb(String json) {
        if (activity == null) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        String sharepic = jsonObject.containsKey("sharepic") ? jsonObject.getString("sharepic") : "";
        String shareurl = jsonObject.containsKey("shareurl") ? jsonObject.getString("shareurl") : "";
        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String summary = jsonObject.containsKey("summary") ? jsonObject.getString("summary") : "";

        // Same flow as shareWxByWeb, but sent to WEIXIN_CIRCLE.
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        UMImage umImage = TextUtils.isEmpty(sharepic) ? new UMImage(activity, R.drawable.ic_share_default) : new UMImage(activity, sharepic);
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(summary);//描述

        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    @JavascriptInterface
    public void shareWxCircleByPic(String json) {
        if (activity == null) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        String sharepic = jsonObject.containsKey("sharepic") ? jsonObject.getString("sharepic") : "";
        String shareurl = jsonObject.containsKey("shareurl") ? jsonObject.getString("shareurl") : "";
        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String summary = jsonObject.containsKey("summary") ? jsonObject.getString("summary") : "";

        // Same picture flow as shareWxByPic, but sent to WEIXIN_CIRCLE.
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        UMImage umImage;
        UMImage umImage2;
        if (TextUtils.isEmpty(sharepic)) {
            umImage = new UMImage(activity, R.drawable.ic_share_default);
            umImage2 = new UMImage(activity, R.drawable.ic_share_default);
        } else {
            umImage = new UMImage(activity, sharepic);
            umImage2 = new UMImage(activity, sharepic);
        }
        umImage.setThumb(umImage2);
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        web.setThumb(umImage2);  //缩略图
        web.setDescription(summary);//描述

        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();
    }

    /**
     * --------------------------------------------QQ好友分享-------------------------------------------------------------------------------------
     */
    @JavascriptInterface
    public void shareQQByWeb(String json) {
        if (activity == null) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        String sharepic = jsonObject.containsKey("sharepic") ? jsonObject.getString("sharepic") : "";
        String shareurl = jsonObject.containsKey("shareurl") ? jsonObject.getString("shareurl") : "";
        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String summary = jsonObject.containsKey("summary") ? jsonObject.getString("summary") : "";

        // Same web flow as shareWxByWeb, but sent to QQ.
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        UMImage umImage = TextUtils.isEmpty(sharepic) ? new UMImage(activity, R.drawable.ic_share_default) : new UMImage(activity, sharepic);
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(summary);//描述

        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }


    @JavascriptInterface
    public void toast(String text) {
        // Shows the page's text as a short native toast.
        ToastUtils.showShort(text);
    }

    @JavascriptInterface
    public void shareQQByPic(String json) {
        if (activity == null) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        String sharepic = jsonObject.containsKey("sharepic") ? jsonObject.getString("sharepic") : "";
        String shareurl = jsonObject.containsKey("shareurl") ? jsonObject.getString("shareurl") : "";
        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String summary = jsonObject.containsKey("summary") ? jsonObject.getString("summary") : "";

        // Same picture flow as shareWxByPic, but sent to QQ.
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        UMImage umImage;
        UMImage umImage2;
        if (TextUtils.isEmpty(sharepic)) {
            umImage = new UMImage(activity, R.drawable.ic_share_default);
            umImage2 = new UMImage(activity, R.drawable.ic_share_default);
        } else {
            umImage = new UMImage(activity, sharepic);
            umImage2 = new UMImage(activity, sharepic);
        }
        umImage.setThumb(umImage2);
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        web.setThumb(umImage2);  //缩略图
        web.setDescription(summary);//描述

        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();

    }


    /**
     * 显示活动分享弹框
     *
     * @param json
     */
    @JavascriptInterface
    public void discipleActivity(String json) {
        // Four optional keys, title, info, pic and link, each defaulting to an empty string, feed
        // the activity-share dialog.
        JSONObject jsonObject = JSON.parseObject(json);

        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String info = jsonObject.containsKey("info") ? jsonObject.getString("info") : "";
        String pic = jsonObject.containsKey("pic") ? jsonObject.getString("pic") : "";
        String link = jsonObject.containsKey("link") ? jsonObject.getString("link") : "";
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        //生成自定义的Dialog,传入数据
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same hide-then-replace rule as the reward dialog: only the newest activity-share
                // dialog stays on screen.
                if (activityShareDialog != null && activityShareDialog.isShowing()) {
                    activityShareDialog.hideDialog();
                }

                activityShareDialog = new HuoDongShareDialog(activity, title, info, pic, link);
                activityShareDialog.show();
            }
        });
    }

    /**
     * -------------------------------------分享监听------------------------------------------------------
     */
    private long shareStartTime;
    /**
     * Start and end times of the latest share. The listener callbacks write them, and every share
     * method uses that one listener, so all shares share these fields.
     */
    private long shareEndTime;
    UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showShort("开始分享!");
            shareStartTime = System.currentTimeMillis();
        }

        /**
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareEndTime = System.currentTimeMillis();
            // A result 3000 ms or less after onStart gets no toast and no page callback. E.g.
            // onStart at 10000 and onResult at 12500 gives 2500, so it is ignored; at 13500 the
            // gap is 3500 and shareSuccess() runs in the page.
            if (shareEndTime - shareStartTime > 3000) {
                ToastUtils.showShort("分享成功!");
                webView.loadUrl("javascript:shareSuccess()");
            }
        }

        /**
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // An error message that starts with error code 2008 is reported as the app not being
            // installed; any other message is shown as it is.
            if (t.getMessage().startsWith("错误码：2008")) {
                ToastUtils.showShort("分享失败：没有安装应用");
            } else {
                ToastUtils.showShort("分享失败：" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling only shows a toast; the page is not called.
            ToastUtils.showShort("取消分享!");
        }
    };
}
