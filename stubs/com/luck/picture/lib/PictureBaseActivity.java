// Stand-in for PictureSelector 2.x PictureBaseActivity: the base of the picker screens.
package com.luck.picture.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureBaseActivity extends FragmentActivity {

    protected Context mContext;
    protected PictureSelectionConfig config;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        config = PictureSelectionConfig.getInstance();
    }

    /** Hands the selection back to the screen that started the picker. */
    protected void onResult(List<LocalMedia> images) {
        setResult(RESULT_OK, PictureSelector.putIntentResult(images));
        closeActivity();
    }

    protected void showPleaseDialog() {
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    protected void closeActivity() {
        // Only finishes; the library's closeActivity also sets an exit transition when it
        // finishes.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
