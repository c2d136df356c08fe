/*
 * Small helpers for password hashing, the double back-press exit and lenient integer parsing.
 */
package com.framework.utils;

import android.app.Activity;
import android.widget.Toast;

import com.app.hash.Md5Util;
import com.framework.R;

/**
 * 常用工具
 */
public final class Util {

	/** 两次按返回键的最长间隔，毫秒 */
	private static final long EXIT_INTERVAL = 2000;

	/**
	 * Static, so it is shared across all activities. 0 means no prompt is pending.
	 */
	private static long lastExitPrompt;

	/**
	 * 密码摘要: 十六进制大写的MD5
	 */
	public static String encryptPassword(String password) {
		return Md5Util.md5(password);
	}

	/**
	 * 第一次按返回键时提示，间隔内再按一次时关闭界面
	 */
	public static void exitPrompt(Activity activity) {
		long now = System.currentTimeMillis();
		if (now - lastExitPrompt < EXIT_INTERVAL) {
			// Resetting to 0 makes the next press after a finish show the prompt again.
			lastExitPrompt = 0;
			activity.finish();
		} else {
			lastExitPrompt = now;
			Toast.makeText(activity, R.string.kbmc_utils_exit, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 不是整数时为0
	 */
	public static int stringToInt(String str) {
		try {
			// Null, blank or non-numeric text gives 0; for example, " 42 " gives 42 but "4x" gives
			// 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
