/*
 * Builds image display options and makes sure the global ImageLoader is initialised first. Both
 * factory methods call init before building, so callers never have to initialise the loader
 * themselves. The application context comes from AppConfig.getContext, which needs the utility
 * library to be set up beforehand.
 */
package ixbedex.qingmo.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import norrarel.xiaoyu.router.base.AppConfig;

/**
 * 图片加载（ImageLoader）的初始化和显示选项；第一次取选项时初始化 ImageLoader
 */
public class ConfigInit {

    private static void init() {
        // The isInited check makes repeat calls cheap, and the loader is configured only once with
        // the default configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppConfig.getContext()));
        }
    }

    /**
     * @param stubRes   加载中、失败和无图时显示的图
     * @param cache     是否缓存到内存和磁盘
     * @param radius    圆角半径（像素），0 为直角
     */
    public static DisplayImageOptions createOptions(int stubRes, boolean cache, int radius, ImageScaleType scaleType, Bitmap.Config config) {
        init();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(stubRes).showImageOnFail(stubRes).showImageForEmptyUri(stubRes)
                .cacheInMemory(cache).cacheOnDisk(cache)
                .imageScaleType(scaleType).bitmapConfig(config);
        // A radius of 0 or below keeps the library's default displayer, so corners stay square.
        // For example, 8 gives corners rounded by 8 pixels.
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }

    /**
     * These options set no placeholder images, scale type or bitmap config, so the library
     * defaults apply to all of them.
     */
    public static DisplayImageOptions createImageOptions(boolean cacheInMemory, boolean cacheOnDisk) {
        init();
        return new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).build();
    }
}
