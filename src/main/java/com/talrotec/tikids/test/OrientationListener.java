/*
 * Orientation listener that snaps raw sensor degrees to a rotation and adds the display rotation.
 * It writes both values into CameraController's static fields on every reading, and calls
 * MediaRecorderActivity.updateOrientation only when the combined angle changes.
 */
package com.talrotec.tikids.test;

import android.content.Context;
import android.view.OrientationEventListener;

import com.talrotec.tikids.utils.camera.CameraController;
import com.talrotec.tikids.utils.camera.OrientationUtils;

final class OrientationListener extends OrientationEventListener {
	
	private int sensorRotation = -1;// 保存上一次更新时的orientation，以便与下一次比较
	/**
	 * Starts at 0, so a first combined angle of 0 does not trigger an update.
	 */
	private int lastDegrees = 0;// last snap orientation, actual degrees：内部sensorRotation（实际角度）+手机旋转角度
	final MediaRecorderActivity activity;

	public OrientationListener(MediaRecorderActivity mediaRecorderActivity, Context context) {
		super(context);
		activity = mediaRecorderActivity;
	}

	@Override
	public final void onOrientationChanged(int degrees) {
		// Unknown readings, such as a device lying flat, leave every stored value as it was.
		if(degrees == ORIENTATION_UNKNOWN) {
			return;
		}
		// The previous snapped value goes back into snapOrientation; it is -1 before the first
		// reading.
		sensorRotation = OrientationUtils.snapOrientation(degrees, sensorRotation);
		final int displayRotation = OrientationUtils.getDisplayRotation(activity);
		int actuallyDegrees = sensorRotation + displayRotation;
		// Written on each known reading, even when the combined angle did not change.
		CameraController.defaultCameraId = sensorRotation;
		CameraController.defaultOrientation = actuallyDegrees;
		if(lastDegrees != actuallyDegrees) {// 角度变化时才更新
			lastDegrees = actuallyDegrees;
			MediaRecorderActivity.updateOrientation(activity, lastDegrees);
		}
	}
	
}
