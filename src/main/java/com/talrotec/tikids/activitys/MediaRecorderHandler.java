/*
 * Handles MediaRecorderActivity messages. what = 2 re-enables the take-photo button that
 * RecordButtonClickListener disabled, what = 3 restarts the preview through cameraController, and
 * other codes are ignored.
 */
package com.talrotec.tikids.activitys;

import android.os.Handler;
import android.os.Message;

final class MediaRecorderHandler extends Handler {

	private MediaRecorderHandler(MediaRecorderActivity activity) {
		super();
		this.activity = activity;
	}
	
	MediaRecorderHandler(MediaRecorderActivity activity, byte b0) {
		this(activity);
	}
	
	private final MediaRecorderActivity activity;
	@Override
	public final void handleMessage(Message message) {
		
		switch(message.what) {
		case 2:
			activity.takePhotoButton.setEnabled(true);
			return;
			
		case 3:
			activity.cameraController.startPreview();
			return;
		}
	}
}
