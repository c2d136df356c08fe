package com.talrotec.tikids.activitys.information;

import android.view.View;

/**
 * Redraws the detail screen's course view on click.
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
