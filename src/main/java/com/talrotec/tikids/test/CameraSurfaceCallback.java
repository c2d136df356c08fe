/*
 * SurfaceHolder callback that ties the MediaRecorderActivity camera to the preview surface: it
 * opens the camera when the surface appears, resizes preview to the size chooseBestSize picks for
 * the surface's width and height, and releases the camera when the surface goes away.
 */
package com.talrotec.tikids.test;

import android.hardware.Camera;
import android.view.SurfaceHolder;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {
	
	final MediaRecorderActivity activity;
	
	private CameraSurfaceCallback(MediaRecorderActivity mediaRecorderActivity) {
		activity = mediaRecorderActivity;
	}
	
	/**
	 * The byte argument only selects this constructor; its value is ignored.
	 */
	CameraSurfaceCallback(MediaRecorderActivity mediaRecorderActivity, byte unused) {
		this(mediaRecorderActivity);
	}
	
	@Override
	public final void surfaceCreated(final SurfaceHolder holder) {
		MediaRecorderActivity.openCamera(activity);
	}

	@Override
	public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		// Reads activity.camera, which must already be set by openCamera in surfaceCreated.
		final Camera.Parameters p = activity.camera.getParameters();
		Camera.Size size = MediaRecorderActivity.chooseBestSize(p.getSupportedPreviewSizes(), width, height);
		// When no size is chosen, preview keeps running at its current size.
		if(size != null) {
			activity.camera.stopPreview();
			p.setPreviewSize(size.width, size.height);
			activity.camera.setParameters(p);
			activity.camera.startPreview();
		}
	}

	@Override
	public final void surfaceDestroyed(final SurfaceHolder holder) {
		activity.releaseCamera();
	}
	
}
