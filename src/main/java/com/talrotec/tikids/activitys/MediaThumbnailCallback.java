/*
 * Receives a thumbnail loaded for one grid cell. It caches the bitmap as a soft reference under
 * the file's path in the adapter's map, then sets it on the grid view that still carries the
 * request's tag.
 */
package com.talrotec.tikids.activitys;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.utils.IImageCallBack;
import com.talrotec.tikids.bean.MediaFileBean;

import java.lang.ref.SoftReference;

final class MediaThumbnailCallback implements IImageCallBack {
	final MediaFileAdapter adapter;
	private final ViewGroup parentGroup;
	private final MediaFileBean fileBean;

	MediaThumbnailCallback(MediaFileAdapter adapter, MediaFileBean fileBean, ViewGroup parent) {
		this.adapter = adapter;
		this.fileBean = fileBean;
		this.parentGroup = parent;
	}

	@Override
	public final void imageLoaded(String tag, Bitmap mBitmap) {
		// A failed load returns null and leaves both the cache and the view untouched.
		if(mBitmap==null)return;
		SoftReference sr = new SoftReference(mBitmap);
		adapter.imageCache.put(fileBean.filePath, sr);
		// findViewWithTag returns null if the cell has since been retagged for another position,
		// so in that case only the cache is updated.
		ImageView image2 = (ImageView)parentGroup.findViewWithTag(tag);
		if(image2!=null)
			image2.setImageBitmap(mBitmap);
	}
}
