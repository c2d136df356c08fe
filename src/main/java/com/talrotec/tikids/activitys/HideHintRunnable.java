/*
 * Hides the upload status view, but only when the main screen reports it as visible. INVISIBLE
 * keeps the view's layout space.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class HideHintRunnable implements Runnable {
	final MainActivity activity;
	
	HideHintRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.isUploadStatusVisible()) {
			activity.uploadStatusView.setVisibility(View.INVISIBLE);
		}			
	}

}
