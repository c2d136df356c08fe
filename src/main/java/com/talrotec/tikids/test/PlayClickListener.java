package com.talrotec.tikids.test;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Plays the recorded video in an external player. keepRunning is set first so that onPause keeps
 * the camera screen and its control panel for the return.
 */
final class PlayClickListener implements View.OnClickListener {
	final MediaRecorderActivity activity;

	PlayClickListener(MediaRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.keepRunning = true;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(activity.videoPath)), "video/*");
		activity.startActivity(intent);
	}
}
