/*
 * Schema upgrade step that adds actionType and uploadId columns to MomentsBean and creates eight
 * tables through the beans' createTable methods. The new tables cover moment and roll-call
 * history, notices, push on/off, a daily overview, deleted letters and two statistics tables. It
 * runs the rest of the chain first and writes its own version last.
 */
package com.talrotec.tikids.dbupgrade.later;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talrotec.tikids.bean.ClientActionStatisticBean;
import com.talrotec.tikids.bean.MomentHistoryBean;
import com.talrotec.tikids.bean.PushOnOff;
import com.talrotec.tikids.bean.RollbookHistoryBean;
import com.talrotec.tikids.bean.TodayGeneralSituationBean;
import com.talrotec.tikids.bean.UploadActionStatisticBean;
import com.talrotec.tikids.bean.forum.DeleteLetterBean;
import com.talrotec.tikids.bean.information.NoticeBean;
import com.talrotec.tikids.dbupgrade.UpgradeStep;

/**
 * 为MomentsBean表添加actionType与uploadId字段
 * 新增点名历史记录表
 * 新增班级通知表
 * 新增是否提醒表
 * 新增今日总览表
 * 新增树洞删除表
 * 新增客户端统计表
 * 新增上传统计表
 * MomentHistoryBean.java
 * RollbookHistoryBean.java
 * NoticeBean.java
 * PushOnOff.java
 * TodayGeneralSituationBean.java
 * DeleteLetterBean.java
 * ClientActionStatisticBean
 * UploadActionStatisticBean
 */
public final class MomentTablesUpgrade extends UpgradeStep{

    SQLiteDatabase db;
    int version;

    public MomentTablesUpgrade(){

    }

    public MomentTablesUpgrade(SQLiteDatabase db,int version){
        this.db = db;
        this.version = version;
    }

    @Override
    public final void apply(){
        if(next != null){
            next.apply();
        }
        // Both ALTERs run before the eight createTable calls; an existing column skips neither the
        // other ALTER nor the new tables.
        try {
            // For existing rows, actionType defaults to 0, while uploadId has no default and
            // starts as NULL.
            execIgnoringError(db, "ALTER TABLE  MomentsBean  ADD COLUMN actionType INTEGER default 0");
            execIgnoringError(db, "ALTER TABLE  MomentsBean  ADD COLUMN uploadId TEXT");
            //添加额外的表信息
            new MomentHistoryBean().createTable(db);
            new RollbookHistoryBean().createTable(db);
            new NoticeBean().createTable(db);
            new PushOnOff().createTable(db);
            new TodayGeneralSituationBean().createTable(db);
            new DeleteLetterBean().createTable(db);
            new ClientActionStatisticBean().createTable(db);
            new UploadActionStatisticBean().createTable(db);
        }catch(SQLiteException ex){
            //empty
        }
        // Written even when a createTable failed part way through.
        db.setVersion(version);
    }

}
