/*
 * Computes MD5 digests as uppercase hex through HexUtil, either streamed from a file or taken over
 * a string's bytes. Errors are swallowed: the file variant logs the error and returns an empty
 * string, and the string variant returns null when MD5 is unavailable.
 */
package com.app.hash;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5辅助类
 */
public final class Md5Util {

	/**
	 * 读取文件的MD5
	 * @param file 要读取的文件
	 * @return 十六进制的MD5，出错时返回空字符串
	 */
	public static String md5File(File file) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			FileInputStream fileIn = new FileInputStream(file);
			try {
			byte[] buffer = new byte[1024];
			int length = 0;
			// Only the bytes actually read go into the digest, so a short last chunk adds no
			// leftover buffer bytes.
			while ((length = fileIn.read(buffer)) != -1) {
				md.update(buffer, 0, length);
			}
			} finally {
				// Runs even when a read throws, and always before the digest is taken.
				fileIn.close();
			}
			byte[] md5Bytes = md.digest();
			String md5Code = HexUtil.toHex(md5Bytes);
			return md5Code;
		} catch (Exception e) {
			Log.e("Md5 Error", e.getMessage());
			return "";
		}
	}
	
	/**
	 * md5摘要
	 * 
	 * @param src
	 *            要摘要的字符串
	 * @return 十六进制的摘要
	 */
	public static String md5(String src) {
		String md5 = digest2(src, "MD5");
		return md5;
	}

	private static String digest2(String src, String algorithm) {
		String value = null;
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance(algorithm);
			// getBytes uses the platform default charset, so the digest depends on that encoding
			// for non-ASCII text.
			byte[] b = digest.digest(src.getBytes());
			value = HexUtil.toHex(b);
		} catch (NoSuchAlgorithmException e) {
		}
		return value;
	}
}
