/*
 * Presents a bottom-sheet dialog that shares one item (title, summary, picture URL, link URL)
 * through the social share SDK, the clipboard, or the system chooser. Click handlers for each row
 * are attached in addFunctions once the bound views exist. The four app rows go through sharePic,
 * which picks a SHARE_MEDIA value and sends either an image or a web card depending on type. The
 * shared listener times each share, reports success to the optional CallBack, and closes the
 * dialog through endShare. When fromsource is 1, each action also logs an analytics event.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.SDFileHelper;

public class ShareDialog extends BaseDialog {

    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_pyq)
    LinearLayout llPyq;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_wb)
    LinearLayout llWb;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;
    @BindView(R.id.ll_xitong)
    LinearLayout llXitong;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Set on every sharePic call and read only there; it stays WEIXIN when the clicked view
     * matches none of the four rows.
     */
    SHARE_MEDIA platform;

    private Activity context;
    private String title;
    private String summary;
    private String sharepic;
    private String shareurl;
    private CallBack callBack;
    /**
     * Any value other than 0 or 1 makes sharePic build the media but share nothing.
     */
    private int type;// 0是类型图片，1是类型链接
    private String path = "";
    /**
     * Written in the listener's onStart and compared with endshare in onResult to decide whether a
     * result counts as success.
     */
    private long startshare;
    private long endshare;
    /**
     * Only the seven-argument constructor sets this; with the other constructor it stays 0, so no
     * per-button analytics events fire.
     */
    private int fromsource;

    public ShareDialog(@NonNull Activity context, String title, String summary, String sharepic, String shareurl, int type) {
        super(context, R.style.TransparentDialog);
        setOwnerActivity(context);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        this.context = context;
        this.title = title;
        this.summary = summary;
        this.sharepic = sharepic;
        this.shareurl = shareurl;
        this.type = type;
    }

    public ShareDialog(@NonNull Activity context, String title, String summary, String sharepic, String shareurl, int type, int fromsource) {
        super(context, R.style.TransparentDialog);
        setOwnerActivity(context);
        this.context = context;
        this.title = title;
        this.summary = summary;
        this.sharepic = sharepic;
        this.shareurl = shareurl;
        this.type = type;
        this.fromsource = fromsource;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sharenews);
        // The window is pinned to the bottom at full width and content height, and the decor
        // padding is zeroed so the sheet reaches the screen edges.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wlp);
        getWindow().setWindowAnimations(R.style.TransparentDialogAddanmi);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        // The listeners dereference the bound view fields, which are null until
        // ShareDialog_ViewBinding has filled them.
        addFunctions();
    }

    private void addFunctions() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic(v);
            }
        });
        llPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic(v);
            }
        });
        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic(v);
            }
        });
        llWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic(v);
            }
        });
        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromsource == 1) {
                    MobclickAgentUtils.onEvent("svid_share_copy_4_0_0");
                }
                copyTextToClipBoard();
            }
        });
        llXitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromsource == 1) {
                    MobclickAgentUtils.onEvent("svid_share_more_4_0_0");
                }
                shareXiTong();
            }
        });
    }

    /**
     * 复制
     */
    private void copyTextToClipBoard() {
        // Parts are joined with no separator: title "A", summary "B" and url "u" copy as "ABu";
        // after sharePic has replaced an empty summary with a space, the same title and url copy
        // as "A u".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
        }
        if (!TextUtils.isEmpty(summary)) {
            stringBuilder.append(summary);
        }
        if (!TextUtils.isEmpty(shareurl)) {
            stringBuilder.append(shareurl);
        }
        CopyTxtUtils.copyTxtToClipboard(stringBuilder.toString());
        ToastUtils.showShort("复制成功，可以分享给朋友们了！");
    }

    /**
     * 系统文字
     */
    private String getshareText() {
        // Unlike the clipboard text, the summary is left out, so title "A" and url "u" give "Au";
        // an item with every part empty gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
        }
        if (!TextUtils.isEmpty(shareurl)) {
            stringBuilder.append(shareurl);
        }
        return stringBuilder.toString();
    }

    //系统分享文字.
    public Intent shareText(String msg) {
        // Both send intents are wrapped in a chooser, so the user picks the target app each time.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        return Intent.createChooser(intent, "分享到");
    }

    //分享单张图片.
    public Intent shareSingleImage(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The image travels as a stream URI with a wildcard image type, so any image-capable
        // receiver can be offered.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        return Intent.createChooser(intent, "分享到");
    }


    /**
     * 微信、朋友圈、QQ 和 微博
     */
    private void sharePic(View v) {
        // Preset to WEIXIN so that a view id matching no branch still has a platform.
        platform = SHARE_MEDIA.WEIXIN;
        if (v.getId() == R.id.ll_wx) {//微信
            if (fromsource == 1) {
                MobclickAgentUtils.onEvent("svid_share_wx_4_0_0");
            }
            platform = SHARE_MEDIA.WEIXIN;
        } else if (v.getId() == R.id.ll_pyq) {//朋友圈
            if (fromsource == 1) {
                MobclickAgentUtils.onEvent("svid_share_circle_4_0_0");
            }
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (v.getId() == R.id.ll_qq) {//QQ
            if (fromsource == 1) {
                MobclickAgentUtils.onEvent("svid_share_qq_4_0_0");
            }
            platform = SHARE_MEDIA.QQ;
        } else if (v.getId() == R.id.ll_wb) {//微博
            if (fromsource == 1) {
                MobclickAgentUtils.onEvent("svid_share_weibo_4_0_0");
            }
            platform = SHARE_MEDIA.SINA;
        }
        UMImage image = null;
        UMImage thumb = null;
        // Image and thumbnail come from the same source: the bundled default drawable when
        // sharepic is empty, otherwise sharepic as given.
        if (TextUtils.isEmpty(sharepic)) {//如果没有图片的话，就用默认的
            image = new UMImage(context, R.drawable.ic_share_default);
            thumb = new UMImage(context, R.drawable.ic_share_default);
        } else {
            image = new UMImage(context, sharepic);
            thumb = new UMImage(context, sharepic);
        }
        image.setThumb(thumb);

        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        // This writes back into the field, so the blank summary persists for later copy actions in
        // this dialog.
        if (TextUtils.isEmpty(summary)) {
            summary = " ";
        }
        web.setDescription(summary);//描述
        // Type 0 sends the image alone; type 1 sends the web card carrying title, summary and
        // thumbnail.
        switch (type) {
            case 0: {
                new ShareAction(context).setPlatform(platform).withMedia(image).setCallback(listener).share();
                break;
            }
            case 1: {
                new ShareAction(context).setPlatform(platform).withMedia(web).setCallback(listener).share();
                break;
            }
        }
    }

    /**
     * 系统分享
     */
    private void shareXiTong() {
        SDFileHelper sdFileHelper = new SDFileHelper(context);
        // The chooser is started from the download callback whatever its success flag, and carries
        // only the text from getshareText under request code 2000, which comes back to the owning
        // activity's onActivityResult.
        sdFileHelper.savePicture("share.jpg", sharepic, new SDFileHelper.DownLoadImageResult() {
            @Override
            public void back(boolean success, String path) {
                context.startActivityForResult(shareText(getshareText()), 2000);
            }
        });
    }

    /**
     * 分享结果监听器
     */
    UMShareListener listener = new UMShareListener() {
        // Records the start time that onResult measures against its 3000 ms threshold.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtils.showShort("开始分享!");
            startshare = System.currentTimeMillis();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            endshare = System.currentTimeMillis();
            // A result within 3000 ms of onStart is ignored: no toast, no callback, and the dialog
            // stays open. If onStart never ran, startshare is 0, the difference is the whole epoch
            // time, and the share counts as success.
            long share = endshare - startshare;
            if (share > 3000) {//卡死3秒之上就说明成功了
                ToastUtils.showShort("分享成功!");
                if (callBack != null) {
                    callBack.shareSuccess();
                }
                endShare();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // A null message skips the prefix test and falls to the generic text, which then ends
            // in "null".
            String message = throwable.getMessage();
            if (message != null && message.startsWith("错误码：2008")) {
                ToastUtils.showShort("分享失败：没有安装应用");
            } else {
                ToastUtils.showShort("分享失败：" + message);
            }
            // Errors and cancels both close the dialog but never reach callBack.
            endShare();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort("取消分享!");
            endShare();
        }
    };

    private void endShare() {
        // The close event is logged before the checks, so it fires even when nothing is dismissed.
        MobclickAgentUtils.onEvent("svid_share_close_4_0_0");
        if (context == null) {
            return;
        }
        // Dismissal is skipped while the owning activity is finishing, so the window is not
        // touched during teardown.
        if (context.isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Notified only from onResult, and only when more than 3000 ms passed since onStart.
     */
    public interface CallBack {
        void shareSuccess();
    }

}
