/*
 * Shows a bottom share panel and sends one Share payload to the platform the user taps. The static
 * start and open helpers register the caller's ResultCallback in ShareCallbackManager and pass the
 * Share and an optional heading through the Intent; initListener copies the Share's fields into
 * mutable strings. A tap runs reportShare and then doShare, which infers shareType when it is 0
 * and routes to text, image, web-page or clipboard sharing. Platform shares go through
 * PermissionChecker with shareListener, which reports to the registered callback, while the system
 * chooser path uses request code 2000. Several content fields are rewritten during a share, so
 * later taps on the same panel see the altered values.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.ShareLink;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.presenter.SharePresenter;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.ui.view.ImageTextButton;
import norrarel.xiaoyu.router.uifor3version.model.Share;
import norrarel.xiaoyu.router.utils.ClipboardUtil;
import norrarel.xiaoyu.router.utils.ImageSaver;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.PermissionChecker;
import norrarel.xiaoyu.router.utils.ShareIntentBuilder;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.webutil.ShareCallbackManager;

public class SharePanelActivity extends BaseActivity implements DataCallback2<ShareLink> {


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_sharepanel;
    }

    /**
     * Built with this activity for both arguments; the activity also receives ShareLink data
     * through onDataLoaded.
     */
    SharePresenter presenter = new SharePresenter(this, this);

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_wx)
    ImageTextButton imgWx;
    @BindView(R.id.img_circle)
    ImageTextButton imgCircle;
    @BindView(R.id.img_sina)
    ImageTextButton imgSina;
    @BindView(R.id.img_qq)
    ImageTextButton imgQq;
    @BindView(R.id.img_copylink)
    ImageTextButton imgCopylink;
    @BindView(R.id.img_more)
    ImageTextButton imgMore;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * initListener fills these from the Share. An empty string means an absent value in all the
     * routing checks below.
     */
    String sharePic = "";
    String customTitle = "";
    String contentTitle = "";
    String summary = "";
    String shareUrl = "";

    /**
     * 0 means not yet known; resolveShareType replaces it with 1, 2 or 3 before any routing switch
     * reads it.
     */
    int shareType = 0;

    /**
     * 设置自定义文案
     */
    @BindView(R.id.share_title)
    TextView shareTitle;

    //    type为1：只分享文字  type为2：只分享图片  type为3：分享图片+文字+连接
    Share share = null;

    /**
     * source（来源，0：默认，1：新闻分享，2：我的好友）
     */
    int source = 0;

    /**
     * The callback is stored in a shared manager rather than in the Intent, so a later start
     * replaces the listener of an earlier one. The Share travels as a serializable extra and is
     * read back with getSerializableExtra.
     */
    public static void start(Activity context, Share share, String shareTitle, ResultCallback listener) {
        ShareCallbackManager.getInstance().setCallback(listener);
        Intent i = new Intent(context, SharePanelActivity.class);
        i.putExtra("share", share);
        i.putExtra("share_title", shareTitle);
        context.startActivity(i);
        context.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 不带自定义文案打开分享面板
     */
    public static void startDefault(Activity context, Share share, ResultCallback listener) {
        start(context, share, "", listener);
    }

    /**
     * Same steps as start, with the listener and heading arguments in the other order.
     */
    public static void open(Activity context, Share share, ResultCallback listener, String shareTitle) {
        ShareCallbackManager.getInstance().setCallback(listener);
        Intent i = new Intent(context, SharePanelActivity.class);
        i.putExtra("share", share);
        i.putExtra("share_title", shareTitle);
        context.startActivity(i);
        context.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * Bound to a view id given as a raw number; it closes the panel the same way the back key
     * does.
     */
    @OnClick(2131296634)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void initListener() {
        super.initListener();
        PermissionChecker.getInstance().attach(this);
        // A missing extra yields null here, which the check below turns into a toast and finish.
        share = (Share) getIntent().getSerializableExtra("share");
        if (getIntent().hasExtra("share_title")) {
            customTitle = getIntent().getStringExtra("share_title");
        }
        // An empty or missing heading hides the title view; the heading is applied even when the
        // panel then closes for lack of a Share.
        if (TextUtils.isEmpty(customTitle)) {
            shareTitle.setVisibility(View.GONE);
        } else {
            shareTitle.setVisibility(View.VISIBLE);
            shareTitle.setText(customTitle);
        }
        if (share == null) {
            ToastUtil.show("无分享内容！");
            finish();
            return;
        }

        sharePic = share.getSharepic();
        // from == 1 turns on the extra event tracking in each button case of onViewClicked.
        from = share.getFrom();
        shareUrl = share.getShareurl();
        contentTitle = share.getTitle();
        shareType = share.getType();
        summary = share.getSummary();
        // This value selects the event prefix in reportShare (1 news, 2 invite).
        source = share.getSourse();

        // The JSON is used only for the debug log, so a serialization failure leaves json empty
        // and sharing goes on.
        String json = "";
        try {
            if (share != null) {
                json = JSON.toJSONString(share);
            }
        } catch (Exception e) {
        }
        LogUtils.debug("开始分享：" + json);
    }

    /**
     * Sentinel picture value. shareWebPage then uses the app icon as the thumbnail and clears
     * sharePic.
     */
    public static final String NO_IMAGE = "NO";


    int from;

    @OnClick({R.id.img_wx, R.id.img_circle, R.id.img_sina, R.id.img_qq, R.id.img_copylink, R.id.img_more, R.id.img_close})
    public void onViewClicked(View view) {
        // Defaults to MORE. Close maps to null, which doShare treats as a dismissal. The copy-link
        // button is carried as LINE, which doShare routes to the clipboard rather than to a
        // platform.
        SHARE_MEDIA shareMedia = SHARE_MEDIA.MORE;
        switch (view.getId()) {
            case R.id.img_close:
                shareMedia = null;
                break;
            case R.id.img_wx:
                if (from == 1) {
                    EventTracker.onEvent(getActivity(), "i_withdraw1yuan_wx_3_3_0");
                }
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.img_circle:
                if (from == 1) {
                    EventTracker.onEvent(getActivity(), "i_withdraw1yuan_circle_3_3_0");
                }
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.img_sina:
                if (from == 1) {
                    EventTracker.onEvent(getActivity(), "i_withdraw1yuan_weibo_3_3_0");
                }
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case R.id.img_qq:
                if (from == 1) {
                    EventTracker.onEvent(getActivity(), "i_withdraw1yuan_qq_3_3_0");
                }
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case R.id.img_copylink:
                if (from == 1) {
                    EventTracker.onEvent(getActivity(), "i_withdraw1yuan_copy_3_3_0");
                }
                shareMedia = SHARE_MEDIA.LINE;
                break;
            case R.id.img_more:
                if (from == 1) {
                    EventTracker.onEvent(getActivity(), "i_withdraw1yuan_more_3_3_0");
                }
                shareMedia = SHARE_MEDIA.MORE;
                break;
        }
        // Reporting runs before sharing, so the event is recorded even when doShare then rejects
        // empty fields.
        reportShare(shareMedia);
        doShare(shareMedia);
    }

    /**
     * Records an event only when both the source prefix and a platform type are set. For example,
     * source 2 with WEIXIN records my_invite_, while LINE leaves type empty and records nothing.
     * The event name is the prefix alone.
     */
    private void reportShare(SHARE_MEDIA shareMedia) {
        if (shareMedia != null) {
            String ad = "";
            String type = "";
            if (source == 1) {
                ad = "news_share_";
            } else if (source == 2) {
                ad = "my_invite_";
            }

            switch (shareMedia) {
                case WEIXIN:
                    type = "weixin";
                    break;
                case SINA:
                    type = "weibo";
                    break;
                case QQ:
                    type = "qq";
                    break;
                case WEIXIN_CIRCLE:
                    type = "circle";
                    break;
                case LINE:
                    break;
                case MORE:
                    type = "more";
                    break;
            }
            if (!TextUtils.isEmpty(ad) && !TextUtils.isEmpty(type)) {
                EventTracker.onEvent(this, ad);
            }
        }

    }

    /**
     * 根据平台执行分享
     *
     * @param shareMedia 分享的平台
     */
    private void doShare(SHARE_MEDIA shareMedia) {
        // finish() does not return, so the checks below still run for a close tap; the null branch
        // at the end then does nothing.
        if (shareMedia == null) finish();

        if (TextUtils.isEmpty(sharePic) && TextUtils.isEmpty(contentTitle)
                && TextUtils.isEmpty(summary) && TextUtils.isEmpty(shareUrl)) {
            ToastUtil.show("分享参数为空！");
            return;
        }

        // Must run before routing because shareByType and copyShareContent both switch on
        // shareType.
        resolveShareType(); //分析shareType

        if (shareMedia == SHARE_MEDIA.MORE) {
            shareByType(shareMedia);
        } else if (shareMedia == SHARE_MEDIA.LINE) {
            copyShareContent();
        } else if (shareMedia == null) {
            //由用户关闭返回 则不做任何事情
        } else {
            shareByType(shareMedia);
        }
    }

    /**
     * 根据shareType type为1：只分享文字  type为2：只分享图片  type为3：分享图片+文字+连接
     *
     * @param shareMedia 分享的平台
     */
    private void shareByType(SHARE_MEDIA shareMedia) {
        // 0 cannot arrive here after resolveShareType; values outside 1 to 3 that came from the
        // Share do nothing.
        switch (shareType) {
            case 0: {
                LogUtils.debug("分享类型识别错误！");
                break;
            }
            case 1: { //只分享文字
                shareByLink(shareMedia);
                break;
            }
            case 2: { //只分享图片
                shareImageFromUrl(shareMedia);
                break;
            }
            case 3: { //分享图片+文字+连接
                shareWebPage(shareMedia);
                break;
            }
        }
    }

    /**
     * 如果shareType为0
     * 根据传入的参数判断shareType
     */
    private void resolveShareType() {
        // Worked cases: an empty pic gives 1. A pic with title, url and summary all empty gives 2.
        // A pic with a url and a title or summary gives 3. A pic with a title but no url reaches
        // the final branch and gives 1.
        if (shareType != 0) {
            return;
        } else if (TextUtils.isEmpty(sharePic)) {
            shareType = 1;
        } else if (!TextUtils.isEmpty(sharePic) && TextUtils.isEmpty(contentTitle + shareUrl + summary)) {
            shareType = 2;
        } else if (!TextUtils.isEmpty(sharePic) && (!TextUtils.isEmpty(contentTitle) || !TextUtils.isEmpty(summary)) && !TextUtils.isEmpty(shareUrl)) {
            shareType = 3;
        } else { // 最后的防备措施 以免特殊情况
            shareType = 1;
        }
    }

    /**
     * 1、只分享文字
     */
    private void shareByLink(SHARE_MEDIA share_media) {
        // The shared text is contentTitle. When only the url is present it is moved into
        // contentTitle, and the same happens with the summary when only the summary is present.
        // For example, with pic, title and summary empty and the url set, the url is shared.
        if (TextUtils.isEmpty(sharePic + contentTitle + summary) && !TextUtils.isEmpty(shareUrl)) {
            contentTitle = shareUrl;
        } else if (TextUtils.isEmpty(sharePic + contentTitle + shareUrl) && !TextUtils.isEmpty(summary)) {
            contentTitle = summary;
        }
        if (share_media == SHARE_MEDIA.MORE) {
            // MORE opens the system share intent with request 2000, and onActivityResult then
            // shows a toast. Other platforms go through PermissionChecker with shareListener.
            startActivityForResult(ShareIntentBuilder.getInstance().buildTextIntent(contentTitle), 2000);
        } else {
            PermissionChecker.getInstance().
                    shareText(SharePanelActivity.this, share_media, contentTitle, shareListener);
        }
    }

    /**
     * 2、只分享图片
     */
    private void shareImageFromUrl(SHARE_MEDIA shareMedia) {
        // The url stands in as the picture source when no picture is given.
        if (TextUtils.isEmpty(sharePic) && !TextUtils.isEmpty(shareUrl)) {
            sharePic = shareUrl;
        }
        if (TextUtils.isEmpty(sharePic)) {
            ToastUtil.show("分享参数为空！");
            return;
        }

        SharePanelActivity activity = this;

        // The share happens in the callback, after the image has been saved as share.jpg. The
        // saver answers on its own thread, so the share goes back to the main thread.
        new ImageSaver(this).saveImage("share.jpg", sharePic, (success, imagePath) -> {
            runOnUiThread(() -> activity.shareDownloadedImage(shareMedia, success, imagePath));
        }, new String[0]);
    }

    /**
     * On success the saved file is shared: above API 21 through a FileProvider uri whose authority
     * is the package name, so the manifest's provider must use that authority, and otherwise
     * through a file uri. On failure the remote picture address itself is shared, as text to the
     * chooser or as a url image to a platform.
     */
    private void shareDownloadedImage(SHARE_MEDIA shareMedia, boolean success, String imagePath) {
        if (success) {
            File file = new File(imagePath);
            Uri uri;
            if (Build.VERSION.SDK_INT > 21) {
                uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), file);
            } else {
                uri = Uri.fromFile(file);
            }
            if (shareMedia == SHARE_MEDIA.MORE) {
                startActivityForResult(ShareIntentBuilder.getInstance().buildImageIntent(uri), 2000);
            } else {
                UMImage image = new UMImage(SharePanelActivity.this, file);
                LogUtils.info("分享到：" + shareMedia);
                PermissionChecker.getInstance().shareImage(SharePanelActivity.this, shareMedia, image, shareListener);
            }
        } else {
            //图片未保存到本地，直接分享网络链接
            if (shareMedia == SHARE_MEDIA.MORE) {
                startActivityForResult(ShareIntentBuilder.getInstance().buildTextIntent(sharePic), 2000);
            } else {
                UMImage image = new UMImage(SharePanelActivity.this, sharePic);
                LogUtils.info("分享到：" + shareMedia);
                PermissionChecker.getInstance().shareImage(SharePanelActivity.this, shareMedia, image, shareListener);
            }
        }
    }


    /**
     * 3、分享图片+文字+连接
     */
    private void shareWebPage(SHARE_MEDIA shareMedia) {
        // Without a picture this falls back to plain text sharing. A missing title is filled from
        // the summary, or from the url when there is no summary.
        if (TextUtils.isEmpty(sharePic)) {
            shareByLink(shareMedia);
            return;
        }

        if (TextUtils.isEmpty(contentTitle) && !TextUtils.isEmpty(summary)) {
            contentTitle = summary;
        } else if (TextUtils.isEmpty(contentTitle)) {
            contentTitle = shareUrl;
        }
        if (shareMedia == SHARE_MEDIA.MORE) {
            SharePanelActivity activity = this;

            // For MORE the image is saved, but only text is sent: shareTextLink ignores the save
            // result and shares the title and url on two lines.
            new ImageSaver(this).saveImage("share.jpg", sharePic, (success, imagePath) -> {
                runOnUiThread(() -> activity.shareTextLink(success, imagePath));
            }, new String[0]);
        } else {
            UMImage image;
            // NO_IMAGE switches the thumbnail to the launcher icon. sharePic is then cleared, so a
            // later tap on this panel finds no picture and takes the plain text path.
            if (!sharePic.equals(NO_IMAGE)) {
                image = new UMImage(SharePanelActivity.this, sharePic);
            } else {
                image = new UMImage(SharePanelActivity.this, R.mipmap.ic_launcher);
                sharePic = "";
            }

            UMWeb web;
            // The web card's description is the summary, or the url when there is no summary.
            if (!TextUtils.isEmpty(summary)) {
                web = new UMWeb(shareUrl, contentTitle, summary, image);
            } else {
                web = new UMWeb(shareUrl, contentTitle, shareUrl, image);
            }

            PermissionChecker.getInstance().shareWeb(SharePanelActivity.this, shareMedia, web, shareListener);

        }

    }

    private void shareTextLink(boolean success, String imagePath) {
        startActivityForResult(ShareIntentBuilder.getInstance().buildTextIntent(contentTitle + "\n" + shareUrl), 2000);
    }

    /**
     * 复制分享内容
     */
    private void copyShareContent() {
        // Picks the text for the copy-link button by shareType. Types other than 1 to 3 fall
        // through every case and copy the empty string.
        String shareContent = "";
        switch (shareType) {
            case 0: {
                LogUtils.debug("分享类型识别错误！");
                break;
            }
            case 1: { //只分享文字
                if (TextUtils.isEmpty(sharePic + contentTitle + summary) && !TextUtils.isEmpty(shareUrl)) {
                    shareContent = shareUrl;
                } else if (TextUtils.isEmpty(sharePic + contentTitle + shareUrl) && !TextUtils.isEmpty(summary)) {
                    shareContent = summary;
                } else {
                    shareContent = contentTitle;
                }
                break;
            }
            case 2: { //只分享图片
                // Picture-only shares copy the url. With no url the method toasts and returns
                // without touching the clipboard.
                shareContent = shareUrl;
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareContent = shareUrl;
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    ToastUtil.show("分享参数为空！");
                    return;
                }
                break;
            }
            case 3: { //分享图片+文字+连接
                // Case 3 starts from the url, and only the summary branch changes it. For example,
                // an empty title with a summary copies the summary, while a set title still copies
                // the url.
                shareContent = shareUrl;
                if (TextUtils.isEmpty(sharePic) && !TextUtils.isEmpty(shareUrl)) {
                    shareContent = shareUrl;
                } else if (TextUtils.isEmpty(contentTitle) && !TextUtils.isEmpty(summary)) {
                    shareContent = summary;
                } else if (TextUtils.isEmpty(contentTitle)) {
                    shareContent = shareUrl;
                }
                break;
            }
        }
        ClipboardUtil.copy(shareContent);
        ToastUtil.show("复制成功，可以分享给朋友们了！");
    }

    /**
     * Handles platform share outcomes. Only success closes the panel; error and cancel leave it
     * open so the user can pick again. Each path reports to the callback registered by start or
     * open, if one is set: (true, null) on success, (false, throwable) on error and (false, null)
     * on cancel.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.info("开始分享！");
            ToastUtil.show("开始分享!");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.info("分享成功！");
            ToastUtil.show("分享成功!");
            SharePanelActivity.this.finish();
            if (ShareCallbackManager.getInstance().getCallback() != null) {
                ShareCallbackManager.getInstance().getCallback().result(true, null);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.info("分享失败！" + throwable.getMessage());
            // A message starting with error code 2008 is shown as an app-not-installed toast; any
            // other message is shown as it is.
            if (throwable.getMessage().startsWith("错误码：2008")) {
                ToastUtil.show("分享失败：没有安装应用");
            } else {
                ToastUtil.show("分享失败：" + throwable.getMessage());
            }
            if (ShareCallbackManager.getInstance().getCallback() != null) {
                ShareCallbackManager.getInstance().getCallback().result(false, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.info("取消分享！");
            ToastUtil.show("取消分享!");
            if (ShareCallbackManager.getInstance().getCallback() != null) {
                ShareCallbackManager.getInstance().getCallback().result(false, null);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the activity that initListener attached to PermissionChecker.
        PermissionChecker.getInstance().release(SharePanelActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so PermissionChecker sees platform share results. Request 2000 is this
        // class's own chooser request; it only gets an end toast and no callback result.
        PermissionChecker.getInstance().onActivityResult(SharePanelActivity.this, requestCode, resultCode, data);

        switch (requestCode) {
            case 2000: {
                ToastUtil.show("分享结束");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionChecker.getInstance().onRequestPermissionsResult(SharePanelActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including after a successful share or a close tap, slides the panel out
        // downward with no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * Replaces the picture, title and url from a ShareLink and forces picture-only sharing (type
     * 2); the summary and source keep their earlier values.
     */
    @Override
    public void onDataLoaded(ShareLink shareLink) {
        sharePic = shareLink.getShare();
        contentTitle = shareLink.getTitle();
        shareUrl = shareLink.getShare_url();
        shareType = 2;

        LogUtils.debug("开始分享：" + JSON.toJSONString(shareLink));
    }


}
