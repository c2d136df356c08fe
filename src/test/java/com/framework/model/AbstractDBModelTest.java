/*
 * Runs ParameterBean's database methods against in-memory SQLite under Robolectric. The first test
 * saves, replaces, queries, orders, pages and deletes rows. The second test checks that saveToDB's
 * keep map fills a new row but leaves an existing row's stored value.
 */
package com.framework.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractDBModelTest {

    private static ParameterBean parameter(String id, String type, String value) {
        ParameterBean bean = new ParameterBean();
        bean._id = id;
        bean.fdTypeId = type;
        bean.fdValue = value;
        return bean;
    }

    @Test
    public void savesQueriesAndDeletesRows() {
        // Each test gets its own fresh in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new ParameterBean().createTable(db);
        assertTrue(parameter("p1", "size", "big").saveToDB(db));
        assertTrue(parameter("p2", "size", "small").saveToDB(db));
        assertTrue(parameter("p3", "colour", "red").saveToDB(db));
        // saving the same _id again replaces the row
        assertTrue(parameter("p1", "size", "huge").saveToDB(db));

        ParameterBean byId = new ParameterBean();
        assertTrue(byId.query(db, "p1"));
        assertEquals("huge", byId.fdValue);
        assertFalse(new ParameterBean().query(db, "nope"));

        ParameterBean byWhere = new ParameterBean();
        assertTrue(byWhere.query(db, "fdTypeId=?", new String[] { "colour" }));
        assertEquals("p3", byWhere._id);

        // The rows are ordered by fdValue, and "huge" sorts before "small".
        List sizes = new ParameterBean().queryAll(db, "fdTypeId=?", new String[] { "size" }, "fdValue");
        assertEquals(2, sizes.size());
        assertEquals("huge", ((ParameterBean) sizes.get(0)).fdValue);
        // Skipping two of the three rows, ordered by _id, leaves one.
        assertEquals(1, new ParameterBean().queryAll(db, null, null, "_id", 2, 2).size());

        assertTrue(new ParameterBean().deleteById(db, "p2"));
        assertTrue(new ParameterBean().deleteByWhereClause(db, "fdTypeId=?", new String[] { "colour" }));
        assertEquals(1, new ParameterBean().queryAll(db).size());
        assertTrue(new ParameterBean().deleteAll(db));
        assertEquals(0, new ParameterBean().queryAll(db).size());
    }

    @Test
    public void keptColumnsHoldTheirStoredValue() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new ParameterBean().createTable(db);
        Map keep = new HashMap();
        keep.put("fdMemo", "new row");
        // On a new row, fdMemo takes the kept value.
        parameter("p1", "size", "big").saveToDB(db, keep);
        ParameterBean stored = new ParameterBean();
        stored.query(db, "p1");
        assertEquals("new row", stored.fdMemo);

        stored.fdMemo = "edited";
        stored.saveToDB(db);
        ParameterBean update = parameter("p1", "size", "bigger");
        // On an existing row, the kept column keeps its stored "edited", while the other columns
        // take the new values.
        update.saveToDB(db, keep);
        stored.query(db, "p1");
        assertEquals("edited", stored.fdMemo);
        assertEquals("bigger", stored.fdValue);
    }
}
