/*
 * Broadcast receiver that redraws the course display activity's courses when an intent with action
 * "datescourse" arrives; every other action is ignored.
 */
package com.talrotec.tikids.activitys.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DatesCourseReceiver extends BroadcastReceiver {
	final CourserXianShiActivity activity;

	DatesCourseReceiver(CourserXianShiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		if (paramIntent.getAction().equals("datescourse")) {
			this.activity.showCourses();
		}
	}
}
