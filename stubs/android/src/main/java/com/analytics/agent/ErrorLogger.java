/*
 * All calls log under tag ErrorLogger: log() at error level, every other method at debug.
 */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics / error-report SDK the app reports to: it only writes to the log.
 */
public final class ErrorLogger {

	private static final String TAG = "ErrorLogger";

	public static void init(Context context) {
		Log.d(TAG, "session resume " + context.getClass().getSimpleName());
	}

	public static void flush(Context context) {
		Log.d(TAG, "session pause " + context.getClass().getSimpleName());
	}

	public static void startPage(String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void endPage(String page) {
		Log.d(TAG, "page end " + page);
	}

	public static void log(Context context, String error) {
		Log.e(TAG, error);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " " + label);
	}
}
