/*
 * Builds a custom Toast in code: a rounded, translucent black panel with an optional 48 dp icon
 * loaded through ImageLoader and white text rendered from HTML, placed near the top. The single
 * instance keeps the application context and the Toast currently shown.
 */
package norrarel.xiaoyu.router.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrarel.xiaoyu.router.common.glide.ImageLoader;

/**
 * 任务提示 Toast：左边应用图标（可无），右边一段 HTML 文字，显示在屏幕上方。
 * getToast 总是返回同一个实例，新的 show 会替换正在显示的提示。
 */
public class MyToast {

    private static MyToast instance;
    private final Context context;
    private Toast toast;

    private MyToast(Context context) {
        // The application context is kept so that this long-lived instance does not hold an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MyToast getToast(Context context) {
        if (instance == null) {
            // Later calls ignore their context argument; the instance keeps the context of the
            // first call.
            instance = new MyToast(context);
        }
        return instance;
    }

    /**
     * @param iconUrl 图标地址，空串时不显示图标
     * @param html    提示文字，支持 font/br 等 HTML 标签
     */
    public void show(String iconUrl, String html) {
        // Cancelling first means a quick second show replaces the earlier toast rather than
        // waiting behind it.
        hide();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // At density 3.0 this gives 36 px padding, a 144 px icon, 24 px corners and a 180 px
        // offset from the top.
        int padding = (int) (12 * density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageView icon = new ImageView(context);
            int size = (int) (48 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = padding;
            layout.addView(icon, params);
            ImageLoader.load(context, iconUrl, icon);
        }
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(Html.fromHtml(html));
        layout.addView(textView);

        toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (60 * density));
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field turns later hide calls into no-ops.
            toast = null;
        }
    }
}
