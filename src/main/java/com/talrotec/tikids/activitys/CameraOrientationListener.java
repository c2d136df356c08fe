/*
 * Feeds each usable orientation reading through OrientationUtils.snapOrientation together with the
 * previous result, adds the activity's display rotation, and writes both values into static
 * CameraController fields. MediaRecorderActivity.updateRotation is called only when the combined
 * value differs from the last one reported.
 */
package com.talrotec.tikids.activitys;

import android.content.Context;
import android.view.OrientationEventListener;

import com.talrotec.tikids.utils.camera.CameraController;
import com.talrotec.tikids.utils.camera.OrientationUtils;

final class CameraOrientationListener extends OrientationEventListener {

	/**
	 * Starts at -1 before any reading and is passed back into snapOrientation as the previous
	 * value on every call.
	 */
	private int lastRotation;
	/**
	 * Starts at 0, so a first combined value of 0 does not notify the activity.
	 */
	private int lastDisplayRotation;
	public CameraOrientationListener(MediaRecorderActivity mediarecorderactivity, Context context) {
		super(context);
		this.lastRotation = -1;
		this.lastDisplayRotation = 0;
		activity = mediarecorderactivity;
	}
	
	private final MediaRecorderActivity activity;
	
	@Override
	public final void onOrientationChanged(int orientation) {
		
		// -1 is OrientationEventListener.ORIENTATION_UNKNOWN; such readings leave all stored state
		// untouched.
		if (orientation != -1) {
			
			lastRotation = OrientationUtils.snapOrientation(orientation, lastRotation);
			int r2 = OrientationUtils.getDisplayRotation(activity);
			 r2 = lastRotation + r2;
			CameraController.defaultCameraId = lastRotation;
			CameraController.defaultOrientation = r2;
			if (lastDisplayRotation != r2) {
				
				lastDisplayRotation = r2;
				MediaRecorderActivity.updateRotation(activity, lastDisplayRotation);
				return;
			}
		}
	}
}
