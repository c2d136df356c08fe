/*
 * Upgrade step that changes no schema: it runs the rest of the chain through next and then sets
 * the database version to its own number.
 */
package com.talrotec.tikids.dbupgrade.later;

import android.database.sqlite.SQLiteDatabase;

import com.talrotec.tikids.dbupgrade.UpgradeStep;

/**
 * 单纯地更新版本号
 *
 */
public final class VersionOnlyUpgrade extends UpgradeStep {

    SQLiteDatabase db;
    int version;

    public VersionOnlyUpgrade() {

    }

    public VersionOnlyUpgrade(SQLiteDatabase db, int version) {
        this.db = db;
        this.version = version;
    }

    @Override
    public final void apply() {
        if (next != null) {
            next.apply();
        }
        db.setVersion(version);
    }
}
