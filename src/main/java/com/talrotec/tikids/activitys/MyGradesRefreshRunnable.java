package com.talrotec.tikids.activitys;

final class MyGradesRefreshRunnable implements Runnable {

	MyGradesRefreshRunnable(MyGrades mygrades) {
		activity = mygrades;
	}

	private final MyGrades activity;
	@Override
	public final void run() {
		// Each run performs one grades refresh on the given activity.
		MyGrades.refreshGrades(activity);
	}
}
