/*
 * Null-tolerant blank and empty checks for strings.
 */
package com.framework.utils;

/**
 * 字符串判断
 */
public final class StringUtils {

	/** null、"" 或只有空白字符时为true */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True only when str has a non-whitespace character; for example, " " gives false.
	 */
	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** null 或 "" 时为true */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
