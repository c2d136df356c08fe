/*
 * Receives a loaded bitmap together with the key it was requested under.
 */
package com.framework.utils;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调
 */
public interface IImageCallBack {
	void imageLoaded(String key, Bitmap bitmap);
}
