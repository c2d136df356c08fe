/*
 * Sets up a version-72 database with the current User table and a NotificationBean table without
 * smsContext, upgrades it to 73 with UserMsgSmsUpgrade, and checks that a notice's SMS text can
 * then be saved and read back.
 */
package com.talrotec.tikids.dbupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.NotificationBean;
import com.talrotec.tikids.dbupgrade.later.UserMsgSmsUpgrade;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMsgSmsUpgradeTest {

    @Test
    public void version72DatabaseWhoseUserHasIsMsgStillTakesTheSmsText() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The User table is created from the current model, not in its version-72 form.
        new User().createTable(db);
        // the NotificationBean table as version 72 had it: today's columns less smsContext
        StringBuilder sql = new StringBuilder("CREATE TABLE NotificationBean (_id TEXT PRIMARY KEY");
        for (Field f : new NotificationBean().getDeclaredFields()) {
            if (!f.getName().equals("smsContext")) {
                sql.append(", ").append(f.getName());
            }
        }
        db.execSQL(sql.append(')').toString());
        db.setVersion(72);

        new UserMsgSmsUpgrade(db, 73).apply();

        assertEquals(73, db.getVersion());
        NotificationBean notice = new NotificationBean();
        notice._id = "n1";
        notice.smsContext = "Picnic on Friday";
        // The save succeeding and smsContext reading back equal together show the upgraded table
        // now carries that column.
        assertTrue(notice.saveToDB(db));
        notice = new NotificationBean();
        assertTrue(notice.query(db, "n1"));
        assertEquals("Picnic on Friday", notice.smsContext);
    }
}
