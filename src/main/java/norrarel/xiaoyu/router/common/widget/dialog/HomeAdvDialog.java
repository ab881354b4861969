/*
 * Shows a full-screen, non-cancelable interstitial for the first entry of
 * InsertScreenAdv.getAdvOne. Its picture is loaded into icon and a display event is reported; a
 * tap reports a click event and routes by jump_type. The icon and close fields are filled by
 * HomeAdvDialog_ViewBinding and must be bound before onViewCreated, which uses both without null
 * checks. The dialog closes through the close button or the jump_type 5 path, and any detach from
 * the window notifies the CallBack.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.bean.InsertScreenAdv;

public class HomeAdvDialog extends BaseDialog {

    /**
     * Public so it can be set directly or via setCallBack; notified from onDetachedFromWindow.
     */
    public CallBack callBack;
    private Context context;
    private InsertScreenAdv bean;

    /**
     * Filled from the decor view by HomeAdvDialog_ViewBinding.
     */
    @BindView(R.id.icon)
    RCImageView icon;
    @BindView(R.id.close)
    ImageView close;

    public HomeAdvDialog(@NonNull Context activity, InsertScreenAdv adv) {
        super(activity, R.style.TransparentDialog);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        setOwnerActivity((Activity) activity);
        this.context = activity;
        this.bean = adv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_homeadv);


        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
        // Neither outside taps nor the back key close it, so closing depends on the close button
        // or a jump_type 5 tap.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        // A null bean or empty advOne leaves the icon without an image and reports nothing, though
        // the tap handler is still installed.
        if (bean != null) {
            if (bean.getAdvOne() != null && bean.getAdvOne().size() > 0) {
                ImageLoader.load(context, StringToolKit.dealNullOrEmpty(bean.getAdvOne().get(0).getPic()), icon);
                // A third argument of 1 marks display; the tap handler sends 2 for the same id and
                // position.
                MainApplication.reportAdClick(bean.getAdvOne().get(0).getId(),
                        StringToolKit.dealNullOrEmpty(bean.getAdvOne().get(0).getPosition()), 1);
            }
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    if (bean.getAdvOne() != null && bean.getAdvOne().size() > 0) {
                        MainApplication.reportAdClick(bean.getAdvOne().get(0).getId(),
                                StringToolKit.dealNullOrEmpty(bean.getAdvOne().get(0).getPosition()), 2);
                        // Jump type 4 with a loaded user config opens the invite page, 5 switches
                        // MainActivity to its task tab and hides, and anything else opens the ad
                        // link. For example, type 4 with getUserConfig() null fails this test, is
                        // not 5, and opens the link. Only the type 5 path closes the dialog.
                        if (bean.getAdvOne().get(0).getJump_type() == 4 && MainApplication.getUserConfig() != null) {
                            UIHelper.toWebInviteActivity(context, MainApplication.getUserConfig().getInvite_friend_url());
                        } else if (bean.getAdvOne().get(0).getJump_type() == 5) {
                            UIHelper.toMainActivity(context, MainActivity.TAB_TASK);
                            hideDialog();
                        } else {
                            UIHelper.toWebTestActivity(context, StringToolKit.dealNullOrEmpty(bean.getAdvOne().get(0).getLink()));
                        }
                    }
                }
            }
        });

    }

    /**
     * Skips dismiss while the activity is finishing; the isShowing check makes repeated calls
     * no-ops.
     */
    public void hideDialog() {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Putting the callback here rather than in hideDialog makes it fire however the window is
     * removed, including a dismiss() called from outside this class.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callBack != null) {
            callBack.hide();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void hide();
    }
}
