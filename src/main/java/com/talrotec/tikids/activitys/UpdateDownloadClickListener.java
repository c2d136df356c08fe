/*
 * Click handler on the login screen. It sets up the shared progress dialog as a horizontal bar
 * from 0 to 100, with a downloading title and a wait message. It then shows the dialog and starts
 * the download for its URL.
 */
package com.talrotec.tikids.activitys;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.talrotec.tikids.assistant.unicom.R;

final class UpdateDownloadClickListener implements
		OnClickListener {
	final LoginActivity activity;
	private final String url;
	
	UpdateDownloadClickListener(LoginActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	@Override
	public final void onClick(View view) {
		activity.progressDialog.setTitle(activity.getResources().getString(R.string.version_downloading));
		activity.progressDialog.setMessage(activity.getResources().getString(R.string.version_wait_a_moment));
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		activity.progressDialog.setProgress(0);
		// A null number format hides the current/max counter text, so only the percentage is
		// shown.
		activity.progressDialog.setProgressNumberFormat(null);
		// A maximum of 100 matches DownloadProgressUpdater, which reports whole percentages.
		activity.progressDialog.setMax(100);
		activity.progressDialog.show();
		activity.downloadApk(url);
	}
}
