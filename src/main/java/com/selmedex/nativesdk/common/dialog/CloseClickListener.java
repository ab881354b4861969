/*
 * Click handler for the reward dialog's close icon; it only dismisses the dialog that owns it.
 */
package com.selmedex.nativesdk.common.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RewardDialog2 dialog;

    CloseClickListener(RewardDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
