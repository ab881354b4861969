/*
 * A centered, full-width dialog with two buttons, giveup and cancel. Giveup calls CallBack.GiveUp
 * and then closes the dialog. Cancel only closes it, and a touch outside the window also closes it
 * without calling GiveUp. hideDialog skips the dismiss while the owning activity is finishing.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

public class TaskIsExistDialog extends BaseDialog {

	private Context context;
	private CallBack callBack;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}


	public TaskIsExistDialog(@NonNull Activity context) {
		super(context, R.style.TransparentDialog);
		this.context = context;
		setOwnerActivity(context);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_taskisexist);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
		TextView giveup= (TextView) findViewById(R.id.giveup);
		TextView cancel= (TextView) findViewById(R.id.cancel);
		giveup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					// GiveUp runs before the dialog closes. If no callback is set, the tap still
					// closes the dialog.
					callBack.GiveUp();
				}
				hideDialog();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDialog();
			}
		});
	}
    /**
     * 隐藏Dailog
     */
    public void hideDialog() {
        // Returns without dismissing while the activity is finishing; a dialog that is not showing
        // is left alone.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        if (isShowing())
            dismiss();
    }
	public interface CallBack {
		 void GiveUp();
	}
    
}
