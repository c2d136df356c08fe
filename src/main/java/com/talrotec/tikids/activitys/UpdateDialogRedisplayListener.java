/*
 * Dismiss listener attached for update status 2. Each time the dialog is dismissed, it shows the
 * activity's current update dialog again, if there is one.
 */
package com.talrotec.tikids.activitys;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class UpdateDialogRedisplayListener implements OnDismissListener {
	final UpdateCheckTask task;
	
	UpdateDialogRedisplayListener(UpdateCheckTask task) {
		this.task = task;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if(task.activity.updateDialog!=null){
			task.activity.updateDialog.show();
		}
	}
}
