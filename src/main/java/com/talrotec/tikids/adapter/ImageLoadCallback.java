/*
 * Receives the bitmap from a ThumbnailLoadTask for one upload record. It shows the bitmap in the
 * grid cell still tagged with that record's id, and caches it in the history adapter's
 * thumbnailCache under the record's local path.
 */
package com.talrotec.tikids.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.utils.IImageCallBack;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;

import java.io.File;
import java.lang.ref.SoftReference;

final class ImageLoadCallback implements IImageCallBack {
	final ImageGridAdapter owner;
	private final UploadRecordBean recBean;
	private final File f;
	private final ImageView image_type;
	private final ViewGroup parent;

	ImageLoadCallback(ImageGridAdapter owner,ViewGroup parent,UploadRecordBean recBean,File f,ImageView image_type) {
		this.owner = owner;
		this.parent = parent;
		this.recBean = recBean;
		this.f = f;
		this.image_type = image_type;
	}

	@Override
	public void imageLoaded(String url, Bitmap image) {
		// The cell is looked up by tag at delivery time. If it is no longer in parent, nothing is
		// drawn, but the bitmap is still cached for the next bind.
		ImageView iv = (ImageView) parent.findViewWithTag(url);
		if (iv != null && image != null) {
			if (recBean.qType == 4) {
				if (f.exists()) {
					image_type.setVisibility(View.VISIBLE);
				}
			}
			iv.setImageBitmap(image);
		}
		// Caching happens even when no view was found, so a later getView hits the cache and skips
		// reloading.
		if (image != null) {
			SoftReference sref = new SoftReference(image);
			owner.owner.thumbnailCache.put(recBean.qLocalPath, sref);// 添加到缓存
		}
	}
}
