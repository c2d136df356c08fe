/*
 * Supplies the user database's schema version, creates its tables and migrates it between
 * versions.
 */
package com.framework.base.ibase;

import android.database.sqlite.SQLiteDatabase;

/**
 * 用户数据库的建表与升级
 */
public interface IUserDb {
	int getUserDBVersion();

	void initUserDBTables(SQLiteDatabase db);

	void onUpgradeUser(SQLiteDatabase db, int oldVersion, int newVersion);
}
