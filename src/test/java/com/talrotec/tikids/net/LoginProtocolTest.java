/*
 * Runs a fixed login reply through LoginProtocol without a network and checks what it leaves
 * behind: the returned User, the cached user, and rows in the User, Classes, Student and
 * RemindDictionaryBean tables. App is the application Robolectric starts, and its initUserDBTables
 * creates those four tables for the framework's user database. logIn gives the protocol its
 * parameters with packData before handing it the reply in parseData. The test then checks which
 * class is current across two logins, and that the reply's updateTime goes out in the next
 * packData.
 */
package com.talrotec.tikids.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.framework.base.ibase.AbstractApplication;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.RemindDictionaryBean;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Config makes Robolectric start App instead of the manifest's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginProtocolTest.App.class)
public class LoginProtocolTest {

    /** The framework's application, with the user tables the login reply fills. */
    public static class App extends AbstractApplication {
        /**
         * The global tables and both upgrade hooks do nothing, since these checks use only the
         * user tables.
         */
        @Override
        public void initGlobalDBTables(SQLiteDatabase db) {
        }

        @Override
        public void initUserDBTables(SQLiteDatabase db) {
            new User().createTable(db);
            new Classes().createTable(db);
            new Student().createTable(db);
            new RemindDictionaryBean().createTable(db);
        }

        @Override
        public void onUpgradeGlobal(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onUpgradeUser(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * The reply lists Sun (C1, two students) before Moon (C2, one student) and gives fdScore as
     * "87.9".
     */
    private static final String REPLY = "{\"rtnCode\":1,\"userId\":\"T1\",\"teacherId\":\"T1\","
            + "\"teacherName\":\"Ms Lin\",\"schoolId\":\"S1\",\"fdScore\":\"87.9\",\"eat\":\"rice\","
            + "\"updateTime\":\"2026-12-01 08:00\","
            + "\"classList\":["
            + "{\"fdUuId\":\"C1\",\"fdClassName\":\"Sun\",\"studentList\":["
            + "{\"_id\":\"P1\",\"fdUuId\":\"P1\",\"fdName\":\"Amy\"},{\"_id\":\"P2\",\"fdUuId\":\"P2\",\"fdName\":\"Ben\"}]},"
            + "{\"fdUuId\":\"C2\",\"fdClassName\":\"Moon\",\"studentList\":["
            + "{\"_id\":\"P3\",\"fdUuId\":\"P3\",\"fdName\":\"Cai\"}]}]}";

    /**
     * The protocol receives the user to log in under the loginUser key of a raw HashMap.
     */
    private static HashMap loginParam() {
        User user = new User();
        user.userName = "lin";
        user.password = "secret";
        HashMap param = new HashMap();
        param.put("loginUser", user);
        return param;
    }

    private static User logIn() {
        LoginProtocol protocol = new LoginProtocol();
        protocol.packData(loginParam());
        return (User) protocol.parseData(REPLY);
    }

    @Test
    public void loginReplyFillsTheUserTheClassesAndTheStudents() {
        // Runs first so the row counts below depend on this login alone.
        CacheManager.getInstance().clearDB();
        User user = logIn();
        assertEquals("T1", user.getUserId());
        assertEquals("Ms Lin", user.teacherName);
        // "87.9" must be stored as "87": the fraction is dropped, not rounded up to 88.
        assertEquals("87", user.fdScore);
        // The user parseData returns must be the very object the cache holds, not an equal copy.
        assertSame(user, CacheManager.getInstance().getUserBean());

        SQLiteDatabase db = CacheManager.getInstance().getReadableDatabase();
        User saved = new User();
        saved.query(db, "T1");
        assertEquals("Ms Lin", saved.teacherName);
        // Sorted by fdClassName, Moon comes before Sun, so index 0 is the class with one student.
        List classes = new Classes().queryAll(db, null, null, "fdClassName");
        assertEquals(2, classes.size());
        Classes moon = (Classes) classes.get(0);
        assertEquals("Moon", moon.fdClassName);
        assertEquals(1, moon.lStudentCount);
        // Sun's students sorted by name are Amy, then Ben; Ben's className must come from his
        // class in the reply, since his own entry has none.
        List sun = new Student().queryAll(db, "classesId=?", new String[] { "C1" }, "fdName");
        assertEquals(2, sun.size());
        assertEquals("Ben", ((Student) sun.get(1)).fdName);
        assertEquals("Sun", ((Student) sun.get(1)).className);
        RemindDictionaryBean eat = new RemindDictionaryBean();
        // The reply's top-level "eat" key must become a RemindDictionaryBean with id "eat" and the
        // value as lContent.
        eat.query(db, "eat");
        assertEquals("rice", eat.lContent);

        // with no class chosen yet the first listed class is current; a class the teacher chose
        // stays current at the next login
        assertEquals("C1", ConstantUtils.getInstance().getCurrentClass().fdUuId);
        // After Moon is chosen, a second login with the same reply must keep C2 current even
        // though C1 is listed first.
        ConstantUtils.getInstance().setCurrentClass(moon);
        logIn();
        assertEquals("C2", ConstantUtils.getInstance().getCurrentClass().fdUuId);
        // the reply's timestamp goes with the same user's next login
        assertTrue(new LoginProtocol().packData(loginParam()).contains("\"updateTime\":\"2026-12-01 08:00\""));
    }
}
