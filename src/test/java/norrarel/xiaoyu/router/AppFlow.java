package norrarel.xiaoyu.router;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.ui.common.bean.UserInfoBean;

import server.ApiError;
import server.LocalServer;
import server.Users;

/**
 * Test support: the local server with fresh state, the host's part of starting screens, and waits
 * for replies that arrive on background threads.
 */
public final class AppFlow {

    /** Fresh server state, no stored login, the launch permissions granted. */
    public static void fresh() {
        LocalServer.start();
        LocalServer.reset();
        clearStorage();
        openClickDebounce();
        MySPUtils.clearUserInfoCache();
        MySPUtils.clearUserConfigCache();
        closeStore();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * ObjectBox's native library is served for x86-64 only: elsewhere (Arm) a test that opens the
     * app's store is skipped.
     */
    public static void assumeObjectBox() {
        org.junit.Assume.assumeTrue("ObjectBox's native library is served for x86-64 only",
                "amd64".equals(System.getProperty("os.arch")));
    }

    /** A user signed in on the server and stored as the app stores a sign-in. */
    public static Users.User signIn(String openid, String nickname) {
        Users.User user = Users.create(openid, nickname);
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("uid", user.uid);
        json.addProperty("token", user.token);
        json.addProperty("nickname", nickname);
        com.google.gson.JsonObject info = new com.google.gson.JsonObject();
        info.add("user", json);
        MySPUtils.setUserInfoBean(new com.google.gson.Gson().fromJson(info, UserInfoBean.class));
        MySPUtils.clearUserInfoCache();
        closeStore();
        return user;
    }

    /** Closes the store the app has open, as the app does before it opens another user's. */
    private static void closeStore() {
        if (MainApplication.boxStore != null) {
            MainApplication.boxStore.close();
        }
        MainApplication.boxStore = null;
    }

    /** Runs the main looper until the condition holds; fails after 30 s (a loaded machine is slow). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Serves an api path that notes the page each call asks for and fails the first call, then
     * loads more until the page is asked for again. Returns the pages asked for.
     */
    public static List<Integer> loadMoreAfterAFailedPage(SmartRefreshLayout layout, String path, String pageKey, Object emptyPage) {
        List<Integer> pages = new ArrayList<>();
        LocalServer.start().route("api", path, call -> {
            pages.add(call.num(pageKey, 0));
            if (pages.size() == 1) {
                throw new ApiError(10001, "服务繁忙");
            }
            return emptyPage;
        });
        layout.autoLoadmore();
        await("the failed page", () -> pages.size() == 1);
        await("load more again", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return layout.autoLoadmore();
        });
        await("the page again", () -> pages.size() == 2);
        return pages;
    }

    /** Starts a screen the way the system would: created, started, resumed and shown. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the app asked for last (waiting up to 10 s for the request). */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        final Intent[] next = new Intent[1];
        await("a screen to be started", () -> (next[0] = nextStarted()) != null);
        try {
            return launch((Class<Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, null);
        return texts;
    }

    /** A one-paragraph description: class, visible texts and each list's size. */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        List<String> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, lists);
        return activity.getClass().getSimpleName() + "\n  texts: " + texts + "\n  lists: " + lists;
    }

    private static void collect(View view, List<String> texts, List<String> lists) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (lists != null && view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            lists.add(name(view) + "=" + ((RecyclerView) view).getAdapter().getItemCount());
        }
        if (lists != null && view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            lists.add(name(view) + "=" + ((AdapterView<?>) view).getAdapter().getCount());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, lists);
            }
        }
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
    }

    private AppFlow() {
    }

    /**
     * Clears the app's stored settings: utilcode's SPUtils keeps its SharedPreferences object (and
     * so what earlier tests stored, such as "isFirst") for the whole run.
     */
    public static void clearStorage() {
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
    }

    /**
     * ButterKnife's click debounce stays shut until a main-looper task runs: a task that an earlier
     * test may have left in the queue when it ended. Opens it again.
     */
    public static void openClickDebounce() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view as the user would, then runs the main looper. */
    public static void tap(Activity activity, int id) {
        openClickDebounce();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown (blankj ToastUtils puts its text in a view of its own), or null. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        List<View> views = new ArrayList<>();
        views.add(toast.getView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                return ((TextView) view).getText().toString();
            }
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
                views.add(((ViewGroup) view).getChildAt(j));
            }
        }
        return null;
    }

    /** The host's part of binding a service: the app's bindService calls connect to a running instance of this one. */
    public static void serve(Class<? extends android.app.Service> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, service);
        android.os.IBinder binder = Robolectric.buildService(service, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, service), binder);
    }
}
