/*
 * Builds text whose part after the leading text is drawn at a fixed pixel size.
 */
package norrarel.xiaoyu.router.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 文字样式拼接
 */
public class SpanUtils {

    /**
     * text + unit + tail，unit 和 tail 用 size（像素）字号，例如 "1BDC=0.35" + "元"
     */
    public static CharSequence format(String text, String unit, String tail, int size) {
        SpannableString span = new SpannableString(text + unit + tail);
        // Skipped when nothing follows text, because the span would then have zero length.
        if (unit.length() + tail.length() > 0) {
            // Runs from the end of text to the end of the whole string: "1BDC=0.35" plus "元" sizes
            // only index 9 to 10.
            span.setSpan(new AbsoluteSizeSpan(size), text.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
