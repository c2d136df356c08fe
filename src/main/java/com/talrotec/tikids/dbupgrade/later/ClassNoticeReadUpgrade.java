/*
 * Schema upgrade step that adds an isRead integer column to ClassNoticeBean after running the rest
 * of the chain, then writes its version; with no default, existing rows get NULL.
 */
package com.talrotec.tikids.dbupgrade.later;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talrotec.tikids.dbupgrade.UpgradeStep;

/**
 * 班级通知，通知新增已读未读状态
 *
 */
public final class ClassNoticeReadUpgrade extends UpgradeStep {
    SQLiteDatabase db;
    int version;

    public ClassNoticeReadUpgrade() {
    }

    public ClassNoticeReadUpgrade(SQLiteDatabase db, int version) {
        this.db = db;
        this.version = version;
    }

    @Override
    public final void apply() {
        if (next != null) {
            next.apply();
        }
        try {
            db.execSQL("ALTER TABLE  ClassNoticeBean  ADD COLUMN  isRead INTEGER");
        } catch (SQLiteException ex) {
            //empty
        }
        // Reached even when the ALTER failed, for example because isRead already exists.
        db.setVersion(version);
    }

}
