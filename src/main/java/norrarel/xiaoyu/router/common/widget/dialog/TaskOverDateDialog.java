/*
 * A centered, full-width notice with a single iknow button. The button calls CallBack.IKnow and
 * then closes the dialog. A touch outside the window also closes it, and in that case IKnow is
 * never called. Closing goes through hideDialog, which skips the dismiss while the owning activity
 * is finishing.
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

public class TaskOverDateDialog extends BaseDialog {

	private Context context;
	private CallBack callBack;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}


	public TaskOverDateDialog(@NonNull Activity context) {
		super(context, R.style.TransparentDialog);
		this.context = context;
		setOwnerActivity(context);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_taskoverdate);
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
        TextView iknow= (TextView) findViewById(R.id.iknow);
        iknow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					// IKnow runs before the dismiss. With no callback set, the button only closes
					// the dialog.
					callBack.IKnow();
				}
				hideDialog();
			}

		});
	}
    
    /**
     * 隐藏Dailog
     */
    public void hideDialog() {
        // Returns early while the activity is finishing; otherwise it dismisses only a dialog that
        // is showing.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        if (isShowing())
            dismiss();
    }
    
	public interface CallBack {
		 void IKnow();
	}
    
}
