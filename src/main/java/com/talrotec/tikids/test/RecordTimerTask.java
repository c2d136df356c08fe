/*
 * Ticks once per second for MediaRecorderActivity: each run increments elapsedSeconds, shows it in
 * the timer text and reposts itself on timerHandler. At 180 seconds it stops the recording
 * animation and the recorder, and swaps the start/stop button for OK and retake. When a video path
 * exists, it also shows the file's thumbnail and the play button.
 */
package com.talrotec.tikids.test;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;

import com.framework.utils.StringUtils;

final class RecordTimerTask implements Runnable {
	final MediaRecorderActivity activity;

	RecordTimerTask(MediaRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.elapsedSeconds++;
		activity.timerText.setText("" + activity.elapsedSeconds);
		// Reposted before the limit check; at 180, activity.stop removes this same callback, so no
		// tick runs after the limit.
		activity.timerHandler.postDelayed(this, 1000);

		if (activity.elapsedSeconds == 180) {
			if (activity.recordingAnimation != null
					&& activity.recordingAnimation.isRunning()) {
				activity.recordingAnimation.stop();
			}

			activity.stop(activity.startStopButton);
			activity.startStopButton.setVisibility(View.GONE);
			activity.okButton.setVisibility(View.VISIBLE);
			activity.retakeButton.setVisibility(View.VISIBLE);

			if (StringUtils.isNotBlank(activity.videoPath)) {
				activity.previewImage.setVisibility(View.VISIBLE);
				Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
						activity.videoPath,
						MediaStore.Images.Thumbnails.MINI_KIND);
				activity.previewImage.setImageBitmap(thumbnail);

				activity.playButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
