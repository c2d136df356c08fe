package com.talrotec.tikids;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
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

import org.json.JSONObject;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import com.framework.network.NetTask;
import com.talrotec.tikids.bean.ConstantUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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

    /** Whether a thread of the app's class of that simple name is still running. */
    static boolean threadAlive(String simpleName) {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getSimpleName().equals(simpleName));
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
        // Robolectric's TabHost starts no tab activity: the host does, as the device would
        main.getTabHost().setOnTabChangedListener(tag -> startTab(main, tag));
        startTab(main, main.getTabHost().getCurrentTabTag());
        settle();
        return main;
    }

    /** Opens the main screen's "more" menu, taps the item and returns the tab activity it shows. */
    static <T extends Activity> T openFromMoreMenu(MainActivity main, int itemId) {
        main.findViewById(R.id.main_rb_more).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId).performClick();
        settle();
        return (T) main.getLocalActivityManager().getCurrentActivity();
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

    /** The tab activities the hosts started, with their controllers. */
    private static final Map<Activity, ActivityController<?>> tabs = new HashMap<>();

    /**
     * Shows a tab's activity as the device's LocalActivityManager does: starts it once, embedded
     * in the main screen (its parent), records it as the tab's and the current activity, resumes
     * it when its tab shows again and pauses the one shown before.
     */
    private static void startTab(TabActivity main, String tag) {
        LocalActivityManager manager = main.getLocalActivityManager();
        Map<String, Object> records = ReflectionHelpers.getField(manager, "mActivities");
        Activity shown = manager.getCurrentActivity(), tab = manager.getActivity(tag);
        if (tab != null && tab == shown) return;
        if (shown != null) tabs.get(shown).pause();
        if (tab == null) {
            Intent intent = ((ShadowTabSpec) Shadow.extract(shadowOf(main.getTabHost()).getCurrentTabSpec())).getContentAsIntent();
            ActivityController<? extends Activity> controller;
            try {
                controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                Object record = ReflectionHelpers.callConstructor(Class.forName("android.app.LocalActivityManager$LocalActivityRecord"),
                        ClassParameter.from(String.class, tag), ClassParameter.from(Intent.class, intent));
                ReflectionHelpers.setField(record, "activity", tab = controller.get());
                records.put(tag, record);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            tabs.put(tab, controller);
            ReflectionHelpers.setField(manager, "mResumed", records.get(tag));
            shadowOf(tab).setParent(main);
            controller.setup();
        } else {
            ReflectionHelpers.setField(manager, "mResumed", records.get(tag));
            tabs.get(tab).resume();
        }
    }

    /** The activity a tab of the main screen shows. */
    static <T extends Activity> T showTab(MainActivity main, String tag) {
        main.switchToTab(tag);
        return currentTab(main);
    }

    /** The activity the current tab of a tab screen (the main screen or one of its tabs) shows. */
    static <T extends Activity> T currentTab(TabActivity host) {
        startTab(host, host.getTabHost().getCurrentTabTag());
        settle();
        return (T) host.getLocalActivityManager().getCurrentActivity();
    }
    /** The server's reply to a protocol call made in the app's session. */
    static JSONObject post(JSONObject request) throws Exception {
        String url = ConstantUtils.getInstance().getUrlBbts() + "/mobisync";
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", (String) NetTask.sessionMap.get(url));
        c.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
