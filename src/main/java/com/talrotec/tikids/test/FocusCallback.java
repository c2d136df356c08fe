/*
 * Autofocus callback that takes a picture when focusing ends, whether it succeeded or not, and
 * hands the JPEG to PictureSaveCallback.
 */
package com.talrotec.tikids.test;

import android.hardware.Camera;

final class FocusCallback implements Camera.AutoFocusCallback {
	
	final PicActivity activity;
	
	private FocusCallback(PicActivity picActivity) {
		activity = picActivity;
	}
	
	FocusCallback(PicActivity picActivity, byte unused) {
		this(picActivity);
	}
	
	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		camera.takePicture(null, null, new PictureSaveCallback(activity, (byte) 0));
	}
	
}
