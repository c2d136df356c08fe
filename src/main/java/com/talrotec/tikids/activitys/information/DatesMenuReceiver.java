/*
 * Refreshes the recipe screen's menu when a broadcast with action "datesmenu" arrives; any other
 * action it receives is ignored.
 */
package com.talrotec.tikids.activitys.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DatesMenuReceiver extends BroadcastReceiver {
	
	final RecipeShow activity;
	
	DatesMenuReceiver(RecipeShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ((intent.getAction().equals("datesmenu"))) {
			this.activity.refreshMenu();
		}
	}
}
