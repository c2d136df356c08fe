package com.talrotec.tikids.uiutils;

import android.view.View;

final class ZoomResetClickListener implements View.OnClickListener {

	final ImageViewZoomActivity activity;

	ZoomResetClickListener(final ImageViewZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Delegates to the activity's static reset. The clicked view is unused.
		ImageViewZoomActivity.resetZoom(activity);

	}
}
