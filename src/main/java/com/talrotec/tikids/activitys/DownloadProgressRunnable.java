/*
 * Posted by MainDownloadThread after each chunk it reads. It shows the bytes received so far as a
 * percentage of the content length: 512 of 2048 bytes gives 25.
 */
package com.talrotec.tikids.activitys;

final class DownloadProgressRunnable implements Runnable {
	final MainDownloadThread download;
	DownloadProgressRunnable(MainDownloadThread download) {
		this.download = download;
	}
	@Override
	public final void run(){
		download.activity.progressDialog.setProgress((int) (download.activity.pendingOffset * 100L/ download.activity.elapsedTime));
	}
}
