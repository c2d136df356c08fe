/*
 * Delete item of the long-press menu. It opens a confirmation dialog on the activity three parents
 * above the detail screen. It hands the syllabus, grid position and cell view to
 * ConfirmDeleteClickListener, which does the actual deletion.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Syllabus;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

final class DeleteCourseClickListener implements View.OnClickListener {
	final CourseItemLongClickListener parent;
	private final TextView view;
	private final Syllabus syllabus;
	private final int position;

	DeleteCourseClickListener(CourseItemLongClickListener paramCourseItemLongClickListener, Syllabus paramCourse,
			int paramInt, TextView paramTextView) {
		this.parent = paramCourseItemLongClickListener;
		this.syllabus = paramCourse;
		this.position = paramInt;
		this.view = paramTextView;
	}

	@Override
	public void onClick(View paramView) {
		// The chain of three getParent calls requires the detail screen to be nested that deep in
		// parent activities.
		AlertDialogUtils
				.showSendDialog(
						this.parent.adapter.detail.getParent()
								.getParent().getParent(),
						R.string.alertdialog_text_case,
						new ConfirmDeleteClickListener(this, this.syllabus, this.position,
								this.view));

	}
}
