// Stand-in for ucrop's UCropMulti: reads the cut results a multi-crop hands back in its Intent.
package com.yalantis.ucrop;

import android.content.Intent;

import com.yalantis.ucrop.model.CutInfo;

import java.util.ArrayList;
import java.util.List;

public class UCropMulti {

    private static final String EXTRA_OUTPUT_URI_LIST = "com.yalantis.ucrop.OutputUriList";

    @SuppressWarnings("unchecked")
    public static List<CutInfo> getOutput(Intent intent) {
        Object list = intent == null ? null : intent.getSerializableExtra(EXTRA_OUTPUT_URI_LIST);
        return list instanceof List ? (List<CutInfo>) list : new ArrayList<CutInfo>();
    }
}
