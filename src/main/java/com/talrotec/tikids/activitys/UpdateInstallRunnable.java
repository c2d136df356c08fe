/*
 * Posted to the main screen's handler after MainDownloadThread finishes writing. It closes the
 * progress dialog, then calls installUpdateApk.
 */
package com.talrotec.tikids.activitys;

final class UpdateInstallRunnable implements Runnable {
	final MainDownloadThread download;
	UpdateInstallRunnable(MainDownloadThread download) {
		this.download = download;
	}
	@Override
	public final void run() {
		download.activity.progressDialog.cancel();
		download.activity.installUpdateApk();
	}
}
