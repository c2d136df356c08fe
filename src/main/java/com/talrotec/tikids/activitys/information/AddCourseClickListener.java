/*
 * Tap handler for the add tile at the end of the syllabus grid: opens the detail screen's syllabus
 * editor with null instead of an existing syllabus.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class AddCourseClickListener implements View.OnClickListener {

	final CourseGridAdapter adapter;

	AddCourseClickListener(CourseGridAdapter paramCourseGridAdapter) {
		this.adapter = paramCourseGridAdapter;
	}

	@Override
	public void onClick(View paramView) {
		CourserDetail detail = this.adapter.detail;
		this.adapter.detail.syllabusOptions.size();
		detail.showSyllabusEditor(null);
	}
}
