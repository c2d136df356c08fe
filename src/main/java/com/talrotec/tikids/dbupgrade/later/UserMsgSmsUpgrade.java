/*
 * Schema upgrade step that adds the isMsg column to User and a smsContext text column, default
 * empty string, to NotificationBean after running the rest of the chain, then writes its version.
 */
package com.talrotec.tikids.dbupgrade.later;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talrotec.tikids.dbupgrade.UpgradeStep;

/**
 * 为User表添加isMsg字段，为NotificationBean表添加smsContext字段
 *
 */
public final class UserMsgSmsUpgrade extends UpgradeStep {

    SQLiteDatabase db;
    int version;

    public UserMsgSmsUpgrade() {

    }

    public UserMsgSmsUpgrade(SQLiteDatabase db, int version) {
        this.db = db;
        this.version = version;
    }

    @Override
    public final void apply() {
        if (next != null) {
            next.apply();
        }
        try {
            // Same column as UserIsMsgUpgrade; if it already exists, the smsContext ALTER below still
            // runs.
            execIgnoringError(db,
                    "ALTER TABLE  User  ADD COLUMN isMsg INTEGER default 0");
            execIgnoringError(db,
                    "ALTER TABLE  NotificationBean  ADD COLUMN smsContext TEXT default '' ");

        } catch (SQLiteException ex) {
            //empty
        }
        // Reached even if both ALTERs failed because the columns already exist, so a repeated run
        // still ends with the version written.
        db.setVersion(version);
    }

}
