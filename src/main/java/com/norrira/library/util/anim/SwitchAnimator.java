/*
 * Lets BannerView hand off the replacement of its shown child; implementations must remove oldView
 * from the parent themselves.
 */
package com.norrira.library.util.anim;

import android.view.View;
import android.view.ViewGroup;

/**
 * Replaces the shown ad view with the next one: animates both and removes the old view from the
 * parent when done.
 */
public interface SwitchAnimator
{
    void switchViews(ViewGroup parent, View oldView, View newView);
}
