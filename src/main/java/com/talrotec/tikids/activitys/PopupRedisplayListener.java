/*
 * Dismiss listener for the main screen. Whenever the dialog it is attached to closes, it shows the
 * activity's update dialog again, if there is one.
 */
package com.talrotec.tikids.activitys;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class PopupRedisplayListener implements OnDismissListener {
	final MainActivity activity;
	
	PopupRedisplayListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if(activity.updateDialog!=null){
			activity.updateDialog.show();
		}
	}
}
