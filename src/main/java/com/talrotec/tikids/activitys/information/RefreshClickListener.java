package com.talrotec.tikids.activitys.information;

import android.view.View;

/**
 * Cancel of the syllabus grid popup: closes the open popup of the detail screen.
 */
final class RefreshClickListener implements View.OnClickListener {

	final CourserDetail detail;

	RefreshClickListener(CourserDetail paramCourserDetail) {
		this.detail = paramCourserDetail;
	}

	@Override
	public void onClick(View paramView) {
		CourserDetail.refreshCourseView(this.detail);
	}
}
