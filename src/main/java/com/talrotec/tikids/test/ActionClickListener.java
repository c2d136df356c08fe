/*
 * Click handler that calls releaseAndFinish on the MediaRecorderActivity it was built with,
 * whatever view was clicked.
 */
package com.talrotec.tikids.test;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	
	final MediaRecorderActivity activity;
	
	ActionClickListener(MediaRecorderActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.releaseAndFinish();
	}
	
}
