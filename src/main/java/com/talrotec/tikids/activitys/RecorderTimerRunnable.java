package com.talrotec.tikids.activitys;

final class RecorderTimerRunnable implements Runnable {
	
	RecorderTimerRunnable(MediaRecorderActivity mediarecorderactivity) {
		activity = mediarecorderactivity;
	}

	private final MediaRecorderActivity activity;
	@Override
	public final void run() {
		// Posted with a delay from onResume, so the control popup is shown after the window is
		// attached.
		MediaRecorderActivity.showMediaControls(activity);
	}
}
