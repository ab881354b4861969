// Stand-in for the QQ connect sign-in screen: answers at once with the identity set in a system property.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {

    /**
     * The QQ identity, as comma-separated key=value pairs returned as result extras, e.g.
     * "openid=o1,nickname=Tom". Unset or empty: the result is RESULT_CANCELED.
     */
    public static final String QQ_IDENTITY = "stub.qq.identity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identity = System.getProperty(QQ_IDENTITY);
        if (identity == null || identity.trim().isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            for (String pair : identity.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    data.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
