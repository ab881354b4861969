/*
 * A Dialog whose content is whatever View the caller passes in, set in the constructor under the
 * given theme, so no layout is inflated here.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

/**
 * 以调用方传入的 View 为内容的对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(@NonNull Context context, View contentView, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
    }
}
