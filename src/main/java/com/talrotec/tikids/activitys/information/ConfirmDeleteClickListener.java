/*
 * Runs when the delete confirmation is accepted. It removes the long-pressed syllabus from the
 * database and from the detail screen's syllabusOptions, empties the pressed cell's text, then
 * refreshes the event adapter and the course view.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.TextView;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.Syllabus;

final class ConfirmDeleteClickListener implements View.OnClickListener {
	final DeleteCourseClickListener parent;
	private final TextView view;
	private final Syllabus syllabus;
	private final int position;

	ConfirmDeleteClickListener(DeleteCourseClickListener paramDeleteCourseClickListener,
							   Syllabus paramCourse, int paramInt, TextView paramTextView) {
		this.parent = paramDeleteCourseClickListener;
		this.syllabus = paramCourse;
		this.position = paramInt;
		this.view = paramTextView;
	}

	@Override
	public void onClick(View paramView) {
		// The row is deleted by the syllabus's own _id, using the shared writable database.
		this.syllabus.deleteById(CacheManager.getInstance()
				.getWritableDatabase(), this.syllabus._id);
		// Removal is by the grid index captured at long-press time, not by object, so the entry
		// now at that index is the one dropped.
		this.parent.parent.adapter.detail.syllabusOptions.remove(this.position);

		this.view.setText("");
		this.parent.parent.adapter.detail.eventAdapter.notifyDataSetChanged();

		this.parent.parent.adapter.detail.refreshCourseView(this.parent.parent.adapter.detail);

	}
}
