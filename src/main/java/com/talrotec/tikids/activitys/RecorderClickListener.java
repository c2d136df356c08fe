/*
 * Click handler that calls MediaRecorderActivity.finishSelection no matter which view it is
 * attached to.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class RecorderClickListener implements android.view.View.OnClickListener {

	RecorderClickListener(MediaRecorderActivity mediarecorderactivity) {
		
		activity = mediarecorderactivity;
	}

	private final MediaRecorderActivity activity;
	@Override
	public final void onClick(View view) {
		
		activity.finishSelection();
	}
}
