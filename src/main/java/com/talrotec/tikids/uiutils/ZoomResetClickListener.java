package com.talrotec.tikids.uiutils;

import android.view.View;

final class ZoomResetClickListener implements View.OnClickListener {

	final ImageViewZoomActivity activity;

	ZoomResetClickListener(final ImageViewZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Shows or hides the activity's zoom buttons. The clicked view is unused.
		ImageViewZoomActivity.toggleZoomControls(activity);

	}
}
