/*
 * Progress runnable for the login screen. retryCount holds the bytes read and lastEventTime holds
 * the content length, so 1024 of 4096 bytes sets the bar to 25.
 */
package com.talrotec.tikids.activitys;

final class DownloadProgressUpdater implements Runnable {
	final LoginDownloadThread download;
	
	DownloadProgressUpdater(LoginDownloadThread download) {
		this.download = download;
	}
	@Override
	public final void run() {
		download.activity.progressDialog.setProgress((int) (download.activity.retryCount * 100L/ download.activity.lastEventTime));
	}
}
