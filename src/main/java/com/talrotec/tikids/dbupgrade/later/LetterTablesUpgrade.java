/*
 * Schema upgrade step that adds duration, voiceFilePath, localId and state columns to LetterBean,
 * and localId and state to LetterGroupBean. It also adds isLocal, liveness and isSelect to
 * NewCommonWord, then creates the Filedownlog and LocalCommonWord tables and writes its version.
 * Steps linked through next run first. Every ALTER sets a default, so existing rows get an empty
 * string or 0 rather than NULL.
 */
package com.talrotec.tikids.dbupgrade.later;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talrotec.tikids.bean.down.Filedownlog;
import com.talrotec.tikids.bean.information.LocalCommonWord;
import com.talrotec.tikids.dbupgrade.UpgradeStep;

/**
 * 新增树洞与本地(离线)常用语
 * LetterBean.java
 * LetterGroupBean.java
 * Filedownlog.java
 * LocalCommonWord.java
 * NewCommonWord.java
 */
public final class LetterTablesUpgrade extends UpgradeStep {

    SQLiteDatabase db;
    int version;

    public LetterTablesUpgrade() {

    }

    public LetterTablesUpgrade(SQLiteDatabase db, int version) {
        this.db = db;
        this.version = version;
    }

    @Override
    public final void apply() {
        if (next != null) {
            next.apply();
        }
        // A failing ALTER, for example on an existing column, skips neither the ALTERs after it nor
        // the two createTable calls at the end.
        try {
            execIgnoringError(db, "ALTER TABLE  LetterBean  ADD COLUMN duration TEXT default '' ");
            execIgnoringError(db, "ALTER TABLE  LetterBean  ADD COLUMN voiceFilePath TEXT default '' ");
            execIgnoringError(db, "ALTER TABLE  LetterBean  ADD COLUMN localId TEXT default '' ");
            execIgnoringError(db, "ALTER TABLE  LetterBean  ADD COLUMN state INTEGER default 0");
            execIgnoringError(db, "ALTER TABLE  LetterGroupBean  ADD COLUMN localId TEXT default '' ");
            execIgnoringError(db, "ALTER TABLE  LetterGroupBean  ADD COLUMN state INTEGER default 0");
            execIgnoringError(db, "ALTER TABLE  NewCommonWord  ADD COLUMN isLocal INTEGER default 0");
            execIgnoringError(db, "ALTER TABLE  NewCommonWord  ADD COLUMN liveness INTEGER default 0");
            // isSelect is declared TEXT but given the numeric default 0.
            execIgnoringError(db, "ALTER TABLE  NewCommonWord  ADD COLUMN isSelect TEXT default 0 ");
            // The two createTable calls share the outer try, so if Filedownlog's throws
            // SQLiteException, the catch skips LocalCommonWord's.
            new Filedownlog().createTable(db);
            new LocalCommonWord().createTable(db);

        } catch (SQLiteException ex) {
            //empty
        }
        // Reached whether or not the block above threw.
        db.setVersion(version);
    }

}
