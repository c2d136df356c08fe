/*
 * Picture callback that writes the captured JPEG bytes to a file in external storage named by the
 * current milliseconds with ".jpg". It then restarts preview, which the camera stops after taking
 * a picture.
 */
package com.talrotec.tikids.test;

import android.hardware.Camera;
import android.os.Environment;

import com.analytics.agent.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class PictureSaveCallback implements Camera.PictureCallback {
	
	final PicActivity activity;
	
	private PictureSaveCallback(PicActivity picActivity) {
		activity = picActivity;
	}
	
	PictureSaveCallback(PicActivity picActivity, byte unused) {
		this(picActivity);
	}
	
	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		try {
			final File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
			final FileOutputStream outputStream = new FileOutputStream(file);
			try {
				outputStream.write(data);
			} finally {
				// The finally block closes the stream even when write throws.
				outputStream.close();
			}
			// Reached only if write and close both succeed; on an IOException the error is logged
			// and preview stays stopped.
			camera.startPreview();
		} catch (IOException exception) {
			exception.printStackTrace();
			ErrorLogger.log(activity, exception.toString());
		}
	}
	
}
