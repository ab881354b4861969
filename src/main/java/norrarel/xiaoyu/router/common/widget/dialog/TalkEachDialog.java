/*
 * A centered, full-width dialog with two buttons, giveup and back, that pass each tap to
 * CallBack.OnCancel and CallBack.OnBack. Neither button dismisses the dialog itself, so the owner
 * of the callback has to call hideDialog. A touch outside the window closes it without calling
 * either method.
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

public class TalkEachDialog extends BaseDialog {

	private Context context;
	private CallBack callBack;
    private String taskId;

    public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

    public TalkEachDialog( @NonNull Context context,String taskId) {
		super(context, R.style.TransparentDialog);
		this.context = context;
		// context must be an Activity; any other Context makes this cast throw ClassCastException.
		setOwnerActivity((Activity)context);
        this.taskId=taskId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_talk_each);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.CENTER_VERTICAL;
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onViewCreated() {
		TextView giveup = (TextView) findViewById(R.id.giveup);
		TextView back = (TextView) findViewById(R.id.back);
		giveup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback set, a tap on either button does nothing and the dialog stays
				// open.
				if (callBack != null) {
					callBack.OnCancel();
				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.OnBack();
				}
			}
		});
	}
    /**
     * 隐藏Dailog
     */
    public void hideDialog() {
        // No dismiss is attempted while the owning activity is finishing, and none when the dialog
        // is not showing.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        if (isShowing())
            dismiss();
    }
	public interface CallBack {
		void OnBack();

		void OnCancel();
	}

}
