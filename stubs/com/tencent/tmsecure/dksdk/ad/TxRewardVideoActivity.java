// Stand-in for the tencent tmsecure ad SDK: the reward video screen; it plays to the end and closes.
package com.tencent.tmsecure.dksdk.ad;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;

public class TxRewardVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DkAppDownloadListener listener = DownloadListenerManage.getInstance().getDownStateListener();
        if (listener != null) {
            listener.onPlayed("", true, 0, "");
        }
        setResult(RESULT_OK);
        finish();
    }
}
