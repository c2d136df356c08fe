package com.talrotec.tikids.dbupgrade;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public abstract class UpgradeStep {
    /**
     * Applied before this step's own work, so the head's version is written last.
     */
    public UpgradeStep next;
    public abstract void apply();

    /**
     * Runs one statement on its own, so a failing one, such as an ALTER on an existing column,
     * skips none after it.
     */
    protected static void execIgnoringError(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch(SQLiteException ex) {
            //empty
        }
    }
}
