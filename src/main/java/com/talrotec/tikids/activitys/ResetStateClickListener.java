/*
 * Click handler that sets GlobalState.enabled to false and then asks the main screen to confirm
 * logout through confirmLogout.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.View.OnClickListener;

import com.talrotec.tikids.utils.GlobalState;

final class ResetStateClickListener implements OnClickListener {
	final MainActivity activity;
	
	ResetStateClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
   		GlobalState.enabled = false;
   		MainActivity.confirmLogout(activity);
	}
}
