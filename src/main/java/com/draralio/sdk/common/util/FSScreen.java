/*
 * Converts dp to pixels using the system screen density, rounding half up.
 */
package com.draralio.sdk.common.util;

import android.content.res.Resources;

public class FSScreen {

    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
