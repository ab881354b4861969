/*
 * Small unrelated helpers: a JSON request body for OkHttp, name joining, a date-only picker
 * dialog, sp/dp to pixel conversion, and loading a custom font. The unit conversions and the font
 * loader read from MainApplication.appInstance rather than from the passed Context.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;

import org.json.JSONObject;

public class CommonUtils {
    /**
     * Serializes the map with org.json and wraps it in a body whose media type is
     * application/json.
     */
    public static RequestBody map2RequestBody(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject(params);
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * Puts endName in front of firstName with no separator, so first "X" and end "Y" give "YX". An
     * empty argument is replaced with "", so it drops out of the result.
     */
    public static String getFullName(@NonNull  String firstName, @NonNull String endName) {
        if (TextUtils.isEmpty(firstName)) {
            firstName = "";
        }

        if (TextUtils.isEmpty(endName)) {
            endName = "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(endName).append(firstName);
        return stringBuilder.toString();
    }

    public static void TimePicker(Context mContext, OnTimeSelectListener onTimeSelectListener) {
        // Shows only year, month and day columns, labelled 年/月/日. Passing null for both range ends
        // leaves the range to the library's default.
        new TimePickerBuilder(mContext, onTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .build()
                .show();

    }

    /**
     * Multiplies by the application's scaledDensity and rounds half up, so 14 sp at 2.75 gives
     * 38.5 + 0.5 = 39. The result is 0 when the application instance is null.
     */
    public static int sp2px(Context context, float spValue) {
        if (MainApplication.appInstance == null)
            return 0;
        final float fontScale = MainApplication.appInstance.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);

    }


    /**
     * Same rounding with density: 10 dp at 1.5 gives 15.5 and truncates to 15.
     */
    public static int dip2px(float dp) {
        if (MainApplication.appInstance == null)
            return 0;
        final float scale = MainApplication.appInstance.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static void setTypeface(TextView textview) {
        try {
            // The font is loaded from assets on every call. If loading fails, the stack trace is
            // printed and the TextView keeps its current typeface.
            Typeface tf = Typeface.createFromAsset(MainApplication.appInstance.getAssets(), "dab.ttf");
            textview.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
