// Stand-in for zhengsr viewpagerlib PageHelperListener: fills one page's view from its data.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener {
    void getItemView(View view, Object data);
}
