/*
 * Starts a new UploadTask for the VideoActivity on every click, so each click runs its own upload.
 */
package com.talrotec.tikids.test;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {
	
	final VideoActivity activity;
	
	UploadClickListener(VideoActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View view) {
		new UploadTask(activity).execute();
	}
	
}
