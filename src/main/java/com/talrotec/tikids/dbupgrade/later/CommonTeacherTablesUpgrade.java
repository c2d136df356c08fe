/*
 * Schema upgrade step that creates four tables through the beans' own createTable methods. It also
 * adds text columns for media content, voice files, durations and teacher messages to several
 * existing tables. Steps linked through next run first. Each createTable and each ALTER is
 * isolated, so one that throws SQLiteException skips none of the others, and the version is
 * written last.
 */
package com.talrotec.tikids.dbupgrade.later;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;
import com.talrotec.tikids.bean.information.NewCommonWord;
import com.talrotec.tikids.bean.information.NewCoursBean;
import com.talrotec.tikids.bean.information.NewCoursItemBean;
import com.talrotec.tikids.dbupgrade.UpgradeStep;

/**
 * 新增新版常用语以及新版课表，以及各个想添加的字段
 * CommonTeacherMsgBean.java
 * NewCoursBean.java
 * NewCoursItemBean .java
 * NewCommonWord.java
 */
public final class CommonTeacherTablesUpgrade extends UpgradeStep {

    SQLiteDatabase db;
    int version;

    public CommonTeacherTablesUpgrade(){

    }

    public CommonTeacherTablesUpgrade(SQLiteDatabase db, int version){
        this.db = db;
        this.version = version;
    }

    @Override
    public final void apply() {
        if (next != null) {
            // Because the tail of the chain runs first, this step's version is the last one
            // written.
            next.apply();
        }
        try {
            // Each bean's table gets its own try, so a failure in one still lets the remaining
            // three be created.
            new CommonTeacherMsgBean().createTable(db);
        } catch(SQLiteException ex) {
            //empty
        }
        try {
            new NewCoursBean().createTable(db);
        } catch(SQLiteException ex) {
            //empty
        }
        try {
            new NewCoursItemBean().createTable(db);
        } catch(SQLiteException ex) {
            //empty
        }
        try {
            new NewCommonWord().createTable(db);
        } catch(SQLiteException ex) {
            //empty
        }
        // A failing ALTER, for example on an existing column, does not skip the ALTERs after it.
        execIgnoringError(db, "ALTER TABLE  MomentsBean  ADD COLUMN  mediaContent TEXT");
        execIgnoringError(db, "ALTER TABLE  MomentsBean  ADD COLUMN  voiceFilePath TEXT");
        execIgnoringError(db, "ALTER TABLE  RemindBean  ADD COLUMN  voiceFilePath TEXT");
        // duration is added as TEXT here, matching the MomentsBean duration column added below.
        execIgnoringError(db, "ALTER TABLE  RemindBean  ADD COLUMN  duration TEXT");
        execIgnoringError(db, "ALTER TABLE  MomentsBean  ADD COLUMN  duration TEXT");
        execIgnoringError(db, "ALTER TABLE  RemindHistoryBean  ADD COLUMN  teacherMessage TEXT");
        execIgnoringError(db, "ALTER TABLE  MygradesRemindHistoryBean  ADD COLUMN  teacherMessage TEXT");
        // Written even when a single statement failed, for example on an existing column.
        db.setVersion(version);
    }

}
