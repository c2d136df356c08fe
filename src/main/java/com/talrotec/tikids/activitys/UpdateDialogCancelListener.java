/*
 * Cancel button of the update dialog: clears the activity's updateDialog reference, then calls
 * MainActivity.exitApplication.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class UpdateDialogCancelListener implements android.view.View.OnClickListener {

	UpdateDialogCancelListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	private final MainActivity activity;
	@Override
	public final void onClick(View view) {
		activity.updateDialog = null;
		MainActivity.exitApplication(activity);
	}
}
