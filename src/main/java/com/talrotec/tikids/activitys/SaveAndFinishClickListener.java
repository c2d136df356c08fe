/*
 * Finish button: releases the camera, dismisses the popup, sets TikidsApp.appReady to true and
 * calls clearMediaFiles(true), then finishes the activity. The camera is released before finish so
 * it is freed first.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.TikidsApp;

final class SaveAndFinishClickListener implements android.view.View.OnClickListener {

	SaveAndFinishClickListener(MediaRecorderActivity mediarecorderactivity) {
		activity = mediarecorderactivity;
	}

	private final MediaRecorderActivity activity;
	@Override
	public final void onClick(View view) {
		activity.cameraController.releaseCamera();
		activity.dismissPopup();
		TikidsApp.appReady = true;
		TikidsApp.clearMediaFiles(Boolean.valueOf(true));
		activity.finish();
	}
}
