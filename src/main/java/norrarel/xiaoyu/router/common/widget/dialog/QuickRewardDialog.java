/*
 * Shows a full-screen, non-cancelable dialog after a quick task is done, built from a
 * QuickRewardBean. It shows the task keyword and the coins earned, an ad picture or a default
 * icon, a rotating background and a one-shot Lottie animation. When an ad is present it is
 * reported with type 1 on display and type 2 on tap, and a tap opens its link in a web page.
 * Without an ad, a tap opens the invite page from the user config. The close button calls
 * CallBack.IKnow and then hideDialog.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.AnimaUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.workmomey.bean.QuickRewardBean;

public class QuickRewardDialog extends BaseDialog {

    /**
     * May be null; onViewCreated then binds nothing past the rotation.
     */
    private QuickRewardBean quickRewardBean;

    private Context context;

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }



    public QuickRewardDialog(@NonNull Activity context, QuickRewardBean quickRewardBean_) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.quickRewardBean = quickRewardBean_;
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_quickreward);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onViewCreated() {

        ImageView image = findViewById(R.id.image);
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);
        RCImageView icon = findViewById(R.id.icon);
        LottieAnimationView lottie = findViewById(R.id.lottie);
        ImageView close = findViewById(R.id.close);

        // The rotation starts before the null check, so the background spins even when there is no
        // bean.
        AnimaUtils.startRotation(image);

        if (quickRewardBean==null)
            return;

        if (quickRewardBean.getDetail()!=null)
        {
            // The keyword goes through dealNullOrEmpty, is wrapped in quotes, and gets a fixed
            // suffix.
            title.setText("\"" + StringToolKit.dealNullOrEmpty(quickRewardBean.getDetail().getKeyword())
                    + "\"完成！");
            // The coin count sits in its own font tag so it gets a different color; coins of 50
            // put "50" in that middle segment.
            content.setText(Html.fromHtml("<font color='#27313E' >您已获得</font><font color='#FC2929'>"+
                    quickRewardBean.getDetail().getCoins()+"</font><font color='#27313E' >金币</font>"));
        }

        if (quickRewardBean.getAdvPopOne()!=null){
            // The last argument is 1 here and 2 in the icon's click handler, which tells a display
            // report apart from a click report.
            MainApplication.reportAdClick(quickRewardBean.getAdvPopOne().getId(),
                    StringToolKit.dealNullOrEmpty(quickRewardBean.getAdvPopOne().getPosition()),1);
            ImageLoader.load(context,StringToolKit.dealNullOrEmpty(quickRewardBean.getAdvPopOne().getPic()),icon, R.color.white_E2E2E2);
        }else {
            // Used when the bean carries no ad.
            icon.setImageResource(R.drawable.ic_signreward_default);
        }

        // The view is made visible before the animation is loaded and played.
        lottie.setVisibility(View.VISIBLE);
        setLottie(lottie);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null)
                    callBack.IKnow();
                hideDialog();
            }
        });

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is picked again at click time from the same bean, so it matches what
                // was drawn on the icon.
                if (quickRewardBean.getAdvPopOne()!=null){
                    MainApplication.reportAdClick(quickRewardBean.getAdvPopOne().getId(),
                            StringToolKit.dealNullOrEmpty(quickRewardBean.getAdvPopOne().getPosition()),2);
                    UIHelper.toWebTestActivity(context,
                            StringToolKit.dealNullOrEmpty(quickRewardBean.getAdvPopOne().getLink()));
                }else if (MainApplication.getUserConfig() != null) {
                    UIHelper.toWebInviteActivity(context, MainApplication.getUserConfig().getInvite_friend_url());
                }
            }
        });

    }

    /**
     * Loads data.json from the assets, with its pictures from the "images" asset folder, and plays
     * it once without looping.
     */
    private void setLottie(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setAnimation("data.json");
        lottieAnimationView.loop(false);
        lottieAnimationView.playAnimation();
    }

    /**
     * Skips the dismiss while the owning Activity is finishing, and dismisses only when the dialog
     * is showing.
     */
    public void hideDialog() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * IKnow fires only from the close button.
     */
    public interface CallBack {
        void IKnow();
    }


}
