/*
 * Loads drawable resources or URLs into an ImageView through Glide.
 */
package norrarel.xiaoyu.router.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）；context 为空时用 ImageView 自己的 context
 */
public class ImageLoader2 {

    public static void load(Context context, ImageView imageView, int resId) {
        // Falling back to the view's context means a null context never reaches Glide.with.
        Glide.with(context == null ? imageView.getContext() : context).load(resId).into(imageView);
    }

    public static void loadResource(Context context, ImageView imageView, int resId) {
        // Both names lead to the same implementation.
        load(context, imageView, resId);
    }

    public static void loadUrl(Context context, ImageView imageView, String url) {
        Glide.with(context == null ? imageView.getContext() : context).load(url).into(imageView);
    }
}
