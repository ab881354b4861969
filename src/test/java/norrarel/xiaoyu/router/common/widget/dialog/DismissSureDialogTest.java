/*
 * Shows DismissSureDialog over a bare activity and clicks each of its two buttons, counting how
 * often the callback given to setCallBack runs. The bind button runs the callback once and
 * dismisses the dialog; the undo button dismisses it without calling back.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DismissSureDialogTest {

    @Test
    public void bindRunsTheCallbackThenCloses() {
        // A plain Activity is enough to host the dialog's window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DismissSureDialog dialog = new DismissSureDialog(activity);
        // A one-element array, because the lambda can capture only effectively final locals.
        final int[] calls = {0};
        dialog.setCallBack(() -> calls[0]++);
        dialog.show();

        assertEquals("继续绑定", dialog.bind.getText().toString());
        dialog.bind.performClick();

        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void undoClosesWithoutTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DismissSureDialog dialog = new DismissSureDialog(activity);
        final int[] calls = {0};
        dialog.setCallBack(() -> calls[0]++);
        dialog.show();
        // Checked first, so that the later false shows the undo click closed it.
        assertTrue(dialog.isShowing());

        dialog.undo.performClick();

        assertEquals(0, calls[0]);
        assertFalse(dialog.isShowing());
    }
}
