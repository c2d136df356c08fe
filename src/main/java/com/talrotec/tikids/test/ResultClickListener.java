/*
 * Click handler that dismisses the recorder controls, returns activity.videoPath to the caller
 * under "KEY_VIDEO_PATH" with RESULT_OK, and finishes the activity.
 */
package com.talrotec.tikids.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ResultClickListener implements View.OnClickListener {
	
	final MediaRecorderActivity activity;
	
	ResultClickListener(MediaRecorderActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.dismissControls();
		final Intent intent = new Intent();
        intent.putExtra("KEY_VIDEO_PATH", activity.videoPath);
        // The result must be set before finish so the calling activity receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
	
}
