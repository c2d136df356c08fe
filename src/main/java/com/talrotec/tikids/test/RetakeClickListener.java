/*
 * Discards the current recording and starts a new one. It deletes the file at videoPath and shows
 * the start/stop button again. It hides retake, play, preview and OK, restarts the button's
 * animation and calls start. Finally it clears firstStart so the next start/stop click stops this
 * recording.
 */
package com.talrotec.tikids.test;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileManager;

final class RetakeClickListener implements View.OnClickListener {
	final MediaRecorderActivity activity;

	RetakeClickListener(MediaRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.timerText.setText("0");
		if (StringUtils.isNotBlank(activity.videoPath)) {
			FileManager.deleteFile(activity.videoPath);
		}

		activity.startStopButton.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		activity.playButton.setVisibility(View.GONE);
		activity.previewImage.setVisibility(View.GONE);

		activity.recordingAnimation = (AnimationDrawable) activity.startStopButton
				.getBackground();
		activity.recordingAnimation.start();
		activity.timerText.setText("0");

		activity.previewImage.setVisibility(View.GONE);

		activity.okButton.setVisibility(View.GONE);

		activity.start(activity.startStopButton);

		activity.firstStart = false;
	}
}
