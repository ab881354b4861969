/*
 * Adapts Glide to the EasyPhotos ImageEngine interface, so the photo library loads its images
 * through Glide. Three methods load asynchronously into an ImageView. getCacheBitmap instead
 * blocks until it can return a bitmap.
 */
package norrarel.xiaoyu.router.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        Glide.with(context).load(photoPath).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifPath, ImageView imageView) {
        // asBitmap decodes only the first frame, so the GIF shows as a still image, with no
        // cross-fade.
        Glide.with(context).asBitmap().load(gifPath).into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifPath, ImageView imageView) {
        Glide.with(context).asGif().load(gifPath).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int maxWidth, int maxHeight) throws Exception {
        // submit(...).get() waits for the load to finish and must not run on the main thread; a
        // failed load is thrown to the caller.
        return Glide.with(context).asBitmap().load(path).submit(maxWidth, maxHeight).get();
    }
}
