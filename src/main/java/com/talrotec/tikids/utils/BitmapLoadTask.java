/*
 * Loads a bitmap for filePath off the UI thread and reports it to the callback under filePath with
 * variant appended. It reuses a soft-reference cache shared through ConstantUtils under
 * BitmapSoftReference. Media type 0 decodes a downsampled image file; any other type builds a
 * micro video thumbnail.
 */
package com.talrotec.tikids.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.framework.utils.IImageCallBack;
import com.talrotec.tikids.bean.ConstantUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class BitmapLoadTask extends AsyncTask
{
	private final String imageDir = "images/";
	private int maxSize;
	private Context context;
	private String filePath;
	private int mediaType;
	private TextView indicatorView;
	int variant;
	IImageCallBack callback;
	int position;

	public BitmapLoadTask(Context context, int mediaType, int variant, String filePath, int position, IImageCallBack callback)
	{
		this.filePath = filePath;
		this.context = context;
		this.maxSize = 300;
		this.variant = variant;
		this.mediaType = mediaType;
		this.callback = callback;
		this.position = position;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final Object doInBackground(Object... params)
	{
		// The shared map must already be stored under this key. The decoded result is cached under
		// filePath even when it is null.
		HashMap softMap = (HashMap) ConstantUtils.getInstance().popObject("BitmapSoftReference");
		String key = filePath;
		SoftReference<Bitmap> ref = (SoftReference<Bitmap>) softMap.get(key);
		Bitmap result = ref != null ? ref.get() : null;
		if (result == null)
		{
			if (mediaType == 0)
			{
				// read the bounds first to pick a sample size near maxSize
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, options);
				int height = options.outHeight;
				int width = options.outWidth;
				// With both sides at most 300 no sampling is done; otherwise the shorter side
				// divided by 300 is rounded. For example, 1200 by 900 gives round(3.0) = 3.
				// Rounding can give 0, which BitmapFactory treats as 1.
				options.inSampleSize = height <= maxSize && width <= maxSize ? 1
						: width > height ? Math.round((float) height / maxSize) : Math.round((float) width / maxSize);
				options.inJustDecodeBounds = false;
				result = BitmapFactory.decodeFile(filePath, options);
			}
			else
			{
				result = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
			}
			softMap.put(key, new SoftReference<Bitmap>(result));
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
		if (bitmap != null)
		{
			if (callback != null)
			{
				// Path /a.jpg with variant 2 gives the key /a.jpg2; a null bitmap sends nothing.
				callback.imageLoaded(filePath + variant, bitmap);
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		if(indicatorView != null && !indicatorView.isShown())
		{
			indicatorView.setVisibility(View.VISIBLE);
		}
	}
}
