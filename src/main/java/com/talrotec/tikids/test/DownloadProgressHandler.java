/*
 * Applies download progress messages to the owning DownloadActivity1 on the handler's thread. A
 * message with what 0 carries the total size under "length" and sets the bar maximum. A message
 * with what 1 carries the bytes done under "finish" and updates both the bar and the percentage
 * text.
 */
package com.talrotec.tikids.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

// 处理下载中的进度
final class DownloadProgressHandler extends Handler {
	/**
	 * Last total length received. It is the divisor for the percentage, so a what 0 message has to
	 * come before any what 1.
	 */
	private int maxProgress;
	final DownloadActivity1 owner;

	DownloadProgressHandler(DownloadActivity1 activity) {
		super();
		owner = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// count bytes in file
		case 0:
			Bundle bd = msg.getData();
			maxProgress = bd.getInt("length");
			owner.progressBar.setMax(maxProgress);
			break;
		// Set progress update
		case 1:
			bd = msg.getData();
			int currentProgress = bd.getInt("finish");
			owner.progressBar.setProgress(currentProgress);
			// The long multiply keeps the value from overflowing int: 30,000,000 of 60,000,000
			// bytes gives 3,000,000,000 / 60,000,000 = 50%.
			owner.percentText.setText((currentProgress * 100L / maxProgress)
					+ "%");
			break;
		default:
			break;
		}
	}
}
