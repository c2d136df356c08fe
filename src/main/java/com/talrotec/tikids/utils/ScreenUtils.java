package com.talrotec.tikids.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Screen sizes, the soft keyboard, and the date and time stamps the app stores.
 */
public final class ScreenUtils {

	private static SimpleDateFormat timeFormat;

	/**
	 * Builds the time format afresh, so the stamps made after it take up the device's current
	 * time zone.
	 */
	public static synchronized void init() {
		timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss": stored rows sort by it as text.
	 */
	public static synchronized String getCurrentTime() {
		if (timeFormat == null) {
			init();
		}
		return timeFormat.format(new Date());
	}

	/**
	 * Today as "yyyy-MM-dd", the first ten characters of getCurrentTime.
	 */
	public static String getCurrentDate() {
		return getCurrentTime().substring(0, 10);
	}

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public static boolean isEmpty(Collection list) {
		return list == null || list.isEmpty();
	}

	/**
	 * The size of the activity's part of the display, system bars left out.
	 */
	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * The size of the whole screen, system bars included.
	 */
	public static DisplayMetrics getScreenMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics;
	}

	public static int getScreenHeight(Activity activity) {
		return getDisplayMetrics(activity).heightPixels;
	}

	/**
	 * The figure the layouts are chosen by: the activity's height in pixels, as getScreenHeight
	 * (callers compare it with 752, a 1280x800 screen less its navigation bar).
	 */
	public static int getScreenDensity(Activity activity) {
		return getScreenHeight(activity);
	}

	/**
	 * The screen's size class, one of Configuration.SCREENLAYOUT_SIZE_SMALL ... _XLARGE.
	 */
	public static int getScreenFlag(Activity activity) {
		return activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	public static void hideKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}
}
