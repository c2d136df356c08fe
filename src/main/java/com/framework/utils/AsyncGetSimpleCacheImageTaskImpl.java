/*
 * Background half of the cache-first image load. doInBackground derives a file name from the URL
 * and tries ImageUtil's disk cache. On a miss it downloads the URL, saves the stream under that
 * name with selfPath and the optional customFilePath, then decodes the saved file. onPostExecute
 * hands a non-null bitmap to IImageCallBack with the key. hide, selfPath, customFilePath and
 * maxNumOfPixels must be set before execute, because the worker thread reads them.
 */
package com.framework.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 实现 原理：<br>
 * 先从本地中找,如果从本地找不到 则到网络上进行下载
 */
public class AsyncGetSimpleCacheImageTaskImpl extends AbstractAsyncImageTask {
	String key;
	IImageCallBack callBack;
	InputStream is = null;
	int inSampleSize = -1;
	int maxNumOfPixels = -1;
	private boolean hide = false;
	private String customFilePath = null;
	private String selfPath;

	public AsyncGetSimpleCacheImageTaskImpl(String key, IImageCallBack callBack) {
		this(key, callBack, -1);
	}

	public AsyncGetSimpleCacheImageTaskImpl(String key, IImageCallBack callBack,
			int inSampleSize) {
		this.key = key;
		this.callBack = callBack;
		this.inSampleSize = inSampleSize;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		InputStream is = null;
		Bitmap photo = null;
		HttpURLConnection connection = null;
		try {
			URL picUrl = new URL(params[0]);
			String pictureName = picUrl.getFile();
			String[] pictureArray = pictureName.split(File.separator);
			// coverName starts as the whole file part and is replaced by the last segment whenever
			// the split yields any.
			String coverName = pictureName;
			int arrayLength = 0;
			if (pictureArray != null) {
				arrayLength = pictureArray.length;
			}
			if (arrayLength > 0) {
				// 去除扩展名
				coverName = pictureArray[arrayLength - 1];
				// With hide set, "c.jpg" becomes "c", and that extensionless name is used both to
				// save and to read the file.
				if (isHide() && coverName.lastIndexOf(".") != -1) {
					coverName = coverName.substring(0,
							coverName.lastIndexOf("."));
				}
				KBMCLog.d("AsyncGetSimpleCacheImageTask photoName=", coverName);
				if (customFilePath != null) {
					photo = ImageUtil.readImagByParentPath(isGlobal,
							selfPath, coverName, inSampleSize, maxNumOfPixels,
							customFilePath);
				} else {
					photo = ImageUtil.readImagByParentPath(isGlobal,
							selfPath, coverName, inSampleSize,
							maxNumOfPixels);
				}
			}
			// 如果没有在本地找到相应的图片，则进行网络下载
			if (photo == null) {
				// The already parsed URL is reused; a connect or read failure jumps to the
				// IOException handler with photo still null.
				connection = (HttpURLConnection) picUrl.openConnection();
				connection.setDoInput(true);
				connection.connect();
				is = connection.getInputStream();
				if (coverName != null) {
					if (customFilePath != null) {
						ImageUtil.savePhotoSDCard(isGlobal, selfPath, is,
								coverName, customFilePath);
					} else {
						ImageUtil.savePhotoSDCard(isGlobal, selfPath, is,
								coverName);
					}
				}
				// The stream is closed after saving; the finally block closes it again and
				// disconnects on every path, including exits through an exception.
				is.close();
				if (customFilePath != null) {
					// The result is decoded from the saved file with the same name, path and size
					// limits used for the cache lookup.
					photo = ImageUtil.readImagByParentPath(isGlobal,
							selfPath, coverName, inSampleSize,
							maxNumOfPixels, customFilePath);
				} else {
					photo = ImageUtil.readImagByParentPath(isGlobal,
							selfPath, coverName, inSampleSize,
							maxNumOfPixels);
				}
			}
		} catch (IOException e) {
			// Any I/O failure, including a malformed URL (MalformedURLException is an
			// IOException), is printed and null is returned.
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return photo;
	}

	public int getMaxNumOfPixels() {
		return maxNumOfPixels;
	}

	public String getSelfPath() {
		return selfPath;
	}

	public boolean isHide() {
		return hide;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * Runs on the UI thread, and only a non-null bitmap reaches imageLoaded, so a failed load is
	 * silent unless a subclass overrides this, as AsyncGetSimpleCacheImageTask does.
	 */
	public void onPostExecute(Bitmap result) {
		if (result != null) {
			callBack.imageLoaded(key, result);
		}
		super.onPostExecute(result);
	}

	public void setCustomFilePath(String customFilePath) {
		this.customFilePath = customFilePath;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public void setMaxNumOfPixels(int maxNumOfPixels) {
		this.maxNumOfPixels = maxNumOfPixels;
	}

	public void setSelfPath(String selfPath) {
		this.selfPath = selfPath;
	}
}
