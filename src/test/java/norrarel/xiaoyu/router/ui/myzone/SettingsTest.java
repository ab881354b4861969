/*
 * Robolectric tests of the settings screen opened from the "me" tab. They cover editing the
 * nickname and the profile text through input dialogs, the push switch, an avatar picked through
 * the picture selector, clearing the cache and logging out. openSettings waits until the seeded
 * profile text shows, so each check starts from loaded settings, and edit drives one input dialog
 * from the row tap to the confirm. Changes are checked on screen and in the server's user and zone
 * records.
 */
package norrarel.xiaoyu.router.ui.myzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Switch;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.SettingActivity;

import server.MyzoneApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Users.User me;

    @Before
    public void setUp() {
        AppFlow.assumeObjectBox();
        AppFlow.fresh();
        me = AppFlow.signIn("wx-me", "小明");
        // Seeded text that openSettings waits for as proof that the settings data has loaded.
        MyzoneApi.zone(me).profileInfo = "喜欢看新闻";
    }

    /** Settings: nickname, profile text, push switch, avatar, clear cache, log out. */
    @Test
    public void settingsChangeTheProfile() throws Exception {
        Activity settings = openSettings();

        edit(settings, R.id.change_nickname, "大明");
        AppFlow.await("the nickname", () -> "大明".equals(MyTab.text(settings, R.id.nickname)));
        // The new nickname has to reach both the server's user record and the application's stored
        // copy.
        assertEquals("大明", me.nickname);
        assertEquals("大明", MainApplication.getNickname());
        edit(settings, R.id.change_profile, "爱好体育");
        AppFlow.await("the profile", () -> "爱好体育".equals(MyzoneApi.zone(me).profileInfo));

        settings.findViewById(R.id.open_notify).performClick();
        AppFlow.await("push off", () -> !((Switch) settings.findViewById(R.id.sw_push)).isChecked());
        // The switch starts on, as openSettings asserts, so one tap turns push off and the server
        // stores 0.
        assertEquals(0, MyzoneApi.zone(me).isPush);

        settings.findViewById(R.id.change_head).performClick();
        // The tap starts a picker for a result; its intent is kept so the fake result goes back to
        // that same request.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 PNG is really written so that the picked path points at a readable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        // The uploaded avatar's name holds the user's uid, and the same value must then reach the
        // application's stored avatar.
        AppFlow.await("the avatar", () -> me.avatar.contains("img/avatar_" + me.uid));
        AppFlow.await("the stored avatar", () -> me.avatar.equals(MainApplication.getAvatar()));

        settings.findViewById(R.id.clean_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("清除缓存成功！", AppFlow.lastToast());

        settings.findViewById(R.id.exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Logging out also asks for confirmation; afterwards the login screen is started and the
        // stored token is empty.
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        assertEquals("", MainApplication.getToken());
    }

    /** An empty nickname is refused before any request. */
    @Test
    public void emptyNicknameIsRefused() {
        Activity settings = openSettings();
        // Two spaces count as empty: the refusal toast shows at once, and after settle neither the
        // server nor the screen has changed.
        edit(settings, R.id.change_nickname, "  ");
        assertEquals("昵称不能为空", AppFlow.lastToast());
        MyTab.settle();
        assertEquals("小明", me.nickname);
        assertEquals("小明", MyTab.text(settings, R.id.nickname));
    }

    private static Activity openSettings() {
        MyTab.open().findViewById(R.id.setting).performClick();
        Activity settings = AppFlow.follow();
        assertTrue(settings instanceof SettingActivity);
        AppFlow.await("the settings", () -> "喜欢看新闻".equals(MyTab.text(settings, R.id.profile_info)));
        assertTrue(((Switch) settings.findViewById(R.id.sw_push)).isChecked());
        return settings;
    }

    /** Taps a row, types into the input dialog it opens and confirms. */
    private static void edit(Activity settings, int row, String value) {
        settings.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The input is the first EditText found depth-first in the dialog the row just opened.
        EditText input = find(dialog.getWindow().getDecorView());
        input.setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm posted, after which the dialog must be
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static EditText find(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
