package com.talrotec.tikids.activitys.information;

import java.util.TimerTask;

final class PopupDismissTask extends TimerTask {

	final CourseDetailPopupListener parent;

	PopupDismissTask(CourseDetailPopupListener paramCourseDetailPopupListener) {
		this.parent = paramCourseDetailPopupListener;
	}

	@Override
	public void run() {
		// Runs on the timer's thread, so the dismiss is handed to the UI thread. It closes whichever
		// bubble syllabusPopupWindow holds when it fires.
		this.parent.detail.runOnUiThread(() -> this.parent.detail.syllabusPopupWindow.dismiss());
	}
}
