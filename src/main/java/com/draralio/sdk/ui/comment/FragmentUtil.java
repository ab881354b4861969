/*
 * Replaces whatever fragment a container holds and commits even after state is saved, so the
 * change may be lost on restore.
 */
package com.draralio.sdk.ui.comment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtil {

    public static void replace(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
