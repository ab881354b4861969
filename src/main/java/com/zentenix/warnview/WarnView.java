/*
 * An image view that draws a badge over its picture: a drawable placed in one corner of the view,
 * with a number or custom text centred on it. The badge bounds live in cropRect. That rectangle is
 * created lazily at the drawable's intrinsic size and moved into place by updateCropRect whenever
 * layout, gravity or the drawable changes. animateWarn slides it back and forth. If animateWarn is
 * called before the view has a width, it stores its arguments and onLayout replays them. When the
 * text is empty, as it is for a count of zero, nothing is drawn over the base image.
 */
package com.zentenix.warnview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WarnView extends ImageView {
	/**
	 * These values share bits with android.view.Gravity: the horizontal choice sits in the low
	 * nibble and the vertical one in the high nibble, which is how updateCropRect masks them
	 * apart.
	 */
	public static final int GRAVITY_RIGHT= 0x05;
	public static final int GRAVITY_TOP = 0x30;
	public static final int GRAVITY_BOTTOM = 0x50;
	public static final int GRAVITY_LEFT = 0x03;

	private static final String TAG = "WarnView";
	private static final int DEFAULT_GRAVITY = GRAVITY_LEFT | GRAVITY_TOP;

	/**
	 * Insets of the badge from the view edges; updateCropRect uses left or right and top or bottom
	 * depending on gravity.
	 */
	private Rect padding;
	private Drawable image;
	private TextProvider textProvider;
	private ValueAnimator animator;
	private int animDistance;
	private boolean animVertical;
	private int animCount;
	private int animDuration;
	/**
	 * Badge bounds in view coordinates; its size stays at the drawable's intrinsic size while
	 * layout and the animator change only its position.
	 */
	private Rect cropRect;

	private int gravity = DEFAULT_GRAVITY;
	/**
	 * Set when animateWarn ran before layout; onLayout clears it and starts the stored animation.
	 */
	private boolean animationDeferred = false;

	private int number = 0;
	private float textSize = 14;
	private int textColor = 0xffffffff;
	private Paint textPaint = new Paint();

	public WarnView(Context context) {
		this(context, null);
	}

	public WarnView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public WarnView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		textPaint.setFakeBoldText(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.warn);
		try {
			int paddingLeft = typedArray.getDimensionPixelSize(R.styleable.warn_warn_paddingLeft, 0);
			int paddingTop = typedArray.getDimensionPixelSize(R.styleable.warn_warn_paddingTop, 0);
			int paddingRight = typedArray.getDimensionPixelSize(R.styleable.warn_warn_paddingRight, 0);
			int paddingBottom = typedArray.getDimensionPixelSize(R.styleable.warn_warn_paddingBottom, 0);
			padding = new Rect();
			padding.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
			// getWidth() is still 0 here, so the placement inside setWarnDrawable exits early and
			// waits for onLayout.
			setWarnDrawable(typedArray.getDrawable(R.styleable.warn_warn_src), padding);
			gravity = typedArray.getInteger(R.styleable.warn_warn_gravity, DEFAULT_GRAVITY);
			this.setWarnGravity(gravity);
		} finally {
			typedArray.recycle();
		}
	}

	public void setMake(TextProvider textProvider) {
		this.textProvider = textProvider;
	}

	public TextProvider getMake() {
		return this.textProvider;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Recomputed on every layout, so the badge follows size changes; this also resets any
		// offset a running animation had applied.
		updateCropRect();
		if (animationDeferred) {
			animationDeferred = false;
			animateWarn(animVertical, animDistance, animCount, animDuration);
		}
	}

	public void setWarnImage(int resId) {
		loadWarnImage(resId, null);
	}

	public void loadWarnImage(int resId, Rect padding) {
		this.setWarnDrawable(getResources().getDrawable(resId), padding);
	}

	private void setWarnDrawable(Drawable image, Rect padding) {
		this.image = image;
		// A null padding becomes zero insets, so updateCropRect can read padding without checks.
		this.padding = padding == null ? new Rect(0, 0, 0, 0) : padding;
		if (animator != null && animator.isRunning()) {
			// Listeners are removed before cancel so no update writes into the crop rectangle that
			// is cleared below.
			animator.removeAllUpdateListeners();
			animator.cancel();
		}

		// Clearing forces getCropRect to size the rectangle from the new drawable's intrinsic
		// size.
		this.cropRect = null;
		updateCropRect();
		invalidate();
	}

	public void setNums(int number) {
		this.number = number;
		invalidate();
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		textPaint.setTextSize(textSize);
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		textPaint.setColor(textColor);
		invalidate();
	}

	public void setWarnGravity(int gravity) {
		if (gravity != this.gravity) {
			this.gravity = gravity;
			updateCropRect();
			invalidate();
		}
	}

	public void animateWarn(boolean vertical, int distance, int count, int duration) {
		// A second call while an animation runs is ignored, including its new arguments.
		if (animator != null && animator.isRunning()) return;
		this.animDistance = distance;
		this.animVertical = vertical;
		this.animCount = count;
		this.animDuration = duration;
		// A distance of 0 means no motion and drops any pending deferred start.
		if (distance == 0) {
			animationDeferred = false;
			return;
		}

		// Without a drawable, a width or bounds there is nothing to move yet, so the arguments are
		// kept for onLayout.
		if (image == null || getWidth() == 0 || cropRect == null) {
			animationDeferred = true;
			return;
		}

		int minVal;
		int maxVal;
		if (!vertical) {
			minVal = cropRect.left;
			maxVal = cropRect.left + distance;
		} else {
			minVal = cropRect.top;
			maxVal = cropRect.top + distance;
		}

		// The animated value is the left (or top) edge: for left 10 and distance 6 it runs 10 to
		// 16, then reverses, count extra times.
		animator = ValueAnimator.ofInt(minVal, maxVal);
		animator.setDuration(duration);
		animator.setRepeatCount(count);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int val = ((Integer) animation.getAnimatedValue());
				int delta;
				if (!animVertical) {
					// The current width is kept and the rectangle shifted, so the badge moves
					// without resizing.
					delta = cropRect.width();
					cropRect.left = val;
					cropRect.right = val + delta;
				} else {
					delta = cropRect.height();
					cropRect.top = val;
					cropRect.bottom = val + delta;
				}
				invalidate();
			}
		});

		animator.start();
	}

	private void updateCropRect() {
		// Without a drawable or before layout there is nothing to place.
		if (image == null || getWidth() == 0) return;
		int desiredWidth = getCropRect().width();
		int desiredHeight = getCropRect().height();

		// anything other than right gravity is laid out from the left
		if ((gravity & 0x0f) != GRAVITY_RIGHT) {
			getCropRect().left = padding.left;
			getCropRect().right = getCropRect().left + desiredWidth;
		} else {
			// Example: view width 100, padding.right 4, badge width 20 gives right 96 and left 76.
			getCropRect().right = getWidth() - padding.right;
			getCropRect().left = getCropRect().right - desiredWidth;
		}

		// anything other than bottom gravity is laid out from the top
		if ((gravity & 0xf0) != GRAVITY_BOTTOM) {
			getCropRect().top = padding.top;
			getCropRect().bottom = getCropRect().top + desiredHeight;
		} else {
			getCropRect().bottom = getHeight() - padding.bottom;
			getCropRect().top = getCropRect().bottom - desiredHeight;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect r = getCropRect();
		int width = r.width(), height = r.height();
		// Zero width means no drawable or a zero-size one, so there is nothing to draw.
		if (width == 0) {
			return;
		}

		String text = null;
		if (this.textProvider != null) {
			text = this.textProvider.provideText(number);
		} else {
			text = getText();
		}

		// Empty text hides the whole badge, drawable included.
		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (image != null) {
			image.setBounds(r);
			image.draw(canvas);
		}

		// Half the space left beside the measured text, which centres it horizontally inside the
		// badge.
		float textWidth = (width - textPaint.measureText(text)) / 2;
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float textBaselineY = computeTextBaseline(r.top, height, fontMetrics);
		canvas.drawText(text, r.left + textWidth, textBaselineY, textPaint);
	}

	protected String getText() {
		if (number == 0) {
			return "";
		}
		return  Integer.toString(number);
	}

	private Rect getCropRect() {
		if (cropRect == null) {
			if (image == null) {
				// This rectangle is not stored, so edits to it from updateCropRect are discarded
				// until a drawable is set.
				return new Rect(0, 0, 0, 0);
			}
			cropRect = new Rect(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
		}
		return cropRect;
	}

	private float computeTextBaseline(float top, float height, Paint.FontMetrics fontMetrics) {
		// FontMetrics top is negative, so the result centres the glyph box: top 0, height 20,
		// metrics top -15, bottom 4 give 0 + (20 - (-11)) / 2 = 15.5.
		return top + (height - (fontMetrics.bottom + fontMetrics.top)) / 2;
	}

	/**
	 * When set through setMake, this replaces getText and receives the current number.
	 */
	public interface TextProvider {
		String provideText(int num);
	}
}
