/*
 * Wraps a plain Dialog in a chained builder with a title, a message and up to two buttons.
 * builder() must be called first: it inflates the layout, hides every part and creates the Dialog
 * that the setters and show() use. Each setter fills its text and records the request in a show
 * flag. show() turns those flags into visibility and button backgrounds, then displays the dialog.
 * Buttons always dismiss after running their listener.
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

/**
 * iOS风格的Dialog
 */
public class LocationDialog {

   private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_pos;
    private Button btn_neg;
    private ImageView img_line;
    private Display display;

    /**
     * These flags record which parts were requested; setLayout reads them only at show time.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    /**
     * The display is read once here so that builder() can size the window from its width.
     */
    public LocationDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LocationDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_ios, null);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Every part starts hidden so that only the parts requested through setters appear after
        // setLayout.
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set to 80% of the display width, truncated: a 1080-pixel display gives 864.
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度

        return this;
    }

    /**
     * An empty string is replaced by a default title rather than leaving the title view blank.
     */
    public LocationDialog setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public LocationDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public LocationDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LocationDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Empty text falls back to a default label. On click, the listener runs if one is set and the
     * dialog is then always dismissed, so the listener does not need to close it.
     */
    public LocationDialog setPositiveButton(String text,
                                            final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Mirrors setPositiveButton for the left button, with its own default label.
     */
    public LocationDialog setNegativeButton(String text,
                                            final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * With neither a title nor a message, a default title is shown so the dialog is not empty.
     * With both buttons, they get the left and right selector backgrounds and the divider line
     * appears. With one button, it keeps the layout's background. With none, no button is shown.
     */
    private void setLayout() {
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
     * setLayout runs on every show, so setters called before show() take effect.
     */
    public void show() {
        setLayout();
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
