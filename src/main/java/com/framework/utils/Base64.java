/*
 * Decodes Base64 text with Android's default flags.
 */
package com.framework.utils;

/**
 * Base64解码，交给Android的实现
 */
public final class Base64 {

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
