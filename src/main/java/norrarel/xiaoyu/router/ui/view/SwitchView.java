/*
 * Draws a pill-shaped on/off switch made of a coloured track, a white inner pill that shrinks
 * toward one end, and a shadowed white thumb that slides between the ends. All sizes are derived
 * once in onSizeChanged from the measured width, and onDraw reads them on every frame. A tap in a
 * settled state moves to OPENING or CLOSING and calls the listener; the default listener then
 * calls transitionTo with the final state, which sets colorProgress and thumbProgress to 1. Each
 * onDraw lowers both by 0.1 and redraws until they reach 0, so an animation lasts about ten
 * frames. computeThumbX uses state and previousState together to choose the thumb's path.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class SwitchView extends View {
  /**
   * The values are ordered 1 to 4 so that state minus previousState in computeThumbX tells which
   * way a transition runs, e.g. OPENING to OPENED gives 2.
   */
  public static final int STATE_CLOSED = 1;
  public static final int STATE_OPENING = 2;
  public static final int STATE_CLOSING = 3;
  public static final int STATE_OPENED = 4;

  private float centerX;
  private float centerY;

  private float shrinkScale;
  private float shadowOffset;
  private float knobRadius;
  private float innerWidth;
  private float innerHeight;
  private float strokeWidth;
  private float thumbSize;

  private float left;
  private float top;
  private float right;
  private float bottom;

  private float trackTop;
  private float trackLeft;
  private float trackRight;
  private float trackBottom;

  private float thumbMinX;
  private float thumbCheckX;
  private float thumbMidX;
  private float thumbMaxX;
  private float thumbOffsetY;

  /**
   * Both counters fall from 1 to 0, one step per frame; any value above 0 means that part is still
   * animating.
   */
  private float thumbProgress;
  private float colorProgress;

  private int width;
  private int height;

  private final Paint paint = new Paint();
  private final Path trackPath = new Path();
  private final Path thumbPath = new Path();
  private final RectF rect = new RectF();
  private RadialGradient shadowGradient;

  private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2f);
  private int state = STATE_CLOSED;
  private int previousState = state;
  /**
   * The flag changes only when setState reaches OPENED or CLOSED, or directly in setOpenedDelayed,
   * so it stays unchanged during OPENING and CLOSING.
   */
  private boolean opened = false;
  int checkedColor = 0xff11a7f1;
  int uncheckedColor = 0xffe3e3e3;
  int thumbColor = 0xff333333;
  /**
   * Completes a tap by moving from the intermediate state to the matching final state. A
   * replacement listener that never calls transitionTo or setOpened leaves the view in OPENING or
   * CLOSING, where onTouchEvent ignores further taps.
   */
  private OnStateChangedListener listener = new OnStateChangedListener() {
    @Override
    public void onOpen(View v) {
      transitionTo(STATE_OPENED);
    }

    @Override
    public void onClose(View v) {
      transitionTo(STATE_CLOSED);
    }
  };

  public SwitchView(Context context) {
    this(context, null);
  }

  public SwitchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int w = MeasureSpec.getSize(widthMeasureSpec);
    // The height always follows the width, whatever the height spec says; e.g. a width of 200 px
    // gives a height of 100 px.
    setMeasuredDimension(w, (int) (w * 0.5f));
  }

  @Override
  protected void onSizeChanged(int nw, int nh, int old1, int old2) {
    super.onSizeChanged(nw, nh, old1, old2);
    width = nw;
    height = nh;
    top = left = 0;
    right = width;
    // The track uses the top 91% of the height, and the remaining strip (thumbOffsetY) holds the
    // thumb's shadow. For a 200 by 100 view: bottom is 91 and thumbOffsetY is 9.
    bottom = 0.91f * height;
    innerWidth = right - left;
    innerHeight = bottom - top;
    centerX = (right + left) / 2;
    centerY = (bottom + top) / 2;
    thumbOffsetY = height - bottom;

    trackTop = trackLeft = 0;
    trackRight = trackBottom = bottom;
    thumbSize = trackRight - trackLeft;
    // Continuing the example: knobRadius = 45.5 * 0.95 = 43.225, shadowOffset = 8.645 and
    // strokeWidth = 2 * (45.5 - 43.225) = 4.55.
    knobRadius = (bottom - top) / 2.f * 0.95f;
    shadowOffset = knobRadius * 0.2f;
    strokeWidth = ((bottom - top) / 2.f - knobRadius) * 2;
    // The thumb is a square of side bottom (91), so thumbMaxX = 200 - 91 = 109 and thumbMidX = 109
    // - 8.645 = 100.355.
    thumbMaxX = innerWidth - thumbSize;
    thumbMidX = thumbMaxX - shadowOffset;
    thumbCheckX = thumbMinX = 0;
    // Here 1 - 4.55 / 91 = 0.95, so the scaled white inner pill leaves a rim of track colour one
    // stroke wide.
    shrinkScale = 1.f - (strokeWidth / innerHeight);

    // Builds a stadium shape: a left half circle of diameter bottom from 90° to 270°, then a right
    // half circle ending at the right edge.
    RectF rect = new RectF(left, top, bottom, bottom);
    trackPath.arcTo(rect, 90, 180);
    rect.left = right - bottom;
    rect.right = right;
    trackPath.arcTo(rect, 270, 180);
    trackPath.close();

    // Fixes the vertical bounds of the shared rect once. updateThumbPath later changes only left
    // and right, so it depends on these values.
    this.rect.left = trackLeft;
    this.rect.right = trackRight;
    this.rect.top = trackTop + strokeWidth / 2;
    this.rect.bottom = trackBottom - strokeWidth / 2;

    // The gradient is centred on the thumb square and fades from opaque black to transparent at
    // radius thumbSize / 2.
    shadowGradient = new RadialGradient(thumbSize / 2, thumbSize / 2,
        thumbSize / 2, 0xff000000, 0x00000000, Shader.TileMode.CLAMP);
  }

  /**
   * Draws the thumb as a left half circle plus a right half circle moved right by shadowOffset *
   * trackRadius. A parameter of 0 gives a circle, and 1 stretches it into a short pill 8.645 px
   * wider.
   */
  private void updateThumbPath(float trackRadius) {
    thumbPath.reset();
    rect.left = trackLeft + strokeWidth / 2;
    rect.right = trackRight - strokeWidth / 2;
    thumbPath.arcTo(rect, 90, 180);
    rect.left = trackLeft + shadowOffset * trackRadius + strokeWidth / 2;
    rect.right = trackRight + shadowOffset * trackRadius - strokeWidth / 2;
    thumbPath.arcTo(rect, 270, 180);
    thumbPath.close();
  }

  /**
   * Picks a start and end x from the state difference and interpolates them by percent. Because
   * percent falls from 1 to 0, the thumb moves toward the second point. For a tap from CLOSED, the
   * difference at the end is 2 (OPENING to OPENED), so x goes from 0 to 109. Any difference not
   * listed, including 0, leaves x at 0.
   */
  private float computeThumbX(float percent) {
    float x = 0;
    switch (state - previousState) {
      case -1:
        if (state == STATE_CLOSING) {
          x = thumbMidX + (thumbMaxX - thumbMidX) * percent;
        } else if (state == STATE_CLOSED) {
          x = thumbMinX + (thumbCheckX - thumbMinX) * percent;
        }
        break;
      case -2:
        if (state == STATE_CLOSED) {
          x = thumbMinX + (thumbMidX - thumbMinX) * percent;
        } else if (state == STATE_OPENING) {
          x = thumbCheckX + (thumbMaxX - thumbCheckX) * percent;
        }
        break;
      case -3:
        x = thumbMinX + (thumbMaxX - thumbMinX) * percent;
        break;
      case 1:
        if (state == STATE_OPENING) {
          x = thumbCheckX - (thumbCheckX - thumbMinX) * percent;
        } else if (state == STATE_OPENED) {
          x = thumbMaxX - (thumbMaxX - thumbMidX) * percent;
        }
        break;
      case 2:
        if (state == STATE_OPENED) {
          x = thumbMaxX - (thumbMaxX - thumbCheckX) * percent;
        } else if (state == STATE_OPENED) {
          x = thumbMidX - (thumbMidX - thumbMinX) * percent;
        }
        break;
      case 3:
        x = thumbMaxX - (thumbMaxX - thumbMinX) * percent;
        break;
    }
    return x - thumbMinX;
  }

  public void setCheckedcolor(int checkedColor) {
    // The argument is resolved as a colour resource id, not used as a colour value.
    this.checkedColor = getResources().getColor(checkedColor);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setAntiAlias(true);
    // CLOSING counts as opened, so the track keeps the checked colour until the close reaches
    // CLOSED.
    boolean isOpened = state == STATE_OPENED || state == STATE_CLOSING;
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(isOpened ? checkedColor : uncheckedColor);
    canvas.drawPath(trackPath, paint);

    // Each value is lowered and clamped at 0. AccelerateInterpolator(2) squares it, e.g. 0.5
    // becomes 0.25.
    colorProgress -= 0.1f;
    colorProgress = colorProgress > 0 ? colorProgress : 0;
    thumbProgress -= 0.1f;
    thumbProgress = thumbProgress > 0 ? thumbProgress : 0;
    float colorP = interpolator.getInterpolation(colorProgress);
    float thumbP = interpolator.getInterpolation(thumbProgress);

    // When opened, the white pill shrinks from shrinkScale to 0 as colorP falls, showing the
    // checked colour. When closed, it grows back. The pivot starts at the centre and moves by up
    // to thumbMaxX + knobRadius - centerX (52.225 in the example) toward the right end.
    float scale = shrinkScale * (isOpened ? colorP : 1.f - colorP);
    float dis = (thumbMaxX + knobRadius - centerX) * (isOpened ? 1.f - colorP : colorP);

    canvas.save();
    canvas.scale(scale, scale, centerX + dis, centerY);
    paint.setColor(0xffffffff);
    canvas.drawPath(trackPath, paint);
    canvas.restore();

    canvas.save();
    // The thumb is shifted to its x position and down by thumbOffsetY, so the gradient-filled copy
    // drawn first acts as a shadow.
    canvas.translate(computeThumbX(thumbP), thumbOffsetY);
    // During OPENING and CLOSING the stretch parameter grows as thumbP falls; in the final states
    // it shrinks with thumbP.
    float p = (state == STATE_CLOSING || state == STATE_OPENING) ? (1.f - thumbP) : thumbP;
    updateThumbPath(p);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(thumbColor);
    paint.setShader(shadowGradient);
    canvas.drawPath(thumbPath, paint);

    paint.setShader(null);
    // The vertical shift is undone so the white thumb sits on the track above its shadow. Scaling
    // by 0.98 around the thumb centre leaves a thin edge of shadow visible.
    canvas.translate(0, -thumbOffsetY);
    canvas.scale(0.98f, 0.98f, thumbSize / 2, thumbSize / 2);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xffffffff);
    canvas.drawPath(thumbPath, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth * 0.5f);
    paint.setColor(isOpened ? checkedColor : uncheckedColor);
    canvas.drawPath(thumbPath, paint);
    canvas.restore();
    // Resetting the paint clears the stroke style and width before the next frame, and
    // anti-aliasing is set again at the top of onDraw.
    paint.reset();
    if (colorProgress > 0 || thumbProgress > 0) {
      invalidate();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Taps count only in OPENED or CLOSED, and only when at least one progress value has reached
    // 0. Returning true on DOWN claims the gesture so that UP is delivered here.
    if ((state == STATE_OPENED || state == STATE_CLOSED) &&
        (colorProgress * thumbProgress == 0)) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          return true;
        case MotionEvent.ACTION_UP: {
          previousState = state;
          if (state == STATE_CLOSED) {
            setState(STATE_OPENING);
          } else if (state == STATE_OPENED) {
            setState(STATE_CLOSING);
          }
          if (state == STATE_OPENING) {
            listener.onOpen(this);
          } else if (state == STATE_CLOSING) {
            listener.onClose(this);
          }
          // Set after the listener has run, which restarts the thumb animation from the state the
          // listener left behind.
          thumbProgress = 1f;
          invalidate();
          break;
        }
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Always records the previous state and requests a redraw with postInvalidate. The opened flag
   * follows only the two final states.
   */
  private void setState(int s) {
    if (!opened && s == STATE_OPENED) {
      opened = true;
    } else if (opened && s == STATE_CLOSED) {
      opened = false;
    }
    previousState = state;
    this.state = s;
    postInvalidate();
  }

  public boolean isOpened() {
    return opened;
  }

  /**
   * Unlike transitionTo, this does not reset the progress values, so a settled view jumps straight
   * to the new end position.
   */
  public void setOpened(boolean opened) {
    setState(opened ? STATE_OPENED : STATE_CLOSED);
  }

  /**
   * The opened flag changes at once, and the animation starts 300 ms later; when setState then
   * runs, the flag already matches and is left as it is.
   */
  public void setOpenedDelayed(final boolean opened) {
    this.opened = opened;
    postDelayed(new Runnable() {
      @Override
      public void run() {
        transitionTo(opened ? STATE_OPENED : STATE_CLOSED);
      }
    }, 300L);
  }

  /**
   * Any state other than OPENED or CLOSED is ignored. The colour animation starts only when
   * arriving from the opposite side; the thumb animation always restarts.
   */
  private synchronized void transitionTo(int s) {
    if (s == STATE_OPENED || s == STATE_CLOSED) {
      if ((s == STATE_OPENED) && (previousState == STATE_CLOSED ||
          previousState == STATE_OPENING)) {
        colorProgress = 1f;
      } else if ((s == STATE_CLOSED) && (previousState == STATE_OPENED ||
          previousState == STATE_CLOSING)) {
        colorProgress = 1f;
      }
      thumbProgress = 1f;
      setState(s);
    }
  }

  public void setOnStateChangedListener(OnStateChangedListener l) {
    if (l == null) {
      // Rejecting null means onTouchEvent can always call the listener.
      throw new IllegalArgumentException("empty listener");
    }
    this.listener = l;
  }

  /**
   * Only the opened flag is saved. On restore, state is set directly, without changing
   * previousState or the progress values.
   */
  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable sp = super.onSaveInstanceState();
    SavedState saveState = new SavedState(sp);
    saveState.opened = opened;
    return saveState;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    SavedState save = (SavedState) state;
    super.onRestoreInstanceState(save.getSuperState());
    opened = save.opened;
    this.state = opened ? STATE_OPENED : STATE_CLOSED;
  }

  /**
   * Writes the opened flag to the parcel as 1 or 0, and CREATOR reads it back through the private
   * constructor.
   */
  static final class SavedState extends View.BaseSavedState {
    private boolean opened;

    SavedState(Parcelable sp) {
      super(sp);
    }

    private SavedState(Parcel in) {
      super(in);
      opened = 1 == in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int parcelableFlags) {
      super.writeToParcel(out, parcelableFlags);
      out.writeInt(opened ? 1 : 0);
    }

    public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>() {
          @Override
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          @Override
          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
  }

  public interface OnStateChangedListener {
    void onOpen(View v);

    void onClose(View v);
  }
}
