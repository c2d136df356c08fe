package com.talrotec.tikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.framework.utils.NetworkMonitor;
import com.talrotec.tikids.activitys.LoginActivity;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.User;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Start and log in, against the stand-in school server (bin/server-start). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private LoginActivity login;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The device is on Wi-Fi (Robolectric starts with no connected network). */
    static void connectNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        CacheManager.getInstance().setNetworkType(NetworkMonitor.getSelfNetworkType(app));
    }

    @Before
    public void startApp() throws InterruptedException {
        connectNetwork();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the version check runs first
        waitFor(() -> false);
    }

    private Intent logIn(String user, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.yonghuming)).setText(user);
        ((EditText) login.findViewById(R.id.mima)).setText(password);
        login.findViewById(R.id.logon).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void startsOnTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TikidsApp);
        assertNotNull(login.findViewById(R.id.logon));
        assertTrue(login.findViewById(R.id.yonghuming).isShown());
    }

    @Test
    public void teacherLoginReachesMainWithClassesAndStudents() throws InterruptedException {
        Intent next = logIn("teacher1", "123456");
        assertNotNull("no screen after login: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("teacher1", ((User) CacheManager.getInstance().getUserBean()).userName);
        assertEquals(2, new Classes().queryAll(CacheManager.getInstance().getReadableDatabase()).size());
        assertEquals(5, new Student().queryAll(CacheManager.getInstance().getReadableDatabase()).size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(MainActivity.tabMyClass, main.getTabHost().getCurrentTabTag());
        main.findViewById(R.id.main_rb_rollbook).performClick();
        assertEquals(MainActivity.tabRollbook, main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() throws InterruptedException {
        assertNull(logIn("teacher1", "wrong"));
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyUserNameIsRefusedWithoutARequest() throws InterruptedException {
        String bbts = login.getString(R.string.url_bbts_bjlt) + "/mobisync";
        NetTask.sessionMap.remove(bbts);
        assertNull(logIn("", "123456"));
        assertEquals(login.getString(R.string.login_username_hint), ShadowToast.getTextOfLatestToast());
        // a login request would have stored the server's session cookie
        assertFalse(NetTask.sessionMap.containsKey(bbts));
    }
}
