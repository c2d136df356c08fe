/*
 * Handles the popup's start/stop button, with firstStart as a two-state switch. The first click
 * starts the button's background animation, resets the timer text, hides the preview, OK and play
 * controls, and calls start. The next click stops the animation and the recording, hides the
 * button, shows OK and retake, and offers a thumbnail and play button when a video path is set.
 */
package com.talrotec.tikids.test;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;

import com.framework.utils.StringUtils;

final class RecordToggleClickListener implements View.OnClickListener {
	final MediaRecorderActivity activity;

	RecordToggleClickListener(MediaRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.firstStart) {
			// The button background must be an AnimationDrawable, or this cast throws
			// ClassCastException.
			activity.recordingAnimation = (AnimationDrawable) view
					.getBackground();
			activity.recordingAnimation.start();
			activity.timerText.setText("0");

			activity.previewImage.setVisibility(View.GONE);

			activity.okButton.setVisibility(View.GONE);
			activity.playButton.setVisibility(View.GONE);

			activity.start(view);

			// Set after start so the next click takes the stop branch; RetakeClickListener also
			// sets it to false after restarting.
			activity.firstStart = false;
		} else {
			if (activity.recordingAnimation != null
					&& activity.recordingAnimation.isRunning()) {
				activity.recordingAnimation.stop();
			}

			view.setVisibility(View.GONE);
			activity.okButton.setVisibility(View.VISIBLE);

			activity.stop(view);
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
