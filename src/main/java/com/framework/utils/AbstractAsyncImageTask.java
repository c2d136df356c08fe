/*
 * Base for the image-loading AsyncTasks, which take string parameters and produce a Bitmap. It
 * holds fields the subclasses share: a target ImageView, a stream slot, and an isGlobal flag.
 * Subclasses pass isGlobal to ImageUtil and CacheManager, and setImagePathToGlobal turns it on
 * before execution.
 */
package com.framework.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

public abstract class AbstractAsyncImageTask extends
		AsyncTask<String, Integer, Bitmap> {

	ImageView imageview;
	InputStream is = null;
	boolean isGlobal = false;

	/**
	 * Returns the text after the last dot, so "photo.JPG" gives "JPG". If there is no dot, or the
	 * dot is the last character as in "name.", the input comes back unchanged, and null stays
	 * null.
	 */
	public static String getExtensionName(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	/**
	 * 根据PATH 扩展选择进行不同压缩
	 * 
	 * @param path
	 */
	private CompressFormat getFileType(String path) {
		CompressFormat format = CompressFormat.PNG;
		String extensionName = getExtensionName(path);
		KBMCLog.d("getFileType = ",extensionName);
		if (("jpg".equalsIgnoreCase(extensionName))||("jpeg".equalsIgnoreCase(extensionName))) {
			format = CompressFormat.JPEG;
		} else {
			format = CompressFormat.PNG;
		} 
		return format;
	}
	
	public void setImagePathToGlobal(){
		this.isGlobal = true;
	}

}
