/*
 * Hosts one BannerView child, built in every constructor by setupBannerCore, and stores the size
 * preset, animation, colors and image scaling that callers set. BannerView reports numeric actions
 * through an ActionHandler. handleActionEvent turns them into BannerListener calls and, on action
 * 4, pushes the stored colors and image scale onto the AdItemView it receives. onMeasure sizes
 * this view from the preset, or for BannerAuto from the parent or screen width with a 50:320
 * height ratio, then sizes and places the child itself. setAdUnitID must come before loadAd, which
 * passes the current id to BannerView.
 */
package com.norrira.library.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrira.library.model.BannerSize;
import com.norrira.library.ui.core.ActionDispatcher;
import com.norrira.library.ui.core.ad.AdItemView;
import com.norrira.library.ui.core.ad.BannerView;
import com.norrira.library.util.DisplayUtil;
import com.norrira.library.util.LogUtil;
import com.norrira.library.util.anim.SlideAnimator;
import com.norrira.library.util.anim.SwitchAnimator;

public class NorriraBanner extends ViewGroup {

    /**
     * Callbacks fire only when a listener is set. handleActionEvent maps action 1 to result 1,
     * action 3 to result 2 and action 4 to result 0, and action 5 calls onAdLoaded.
     */
    public static interface BannerListener
    {
        void onAdLoaded(NorriraBanner norriraBanner);

        /**
         * @param norriraBanner
         * @param result 0, 1 or 2, depending on the banner event
         */
        void onAdAction(NorriraBanner norriraBanner, int result);
    }

    /**
     * Preset size
     */
    public enum Size
    {
        /**
         * toBannerSize maps each fixed preset to its width and height in dp. BannerAuto maps to
         * 0x0, and onMeasure computes its size separately instead.
         */
        Banner320x48, Banner320x50, Banner640x100, BannerAuto
    }

    public enum AnimateType
    {
        /**
         * None has no case in createAnimator, so it yields a null animator.
         */
        None,
        /**
         * Translate types call SlideAnimator with false and Cover types with true, over the same
         * four directions.
         */
        TranslateRight2Left, TranslateLeft2Right, TranslateBottom2Top, TranslateTop2Bottom,
        CoverRight2Left, CoverLeft2Right, CoverBottom2Top, CoverTop2Bottom
    }

    // ============================================================

    private BannerListener listener;

    private String adUnitId;
    private Size adSize;

    /**
     * These four style values get defaults in setupBannerCore, and imageScale keeps the int
     * default 0. They reach an ad item only when handleActionEvent sees action 4.
     */
    private int primaryColor;
    private int secondaryColor;
    private int adBackgroundColor;
    private int imageScale;
    private ImageView.ScaleType scaleType;

    private AnimateType animateType;

    // ============================================================

    private BannerView bannerView;

    // ============================================================

    {
        // Instance initializers run before each constructor body, so animateType is already set
        // when setupBannerCore passes it to createAnimator. A null value there would make the enum
        // switch throw NullPointerException.
        adSize = Size.Banner320x50;
        animateType = AnimateType.TranslateRight2Left;
    }

    /**
     * Every constructor takes an AttributeSet and ends with setupBannerCore, so the child
     * BannerView exists before any setter runs.
     */
    public NorriraBanner(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setupBannerCore(getContext());
    }

