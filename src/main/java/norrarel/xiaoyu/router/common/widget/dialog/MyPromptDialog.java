/*
 * Shows a confirmation dialog with an optional title, message and button label. Its one button
 * closes the dialog and then calls DialogCallback.ok. The constructor only stores the values;
 * onViewCreated applies them.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

/**
 * 确定对话框
 */
public class MyPromptDialog extends BaseDialog {
    private final Activity mActivity;
    private DialogCallback callback;
    private TextView tv_title, tv_value, ok;
    private String title;
    private SpannableString value;
    private String button;

    public MyPromptDialog(Activity mActivity, DialogCallback callback, String title, SpannableString value, String button) {
        super(mActivity);
        this.mActivity = mActivity;
        this.callback = callback;
        this.title = title;
        this.value = value;
        this.button = button;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
    }

    @Override
    protected void onViewCreated() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_value = (TextView) findViewById(R.id.tv_value);
        ok = (TextView) findViewById(R.id.ok);

        // A null or empty title hides the title view. An empty button label or message keeps
        // whatever text the layout already has.
        if (!TextUtils.isEmpty(title)){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }else {
            tv_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(button)){
            ok.setText(button);
        }

        if (!TextUtils.isEmpty(value)){
            tv_value.setText(value);
        }

        // While the activity is finishing, a click does nothing: it neither dismisses nor calls
        // back. Otherwise the dialog is dismissed before ok runs, so the callback sees it closed.
        ok.setOnClickListener(view -> {
            if (mActivity.isFinishing()) {
                return;
            }
            dismiss();
            if (callback != null) {
                callback.ok();
            }
        });
    }

}
