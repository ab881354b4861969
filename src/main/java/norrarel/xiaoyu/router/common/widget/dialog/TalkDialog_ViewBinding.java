/*
 * Binds the six views of TalkDialog by resource ID into the dialog's package-private fields, and
 * clears them again in unbind. The one-argument constructor searches the dialog window's decor
 * view. findRequiredViewAsType throws if a view is missing or has the wrong type, and the field
 * description names the field in that error.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class TalkDialog_ViewBinding implements Unbinder {
	private TalkDialog target;
	
	@UiThread
	public TalkDialog_ViewBinding(TalkDialog target) {
		// Dialogs have no root view of their own, so the window's decor view is used as the search
		// root.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public TalkDialog_ViewBinding(TalkDialog target, View source) {
		this.target = target;
		
		target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
		target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
		target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
		target.overlength = Utils.findRequiredViewAsType(source, R.id.overlength, "field 'overlength'", TextView.class);
		target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
		target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		TalkDialog target = this.target;
		// A second unbind throws, because target is set to null the first time.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.parent = null;
		target.ll_input = null;
		target.cancel = null;
		target.overlength = null;
		target.send = null;
		target.et_input = null;
	}
}
