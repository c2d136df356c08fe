/*
 * Edit item of the long-press menu: sets selectedTimeIndex to 1 and opens the syllabus editor on
 * the pressed syllabus instead of null, as the add tile does. It then refreshes the course view.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.bean.Syllabus;

final class EditCourseClickListener implements View.OnClickListener {
	final CourseItemLongClickListener parent;
	private final int position;
	private final Syllabus syllabus;

	EditCourseClickListener(CourseItemLongClickListener paramCourseItemLongClickListener,
							int paramInt, Syllabus paramCourse) {
		this.parent = paramCourseItemLongClickListener;
		this.position = paramInt;
		this.syllabus = paramCourse;
	}

	@Override
	public void onClick(View paramView) {
		this.parent.adapter.detail.selectedTimeIndex = 1;

		this.parent.adapter.detail.showSyllabusEditor(this.syllabus);

		this.parent.adapter.detail.refreshCourseView(this.parent.adapter.detail);

	}

}
