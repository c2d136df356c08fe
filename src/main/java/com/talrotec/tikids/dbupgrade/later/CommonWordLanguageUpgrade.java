package com.talrotec.tikids.dbupgrade.later;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talrotec.tikids.dbupgrade.UpgradeStep;

/**
 * 更新常用语和提醒名称，增加language字段
 *
 */
public final class CommonWordLanguageUpgrade extends UpgradeStep {

    SQLiteDatabase db;
    int version;

    public CommonWordLanguageUpgrade(){

    }

    public CommonWordLanguageUpgrade(SQLiteDatabase db, int version){
        this.db = db;
        this.version = version;
    }

    @Override
    public final void apply() {
        if (next != null) {
            next.apply();
        }
        // All three ALTERs share one try: if one fails, those after it are skipped and the version
        // is still set.
        try {
            db.execSQL(
                    "ALTER TABLE  CommonWord  ADD COLUMN language TEXT");
            db.execSQL(
                    "ALTER TABLE  CommonWord  ADD COLUMN groupType TEXT");
            db.execSQL(
                    "ALTER TABLE  RemindNameBean  ADD COLUMN language TEXT");
        } catch(SQLiteException ex) {
            //empty
        }
        db.setVersion(version);
    }

}
