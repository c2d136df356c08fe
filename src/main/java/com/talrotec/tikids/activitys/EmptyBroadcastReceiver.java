/*
 * Holds a MainActivity reference but takes no action on any broadcast, because onReceive has an
 * empty body.
 */
package com.talrotec.tikids.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EmptyBroadcastReceiver extends BroadcastReceiver {
	
	EmptyBroadcastReceiver(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	private final MainActivity activity;
	@Override
	public final void onReceive(Context context, Intent intent) {
	}
}
