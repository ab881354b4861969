/*
 * Defines the callback through which a banner view reports numbered events, passing the view
 * involved or null.
 */
package com.norrira.library.ui.core;

/**
 * Action codes a BannerView sends: 1 ad clicked, 3 no ad (load failed), 4 ad view created (before
 * it is shown), 5 ad loaded and shown.
 */
public class ActionDispatcher
{
    public interface ActionHandler
    {
        void onAction(int action, Object adView);
    }
}
