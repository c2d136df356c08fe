/*
 * Maps each subclass to one SQLite table through reflection. getDeclaredFields picks the storable
 * instance fields, createTable turns them into columns beside a TEXT _id primary key, toValues
 * writes them for saving, and fillData reads them back from a cursor. Saves, queries and deletes
 * return false or an empty list when the database is null. queryAll builds rows through the
 * subclass's no-argument constructor.
 */
package com.framework.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.framework.utils.KBMCLog;
import com.framework.utils.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * SQLite映射基类: 每个类一张表(表名见getTableName)，字段为类的非静态字段，主键为 _id
 */
public abstract class AbstractDBModel implements java.io.Serializable {

	/** 分页查询时每页的条数 */
	public static final int PAGE_SIZE = 20;

	/**
	 * Row key. saveToDB fills it with a random UUID when it is blank, and saving with an existing
	 * _id replaces that row.
	 */
	public String _id;

	public String getTableName() {
		// The simple class name is used, so two subclasses with the same simple name in different
		// packages share one table.
		return getClass().getSimpleName();
	}

	/**
	 * 需要保存的字段: 本类及父类(到AbstractDBModel为止)中非静态、非final、类型可存的字段
	 */
	public Field[] getDeclaredFields() {
		List<Field> fields = new ArrayList<Field>();
		Set<String> names = new HashSet<String>();
		// The walk stops before AbstractDBModel, so _id is never collected here and is handled
		// separately.
		for (Class c = getClass(); c != null && c != AbstractDBModel.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// a field that a subclass declares again is stored once, as the subclass's
				if (!Modifier.isStatic(m) && !Modifier.isFinal(m) && !Modifier.isTransient(m)
						&& !f.isSynthetic() && columnType(f.getType()) != null && names.add(f.getName())) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields.toArray(new Field[fields.size()]);
	}

	/**
	 * Only String and primitive int, long, boolean, double and float get a column. Boxed and other
	 * types return null and are skipped.
	 */
	private static String columnType(Class t) {
		if (t == String.class) {
			return "TEXT";
		} else if (t == int.class || t == long.class || t == boolean.class) {
			return "INTEGER";
		} else if (t == double.class || t == float.class) {
			return "REAL";
		}
		return null;
	}

	public void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS leaves an existing table as it is, so a field added later does not get a
		// column here.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append(getTableName()).append(" (_id TEXT PRIMARY KEY");
		for (Field f : getDeclaredFields()) {
			sql.append(", ").append(f.getName()).append(' ').append(columnType(f.getType()));
		}
		db.execSQL(sql.append(')').toString());
	}

