/*
 * Schema upgrade step that adds a videoId text column, default empty string, to MomentsBean and
 * creates the CcUser table after running the rest of the chain, then writes its version.
 */
package com.talrotec.tikids.dbupgrade.later;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talrotec.tikids.bean.CcUser;
import com.talrotec.tikids.dbupgrade.UpgradeStep;

/**
 * 为MomentsBean表添加videoId字段，并新增CcUser表
 *
 */
public final class VideoIdUpgrade extends UpgradeStep {
    final static String videoString = "ALTER TABLE  MomentsBean  ADD COLUMN videoId TEXT default '' ";
    SQLiteDatabase db;
    int version;

    public VideoIdUpgrade() {
    }

    public VideoIdUpgrade(SQLiteDatabase db, int version) {
        this.db = db;
        this.version = version;
    }

    @Override
    public final void apply() {
        if (next != null) {
            next.apply();
        }
        try {
            db.execSQL(videoString);
            // Runs only if the ALTER succeeded; when the ALTER throws, for example because videoId
            // exists, the catch skips this createTable.
            new CcUser().createTable(db);

        } catch (SQLiteException ex) {
            //empty
        }
        db.setVersion(version);
    }
}
