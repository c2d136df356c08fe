/*
 * Wraps a cache-first image load. execute looks for the file on disk synchronously on the calling
 * thread and, only on a miss, starts an AsyncGetSimpleCacheImageTaskImpl that downloads and caches
 * it. isGlobal, selfPath, hide, customFilePath and maxNumOfPixels must be set before execute,
 * since they are used for the disk lookup and copied into the background task at that point.
 * Results reach the caller through IImageCallBack.imageLoaded with the key, and a null download
 * result calls onResultIsNull, which subclasses can override.
 */
package com.framework.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 实现原理：<br>
 * 先从本地中找,如果从本地找不到 则到网络上进行下载 <br>
 * 此类是 AsyncGetSimpleCacheImageTaskImpl 的外包类
 */

public class AsyncGetSimpleCacheImageTask {
	String key;
	IImageCallBack callBack;
	InputStream is = null;
	int inSampleSize = -1;
	int maxNumOfPixels = -1;
	boolean isGlobal = false;
	private boolean hide = false;
	private String customFilePath = null;
	private String selfPath;

	public AsyncGetSimpleCacheImageTask(String key, IImageCallBack callBack) {
		this(key, callBack, -1);
	}

	public AsyncGetSimpleCacheImageTask(String key, IImageCallBack callBack,
			int inSampleSize) {
		this(null, key, callBack, inSampleSize);
	}

	/**
	 * The shorter constructors pass a null selfPath and an inSampleSize of -1; inSampleSize is
	 * used only for the disk lookup here and is not copied into the background task.
	 */
	public AsyncGetSimpleCacheImageTask(String selfPath, String key,
			IImageCallBack callBack, int inSampleSize) {
		this.selfPath = selfPath;
		this.key = key;
		this.callBack = callBack;
		this.inSampleSize = inSampleSize;
	}

	public void execute(String... params) {
		try {
			Bitmap bitmap = null;
			URL picUrl = new URL(params[0]);
			// The cache name is the last path segment of the URL's file part. For example
			// "/a/b/c.jpg" splits into "", "a", "b", "c.jpg" and yields "c.jpg"; a query string
			// stays attached to that segment.
			String pictureName = picUrl.getFile();
			String[] pictureArray = pictureName.split(File.separator);
			int arrayLength = 0;
			if (pictureArray != null) {
				arrayLength = pictureArray.length;
			}
			if (arrayLength > 0) {
				// 去除扩展名
				String _pictureName = pictureArray[arrayLength - 1];
				// With hide set the extension is dropped ("c.jpg" becomes "c"); a name without a
				// dot is kept as it is.
				if (isHide() && _pictureName.lastIndexOf(".") >= 0) {
					_pictureName = _pictureName.substring(0,
							_pictureName.lastIndexOf("."));
				}
				KBMCLog.d("AsyncGetSimpleCacheImageTask photoName=",
						_pictureName);
				// customFilePath, when set, is passed to ImageUtil as an extra argument for both
				// the read here and the later save.
				if (customFilePath != null) {
					bitmap = ImageUtil.readImagByParentPath(isGlobal,
							selfPath, _pictureName, inSampleSize,
							maxNumOfPixels, customFilePath);
				} else {
					bitmap = ImageUtil.readImagByParentPath(isGlobal,
							selfPath, _pictureName, inSampleSize,
							maxNumOfPixels);
				}
			}
			// 如果没有在本地找到相应的图片，则进行网络下载
			if (bitmap != null) {
				// A cache hit calls back at once on the calling thread, before execute returns.
				callBack.imageLoaded(key, bitmap);
			} else {
				AsyncGetSimpleCacheImageTaskImpl imageTask = new AsyncGetSimpleCacheImageTaskImpl(
						key, callBack) {
					// The anonymous subclass keeps the background task's delivery of non-null
					// results and adds this wrapper's null-result hook.
					@Override
					public void onPostExecute(Bitmap result) {
						super.onPostExecute(result);
						if (result == null) {
							onResultIsNull();
						}
					}
				};
				if (isGlobal) {
					imageTask.setImagePathToGlobal();
				}
				imageTask.setCustomFilePath(customFilePath);
				imageTask.setSelfPath(selfPath);
				imageTask.setHide(isHide());
				imageTask.setMaxNumOfPixels(maxNumOfPixels);
				// params goes to the background task unchanged, and params[0] is parsed again
				// there.
				imageTask.execute(params);
			}
		} catch (MalformedURLException e) {
			// A malformed URL is only printed; neither imageLoaded nor onResultIsNull is called.
			e.printStackTrace();
		}
	}

	public void onResultIsNull() {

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

	public void setCustomFilePath(String customFilePath) {
		this.customFilePath = customFilePath;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public void setImagePathToGlobal() {
		this.isGlobal = true;
	}

	public void setMaxNumOfPixels(int maxNumOfPixels) {
		this.maxNumOfPixels = maxNumOfPixels;
	}

	public void setSelfPath(String selfPath) {
		this.selfPath = selfPath;
	}

}
