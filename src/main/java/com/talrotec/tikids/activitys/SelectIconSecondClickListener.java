/*
 * Click handler that calls MediaRecorderActivity.selectIcon, exactly as SelectIconClickListener
 * does, for a second view.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class SelectIconSecondClickListener implements android.view.View.OnClickListener {

	SelectIconSecondClickListener(MediaRecorderActivity mediarecorderactivity) {
		activity = mediarecorderactivity;
	}

	private final MediaRecorderActivity activity;
	@Override
	public final void onClick(View view) {
		activity.selectIcon();
	}
}
