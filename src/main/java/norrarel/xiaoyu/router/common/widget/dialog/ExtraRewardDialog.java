/*
 * Shows a full-screen reward popup whose HTML headline advertises a random coin red packet and
 * whose body promotes one item from the ExtraRewardBean, either an image ad or a news article.
 * onCreate sizes the window. onViewCreated starts the rotation and Lottie animations, picks the
 * branch, reports a display event and installs a tap handler; that handler reports a second event
 * and opens a web page or a news detail screen. hideDialog is the exit used by the close button:
 * it notifies the optional CallBack first, then dismisses unless the owning activity is finishing.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.AnimaUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.common.bean.ExtraRewardBean;

public class ExtraRewardDialog extends BaseDialog {


    private Activity act;
    /**
     * Public, so callers may assign it directly or through setCallBack; hideDialog reads it on
     * every call.
     */
    public CallBack callBack;
    private ExtraRewardBean bean;


    public ExtraRewardDialog(@NonNull Activity activity, ExtraRewardBean extraRewardBean) {
        super(activity, R.style.TransparentDialog);
        setOwnerActivity(activity);
        this.act = activity;
        this.bean = extraRewardBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_extrareward);


        // Full width and height with zero decor padding make the transparent-styled window cover
        // the whole screen, so the layout itself places the visible card.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
        // An outside tap cancels the dialog through Dialog's own path, which does not go through
        // hideDialog and so does not notify the CallBack.
        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onViewCreated() {
        AnimaUtils.startRotation(findViewById(R.id.image));

        TextView title = findViewById(R.id.title);
        LottieAnimationView lottie = findViewById(R.id.lottie);
        RCImageView rcImage = findViewById(R.id.rcimage);
        LinearLayout ll_news = findViewById(R.id.ll_news);
        ImageView image = findViewById(R.id.newsicon);
        TextView newstitle = findViewById(R.id.newstitle);
        // The close button routes through hideDialog so the CallBack is told before dismissal.
        findViewById(R.id.close).setOnClickListener(v -> hideDialog());
        setLottie(lottie);
        // Html.fromHtml turns the font tag into a colored span, so only the amount part of the
        // headline is highlighted.
        title.setText(Html.fromHtml("你已获得<font color='#F54137'>" + "最高999金币" + "</font>随机红包!"));

        // With no AdvPopOne neither branch runs, and rcimage and ll_news keep the visibility the
        // layout gives them.
        if(bean.getAdvPopOne() != null) {
            // The ad wins only when advcontent exists with an id above zero; otherwise the news
            // branch is tried, which needs a non-empty nid. For example, an ad id of 0 plus a news
            // nid shows the news.
            if (bean.getAdvPopOne().getAdvcontent() != null && bean.getAdvPopOne().getAdvcontent().getId() > 0) {
                // The third argument is 1 here when the ad is displayed and 2 in the tap handler,
                // with the position passed through dealNullOrEmpty in both.
                MainApplication.reportAdClick(bean.getAdvPopOne().getAdvcontent().getId(),
                        StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getPosition()), 1);
                rcImage.setVisibility(View.VISIBLE);
                ll_news.setVisibility(View.GONE);

                // The picture URL is passed through dealNullOrEmpty, and ic_news_defualt is given
                // as the fallback drawable.
                ImageLoader.load(MainApplication.appContext,
                        StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getPic()),
                        rcImage, R.drawable.ic_news_defualt);

                // The handler reads bean again at tap time, and the dialog stays open after
                // navigating.
                rcImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.reportAdClick(bean.getAdvPopOne().getAdvcontent().getId(),
                                StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getPosition()), 2);
                        UIHelper.toWebTestActivity(act,
                                StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getAdvcontent().getLink()));
                    }
                });
            } else if (bean.getAdvPopOne().getNewscontent() != null &&
                    !TextUtils.isEmpty(bean.getAdvPopOne().getNewscontent().getNid())) {
                // News items are reported by nid with the fixed "711" argument, using 1 on display
                // here and 2 on tap, as in the ad branch.
                MainApplication.reportAdClickById(bean.getAdvPopOne().getNewscontent().getNid(), "711", 1);
                rcImage.setVisibility(View.GONE);
                ll_news.setVisibility(View.VISIBLE);
                newstitle.setText(StringToolKit.dealNullOrEmpty(bean.getAdvPopOne().getNewscontent().getTitle()));
                // Only the first show_img entry is loaded; a null or empty list leaves the icon at
                // its layout default.
                if (bean.getAdvPopOne().getNewscontent().getShow_img() != null &&
                        bean.getAdvPopOne().getNewscontent().getShow_img().size() > 0) {
                    ImageLoader.load(MainApplication.appContext,
                            bean.getAdvPopOne().getNewscontent().getShow_img().get(0), image, R.drawable.ic_news_defualt);
                }
                ll_news.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.reportAdClickById(bean.getAdvPopOne().getNewscontent().getNid(), "711", 2);
                        UIHelper.toNewsDetailActivity(act, bean.getAdvPopOne().getNewscontent().getNid());
                    }
                });
            }

        }




    }


    /**
     * Loads the data.json animation asset with frames from the images asset folder and plays it a
     * single time.
     */
    private void setLottie(LottieAnimationView lottie) {
        lottie.setImageAssetsFolder("images");
        lottie.setAnimation("data.json");
        lottie.loop(false);
        lottie.playAnimation();
    }

    /**
     * Can be called repeatedly: the isShowing check turns later dismissals into no-ops, but the
     * CallBack fires on every call, even when the activity is finishing and nothing is dismissed.
     */
    public void hideDialog() {
        if (callBack != null) {
            callBack.hide();
        }
        if (act != null && act instanceof Activity && act.isFinishing()) {
            return;
        }
        // Dismiss only a showing dialog, so a second call after closing does nothing further.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Notified at the start of hideDialog, before any dismissal.
     */
    public interface CallBack {
        void hide();
    }
}
