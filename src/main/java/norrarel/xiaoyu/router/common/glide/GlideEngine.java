package norrarel.xiaoyu.router.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.b.d.c.c_2;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Lets the photo picker library load images through Glide; each request is tied to the context
 * passed in.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        Glide.with(context).load(photoPath).a(c_2.c()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifPath, ImageView imageView) {
        Glide.with(context).c().load(gifPath).into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifPath, ImageView imageView) {
        Glide.with(context).d().load(gifPath).a(c_2.c()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int maxWidth, int maxHeight) throws Exception {
        return Glide.with(context).c().load(path).a(maxWidth, maxHeight).get();
    }
}
