/*
 * Robolectric tests that start the app with JobTests.startApp before each test, then drive
 * LoginActivity through JobTests.logIn, which hands back the Intent started after the login. The
 * tests read a null Intent as staying on the login screen. They check the screen reached, the
 * cached user, and the class and student rows saved. They also check the toast shown when a login
 * is refused, and a second login made after JobTests cuts the network.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.LoginActivity;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start and log in, against the stand-in school server (bin/server-start). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Replaced before every test, so no test sees another test's activity or typed text.
     */
    private LoginActivity login;

    @Before
    public void startApp() {
        login = JobTests.startApp();
    }

    /**
     * Runs the shared login steps on this test's activity; the refusal tests expect null here,
     * because no next screen was started.
     */
    private Intent logIn(String user, String password) {
        return JobTests.logIn(login, user, password);
    }

    @Test
    public void startsOnTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TikidsApp);
        assertNotNull(login.findViewById(R.id.logon));
        // isShown is true only when the field and all its parents are visible, so this also proves
        // the form is not hidden.
        assertTrue(login.findViewById(R.id.yonghuming).isShown());
    }

    @Test
    public void teacherLoginReachesMainWithClassesAndStudents() {
        Intent next = logIn("teacher1", "123456");
        assertNotNull("no screen after login: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("teacher1", ((User) CacheManager.getInstance().getUserBean()).userName);
        // Read from the user's own database after login: the server's data gives teacher1 two
        // classes and five students.
        assertEquals(2, new Classes().queryAll(CacheManager.getInstance().getReadableDatabase()).size());
        assertEquals(5, new Student().queryAll(CacheManager.getInstance().getReadableDatabase()).size());
        // the typed password is kept nowhere in the saved user rows
        for (SQLiteDatabase db : new SQLiteDatabase[] { CacheManager.getInstance().getGlobalReadableDatabase(),
                CacheManager.getInstance().getReadableDatabase() }) {
            // Each cursor is closed before the next database is queried. Every column of every row
            // is compared as a string, so a password kept in any column fails the test.
            try (Cursor rows = db.rawQuery("select * from User", null)) {
                while (rows.moveToNext())
                    for (int i = 0; i < rows.getColumnCount(); i++) assertNotEquals("123456", rows.getString(i));
            }
        }

        // Built from the very Intent that login started, so any extras login passes reach the main
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The class tab is the one shown first; clicking the rollbook radio button then moves the
        // TabHost to its tab.
        assertEquals(MainActivity.tabMyClass, main.getTabHost().getCurrentTabTag());
        main.findViewById(R.id.main_rb_rollbook).performClick();
        assertEquals(MainActivity.tabRollbook, main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() {
        assertNull(logIn("teacher1", "wrong"));
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyUserNameIsRefusedWithoutARequest() {
        // Session cookies sit in NetTask.sessionMap, keyed by this sync URL; removing the key
        // first makes the check below depend only on this attempt.
        String bbts = login.getString(R.string.url_bbts_bjlt) + "/mobisync";
        NetTask.sessionMap.remove(bbts);
        assertNull(logIn("", "123456"));
        assertEquals(login.getString(R.string.login_username_hint), ShadowToast.getTextOfLatestToast());
        // a login request would have stored the server's session cookie
        assertFalse(NetTask.sessionMap.containsKey(bbts));
    }

    @Test
    public void savedTeacherLogsInOffline() {
        assertNotNull(logIn(JobTests.TEACHER, JobTests.PASSWORD));
        // The online login above saved the user; with the network cut, a fresh LoginActivity must
        // come up filled in and accept the same password.
        JobTests.disconnectNetwork();
        LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the last user is filled in
        assertEquals(JobTests.TEACHER, ((android.widget.EditText) offline.findViewById(R.id.yonghuming)).getText().toString());
        Intent next = JobTests.logIn(offline, JobTests.TEACHER, JobTests.PASSWORD);
        assertNotNull("offline login refused: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 0 is the net status the cache holds after this offline login.
        assertEquals(0, CacheManager.getInstance().getUserNetStatus());
    }
}
