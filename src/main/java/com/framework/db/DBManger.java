/*
 * Opens an SQLite database whose file is either the shared global.db or a per-user file named from
 * the cached user's name. On first creation it builds the sync timestamp table before letting the
 * subclass create its own tables through onCreateTable. An upgrade runs the same creation path
 * again.
 */
package com.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.framework.model.SyncTimeStampTableBean;
import com.framework.utils.CacheManager;
import com.framework.utils.KBMCLog;

public abstract class DBManger extends SQLiteOpenHelper {
	public static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "_db.db";
	private static final String GLOBAL_DATABASE_NAME = "global.db";
	public DBManger(Context context) {
	   this(context,false);
	}
	public DBManger(Context context,int version) {
		  this(context,false,version);
	}
	public DBManger(Context context,boolean isGlobal) {
		this(context,isGlobal,DATABASE_VERSION);
	}
	public DBManger(Context context,boolean isGlobal,int version) {
		// Must run only after CacheManager holds a user bean, because the user name is read for
		// the file name even when isGlobal is true is not the case; for example user name "u1"
		// gives "u1_db.db", and isGlobal gives "global.db".
		super(context,isGlobal?GLOBAL_DATABASE_NAME:CacheManager.getInstance().getUserBean().getUserName()+DATABASE_NAME,null,version);
		KBMCLog.d("open db = ",isGlobal?GLOBAL_DATABASE_NAME:CacheManager.getInstance().getUserBean().getUserName()+DATABASE_NAME);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		new SyncTimeStampTableBean().createTable(db);
		onCreateTable(db);
	}
	/**
	 * 建表
	 * @param db
	 */
	public abstract void onCreateTable(SQLiteDatabase db);

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading has no migration steps; it reruns onCreate, so the timestamp table and every
		// subclass table are created again on the existing file.
		onCreate(db);
	}

}
