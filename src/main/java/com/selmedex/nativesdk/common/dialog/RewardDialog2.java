/*
 * Builds and shows a full-width reward ad dialog holding one picture from the first entry of an ad
 * response. Calls must go build, then bindAdSource, then show, because build creates the dialog
 * and the image view the other methods use. bindAdSource sizes the picture, loads it with Glide
 * when the ad is complete, and wires AdClickListener when a target link exists. The
 * package-private fields are read by the two click listeners.
 */
package com.selmedex.nativesdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selmedex.nativesdk.R;
import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;
import com.selmedex.nativesdk.util.DisplayUtil2;
import com.bumptech.glide.Glide;

import java.util.List;

public class RewardDialog2 {
    /**
     * Read by AdClickListener on click, so it must stay set while the dialog is showing.
     */
    NativeAdSourceBean adSource;
    String appKey;
    Context context;
    private Display display;
    private Dialog dialog;
    private ImageView adPicView;
    private ImageView closeView;
    /**
     * Click-tracking list from the ad's cg field; set only when the ad is complete, otherwise
     * null.
     */
    List<String> trackingUrls;
    OnRewardListener listener;

    public interface OnRewardListener {
        void onReward(List<String> list);
    }

    public void setListener(OnRewardListener listener) {
        this.listener = listener;
    }

    public RewardDialog2(Context context) {
        this.context = context;
        // The display is captured at construction and used by build for the window width.
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public RewardDialog2 build() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.native_com_xiaoyu_bxn_dialog_reward_show, (ViewGroup) null);
        this.adPicView = (ImageView) view.findViewById(R.id.ad_pic);
        this.closeView = (ImageView) view.findViewById(R.id.ad_close);
        this.closeView.setOnClickListener(new CloseClickListener(this));
        // The dialog exists only from here on; setCanceledOnTouchOutside, show and dismiss all use
        // it.
        this.dialog = new Dialog(this.context, R.style.default_dialog_style);
        this.dialog.setContentView(view);
        WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
        lp.width = (int) (this.display.getWidth() * 1.0f);
        return this;
    }

    public void setAppKey(String appkey) {
        this.appKey = appkey;
    }

    public RewardDialog2 bindAdSource(NativeAdSourceBean adSourceBean) {
        this.adSource = adSourceBean;
        // An empty ad list leaves the picture unsized, unloaded and unclickable.
        if (!this.adSource.getData().getList().isEmpty()) {
            // An ad counts as complete only when it has a target link, at least one picture URL,
            // and non-empty pg and cg lists; any missing piece takes the blank branch.
            if (TextUtils.isEmpty(this.adSource.getData().getList().get(0).getDstlink()) || this.adSource.getData().getList().get(0).getMate() == null || this.adSource.getData().getList().get(0).getMate().getPicurl() == null || this.adSource.getData().getList().get(0).getMate().getPicurl().isEmpty() || this.adSource.getData().getList().get(0).getPg() == null || this.adSource.getData().getList().get(0).getPg().isEmpty() || this.adSource.getData().getList().get(0).getCg() == null || this.adSource.getData().getList().get(0).getCg().isEmpty()) {
                // incomplete ad: keep the same size but show a blank white picture
                float screenWidth = DisplayUtil2.getScreenWidth((Activity) this.context) - DisplayUtil2.dpToPx(this.context, 62.0f);
                ViewGroup.LayoutParams layoutParams = this.adPicView.getLayoutParams();
                // Both branches use width = screen width minus 62dp and height = 1.08 × width; for
                // example a 1080px screen at density 3 gives 1080 - 186 = 894px wide and 965px
                // tall.
                layoutParams.height = (int) (screenWidth * 1.08f);
                layoutParams.width = (int) screenWidth;
                this.adPicView.setLayoutParams(layoutParams);
                this.adPicView.setBackgroundColor(this.context.getResources().getColor(R.color.selmedex_white));
            } else {
                this.trackingUrls = adSourceBean.getData().getList().get(0).getCg();
                // Only the first picture URL is shown.
                String url = this.adSource.getData().getList().get(0).getMate().getPicurl().get(0);
                Glide.with(this.context).load(url).into(this.adPicView);
                // The cast to Activity requires the dialog to be built from an Activity context.
                float screenWidth2 = DisplayUtil2.getScreenWidth((Activity) this.context) - DisplayUtil2.dpToPx(this.context, 62.0f);
                ViewGroup.LayoutParams layoutParams2 = this.adPicView.getLayoutParams();
                layoutParams2.height = (int) (screenWidth2 * 1.08f);
                layoutParams2.width = (int) screenWidth2;
                this.adPicView.setLayoutParams(layoutParams2);
            }
            // Even a blank, incomplete ad stays clickable when it has a link.
            if (!TextUtils.isEmpty(this.adSource.getData().getList().get(0).getDstlink())) {
                this.adPicView.setOnClickListener(new AdClickListener(this));
            }
        }
        return this;
    }

    public RewardDialog2 setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        prepare();
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    private void prepare() {
    }
}
