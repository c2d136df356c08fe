package com.talrotec.tikids;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.framework.utils.CacheManager;
import com.framework.utils.NetworkMonitor;
import com.talrotec.tikids.activitys.LoginActivity;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.service.SendOffLineService;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the job tests share: the device's network, waiting for the app's background work, and the
 * login that every screen sits behind. They talk to the stand-in school server (bin/server-start).
 */
final class JobTests {

    static final String TEACHER = "teacher1";
    static final String PASSWORD = "123456";

    /** The device is on Wi-Fi (Robolectric starts with no connected network). */
    static void connectNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        CacheManager.getInstance().setNetworkType(NetworkMonitor.getSelfNetworkType(app));
    }

    /** The device loses its network. */
    static void disconnectNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CacheManager.getInstance().setNetworkType(NetworkMonitor.getSelfNetworkType(app));
    }

    /** Runs the main looper, with the app's background tasks, until done holds (at most 20 s). */
    static void waitFor(BooleanSupplier done) {
        pump(2000, done);
    }

    private static void pump(int rounds, BooleanSupplier done) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets pending requests answer. */
    static void settle() {
        pump(500, () -> false);
    }

    static LoginActivity startApp() {
        connectNetwork();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        return login;
    }

    /** Types the user and password, taps log in and returns the screen it opens (null if none). */
    static Intent logIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.yonghuming)).setText(user);
        ((EditText) login.findViewById(R.id.mima)).setText(password);
        login.findViewById(R.id.logon).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Starts the app, logs the teacher in and opens the main screen. */
    static MainActivity logInToMain() {
        Intent next = logIn(startApp(), TEACHER, PASSWORD);
        assertNotNull("no screen after login: " + ShadowToast.getTextOfLatestToast(), next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /** Opens the main screen's "more" menu, taps the item and returns the tab activity it shows. */
    static <T extends Activity> T openFromMoreMenu(MainActivity main, int itemId) {
        main.findViewById(R.id.main_rb_more).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId).performClick();
        settle();
        return showTab(main, main.getTabHost().getCurrentTabTag());
    }

    /** Runs the offline sending service that the login started (Robolectric only records the start). */
    static void runOfflineSending(MainActivity main) {
        Intent start;
        while ((start = shadowOf(main.getApplication()).getNextStartedService()) != null) {
            if (start.getComponent().getClassName().equals(SendOffLineService.class.getName())) {
                Robolectric.buildService(SendOffLineService.class, start).create().startCommand(0, 1);
                settle();
                return;
            }
        }
        throw new AssertionError("the login started no offline sending");
    }

    /** The tab activities started for the main screen in mainOfTabs, by tag. */
    private static final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
    private static MainActivity mainOfTabs;

    /**
     * Switches the main screen to a tab and returns the tab's activity. Robolectric's TabHost
     * starts no activity, so this does what LocalActivityManager does on a device: starts the
     * tab's activity (once) as the main screen's child, pauses the one shown before and resumes
     * the shown one, which then is the manager's current activity.
     */
    static <T extends Activity> T showTab(MainActivity main, String tag) {
        if (mainOfTabs != main) {
            tabs.clear();
            mainOfTabs = main;
        }
        LocalActivityManager manager = main.getLocalActivityManager();
        Activity shown = manager.getCurrentActivity();
        main.switchToTab(tag);
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(
                ((ShadowTabHost) Shadow.extract(main.getTabHost())).getSpecByTag(tag))).getContentAsIntent();
        ActivityController<T> tab = (ActivityController<T>) tabs.get(tag);
        if (shown != null && (tab == null || tab.get() != shown)) {
            for (ActivityController<? extends Activity> c : tabs.values()) if (c.get() == shown) c.pause();
        }
        if (tab == null) {
            try {
                tab = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(tab.get()).setParent(main);
            tab.setup();
            tabs.put(tag, tab);
        } else if (tab.get() != shown) {
            tab.resume();
        }
        Object record = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(
                LocalActivityManager.class.getClassLoader(), "android.app.LocalActivityManager$LocalActivityRecord"),
                ReflectionHelpers.ClassParameter.from(String.class, tag), ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        ReflectionHelpers.setField(record, "activity", tab.get());
        ReflectionHelpers.setField(manager, "mResumed", record);
        settle();
        return tab.get();
    }
}
