/*
 * Posted with a delay from onResume; when run, it builds and shows the recording control popup for
 * its activity.
 */
package com.talrotec.tikids.test;

final class ShowControlsTask implements Runnable {
	final MediaRecorderActivity activity;

	ShowControlsTask(MediaRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MediaRecorderActivity.showControlPopup(activity);
	}
}
