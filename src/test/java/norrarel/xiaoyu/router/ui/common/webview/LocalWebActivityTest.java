/*
 * Checks that the login screen's two links open the bundled agreement and privacy pages, and that
 * the agreement screen gets a new WebView after a trip through the background. The test walks the
 * app from the launch screen past the guide to login. It captures the intents the links start, and
 * builds the agreement screen by hand from its intent so its lifecycle can be driven step by step.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LocalWebActivityTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    @Test
    public void theLoginLinksShowTheBundledAgreementAndPrivacyPages() throws Exception {
        // 启动 → 引导（跳过）→ 登录
        AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        AppFlow.follow().findViewById(R.id.jump).performClick();
        LoginActivity login = (LoginActivity) AppFlow.follow();

        login.findViewById(R.id.agent).performClick();
        // Only the intent is taken here. The privacy intent is checked by its url extra alone; the
        // agreement intent is kept to build a real screen below.
        Intent agreement = AppFlow.nextStarted();
        login.findViewById(R.id.sercet).performClick();
        Intent privacy = AppFlow.nextStarted();
        assertEquals("file:///android_asset/privacyPolicy.html", privacy.getStringExtra("url"));

        // setup() runs create, start and resume, so the page has been asked for before the WebView
        // is read.
        ActivityController<LocalWebActivity> controller = Robolectric.buildActivity(LocalWebActivity.class, agreement).setup();
        WebView web = (WebView) controller.get().fl_web.getChildAt(0);
        assertEquals("file:///android_asset/userAgreement.html", shadowOf(web).getLastLoadedUrl());
        // Opens the asset directly to show that the loaded URL names a file that exists and is the
        // agreement, judged by its title.
        try (InputStream page = controller.get().getAssets().open("userAgreement.html")) {
            assertTrue(new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<title>用户协议</title>"));
        }

        // 切到后台再回来，页面重新加载而不是一片空白
        controller.pause().stop().restart().start().resume();
        WebView again = (WebView) controller.get().fl_web.getChildAt(0);
        // A different instance shows the WebView was rebuilt on return rather than kept; the next
        // check shows the new one loaded the page again.
        assertNotSame(web, again);
        assertEquals("file:///android_asset/userAgreement.html", shadowOf(again).getLastLoadedUrl());
    }
}
