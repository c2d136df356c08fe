/*
 * Refreshes the list, then selects the students who are members and not finished, and redraws the
 * grid; other students keep their state.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.bean.IClassesOrStudent;

final class SelectAllClickListener implements View.OnClickListener {

	final StudentGridSetupRunnable gridSetup;

	SelectAllClickListener(StudentGridSetupRunnable runnableRef) {
		gridSetup = runnableRef;
	}

	@Override
	public final void onClick(View v) {
		gridSetup.activity.refreshStudentList();
		// A null list gives a length of 0, so only the redraw happens.
		final int length = gridSetup.activity.students != null ? gridSetup.activity.students
				.size() : 0;
		for (int i = 0; i < length; i++) {
			final IClassesOrStudent obj = gridSetup.activity.students.get(i);
			if (obj.getIsmenber() == 1 && obj.getIsFinish() == 0) {
				obj.setSelected(1);
			}
		}
		gridSetup.activity.studentAdapter.notifyDataSetChanged();
	}

}
