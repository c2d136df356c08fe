/*
 * Image callback that stores the loaded bitmap as a SoftReference under the key fixed at
 * construction, then shows it in the target view. The imagePath argument is ignored, so the cache
 * key stays the url AppUtils looked up.
 */
package com.talrotec.tikids.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.framework.utils.IImageCallBack;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class CachingImageCallback implements IImageCallBack
{
	private final HashMap cache;
	private final String key;
	private final ImageView target;

	CachingImageCallback(HashMap cache, String key, ImageView target)
	{
		this.cache = cache;
		this.key = key;
		this.target = target;
	}

	@Override
	public final void imageLoaded(String imagePath, Bitmap bitmap)
	{
		SoftReference<Bitmap> ref = new SoftReference<Bitmap>(bitmap);
		cache.put(key, ref);
		target.setImageBitmap(bitmap);
	}
}
