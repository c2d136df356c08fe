/*
 * Makes the upload status view visible, but only when the main screen reports it as not visible
 * already. It is the counterpart of HideHintRunnable.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class ShowHintRunnable implements Runnable {
    final MainActivity activity;
    
    ShowHintRunnable(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
    	if (!activity.isUploadStatusVisible()) {
    		activity.uploadStatusView.setVisibility(View.VISIBLE);
    	}			
    }
}
