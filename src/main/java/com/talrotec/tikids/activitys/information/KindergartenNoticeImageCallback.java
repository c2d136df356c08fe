/*
 * Shows the downloaded picture of an opened kindergarten notice in the shared detail image view,
 * as received, without the scaling that the class notice callback applies.
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.Bitmap;

import com.framework.utils.IImageCallBack;

final class KindergartenNoticeImageCallback implements IImageCallBack {
	
	final KindergartenNoticeItemClickListener parent;

	KindergartenNoticeImageCallback(KindergartenNoticeItemClickListener kindergartenNoticeItemClickListenerImpl) {
		this.parent = kindergartenNoticeItemClickListenerImpl;
	}

	@Override
	public final void imageLoaded(String imageUrl, Bitmap bitmap) {
		this.parent.activity.imageView.setImageBitmap(bitmap);
	}
}
