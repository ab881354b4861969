/*
 * Builds an alert-style dialog from a plain Dialog through a fluent chain: construct it with a
 * context, call builder() to inflate the layout and create the Dialog, chain the setters, then
 * call show(). Each setter records a visibility flag, and setLayout reads those flags at show
 * time. Setters may therefore come in any order, but they must follow builder(), because they
 * dereference the views and the Dialog it creates. Every view starts hidden and becomes visible
 * only if its flag is set.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

public class CleanCacheDialog {

	private Context context;
	private Dialog dialog;
	private Display display;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public CleanCacheDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public CleanCacheDialog builder() {
		// 获取布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_ios, null);

		// 获取自定义Dialog布局中的控件
		txt_title = (TextView)view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView)view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = (Button)view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button)view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView)view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(view);

		// 调整dialog宽度
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		// The dialog width is 80% of the screen width, truncated: on a 1080-pixel-wide display it
		// becomes 864.
		attributes.width = (int) (display.getWidth() * 0.8);

		return this;
	}

	public CleanCacheDialog setTitle(String title) {
		showTitle = true;
		// An empty title leaves showTitle false, so the title stays hidden. If no message is set
		// either, setLayout shows a default title instead.
		if ("".equals(title)) {
			txt_title.setText("标题");
			showTitle=false;
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	public CleanCacheDialog setMsg(String msg) {
		showMsg = true;
		// Unlike setTitle, an empty message still shows the message view, filled with placeholder
		// text.
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	public CleanCacheDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public CleanCacheDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public CleanCacheDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		// Runs the caller's listener first, if there is one, then always dismisses the dialog, so
		// a null listener gives a button that just closes it.
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public CleanCacheDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	private void setLayout() {
		// When neither a title nor a message was requested, a default title is shown so the top of
		// the dialog is never blank.
		if (!showTitle && !showMsg) {
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		// Both buttons show side by side; a lone positive or negative button shows by itself.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.iosdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.iosdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		} else if (showPosBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		} else if (showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Visibility is resolved here rather than in the setters, so the views shown reflect every
	 * call made before show.
	 */
	public void show() {
		setLayout();
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

}
