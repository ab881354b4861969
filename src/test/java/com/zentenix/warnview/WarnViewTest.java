/*
 * Builds a WarnView with a picture, text size, count and text provider, lays it out at 200 by 200
 * pixels, and draws it onto a Canvas subclass that records every drawText string. Because only the
 * text is captured, the test sees exactly which strings the badge drew and ignores the rest of the
 * drawing.
 */
package com.zentenix.warnview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;

/**
 * WarnView draws its badge picture with the count its text provider gives, as the news detail's
 * comment badge sets it up ("99+" above 99).
 */
@RunWith(RobolectricTestRunner.class)
public class WarnViewTest {

    @Test
    public void theBadgeShowsTheCountItsProviderGives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WarnView badge = new WarnView(activity);
        badge.loadWarnImage(R.mipmap.message_detail_icon, new Rect(0, 0, 3, 0));
        badge.setTextSize(19.0F);
        badge.setNums(150);
        // 150 is above 99, so this provider gives "99+"; a count of 99 would give "99".
        badge.setMake(count -> count > 99 ? "99+" : Integer.toString(count));
        // Measure and layout come before draw, so the view has its 200 by 200 size when it draws.
        badge.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        badge.layout(0, 0, 200, 200);

        List<String> drawn = new ArrayList<>();
        // Only drawText(String, float, float, Paint) is overridden, so text drawn through another
        // Canvas overload would not be recorded.
        badge.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals("[99+]", drawn.toString());
    }
}
