/*
 * Surface callback for PicActivity. When the preview surface is created, it opens the camera, asks
 * for fixed preview settings, attaches the activity's previewSurface holder and starts preview.
 * When the surface is destroyed, it stops preview and releases the camera. surfaceChanged does
 * nothing, so surface size changes never reach the camera.
 */
package com.talrotec.tikids.test;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.analytics.agent.ErrorLogger;

import java.io.IOException;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	
	final PicActivity activity;
	
	private PreviewSurfaceCallback(PicActivity picActivity) {
		activity = picActivity;
	}
	
	PreviewSurfaceCallback(PicActivity picActivity, byte unused) {
		this(picActivity);
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() with no argument opens the first back-facing camera and stores it on
			// the activity for the other callbacks.
			activity.camera = Camera.open();
			final Camera.Parameters parameters = activity.camera.getParameters();
			// Preview asks for 800x480 and 5 frames per second, whatever size the surface has;
			// the camera keeps its own defaults if it refuses them.
			parameters.setPreviewSize(800, 480);
			parameters.setPreviewFrameRate(5);
			// A rejected parameter set is caught here on its own, so preview still starts with the
			// camera's defaults.
			try {
				activity.camera.setParameters(parameters);
			} catch (RuntimeException exception) {
				ErrorLogger.log(activity, exception.toString());
			}
			// Uses the activity's previewSurface holder, not the holder passed to this method.
			activity.camera.setPreviewDisplay(activity.previewSurface.getHolder());
			activity.camera.startPreview();
		} catch (IOException exception) {
			exception.printStackTrace();
			ErrorLogger.log(activity, exception.toString());
		}
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Depends on activity.camera having been set in surfaceCreated.
		activity.camera.stopPreview();
		activity.camera.release();
	}
	
}
