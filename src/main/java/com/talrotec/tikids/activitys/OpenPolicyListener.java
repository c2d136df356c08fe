/*
 * Click handler that opens PolicyActivity from the settings screen through an explicit intent with
 * no extras.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.view.View;

final class OpenPolicyListener implements View.OnClickListener {
	final SettingActivity activity;

	OpenPolicyListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent=new Intent(activity,PolicyActivity.class);
		activity.startActivity(intent);
	}
}
