package com.talrotec.tikids.test;

import android.os.Handler;
import android.os.Message;

final class UploadProgressHandler extends Handler {
	
	private int max;
	final UploadActivity4 activity;
	
	UploadProgressHandler(UploadActivity4 a) {
		activity = a;
	}
	
	@Override
	public final void handleMessage(final Message message) {
		// what 0 sets the bar maximum and what 1 its progress, both from "finish"; other codes are
		// ignored.
		switch (message.what) {
			case 0:
				max = message.getData().getInt("finish");
				activity.progressBar.setMax(max);
				break;
			case 1:
				final int progress = message.getData().getInt("finish");
				activity.progressBar.setProgress(progress);
				break;
		}
	}
	
}
