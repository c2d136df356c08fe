/*
 * Download button of the update dialog. It dismisses and clears updateDialog, so updateDialog must
 * be non-null on click. It then shows a progress dialog running from 0 to 100 and passes
 * updateData's URL to startBackgroundTask.
 */
package com.talrotec.tikids.activitys;

import android.app.ProgressDialog;
import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;

final class UpdateDownloadClickListener2 implements android.view.View.OnClickListener {

	UpdateDownloadClickListener2(MainActivity mainactivity) {
		activity = mainactivity;
	}

	private final MainActivity activity;
	@Override
	public final void onClick(View view) {
		activity.updateDialog.dismiss();
		activity.updateDialog = null;
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle(activity.getResources().getString(R.string.version_downloading));
		activity.progressDialog.setMessage(activity.getResources().getString(R.string.version_wait_a_moment));
		// 1 is ProgressDialog.STYLE_HORIZONTAL, a bar rather than a spinner.
		activity.progressDialog.setProgressStyle(1);
		activity.progressDialog.setProgress(0);
		// A null format hides the current/max number text under the bar.
		activity.progressDialog.setProgressNumberFormat(null);
		activity.progressDialog.setMax(100);
		
		switch (activity.updateStep) {
		case 1:
		// Step 1 and any unlisted step allow cancelling with the back key.
		default:
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			break;
			
		case 2:
			// Step 2 makes the dialog impossible to cancel by back key or outside touch.
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			break;
		}
		activity.progressDialog.show();
		activity.startBackgroundTask(activity.updateData.getUpdateUrl());
	}
}
