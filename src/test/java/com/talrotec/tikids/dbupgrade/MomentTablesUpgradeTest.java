/*
 * Builds an in-memory database with a version-75 MomentsBean table holding two moments, upgrades
 * it to 76 with MomentTablesUpgrade, and checks that the rows survive, that the added columns read
 * back as defaults and accept writes, and that MomentHistoryBean can be queried.
 */
package com.talrotec.tikids.dbupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talrotec.tikids.bean.MomentHistoryBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.dbupgrade.later.MomentTablesUpgrade;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomentTablesUpgradeTest {

    @Test
    public void version75DatabaseKeepsItsMomentsAndTakesTheNewColumnsAndTables() {
        // create(null) gives a memory-backed database, so each run starts empty and leaves no file
        // behind.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // the MomentsBean table as version 75 had it: today's columns less actionType and uploadId
        StringBuilder sql = new StringBuilder("CREATE TABLE MomentsBean (_id TEXT PRIMARY KEY");
        // Column names come from the bean's own getDeclaredFields; the columns get no type, which
        // SQLite accepts.
        for (Field f : new MomentsBean().getDeclaredFields()) {
            if (!f.getName().equals("actionType") && !f.getName().equals("uploadId")) {
                sql.append(", ").append(f.getName());
            }
        }
        db.execSQL(sql.append(')').toString());
        for (String id : new String[] { "m1", "m2" }) {
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("content", "walk in the park " + id);
            db.insert("MomentsBean", null, row);
        }
        // user_version 75 marks the schema as the old one; the upgrade must leave it at 76.
        db.setVersion(75);

        new MomentTablesUpgrade(db, 76).apply();

        assertEquals(76, db.getVersion());
        assertEquals(2, new MomentsBean().queryAll(db).size());
        MomentsBean kept = new MomentsBean();
        assertTrue(kept.query(db, "m2"));
        assertEquals("walk in the park m2", kept.content);
        // An old row never had an actionType column, and it must read back as 0.
        assertEquals(0, kept.actionType);
        // the current model saves into the upgraded table, and the new tables are there
        kept.uploadId = "u9";
        kept.actionType = 1;
        assertTrue(kept.saveToDB(db));
        kept = new MomentsBean();
        kept.query(db, "m2");
        assertEquals("u9", kept.uploadId);
        assertEquals(0, new MomentHistoryBean().queryAll(db).size());
    }
}
