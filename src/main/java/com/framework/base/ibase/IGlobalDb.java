/*
 * Supplies the global database's schema version, creates its tables and migrates it between
 * versions.
 */
package com.framework.base.ibase;

import android.database.sqlite.SQLiteDatabase;

/**
 * 全局数据库的建表与升级
 */
public interface IGlobalDb {
	int getGlobalDBVersion();

	void initGlobalDBTables(SQLiteDatabase db);

	void onUpgradeGlobal(SQLiteDatabase db, int oldVersion, int newVersion);
}
