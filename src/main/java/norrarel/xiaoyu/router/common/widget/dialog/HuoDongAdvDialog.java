/*
 * Shows a full-screen, non-cancelable activity banner from the hezisdk banner SDK. onViewCreated
 * fills an HzBannerConfig with the user's nickname and mobile, falling back to the app name and a
 * fixed number when they are empty. It then registers a listener and calls loadBanner. rl_hd is
 * set visible only when the SDK reports data; when it reports none, NoData fires and the dialog
 * hides. A banner tap or the close button also hides it.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.hdhz.hezisdk.bean.HzBannerConfig;
import com.hdhz.hezisdk.listener.HzBannerListener;
import com.hdhz.hezisdk.views.HzSDKBannerView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;

public class HuoDongAdvDialog extends BaseDialog {
    public CallBack callBack;
    private Context context;
    @BindView(R.id.banner)
    HzSDKBannerView banner;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.rl_hd)
    RelativeLayout rl_hd;

    public HuoDongAdvDialog(@NonNull Context activity) {
        super(activity, R.style.TransparentDialog);
        // The cast requires an Activity; any other Context throws ClassCastException.
        setOwnerActivity((Activity) activity);
        this.context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_huodongadv);


        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, it hides only through the close button, a banner tap or an
        // empty-data report.
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        HzBannerConfig advConfig = new  HzBannerConfig();

        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // app name.
        advConfig.setNickname(!TextUtils.isEmpty(MainApplication.getNickname()) ? MainApplication.getNickname() : context.getString(R.string.app_name));
        advConfig.setMobile(!TextUtils.isEmpty(MainApplication. getMobile()) ? MainApplication. getMobile() : "13112345678");
        //TODO:填入合子易接的媒体ID
        advConfig.setMediaId("YOUR_MEDIA_ID");

        // The launcher icon is passed as the banner's default loading background.
        banner.setDefaultLoadingBg(R.mipmap.ic_launcher);

        // The listener is registered before loadBanner so callbacks produced by that load reach
        // it.
        banner.setBannerListener(new HzBannerListener() {
            //点击广告回调
            @Override
            public boolean onBannerClick(View view, int position, String mediaName) {
                // Any banner tap closes the dialog, and the listener returns true afterwards.
                hideDialog();
                return true;
            }

            //平台没有广告的时候回去判断请求返回错误的回调
            @Override
            public void bannerDataIsEmpty(View view, boolean isEmpty) {
                // When isEmpty is true, NoData is sent before hiding so the caller sees it ahead
                // of the dismiss; when false, rl_hd is made visible.
                if (isEmpty) {
                    if (callBack != null) {
                        callBack.NoData();
                    }
                    hideDialog();
                } else {
                    rl_hd.setVisibility(View.VISIBLE);
                }
            }
        });
        banner.loadBanner(advConfig);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
    }

    /**
     * No dismiss while the activity is finishing and none when already hidden, so a late
     * empty-data report after a close tap changes nothing.
     */
    public void hideDialog() {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void NoData();
    }
}
