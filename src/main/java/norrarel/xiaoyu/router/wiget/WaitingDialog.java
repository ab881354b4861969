/*
 * A dialog built with the given theme style whose whole content is the view passed in.
 */
package norrarel.xiaoyu.router.wiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 加载中对话框，内容为传入的视图
 */
public class WaitingDialog extends Dialog {
    public WaitingDialog(Context context, View view, int style) {
        super(context, style);
        setContentView(view);
    }
}
