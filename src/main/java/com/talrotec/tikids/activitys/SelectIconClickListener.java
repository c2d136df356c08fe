/*
 * Click handler that calls MediaRecorderActivity.selectIcon; SelectIconSecondClickListener behaves
 * the same for a second view.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class SelectIconClickListener implements android.view.View.OnClickListener {

	SelectIconClickListener(MediaRecorderActivity mediarecorderactivity) {
		activity = mediarecorderactivity;
	}

	private final MediaRecorderActivity activity;
	@Override
	public final void onClick(View view) {
		activity.selectIcon();
	}
}
