/*
 * Click handler on the login screen. It calls loadLastUser, the same step that LoginFailedRunnable
 * and LoginRetryRunnable take.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.View.OnClickListener;

final class LoginRetryClickListener implements OnClickListener {
	final LoginActivity activity;
	
	LoginRetryClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.loadLastUser();
	}
}
