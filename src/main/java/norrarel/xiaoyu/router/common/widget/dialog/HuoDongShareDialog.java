/*
 * Bottom-sheet dialog that shares one web link, with a title, description and thumbnail, to either
 * of two WEIXIN platforms through the Umeng share API. The constructor stores the link data and
 * registers the platform keys. onCreate lays out the window, and onViewCreated attaches the two
 * click handlers. Both handlers pass their share to the listener field, which reports progress
 * with toasts and uses startshare, endshare and shareCount to choose the toast for each result.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteBean;

public class HuoDongShareDialog extends BaseDialog {
    private Activity act;
    private String iconurl;
    private String title;
    private String sub;
    private String link;
    public HuoDongShareDialog(@NonNull Activity act,String title,String sub,String iconurl,String link) {
        super(act, R.style.TransparentDialog);
        setOwnerActivity(act);
        this.title = title;
        this.sub = sub;
        this.iconurl = iconurl;
        this.link = link;
        // This runs at construction, so the keys are set before either click handler can send a
        // share.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        this.act = act;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_huodongshare);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
        // edges at the bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.TransparentDialogAddanmi);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        LinearLayout ll_wxcircle = (LinearLayout) findViewById(R.id.ll_wxcircle);
        LinearLayout ll_wx = (LinearLayout) findViewById(R.id.ll_wx);


        // Both handlers build the same UMWeb and differ only in the SHARE_MEDIA value they pass.
        ll_wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                UMImage thumb = null;
                // A null or empty iconurl falls back to the bundled default drawable as the
                // thumbnail; otherwise the thumbnail is loaded from that URL string.
                if(TextUtils.isEmpty(iconurl)){
                    thumb=new UMImage(act, R.drawable.ic_share_default);
                }else {
                    thumb=new UMImage(act, iconurl);
                }
                UMWeb web = new UMWeb(link);
                web.setTitle(title);//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(sub);//描述
                new ShareAction(act)
                        .setPlatform(platform)
                        .withMedia(web)
                        .setCallback(listener).share();
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                UMImage thumb = null;
                if(TextUtils.isEmpty(iconurl)){
                    thumb=new UMImage(act, R.drawable.ic_share_default);
                }else {
                    thumb=new UMImage(act, iconurl);
                }
                UMWeb web = new UMWeb(link);
                web.setTitle(title);//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(sub);//描述
                new ShareAction(act)
                        .setPlatform(platform)
                        .withMedia(web)
                        .setCallback(listener).share();
            }
        });
    }


    /**
     * 隐藏dialog
     */
    public void hideDialog() {
        // Dismissal is skipped while the owner activity is finishing, and dismiss only runs while
        // the dialog is showing, so a second call does nothing.
        if (act.isFinishing()){
            return;
        }

        if (isShowing()){
            dismiss();
        }
    }

    //分享回调
    UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showShort("开始分享!");
            startshare = System.currentTimeMillis();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            endshare = System.currentTimeMillis();
            long time = endshare - startshare;
            // A result that arrives within 3000 ms of onStart shows no toast. After that,
            // shareCount decides, starting at 0. Results after 4000 ms and then 5000 ms give the
            // failure toast (shareCount becomes 1), then the success toast for that one and every
            // later slow result.
            if (time > 3000) {
                if (shareCount < 1) {
                    shareCount = shareCount+1;
                    ToastUtils.showShort("分享失败");
                } else {
                    ToastUtils.showShort("分享成功!");

                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Messages that start with this prefix get their own toast; any other message is shown
            // after the generic failure text.
            if (t.getMessage().startsWith("错误码：2008")) {
                ToastUtils.showShort("分享失败：没有安装应用");
            } else {
                ToastUtils.showShort("分享失败：" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("取消分享!");
        }
    };
    private InviteBean bean;

    private long startshare;
    private long endshare;
    private int shareCount;
}
