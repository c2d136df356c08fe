/*
 * Click handler for the exit control. If the main screen reports pending uploads, it cancels every
 * upload queued in the moment provider, then exits the application.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.View.OnClickListener;

import com.talrotec.tikids.upload.UploadManagerImpl;

final class ExitClickListener implements OnClickListener {
    final MainActivity activity;
    
    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		if (activity.pendingUploadsFlag) {
			// The provider's own queue is passed back to it, so all queued items are cancelled in
			// one call before the exit.
			UploadManagerImpl.getInstance().getMomentProvider()
					.cancelUpload(
							UploadManagerImpl.getInstance()
									.getMomentProvider()
									.getQueuedUploads());
		}
		MainActivity.exitApplication(activity);
	}

}
