package com.talrotec.tikids.test;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Plays the recording in the system's video player. keepRunning is set first, so the pause that
 * the player causes neither stops the recorder screen nor closes its controls.
 */
final class PlayClickListener implements View.OnClickListener {

	final MediaRecorderActivity activity;

	PlayClickListener(MediaRecorderActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.keepRunning = true;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(activity.videoPath)), "video/*");
		activity.startActivity(intent);
	}
}
