/*
 * Thin Glide wrappers that start loading an image from a URL into an ImageView, with or without a
 * placeholder drawable.
 */
package norrarel.xiaoyu.router.common.glide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载网络图片
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so the load is dropped
        // when that lifecycle ends.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder 在加载中和加载失败时显示
     */
    public static void load(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
