/*
 * Launches ShareActivity through a full create, start and resume cycle, then checks what its base
 * class does along the way. The push agent must record an app start, and analytics must record a
 * resume under the activity's class name. It then checks the result the screen reports when it has
 * set none, and that a back key press finishes it.
 */
package ixbedex.qingmo.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrarel.xiaoyu.router.AppFlow;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    /** The share shell opens through its base (push start, analytics), answers "canceled" and closes on back. */
    @Test
    public void opensCanceledAndClosesOnBack() {
        // launch runs setup(), so onResume has already run before the recordings below are read.
        ShareActivity share = AppFlow.launch(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class));
        assertTrue(PushAgent.recorded.contains("onAppStart"));
        assertTrue(MobclickAgent.recorded.contains("onResume:" + ShareActivity.class.getName()));
        // Read before the back press: the screen never sets a result, so the shadow reports the
        // Activity default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(share).getResultCode());

        // onKeyDown returns true only when the key was consumed, and isFinishing shows that the
        // back key led to finish().
        assertTrue(share.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(share.isFinishing());
    }
}
