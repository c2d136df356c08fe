package com.talrotec.tikids.activitys;

final class RecorderTimerRunnable implements Runnable {
	
	RecorderTimerRunnable(MediaRecorderActivity mediarecorderactivity) {
		activity = mediarecorderactivity;
	}

	private final MediaRecorderActivity activity;
	@Override
	public final void run() {
		// One run triggers one recording-time update on the activity.
		MediaRecorderActivity.updateRecordTime(activity);
	}
}
