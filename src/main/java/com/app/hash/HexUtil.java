/*
 * Renders a byte array as uppercase hex, two digits per byte; a null array returns null.
 */
package com.app.hash;

/**
 * 16进制转换辅助
 */
final class HexUtil {

	/**
	 * 将一个byte数组转化成十六进制字符串
	 * 
	 * @param b
	 *            byte数组
	 * @return 十六进制字符串
	 */
	public static String toHex(byte[] b) {
		if (b == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xff makes a byte of -1 print as ff rather than ffffffff.
			String c = Integer.toHexString(b[i] & 0xff);
			if (c.length() == 1) {
				sb.append("0" + c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString().toUpperCase();
	}
}