    public NorriraBanner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setupBannerCore(getContext());
    }

    /**
     * The four-argument ViewGroup constructor exists only from API 21, hence the TargetApi mark.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NorriraBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        setupBannerCore(getContext());
    }

    // ============================================================
    // Private

    private BannerSize toBannerSize(Size size)
    {
        BannerSize bannerSize;

        switch (size)
        {
            case Banner320x48:
                bannerSize = new BannerSize(320, 48);
                break;

            case Banner320x50:
                bannerSize = new BannerSize(320, 50);
                break;

            case Banner640x100:
                bannerSize = new BannerSize(640, 100);
                break;

            case BannerAuto:
                bannerSize = new BannerSize(0, 0);
                break;

            // No current constant reaches this branch; it falls back to 320x48.
            default:
                bannerSize = new BannerSize(320, 48);
                break;
        }

        return bannerSize;
    }

    private SwitchAnimator createAnimator(AnimateType animateType)
    {
        // Starts null so that AnimateType.None, which has no case, returns null.
        SwitchAnimator animator = null;
        switch (animateType)
        {
            case TranslateRight2Left:
                animator = SlideAnimator.rightToLeft(false);
                break;
            case TranslateLeft2Right:
                animator = SlideAnimator.leftToRight(false);
                break;
            case TranslateBottom2Top:
                animator = SlideAnimator.bottomToTop(false);
                break;
            case TranslateTop2Bottom:
                animator = SlideAnimator.topToBottom(false);
                break;

            case CoverRight2Left:
                animator = SlideAnimator.rightToLeft(true);
                break;
            case CoverLeft2Right:
                animator = SlideAnimator.leftToRight(true);
                break;
            case CoverBottom2Top:
                animator = SlideAnimator.bottomToTop(true);
                break;
            case CoverTop2Bottom:
                animator = SlideAnimator.topToBottom(true);
                break;
        }

        return animator;
    }

    // Translates the banner view's action codes into listener calls
    private void handleActionEvent(int action, Object adView)
    {
        // Each action code is tested separately, and codes other than 1, 3, 4 and 5 do nothing.
        if(listener != null && action == 1)
        {
            listener.onAdAction(this, 1);
        }

        if(listener != null && action == 3)
        {
            listener.onAdAction(this, 2);
        }

        // Action 4 styles the item even without a listener. adView is cast to AdItemView, so
        // BannerView must pass one with this code.
        if(action == 4)
        {
            if(listener != null)   // 通知外部
            {
                listener.onAdAction(this, 0);
            }

            ((AdItemView) adView).setColors(primaryColor, secondaryColor);
            ((AdItemView) adView).setAdBackgroundColor(adBackgroundColor);
            ((AdItemView) adView).setImageScale(imageScale, scaleType);
        }

        if(listener != null && action == 5)
        {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Resets colors and scale type to defaults, then builds the single child with the animator for
     * the current animateType and routes its actions back to handleActionEvent.
     */
    private void setupBannerCore(Context context)
    {
        primaryColor = Color.BLACK;
        secondaryColor = Color.parseColor("#777777");
        adBackgroundColor = Color.TRANSPARENT;
        scaleType = ImageView.ScaleType.FIT_XY;

        BannerView bannerView = new BannerView(context, createAnimator(this.animateType));
        bannerView.setActionHandler(new ActionDispatcher.ActionHandler()
        {
            @Override
            public void onAction(int action, Object adView)
            {
                handleActionEvent(action, adView);
            }
        });

        // Kept in a field so loadAd, setAnimateType and onMeasure can reach the child after setup.
        this.bannerView = bannerView;
        this.addView(bannerView);
    }

    // ============================================================
    // Public

    public void loadAd()
    {
        // Passes whatever adUnitId holds now, which is null without an earlier setAdUnitID.
        this.bannerView.load(this.adUnitId);
    }

    /**
     * Only stores the colors; they reach an AdItemView at the next action 4.
     */
    public void setBackgroundColors(int primaryColor, int secondaryColor)
    {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    /**
     * Stored together and applied through AdItemView.setImageScale on the next action-4 item.
     */
    public void setImageScale(int imageScale, ImageView.ScaleType scaleType)
    {
        this.imageScale = imageScale;
        this.scaleType = scaleType;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        LinearLayout.LayoutParams linearLayoutLayoutParams = null;

        linearLayoutLayoutParams = new LinearLayout.LayoutParams(this.getContext(), attrs);

        return linearLayoutLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Only logs the bounds; the child is positioned in onMeasure instead.
        LogUtil.log("l:"+l+" t:"+t+" r:"+r+" b:"+b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // setMeasuredDimension below overwrites the superclass result. measureChildren measures
        // the BannerView with the same specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.measureChildren(widthMeasureSpec, heightMeasureSpec);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Display width and height in pixels. min(sw, sh) below is the shorter side, whatever the
        // orientation.
        int sw = windowManager.getDefaultDisplay().getWidth();
        int sh = windowManager.getDefaultDisplay().getHeight();

        float contentWidth, contentHeight;
        BannerSize contentSize;

        if(adSize == Size.BannerAuto)
        {
            // Reads the parent's current width, so in this mode the view must have a ViewGroup
            // parent when measured.
            ViewGroup parent = (ViewGroup)getParent();
            contentWidth = parent.getWidth();    // 屏幕或父视图的宽
            contentHeight = parent.getHeight();

            // A parent not yet laid out reports 0, so the shorter screen side is used instead.
            if(contentWidth <= 0)
                contentWidth = Math.min(sw, sh);

            // Floor of 320dp. For example, if 320dp comes to 960px and the parent is 720px wide,
            // the width becomes 960px.
            if(contentWidth <= DisplayUtil.dpToPx(getContext(), 320))
                contentWidth = DisplayUtil.dpToPx(getContext(), 320);

            // The cap at the shorter screen side comes after the floor, so it wins: on a
            // 900px-wide screen with a 960px floor the width ends at 900px.
            contentWidth = Math.min(contentWidth, Math.min(sw, sh));
            // 0.15625 is 50/320. A 1080px width gives 168.75, which is truncated to 168 when
            // measured.
            contentHeight = 0.15625f * contentWidth;

            // The content size stays at the 320x50 design size, whatever pixel size was chosen
            // above.
            contentSize = new BannerSize(320, 50);
        }
        else
        {
            // Fixed presets convert their dp width and height to pixels, while the content size
            // keeps the raw dp values.
            contentWidth = DisplayUtil.dpToPx(getContext(), toBannerSize(adSize).width);
            contentHeight = DisplayUtil.dpToPx(getContext(), toBannerSize(adSize).height);

            contentSize = new BannerSize(toBannerSize(adSize).width, toBannerSize(adSize).height);
        }

        this.setMeasuredDimension((int)contentWidth, (int)contentHeight);

        // Because onLayout does nothing, the child gets the measured size and is laid out at the
        // origin here.
        this.bannerView.setLayoutParams(new LayoutParams(this.getMeasuredWidth(), this.getMeasuredHeight()));
        this.bannerView.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());

        this.bannerView.setContentSize(contentSize);
    }

    // ============================================================

    public void setAdBackgroundColor(int color)
    {
        this.adBackgroundColor = color;
    }

    public void setAdSize(Size size)
    {
        // Only stores the preset; it takes effect at the next measure pass, which this method does
        // not request.
        this.adSize = size;
    }

    public void setAdUnitID(String id)
    {
        this.adUnitId = id;
    }

    public void setAnimateType(AnimateType animateType)
    {
        this.animateType = animateType;

        // Unlike the other setters, this one updates the existing BannerView at once.
        this.bannerView.setSwitchAnimator(createAnimator(this.animateType));
    }

    public void setCallback(BannerListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Delegates unchanged to ViewGroup.
        super.setVisibility(visibility);
    }
}
