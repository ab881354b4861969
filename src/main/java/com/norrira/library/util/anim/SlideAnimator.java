/*
 * Slides the new view in from one edge and, unless covering, slides the old view out the opposite
 * edge, then removes the old view from the parent. The factories fix a unit direction (dx, dy) and
 * a cover flag; each offset is that direction times the parent's current size.
 */
package com.norrira.library.util.anim;

import android.view.View;
import android.view.ViewGroup;

/**
 * The new view slides in from one side. Without cover the old view slides out the other side;
 * with cover it stays and the new view slides over it.
 */
public class SlideAnimator implements SwitchAnimator
{
    private static final long DURATION = 300;

    private final int dx;
    private final int dy;
    private final boolean cover;

    private SlideAnimator(int dx, int dy, boolean cover)
    {
        this.dx = dx;
        this.dy = dy;
        this.cover = cover;
    }

    /**
     * dx 1 starts the new view one parent width to the right, so it moves leftwards into place.
     */
    public static SwitchAnimator rightToLeft(boolean cover)
    {
        return new SlideAnimator(1, 0, cover);
    }

    public static SwitchAnimator leftToRight(boolean cover)
    {
        return new SlideAnimator(-1, 0, cover);
    }

    public static SwitchAnimator bottomToTop(boolean cover)
    {
        return new SlideAnimator(0, 1, cover);
    }

    public static SwitchAnimator topToBottom(boolean cover)
    {
        return new SlideAnimator(0, -1, cover);
    }

    @Override
    public void switchViews(final ViewGroup parent, final View oldView, View newView)
    {
        int w = parent.getWidth();
        int h = parent.getHeight();
        // For a 400-px-wide parent and dx 1, the new view starts at x 400 and, without cover, the
        // old one ends at -400.
        newView.setTranslationX(dx * w);
        newView.setTranslationY(dy * h);
        newView.animate().translationX(0).translationY(0).setDuration(DURATION)
                .withEndAction(() -> parent.removeView(oldView));
        if (!cover)
        {
            oldView.animate().translationX(-dx * w).translationY(-dy * h).setDuration(DURATION);
        }
    }
}
