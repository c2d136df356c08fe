/*
 * Handles download requests from the courseware WebView. When external storage is mounted, it
 * starts a FileDownloadTask with the URL; otherwise it shows the no_sdcard toast. The user agent,
 * content disposition, MIME type and length are not passed on.
 */
package com.talrotec.tikids.activitys;

import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.talrotec.tikids.assistant.unicom.R;

final class DownloadStartListener implements DownloadListener {
	
	final Courseware courseware;
	DownloadStartListener(Courseware courseware) { this.courseware = courseware; }

	@Override
	public final void onDownloadStart(String url, String userAgent, 
			String contentDisposition, String mimetype, long contentLength) {
		
		if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			
			FileDownloadTask downloadTask = new FileDownloadTask(courseware);
			// The task downloads on a background thread and reports the result with a toast from
			// onPostExecute.
			downloadTask.execute(new String[] { url });
		} else {
			Toast.makeText(courseware, courseware.getResources().getString(R.string.no_sdcard),
					Toast.LENGTH_LONG).show();
		}
	}

}
