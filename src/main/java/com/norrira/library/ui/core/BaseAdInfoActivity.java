package com.norrira.library.ui.core;

import com.selmedex.nativesdk.NativeWebViewActivity;

/**
 * The page a clicked ad opens: the ad SDK's landing page (extra "url").
 */
public class BaseAdInfoActivity extends NativeWebViewActivity
{
}
