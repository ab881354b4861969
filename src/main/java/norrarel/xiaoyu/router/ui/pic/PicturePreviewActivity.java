/*
 * Shows a swipeable full-screen preview of a list of images passed in by start, titled
 * current/total. onCreate reads the list and start index from the intent and keeps only entries
 * with a path. It then hands the list to PicturePreviewAdapter, which calls back through
 * onPreviewBack when an image is tapped. The activity also passes crop results from the picture
 * library back to its caller. On destroy it drops its RxBus registration and any pending handler
 * work.
 */
package norrarel.xiaoyu.router.ui.pic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.ToastManage;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.yalantis.ucrop.UCropMulti;
import com.yalantis.ucrop.model.CutInfo;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;

/**
 * 图片预览
 */
public class PicturePreviewActivity extends PictureBaseActivity implements View.OnClickListener, PicturePreviewAdapter.PreviewCallback {

	private PreviewViewPager viewPager;
	private ImageView leftBackView;
	private TextView titleView;
	/**
	 * Index of the page shown; starts from the intent extra and follows every page selection.
	 */
	private int position;
	private PicturePreviewAdapter adapter;
	private Handler handler;
	/**
	 * Handed to the adapter by reference, not copied, and filled once in onCreate before
	 * setupPager reads it.
	 */
	private List<LocalMedia> mediaList = new ArrayList<>();

	/**
	 * The list is stored as a parcelable ArrayList, so callers must pass an ArrayList of
	 * LocalMedia; any other List type fails the cast here. For example, start(ctx, list, 2) opens
	 * on the third image.
	 */
	public static void start(Context context, List<LocalMedia> imageUrls, int position) {
		Intent intent = new Intent(context, PicturePreviewActivity.class);
		intent.putExtra("position", position);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("pathList", (ArrayList) imageUrls);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_preview);
		// Defaults to the first page when no position was passed.
		position = getIntent().getIntExtra("position", 0);
		// Entries with an empty getPath() are dropped. With no scheduler this runs synchronously, so
		// mediaList is complete before setupPager reads it.
		Observable.fromIterable(getIntent().getBundleExtra("bundle").<LocalMedia>getParcelableArrayList("pathList"))
				.filter(PicturePreviewActivity::hasPath)
				.subscribe(this::addMedia);
		handler = new Handler();
		leftBackView = findViewById(R.id.picture_left_back);
		viewPager = findViewById(R.id.preview_pager);
		leftBackView.setOnClickListener(this);
		titleView = findViewById(R.id.picture_title);
		setupPager();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				position = i;
				// Pages count from 0 and the title from 1: selecting page 2 of 5 shows 3/5.
				titleView.setText((position + 1) + "/" + mediaList.size());
			}

			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}

	/**
	 * Filter predicate: true only for media whose path is non-empty.
	 */
	private static boolean hasPath(LocalMedia media) throws Exception {
		return !TextUtils.isEmpty(media.getPath());
	}

	private void addMedia(LocalMedia media) throws Exception {
		mediaList.add(media);
	}

	/**
	 * Must run after mediaList is filled, since both the title count and the adapter read it. The
	 * adapter gets the pager before it is attached so its arrow buttons can move pages.
	 */
	private void setupPager() {
		titleView.setText((position + 1) + "/" + mediaList.size());
		adapter = new PicturePreviewAdapter(mediaList, this);
		adapter.setViewPager(viewPager);
		viewPager.setAdapter(adapter);
		// Comes after setAdapter because the pager has no pages to jump to until then.
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.picture_left_back) {
			onBackPressed();
		}
	}

	/**
	 * Posts the chosen media on the RxBus under event code 2771. It then closes at once, unless
	 * compression is enabled in config, in which case a wait dialog is shown instead.
	 */
	@Override
	public void onResult(List<LocalMedia> mediaList) {
		RxBus.getDefault().post(new EventEntity(2771, mediaList));
		if (!config.isCompress) {
			onBackPressed();
		} else {
			showPleaseDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 69 passes a single crop result straight back, while 609 collects the multi-crop
		// outputs into a serializable list under the output key. Both cases finish the activity.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 69://裁剪回调
					if (data != null) {
						setResult(RESULT_OK, data);
					}
					finish();
					break;
				case 609://多图裁剪回调
					List<CutInfo> crop_list = UCropMulti.getOutput(data);
					setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUriList", (Serializable) crop_list));
					finish();
					break;
				default:
					break;
			}
		} else if (resultCode == 96) {//裁剪出错
			Throwable throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
			ToastManage.s(mContext, throwable.getMessage());
		}
	}


	@Override
	public void onBackPressed() {
		// The system back key, the back arrow and a tap on an image all end up here.
		closeActivity();
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if registered, so no unregister call is made for an instance that never
		// registered.
		if (RxBus.getDefault().isRegistered(this)) {
			RxBus.getDefault().unregister(this);
		}
		if (handler != null) {
			// Passing null removes every pending callback and message on this handler.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void onPreviewBack() {
		this.onBackPressed();
	}

}
