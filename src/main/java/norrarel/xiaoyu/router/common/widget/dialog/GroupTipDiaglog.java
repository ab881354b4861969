/*
 * Shows a full-screen, cancelable tip popup with a rotating image. Tapping the item image closes
 * it through hideDialog, which dismisses only while the dialog is showing and the owning activity
 * is not finishing.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.AnimaUtils;

public class GroupTipDiaglog extends BaseDialog {


    private Activity act;

    public GroupTipDiaglog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        this.act = context;
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grouptip);


        // Full-screen window with zero decor padding; setCancelable(true) lets the back key close
        // it, and an outside tap closes it as well.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    @Override
    protected void onViewCreated() {
        ImageView image = findViewById(R.id.image);
        AnimaUtils.startRotation(image);
        ImageView item = findViewById(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

    }


    /**
     * One-shot Lottie setup: the data.json asset with frames from the images asset folder, not
     * looping.
     */
    private void setLottie(LottieAnimationView lottie) {
        lottie.setImageAssetsFolder("images");
        lottie.setAnimation("data.json");
        lottie.loop(false);
        lottie.playAnimation();
    }


    /**
     * Returns early while the owning activity is finishing, and the isShowing check makes repeat
     * calls harmless.
     */
    public void hideDialog() {
        if (act != null && act instanceof Activity && act.isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

}
