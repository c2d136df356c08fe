/*
 * When the action fires, re-reads the current student from the data cache and reloads history,
 * passing an empty string rather than a date taken from the list.
 */
package com.talrotec.tikids.activitys;

import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.uiutils.ActionListener;

final class MyGradesRemindStudentCallback implements ActionListener {
	final MyGradesRemindActivity activity;

	MyGradesRemindStudentCallback(MyGradesRemindActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onAction() {
		activity.currentStudent = DataCache.getInstance().getCurrentStudent();
		activity.refreshHistory("");
	}
}
