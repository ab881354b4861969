/*
 * Converts a dp value to pixels by multiplying it by the display density, without rounding.
 */
package com.norrira.library.util;

import android.content.Context;

public class DisplayUtil
{
    public static float dpToPx(Context context, int dp)
    {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
