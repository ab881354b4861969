/*
 * Sets status bar colour, icon shade and content padding on an activity window. setColor and
 * setStatusBarTransparent both clear the translucent flag and turn on system bar background
 * drawing before setting a colour, because the window needs both for the colour to show.
 * setStatusBarTransparent replaces all decor flags, while setLightIcons keeps the others, so icon
 * shade has to be set after the transparent call.
 */
package norrarel.xiaoyu.router.wiget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标深浅
 */
public class StatusBarUtils {

    /**
     * 浅色背景的页面：状态栏用深色图标
     */
    public static void setStatusBarMode(Activity activity) {
        setLightIcons(activity, false);
    }

    /**
     * 内容从状态栏下方开始：内容区顶部留出状态栏高度
     */
    public static void fitStatusBar(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            // The padding pushes content below the bar; setStatusBarTransparent later resets it to
            // zero.
            content.setPadding(0, statusBarHeight(activity), 0, 0);
        }
    }

    /**
     * 内容延伸到透明的状态栏下面
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, 0, 0, 0);
        }
        // Replacing the flags drops the light-status-bar bit, so after this call the icons are
        // light.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 顶部为渐变标题栏的页面：透明状态栏、浅色图标
     */
    public static void setupStatusBar(Activity activity) {
        setStatusBarTransparent(activity);
    }

    /**
     * 白底网页：白色状态栏、深色图标
     */
    public static void applyWebMode(Activity activity) {
        setColor(activity, Color.WHITE);
        setLightIcons(activity, false);
    }

    /**
     * 设备页：深色状态栏、浅色图标
     */
    public static void applyDeviceMode(Activity activity) {
        setColor(activity, Color.BLACK);
        setLightIcons(activity, true);
    }

    /**
     * 普通页面：白色状态栏、深色图标
     */
    public static void setStatusBar(Activity activity) {
        applyWebMode(activity);
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    private static void setLightIcons(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // true clears the bit, giving light icons on a dark bar; false sets it, giving dark icons;
        // all other bits are kept.
        decor.setSystemUiVisibility(light ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is missing, which gives no padding; a 24dp
        // bar at density 3 is 72 pixels.
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
