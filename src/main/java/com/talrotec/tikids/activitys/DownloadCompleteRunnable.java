/*
 * Runs on the login screen's handler once a download has finished. It closes the progress dialog
 * and then calls installApk.
 */
package com.talrotec.tikids.activitys;

final class DownloadCompleteRunnable implements Runnable {
	final LoginDownloadThread download;
	
	DownloadCompleteRunnable(LoginDownloadThread download) {
		this.download = download;
	}
	
	@Override
	public final void run() {
		download.activity.progressDialog.cancel();
		download.activity.installApk();
	}
}
