package com.talrotec.tikids.activitys;

final class MyGradesRefreshRunnable implements Runnable {

	MyGradesRefreshRunnable(MyGrades mygrades) {
		activity = mygrades;
	}

	private final MyGrades activity;
	@Override
	public final void run() {
		// Looks up the student detail views once the layout is in place.
		activity.initDetailViews();
	}
}
