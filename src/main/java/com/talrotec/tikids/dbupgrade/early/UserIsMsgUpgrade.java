/*
 * Schema upgrade step that adds an isMsg integer column, default 0, to the User table and then
 * writes its version number; apply needs db set, and only the two-argument constructor sets it.
 */
package com.talrotec.tikids.dbupgrade.early;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talrotec.tikids.dbupgrade.UpgradeStep;

/**
 * 为User表添加isMsg字段
 *
 */
public final class UserIsMsgUpgrade extends UpgradeStep {

    SQLiteDatabase db;
    int version;

    public UserIsMsgUpgrade(){

    }

    public UserIsMsgUpgrade(SQLiteDatabase db, int version){
        this.db = db;
        this.version = version;
    }

    @Override
    public final void apply() {
        // Steps linked after this one run first, so this setVersion overwrites the versions they
        // wrote.
        if (next != null) {
            next.apply();
        }
        try {
            db.execSQL(
                    "ALTER TABLE  User  ADD COLUMN isMsg INTEGER default 0");
        } catch(SQLiteException ex) {
            //empty
        }
        db.setVersion(version);
    }

}
