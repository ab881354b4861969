/*
 * Supplies one page per media item to the preview ViewPager. instantiateItem inflates a page,
 * loads the item's path into a PhotoView through Glide and wires the left and right arrows to move
 * the pager by one. The page view itself is the key object, which is why isViewFromObject compares
 * by identity and destroyItem removes it directly. setViewPager must be called before any arrow is
 * tapped. Taps on an image are reported through PreviewCallback.
 */
package norrarel.xiaoyu.router.ui.pic;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.List;

import norrarel.xiaoyu.router.R;

public class PicturePreviewAdapter extends PagerAdapter {

	/**
	 * The same list instance the activity holds, so page count follows that list.
	 */
	private List<LocalMedia> mediaList;
	private PreviewCallback callback;
	private ViewPager viewPager;

	public void setViewPager(PreviewViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public PicturePreviewAdapter(List<LocalMedia> mediaList, PreviewCallback callback) {
		this.mediaList = mediaList;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// A null list yields an empty pager rather than an exception.
		return mediaList != null ? mediaList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 这里面来设置图片
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without attaching; it is added to the container explicitly below, at index 0.
		View root = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_picture_image_preview, container, false);
		PhotoView photoView = root.findViewById(R.id.preview_image);
		ImageView ivLeft = root.findViewById(R.id.iv_left);
		ImageView ivRight = root.findViewById(R.id.iv_right);

		// Each arrow captures its own page's position, so it moves relative to that page, not to
		// whichever item is current.
		ivLeft.setOnClickListener(v -> goPrevious(position, v));
		ivRight.setOnClickListener(v -> goNext(position, v));

		String resPath = mediaList.get(position).getPath();
		if (!TextUtils.isEmpty(resPath)) {
			// Paths starting with http load with Glide's default caching, and other paths use
			// DiskCacheStrategy.ALL. Both decode to a bitmap for a 480x800 target.
			if (resPath.startsWith("http")) {
				Glide.with(root.getContext()).asBitmap().load(resPath).into(new SimpleTarget(480, 800) {
					@Override
					public void onResourceReady(Object resource, Transition glideAnimation) {
						showBitmap((Bitmap) resource, glideAnimation);
					}

					public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
						photoView.setImageBitmap(bitmap);
					}
				});
			} else {
				RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
				Glide.with(root.getContext()).asBitmap().load(resPath).apply(options).into(new SimpleTarget(480, 800) {
					@Override
					public void onResourceReady(Object resource, Transition glideAnimation) {
						showBitmap((Bitmap) resource, glideAnimation);
					}

					public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
						photoView.setImageBitmap(bitmap);
					}
				});
			}
			// Set only when the path is non-empty, so tapping an empty entry never closes the
			// preview.
			photoView.setOnViewTapListener((v, x, y) -> onViewTap(v, x, y));
		}
		container.addView(root, 0);
		return root;
	}


	/**
	 * Does nothing on the first page; the arrow on page 3 moves to page 2.
	 */
	private void goPrevious(int position, View view) {
		if (position != 0)
			viewPager.setCurrentItem(position - 1);
	}

	/**
	 * Moves to position + 1 unless position equals the list size.
	 */
	private void goNext(int position, View view) {
		if (position != mediaList.size())
			viewPager.setCurrentItem(position + 1);
	}

	/**
	 * 点击预览图后的
	 */
	private void onViewTap(View view, float x, float y) {
		// Without a callback a tap does nothing.
		if (callback != null) {
			callback.onPreviewBack();
		}
	}

	/**
	 * 预览图的回调
	 */
	public interface PreviewCallback {
		void onPreviewBack();
	}

}
