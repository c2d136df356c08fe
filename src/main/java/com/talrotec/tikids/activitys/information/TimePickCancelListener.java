/*
 * Cancel button of the time picker dialog: clears dayLabel, closes the dialog and sets
 * timeDialogShowing back to 0.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class TimePickCancelListener implements View.OnClickListener {

	final CourserDetail detail;

	TimePickCancelListener(CourserDetail paramCourserDetail) {
		this.detail = paramCourserDetail;
	}

	@Override
	public void onClick(View paramView) {
		this.detail.dayLabel = "";
		this.detail.timeDialog.dismiss();
		this.detail.timeDialogShowing = 0;

	}
}
