/*
 * Lets a host's back handling close an open comment panel first.
 */
package com.draralio.sdk.ui.comment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.draralio.sdk.ui.comment.list.CommentFragment;

public class CommentManagerHelper {

    /**
     * 评论面板开着时先关掉它并返回 false（这次点击到此为止）；没有评论面板时返回 true
     */
    public static boolean canBack(FragmentManager fragmentManager) {
        // With no manager there is nothing to close, so back proceeds.
        if (fragmentManager == null) {
            return true;
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof CommentFragment && fragment.isAdded()) {
                // Only the first added CommentFragment found is removed; commitAllowingStateLoss
                // avoids a crash when this runs after state has been saved.
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                return false;
            }
        }
        return true;
    }
}