	ContentValues toValues() {
		ContentValues values = new ContentValues();
		values.put("_id", _id);
		try {
			for (Field f : getDeclaredFields()) {
				Object v = f.get(this);
				// Booleans are stored as 1 or 0 to match fillData's getInt != 0. Other non-null
				// values are written as their toString text, and SQLite converts them by column
				// affinity.
				if (v instanceof Boolean) {
					values.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (v == null) {
					values.putNull(f.getName());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	/**
	 * 保存(有则替换)；_id 为空时生成一个
	 */
	public boolean saveToDB(SQLiteDatabase db) {
		return saveToDB(db, (Map) null);
	}

	/**
	 * 保存；keep 中的字段在已有的行中保持原值，新行取 keep 中给的值
	 */
	public boolean saveToDB(SQLiteDatabase db, Map keep) {
		if (db == null) {
			return false;
		}
		if (StringUtils.isBlank(_id)) {
			_id = UUID.randomUUID().toString();
		}
		ContentValues values = toValues();
		try {
			// keep applies only when it is non-empty. Otherwise the row is inserted or replaced
			// whole.
			if (keep != null && !keep.isEmpty()) {
				Cursor c = db.query(getTableName(), new String[] { "_id" }, "_id=?",
						new String[] { _id }, null, null, null);
				boolean exists = c.moveToFirst();
				c.close();
				for (Iterator it = keep.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					String key = String.valueOf(e.getKey());
					// For an existing row, removing the key from values leaves that column
					// untouched by the update. For example, keep {flag: 1} keeps the stored flag
					// on an existing row and stores "1" on a new one.
					if (exists) {
						values.remove(key);
					} else if (values.containsKey(key)) { // keys that are no column of this table are left out
						values.put(key, e.getValue() == null ? null : e.getValue().toString());
					}
				}
				if (exists) {
					return db.update(getTableName(), values, "_id=?", new String[] { _id }) > 0;
				}
			}
			// CONFLICT_REPLACE rewrites the whole row when one with the same _id already exists.
			return db.insertWithOnConflict(getTableName(), null, values,
					SQLiteDatabase.CONFLICT_REPLACE) != -1;
		} catch (Exception e) {
			KBMCLog.w("AbstractDBModel", "save " + getTableName() + ": " + e);
			return false;
		}
	}

	/**
	 * 从游标的当前行读取字段
	 */
	public void fillData(Cursor c) {
		// A column missing from the cursor leaves its field at the current value, so a partial
		// projection fills only what it selected.
		int idx = c.getColumnIndex("_id");
		if (idx >= 0) {
			_id = c.getString(idx);
		}
		try {
			for (Field f : getDeclaredFields()) {
				idx = c.getColumnIndex(f.getName());
				if (idx < 0) {
					continue;
				}
				Class t = f.getType();
				if (t == String.class) {
					f.set(this, c.getString(idx));
				} else if (t == int.class) {
					f.setInt(this, c.getInt(idx));
				} else if (t == long.class) {
					f.setLong(this, c.getLong(idx));
				} else if (t == boolean.class) {
					f.setBoolean(this, c.getInt(idx) != 0);
				} else if (t == double.class) {
					f.setDouble(this, c.getDouble(idx));
				} else if (t == float.class) {
					f.setFloat(this, c.getFloat(idx));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 按 _id 读取到本对象
	 * 
	 * @return 是否找到
	 */
	public boolean query(SQLiteDatabase db, String id) {
		return query(db, "_id=?", new String[] { id });
	}

	/**
	 * 读取满足条件的第一行到本对象
	 * 
	 * @return 是否找到
	 */
	public boolean query(SQLiteDatabase db, String whereClause, String[] whereArgs) {
		if (db == null) {
			return false;
		}
		// The limit "1" fetches at most one row, so with several matches whichever row SQLite
		// returns first is used.
		Cursor c = db.query(getTableName(), null, whereClause, whereArgs, null, null, null, "1");
		try {
			if (c.moveToFirst()) {
				fillData(c);
				return true;
			}
			return false;
		} finally {
			c.close();
		}
	}

	public ArrayList queryAll(SQLiteDatabase db) {
		return queryAll(db, null, null);
	}

	public ArrayList queryAll(SQLiteDatabase db, String whereClause, String[] whereArgs) {
		return queryAll(db, whereClause, whereArgs, null);
	}

	public ArrayList queryAll(SQLiteDatabase db, String whereClause, String[] whereArgs,
			String orderBy) {
		return queryAll(db, whereClause, whereArgs, orderBy, -1, 0);
	}

	/**
	 * 第 pageNum 页(从1起，每页PAGE_SIZE条)；pageNum 不大于0时取全部
	 */
	public ArrayList queryAll(SQLiteDatabase db, String whereClause, String[] whereArgs,
			String orderBy, int pageNum) {
		return queryAll(db, whereClause, whereArgs, orderBy, PAGE_SIZE, pageNum);
	}

	/**
	 * 每页 pageCount 条的第 pageNum 页(从1起)；pageCount 或 pageNum 不大于0时取全部
	 */
	public ArrayList queryAll(SQLiteDatabase db, String whereClause, String[] whereArgs,
			String orderBy, int pageCount, int pageNum) {
		ArrayList list = new ArrayList();
		if (db == null) {
			return list;
		}
		// For example, pageCount 20 and pageNum 3 give "40,20": skip 40 rows and take 20. With
		// pageNum 0 there is no limit.
		String limit = (pageCount > 0 && pageNum > 0)
				? ((pageNum - 1) * pageCount) + "," + pageCount : null;
		Cursor c = db.query(getTableName(), null, whereClause, whereArgs, null, null, orderBy, limit);
		try {
			// The constructor is looked up once and reused for every row. A subclass without a
			// no-argument constructor makes this throw, and the error surfaces as
			// IllegalStateException.
			Constructor ctor = getClass().getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				AbstractDBModel item = (AbstractDBModel) ctor.newInstance();
				item.fillData(c);
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	public boolean deleteById(SQLiteDatabase db, String id) {
		return deleteByWhereClause(db, "_id=?", new String[] { id });
	}

	public boolean deleteAll(SQLiteDatabase db) {
		return deleteByWhereClause(db, null, null);
	}

	public boolean deleteByWhereClause(SQLiteDatabase db, String whereClause, String[] whereArgs) {
		// True only when at least one row was deleted, so deleting a missing id gives false.
		return db != null && db.delete(getTableName(), whereClause, whereArgs) > 0;
	}
}
