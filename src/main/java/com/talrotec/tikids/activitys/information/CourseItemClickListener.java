/*
 * Tap on a syllabus cell: copies its name into the target view as text and tag, saves the morning
 * and afternoon content, then refreshes the course view.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.TextView;

final class CourseItemClickListener implements View.OnClickListener {

	final CourseGridAdapter adapter;

	private final TextView target;

	private final TextView source;

	CourseItemClickListener(CourseGridAdapter paramCourseGridAdapter,
			TextView paramTextView1, TextView paramTextView2) {
		this.adapter = paramCourseGridAdapter;
		this.target = paramTextView1;
		this.source = paramTextView2;
	}

	@Override
	public void onClick(View paramView) {
		// Appending "" turns the text into a String, while the tag keeps the original
		// CharSequence.
		this.target.setText(this.source.getText() + "");
		this.target.setTag(this.source.getText());

		// 保存上午和下午的课程内容
		this.adapter.detail.saveAmContent();
		this.adapter.detail.savePmContent();

		this.adapter.detail.refreshCourseView(this.adapter.detail);

	}
}
