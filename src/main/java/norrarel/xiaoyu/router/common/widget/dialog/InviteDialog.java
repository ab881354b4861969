/*
 * Bottom-sheet invite dialog that decodes two Base64 images from an InviteBean. It lets the user
 * save the second image, copy the invite link, open the contact invite screen, or share an image
 * through the Umeng share API. The constructor prepares two file paths under DCIM/Camera and
 * decodes both bitmaps before any view exists; onViewCreated shows the second bitmap and wires the
 * buttons in addFunctions. The wx and wxcircle buttons share the first bitmap via sharePic and the
 * qq button shares the second via sharePic2. Save and link results go to the caller through
 * CallBack.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.gcssloop.widget.RCImageView;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.ImageUtil;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteBean;

public class InviteDialog extends BaseDialog {

    private BaseActivity context;
    private CallBack callBack;
    private InviteBean bean;
    /**
     * Decoded from getImg() and shared by sharePic; if it stays null, sharePic stops with a retry
     * toast.
     */
    private Bitmap bitmap;
    /**
     * Decoded from getImg2(); it is shown in the dialog and shared by sharePic2.
     */
    private Bitmap bitmap2;
    private String path = "";

    public InviteDialog(@NonNull BaseActivity context, CallBack callback, InviteBean bean) {
        super(context, R.style.TransparentDialog);
        setOwnerActivity(context);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        this.context = context;
        this.callBack = callback;
        this.bean = bean;
        // The paths are resolved first because each decode call receives its path as its second
        // argument.
        path = getsharepath();
        path2 = getsharepath2();
        bitmap = ImageUtil.Base64ToBitmap(StringToolKit.dealNullOrEmpty(this.bean.getImg()), path);
        bitmap2 = ImageUtil.Base64ToBitmap(StringToolKit.dealNullOrEmpty(this.bean.getImg2()), path2);
    }

    /**
     * Its initializer runs before the constructor body wherever it sits in the class, so the
     * constructor's later assignment is the value that remains.
     */
    private String path2 = "";

    /**
     * Returns the path for the first image inside the public DCIM/Camera folder, creating the
     * folder if needed, or "" when external storage is not mounted. A file left under that name is
     * deleted and the path rescanned so the media store can drop its entry.
     */
    private String getsharepath() {
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera").getAbsolutePath();
            File dir = new File(downloadDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String path = downloadDir + "/share_invite.jpg";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            }
            return path;
        } else {
            return "";
        }
    }

    /**
     * Same as getsharepath but for share_invite2.jpg, the file the save button writes the second
     * image to.
     */
    private String getsharepath2() {
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera").getAbsolutePath();
            File dir = new File(downloadDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String path = downloadDir + "/share_invite2.jpg";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            }
            return path;
        } else {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invitenew);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.TransparentDialogAddanmi);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        RCImageView imageView = (RCImageView) findViewById(R.id.dialog_image);
        addFunctions();
        // If decoding failed, the image view keeps whatever the layout gives it.
        if (bitmap2 != null) {
            imageView.setImageBitmap(bitmap2);
        }
    }

    /**
     * Holds the result of the most recent save click.
     */
    private boolean isSuccess;

    private void addFunctions() {
        LinearLayout save = (LinearLayout) findViewById(R.id.save);
        LinearLayout link = (LinearLayout) findViewById(R.id.link);
        LinearLayout contact = (LinearLayout) findViewById(R.id.contact);
        ImageView wx = (ImageView) findViewById(R.id.wx);
        LinearLayout wxcircle = (LinearLayout) findViewById(R.id.wxcircle);
        LinearLayout qq = (LinearLayout) findViewById(R.id.qq);
        save.setOnClickListener(v -> {
            // Writes the second image to path2 and scans it into the gallery only when the write
            // succeeded. The callback gets the saved file, or "" when nothing was saved.
            isSuccess = ImageUtil.Base64ToPic(StringToolKit.dealNullOrEmpty(bean.getImg2()), path2);
            if (isSuccess) {
                MediaScannerConnection.scanFile(context, new String[]{path2}, null, null);
            }
            if (callBack != null) {
                callBack.Pic(isSuccess ? path2 : "");
            }
        });
        // Logs the copy event first, then hands the second share URL to CallBack.Link; this dialog
        // copies nothing itself.
        link.setOnClickListener(v -> {
            MobclickAgentUtils.onEvent("i_invite_copy_4_0_0");
            if (callBack != null) {
                callBack.Link(StringToolKit.dealNullOrEmpty(bean.getShareUrl2()));
            }
        });
        // Both WEIXIN buttons share the first bitmap through sharePic, while the qq button shares
        // the second through sharePic2.
        wx.setOnClickListener(v -> {
            sharePic(v);
        });
        wxcircle.setOnClickListener(v -> {
            sharePic(v);
        });
        qq.setOnClickListener(v -> {
            sharePic2(v);
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toContactInviteActivity(context);
            }
        });
    }

    private long startshare;
    private long endshare;

    private void endShare() {
        // Nothing to clean up once a share finishes.
    }

    /**
     * Set by sharePic or sharePic2 just before their Runnable reads it; a new click replaces the
     * value.
     */
    SHARE_MEDIA platform;

    /**
     * Chooses the platform from the clicked view's id, logs the matching event, then shares the
     * first bitmap as an image whose thumbnail is the same bitmap. For example, a wxcircle click
     * logs i_invite_circle_4_0_0 and shares to WEIXIN_CIRCLE; an id that matches no branch keeps
     * the WEIXIN default and logs nothing.
     */
    private void sharePic(View v) {
        platform = SHARE_MEDIA.WEIXIN;
        if (v.getId() == R.id.wx) {
            MobclickAgentUtils.onEvent("i_invite_wx_4_0_0");
            platform = SHARE_MEDIA.WEIXIN;
        } else if (v.getId() == R.id.wxcircle) {
            MobclickAgentUtils.onEvent("i_invite_circle_4_0_0");
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (v.getId() == R.id.qq) {
            MobclickAgentUtils.onEvent("i_invite_qq_4_0_0");
            platform = SHARE_MEDIA.QQ;
        }

        if (context != null) {
            context.showWaitingDialog("");
        }


        // A missing bitmap ends the flow here: the waiting dialog opened just above is closed, and
        // a toast asks the user to retry.
        if (bitmap == null) {
            context.dismissWaitingDialog();
            ToastUtils.showShort("页面信息丢失，请重试！");
            return;
        }
        // Click handlers run on the UI thread, where runOnUiThread executes the Runnable at once,
        // so the waiting dialog closes right before the share starts.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.dismissWaitingDialog();
                UMImage image = new UMImage(context, bitmap);
                UMImage thumb = new UMImage(context, bitmap);
                image.setThumb(thumb);
                ShareAction shareAction = new ShareAction(context);
                shareAction.setPlatform(platform)
                        .withMedia(image)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                ToastUtils.showShort("开始分享!");
                                // Kept in a field because onResult, a separate callback, needs it
                                // to measure elapsed time; both share flows use the same field.
                                startshare = System.currentTimeMillis();
                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                // Only a result more than 3000 ms after onStart counts. onStart at
                                // t and onResult at t+4500 shows the success toast, while a result
                                // at t+1200 shows nothing and skips endShare.
                                endshare = System.currentTimeMillis();
                                long time = endshare - startshare;
                                if (time > 3000) {
                                    ToastUtils.showShort("分享成功!");
                                    endShare();
                                }

                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                // Messages with this prefix get their own toast; others are
                                // appended to the generic failure text, and endShare follows in
                                // either case.
                                if (t.getMessage().startsWith("错误码：2008")) {
                                    ToastUtils.showShort("分享失败：没有安装应用");
                                } else {
                                    ToastUtils.showShort("分享失败：" + t.getMessage());
                                }
                                endShare();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                ToastUtils.showShort("取消分享!");
                                endShare();
                            }
                        }).share();
            }
        });


    }

    /**
     * Works like sharePic but shares bitmap2; the qq button calls it, so its id picks QQ and logs
     * i_invite_qq_4_0_0.
     */
    private void sharePic2(View v) {
        platform = SHARE_MEDIA.WEIXIN;
        if (v.getId() == R.id.wx) {
            MobclickAgentUtils.onEvent("i_invite_wx_4_0_0");
            platform = SHARE_MEDIA.WEIXIN;
        } else if (v.getId() == R.id.wxcircle) {
            MobclickAgentUtils.onEvent("i_invite_circle_4_0_0");
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (v.getId() == R.id.qq) {
            MobclickAgentUtils.onEvent("i_invite_qq_4_0_0");
            platform = SHARE_MEDIA.QQ;
        }

        if (context != null) {
            context.showWaitingDialog("");
        }


        // Same early exit as in sharePic, checked against the second bitmap.
        if (bitmap2 == null) {
            context.dismissWaitingDialog();
            ToastUtils.showShort("页面信息丢失，请重试！");
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.dismissWaitingDialog();
                UMImage image = new UMImage(context, bitmap2);
                UMImage thumb = new UMImage(context, bitmap2);
                image.setThumb(thumb);
                ShareAction shareAction = new ShareAction(context);
                shareAction.setPlatform(platform)
                        .withMedia(image)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                ToastUtils.showShort("开始分享!");
                                startshare = System.currentTimeMillis();
                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                endshare = System.currentTimeMillis();
                                long time = endshare - startshare;
                                // Same 3000 ms rule as in sharePic; the elapsed time is measured
                                // from the shared startshare field.
                                if (time > 3000) {
                                    ToastUtils.showShort("分享成功!");
                                    endShare();
                                }

                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                if (t.getMessage().startsWith("错误码：2008")) {
                                    ToastUtils.showShort("分享失败：没有安装应用");
                                } else {
                                    ToastUtils.showShort("分享失败：" + t.getMessage());
                                }
                                endShare();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                ToastUtils.showShort("取消分享!");
                                endShare();
                            }
                        }).share();
            }
        });


    }


    /**
     * Implemented by the caller: Pic receives the saved file path, or "" after a failed save, and
     * Link receives the second share URL after dealNullOrEmpty.
     */
    public interface CallBack {
        void Pic(String path);

        void Link(String url);
    }
}
