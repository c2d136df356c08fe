/*
 * Completes an image load for a recipe row: it sets the bitmap on the image view tagged with the
 * URL, then caches it softly in the activity's imageCache under that URL.
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.framework.utils.IImageCallBack;

import java.lang.ref.SoftReference;

final class RecipeImageCallback implements IImageCallBack {
	
	final RecipeShow activity;
	
	private final View view;

	RecipeImageCallback(RecipeShow activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void imageLoaded(String imageUrl, Bitmap bitmap) {
		ImageView img = (ImageView) this.view.findViewWithTag(imageUrl);
		// The lookup is null when the held view no longer contains an image tagged with this URL;
		// the bitmap is still cached.
		if (img != null) {
			img.setImageBitmap(bitmap);
		}
		SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
		this.activity.imageCache.put(imageUrl, softReference);
	}
}
