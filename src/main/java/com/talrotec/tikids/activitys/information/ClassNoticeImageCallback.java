/*
 * Receives the downloaded picture for an opened class notice and shows it, scaled by
 * NotificationActivity.scaleBitmap, in the shared detail image view it reaches through the item
 * click listener.
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.Bitmap;

import com.framework.utils.IImageCallBack;

final class ClassNoticeImageCallback implements IImageCallBack {
	
	final ClassNoticeItemClickListener parent;

	ClassNoticeImageCallback(ClassNoticeItemClickListener classNoticeItemClickListenerImpl) {
		this.parent = classNoticeItemClickListenerImpl;
	}

	@Override
	public final void imageLoaded(String imageUrl, Bitmap bitmap) {
		this.parent.activity.imageView.setImageBitmap(NotificationActivity.scaleBitmap(bitmap));
	}
}
