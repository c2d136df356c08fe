package com.talrotec.tikids.utils;

public final class DateTimeUtils {

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss", the stamp ScreenUtils makes.
	 */
	public static String getCurrentTime() {
		return ScreenUtils.getCurrentTime();
	}
}
