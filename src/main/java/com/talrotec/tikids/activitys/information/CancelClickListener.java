/*
 * Click handler that resets the owning detail screen's selectedTimeIndex to 0 and dismisses its
 * syllabus dialog.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

	final CourserDetail detail;

	CancelClickListener(CourserDetail coursedetail) {
		detail = coursedetail;
	}

	@Override
	public final void onClick(View view) {
		detail.selectedTimeIndex = 0;
		detail.syllabusDialog.dismiss();
	}
}
