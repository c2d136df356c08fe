/*
 * Take-photo click: disables the button before calling takePicture, so extra taps do nothing until
 * MediaRecorderHandler gets message 2.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class RecordButtonClickListener implements android.view.View.OnClickListener {

	RecordButtonClickListener(MediaRecorderActivity mediarecorderactivity) {
		
		activity = mediarecorderactivity;
	}

	private final MediaRecorderActivity activity;
	@Override
	public final void onClick(View view) {
		activity.takePhotoButton.setEnabled(false);
		MediaRecorderActivity.takePicture(activity);
	}
}
