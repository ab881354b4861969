/*
 * Shows a two-button dialog built from dialog_sys. Ok dismisses the dialog, then launches the app
 * with package com.tencent.mm through AppInstallUtils, or shows a toast asking the user to install
 * it when that package is missing. Cancel only dismisses.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.dialog.BaseDialog;
import norrarel.xiaoyu.router.uifor3version.utils.AppInstallUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

public class SysDialog extends BaseDialog {

    /**
     * Kept because launchApp needs a Context when ok is pressed.
     */
    private final Context mContext;

    public SysDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sys);
    }

    private View ok, cancel;
    @Override
    protected void onViewCreated() {
        ok=findViewById(R.id.ok);
        cancel=findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog in both branches, whether or not the app
                // launches.
                dismiss();
                if (AppInstallUtils.isAppInstalled("com.tencent.mm")) {
                    AppInstallUtils.launchApp("com.tencent.mm", mContext);
                } else {
                    ToastUtil.showToastMessage("请安装微信");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
