/*
 * Schema upgrade step that adds language and groupType text columns to CommonWord and a language
 * column to RemindNameBean after running the rest of the chain, then writes its version; all three
 * columns start as NULL in existing rows.
 */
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
        // Each ALTER runs on its own: if one fails, those after it still run.
        try {
            execIgnoringError(db,
                    "ALTER TABLE  CommonWord  ADD COLUMN language TEXT");
            execIgnoringError(db,
                    "ALTER TABLE  CommonWord  ADD COLUMN groupType TEXT");
            execIgnoringError(db,
                    "ALTER TABLE  RemindNameBean  ADD COLUMN language TEXT");
        } catch(SQLiteException ex) {
            //empty
        }
        // Written even if some ALTERs failed, because execIgnoringError swallows their errors.
        db.setVersion(version);
    }

}
