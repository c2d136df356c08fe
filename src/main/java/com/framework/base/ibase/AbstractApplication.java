/*
 * Application base that builds an ApplicationHelper in onCreate, registers it with CacheManager
 * and hands itself to it as both the global and the user database callback. Through this, the
 * helper's database builders call back into the table-creation and upgrade methods that subclasses
 * must supply. Preference calls pass through to the helper, so onCreate must have run first.
 * Launcher shortcuts, language detection and a reflective method call are handled directly here.
 */
package com.framework.base.ibase;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import com.analytics.agent.ErrorLogger;
import com.framework.utils.CacheManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public abstract class AbstractApplication extends Application implements IGlobalDb, IUserDb{

	public static final String EN = "en";
	public static final String ZH = "zh";
	
	ApplicationHelper appHelper;

	/**
	 * Finds a public method named arg that takes exactly one Object parameter on the runtime
	 * class, including inherited ones, and calls it on this; a method foo(String), for example, is
	 * not found. Any lookup or invocation failure, including an exception thrown by the method
	 * itself, is logged and gives null, as does a void method.
	 */
	public Object _LoadAction(String arg, Object parameter) {
		Object object = null;
		Class<?> clazz = getClass();
		Method method;
		try {
			method = clazz.getMethod(arg, Object.class);
			object = method.invoke(this, parameter);
		} catch (SecurityException e) {
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		}
		return object;
	}

	public void addShortcut(String appName, int iconId, Class<?> activityClass) {
		// Skips the broadcast when the launcher already lists a shortcut with this title.
		if (!isInstallShortcut(appName)) {
			Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式名称
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
			addShortcutIntent.putExtra("duplicate", false); // 是否允许重复创建
			
			Intent myIntent = new Intent(this, activityClass);// 应用程序的启动的Activity
			myIntent.setAction("android.intent.action.MAIN");
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
			
			// 快捷方式的图标
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, iconId);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			sendBroadcast(addShortcutIntent);
		}
	}

	/**
	 * 删除桌面快捷图标
	 */
	public void delShortcut(String appName, Class<?> activityClass) {
		// The name and launch intent are built as in addShortcut, so the request describes the
		// same shortcut.
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		// 快捷方式的名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
		Intent myIntent = new Intent(this, activityClass);// 应用程序的启动的Activity
		myIntent.setAction("android.intent.action.MAIN");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		sendBroadcast(shortcut);
	}

	public String getCurrentLanguage() {
		// This is the default locale's language name in its own language. Any name containing "中文"
		// gives ZH, and every other language, for example French, gives EN.
		String str, country = Locale.getDefault().getDisplayLanguage();
		if (country.indexOf("中文") != -1) { // 中文
			str = ZH;
		} else { // 英文
			str = EN;
		}
		return str;
	}
	
	@Override
	public int getGlobalDBVersion() {
		// Both versions are 1 here. Because this object is registered as the callback, overriding
		// them changes the version the helper passes to its database builders.
		return 1;
	}

	@Override
	public int getUserDBVersion() {
		return 1;
	}

	@Override
	public abstract void initGlobalDBTables(SQLiteDatabase db);

	@Override
	public abstract void initUserDBTables(SQLiteDatabase db);

	public boolean isInstallShortcut(String appName) {
		boolean isInstallShortcut = false;
		ContentResolver mContentResolver = getContentResolver();
		String AUTHORITY;
		// SDK level 11 and above query the launcher2 provider; older levels query the original
		// launcher provider.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			AUTHORITY = "com.android.launcher2.settings";
		} else {
			AUTHORITY = "com.android.launcher.settings";
		}
		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
		// Looks for favorites rows whose title equals appName. A null cursor counts as not
		// installed, and the cursor is closed even if counting throws.
		Cursor cursor = mContentResolver.query(CONTENT_URI, new String[] { "title", "iconResource" },
				"title=?", new String[] { appName }, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					isInstallShortcut = true;
				}
			} finally {
				cursor.close();
			}
		}
		return isInstallShortcut;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Order matters: the helper must exist before it is registered with CacheManager and given
		// the callbacks. The prefs methods below dereference it, so they fail if called before
		// onCreate.
		appHelper = new ApplicationHelper(this);
		
		CacheManager.getInstance().setAppHelper(appHelper);
		
		appHelper.setGlogalDb(this);
		
		appHelper.setUserDb(this);

	}

	@Override
	public abstract void onUpgradeGlobal(SQLiteDatabase db, int oldVersion, int newVersion);

	@Override
	public abstract void onUpgradeUser(SQLiteDatabase db, int oldVersion, int newVersion);

	public int popIntFromPrefs(String key) {
		// Delegates to the helper, which reads the prefixed key and returns 0 when it is absent.
		return appHelper.popIntFromPrefs(key);
	}

	public String popStringFromPrefs(String key) {
		return appHelper.popStringFromPrefs(key);
	}

	public void pushIntToPrefs(String key, int value) {
		appHelper.pushIntToPrefs(key, value);
	}

	public void pushStringToPrefs(String key, String value) {
		appHelper.pushStringToPrefs(key, value);
	}

}
