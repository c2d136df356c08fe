/*
 * Helper bound to one Application that keeps values in the default shared preferences under a
 * prefixed key space, creates database managers for a global and a user database, and handles
 * launcher shortcuts. The constructor registers the application with CacheManager and calls
 * onCreate, which loads the preferences, so the prefs methods work as soon as the helper exists.
 * The optional IGlobalDb and IUserDb callbacks supply each database's version, extra tables and
 * upgrade steps. When a callback is not set, its version is 1 and only the two shared tables are
 * created.
 */
package com.framework.base.ibase;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.framework.db.DBManger;
import com.framework.model.ParameterBean;
import com.framework.model.SyncTimeStampTableBean;
import com.framework.utils.CacheManager;
import com.framework.utils.KBMCLog;
import com.framework.utils.NetworkMonitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class ApplicationHelper {

	public static final String EN = "en";
	public static final String ZH = "zh";

	/**
	 * Prepended to every key, so pushIntToPrefs("count", 5) stores "_KBMC_count" and cannot clash
	 * with unprefixed preference keys.
	 */
	private static final String SHARED_PREFEREANCES_PREFIX = "_KBMC_";
	private Application context;
	private SharedPreferences _mPrefs;

	/**
	 * Optional callbacks set after construction; every use checks for null.
	 */
	IGlobalDb glogalDb;
	IUserDb userDb;

	public ApplicationHelper(Application context) {
		super();
		this.context = context;
		CacheManager.getInstance().setApp(context);
		// onCreate runs here so _mPrefs is set before any prefs method is called.
		onCreate();
	}

	public Object _LoadAction(String arg, Object parameter) {
		Object object = null;
		// 方法在 context 上调用，因此按 context 的类查找
		Class<?> clazz = context.getClass();
		Method method;
		try {
			method = clazz.getMethod(arg, Object.class);
			// Calls a public method named arg that takes one Object parameter on the application.
			// Failures are only printed and give null, as does a void method.
			object = method.invoke(context, parameter);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return object;
	}

	public void addShortcut(String appName, int iconId, Class<?> activityClass) {
		// Broadcasts only when no launcher favorite with this title exists.
		if (!isInstallShortcut(appName)) {
			Intent addShortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式名称
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
			addShortcutIntent.putExtra("duplicate", false); // 是否允许重复创建

			Intent myIntent = new Intent(context, activityClass);// 应用程序的启动的Activity
			myIntent.setAction("android.intent.action.MAIN");
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);

			// 快捷方式的图标
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
					context, iconId);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconResource);
			context.sendBroadcast(addShortcutIntent);
		}
	}

	/**
	 * 删除桌面快捷图标
	 */
	public void delShortcut(String appName, Class<?> activityClass) {
		Intent shortcut = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");
		// 快捷方式的名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
		Intent myIntent = new Intent(context, activityClass);// 应用程序的启动的Activity
		myIntent.setAction("android.intent.action.MAIN");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		context.sendBroadcast(shortcut);
	}

	public final DBManger getCacheDBHelper() {
		// Each call builds a new manager; its version comes from userDb, or is 1 when none is set.
		DBManger mDBManger = new DBManger(context, getUserDBVersion()) {

			@Override
			public void onCreateTable(SQLiteDatabase db) {
				// Both shared tables are created before the callback adds its own.
				new ParameterBean().createTable(db);
				new SyncTimeStampTableBean().createTable(db);
				if (null != userDb) {
					userDb.initUserDBTables(db);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {

				// Upgrades are left entirely to the callback; without one, nothing changes.
				if (null != userDb) {
					userDb.onUpgradeUser(db, oldVersion, newVersion);
				}

			}
		};

		return mDBManger;
	}

	public String getCurrentLanguage() {
		String str, country = Locale.getDefault().getDisplayLanguage();
		// Matches on the localized display name, so any language other than Chinese, for example
		// English or German, gives EN.
		if (country.indexOf("中文") != -1) { // 中文
			str = ZH;
		} else { // 英文
			str = EN;
		}
		return str;
	}

	public int getGlobalDBVersion() {
		int cloudVersion = 1;
		// Defaults to 1 when no callback is set.
		if (null != glogalDb) {
			cloudVersion = glogalDb.getGlobalDBVersion();
		}
		return cloudVersion;
	}

	public final DBManger getGlobalDBHelper() {
		// Built like the user database manager, but with the global version and glogalDb callback,
		// and with true as the extra DBManger argument.
		DBManger mDBManger = new DBManger(context, true, getGlobalDBVersion()) {

			@Override
			public void onCreateTable(SQLiteDatabase db) {
				new ParameterBean().createTable(db);
				new SyncTimeStampTableBean().createTable(db);
				if (null != glogalDb) {
					glogalDb.initGlobalDBTables(db);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {

				if (null != glogalDb) {
					glogalDb.onUpgradeGlobal(db, oldVersion, newVersion);
				}
			}
		};

		return mDBManger;
	}

	public int getUserDBVersion() {
		int userDBVersion = 1;
		if (null != userDb) {
			userDBVersion = userDb.getUserDBVersion();
		}
		return userDBVersion;
	}

	public boolean isInstallShortcut(String appName) {
		boolean isInstallShortcut = false;
		ContentResolver mContentResolver = context.getContentResolver();
		String AUTHORITY;
		// SDK level 11 and above use the launcher2 provider authority.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			AUTHORITY = "com.android.launcher2.settings";
		} else {
			AUTHORITY = "com.android.launcher.settings";
		}
		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
				+ "/favorites?notify=true");
		Cursor cursor = mContentResolver.query(CONTENT_URI, new String[] {
				"title", "iconResource" }, "title=?", new String[] { appName },
				null);
		// A null cursor or no matching row means not installed; the cursor is closed whenever it
		// is non-null.
		if (cursor != null && cursor.getCount() > 0) {
			isInstallShortcut = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return isInstallShortcut;
	}

	public void onCreate() {
		_mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// 获取网络类型
		CacheManager.getInstance().setNetworkType(
				NetworkMonitor.getSelfNetworkType(context));
		KBMCLog.d("AbstractApplication", "AbstractApplication onCreate");
		CacheManager.getInstance().setApp(context);
		KBMCLog.d("AbstractApplication", "AbstractApplication onCreate end");

	}

	public int popIntFromPrefs(String key) {
		// A missing key reads as 0, and the stored value is left in place.
		return _mPrefs.getInt(SHARED_PREFEREANCES_PREFIX + key, 0);
	}

	public String popStringFromPrefs(String key) {
		// A missing key reads as an empty string.
		return _mPrefs.getString(SHARED_PREFEREANCES_PREFIX + key, "");
	}

	public void pushIntToPrefs(String key, int value) {
		SharedPreferences.Editor localEditor = _mPrefs.edit();
		localEditor.putInt(SHARED_PREFEREANCES_PREFIX + key, value);
		// commit writes synchronously; its success result is ignored.
		localEditor.commit();
	}

	public void pushStringToPrefs(String key, String value) {
		Editor editor = _mPrefs.edit();
		editor.putString(SHARED_PREFEREANCES_PREFIX + key, value);
		editor.commit();
	}

	public void removeStringToPrefs(String key){
		Editor editor = _mPrefs.edit();
		// Removes the prefixed key whatever type of value it holds.
		editor.remove(SHARED_PREFEREANCES_PREFIX + key);
		editor.commit();
	}
	
	public void setGlogalDb(IGlobalDb glogalDb) {
		this.glogalDb = glogalDb;
	}

	public void setUserDb(IUserDb userDb) {
		this.userDb = userDb;
	}

}
