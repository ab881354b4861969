/*
 * Runs MainApplication.onCreate again after storing a sign-in and a user config, then checks the
 * statics it sets. The application instance must be handed to its helper libraries, and the uid,
 * token and config must be read back from storage.
 */
package norrarel.xiaoyu.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;

import server.Users;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
        AppFlow.clearStorage();
    }

    /** The app's next start after a sign-in: its helpers set up, the stored login and config warmed. */
    @Test
    public void startWarmsTheStoredSignIn() {
        Users.User user = AppFlow.signIn("o1", "Tom");
        UserConfigBean config = new UserConfigBean();
        // The user's uid serves as a cloud token value that is easy to check afterwards.
        config.setCloud_token(user.uid);
        MySPUtils.setUserConfigBean(config);
        // Clearing the cache makes onCreate read the config from storage rather than from memory.
        MySPUtils.clearUserConfigCache();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        // Robolectric has already created the application once; this repeats its start with the
        // stored sign-in and config in place.
        app.onCreate();

        assertSame(app, MainApplication.appInstance);
        assertSame(app, Utils.getApp());
        assertSame(app, FileDownloadHelper.getAppContext());
        assertEquals(user.uid, MainApplication.uid);
        assertEquals(user.token, MainApplication.token);
        assertEquals(user.uid, MainApplication.userConfig.getCloud_token());
    }
}
