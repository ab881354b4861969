/*
 * Validates and adjusts the comment container's layout params.
 */
package com.draralio.sdk.ui.comment;

import android.view.View;
import android.widget.RelativeLayout;

public class CommentUtil {

    /**
     * 检查评论面板的容器：它必须放在 RelativeLayout 里；type 1（小视频）时贴底显示
     */
    public static void check(View container, int type) {
        // A null container, or one whose params are not RelativeLayout params, throws
        // IllegalArgumentException.
        if (container == null || !(container.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            throw new IllegalArgumentException("comment container must be a child of RelativeLayout");
        }
        // The rule is added in place to the container's current params; any type other than 1
        // leaves them unchanged.
        if (type == 1) {
            ((RelativeLayout.LayoutParams) container.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }
}
