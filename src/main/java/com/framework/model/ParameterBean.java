/*
 * Parameter record whose string fields are filled by the inherited reflective parser, plus two raw
 * queries that read such records from a table whose name the caller passes in.
 */
package com.framework.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ParameterBean extends AbstractModel{

	/**
	 * 主键
	 */
	public String fdId;
	/**
	 * 类别
	 */
	public String fdTypeId;
	/**
	 * 备注
	 */
	public String fdMemo;
	/**
	 * 值
	 */
	public String fdValue;
	/**
	 * 子级ID
	 */
	public String fdSubId;
	/**
	 * 创建时间
	 */
	public String fdCreateTime;
	/**
	 * 更新时间
	 */
	public String fdUpdateTime;
	
	
	/**
	 * The table name is joined into the SQL text while the type id is bound as a parameter; only
	 * rows whose fdTypeId equals the given value are returned, and the caller must close the
	 * returned cursor.
	 */
	public static Cursor getCardTypes(SQLiteDatabase db,String tableName,String fdParentTypeId) {
		String sql="select * from "+tableName+" where fdTypeId=?";
		return db.rawQuery(sql,new String[]{fdParentTypeId});
	}
	
	public static Cursor queryAll(SQLiteDatabase db,String tableName) {
		String sql="select * from "+tableName;
		// Returns every row of the table with no filter or ordering; the cursor belongs to the
		// caller.
		return db.rawQuery(sql,null);
	}
}
