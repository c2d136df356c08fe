/*
 * Click handler that only asks SettingActivity to show its about dialog.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class SettingRefreshListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingRefreshListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.showAboutDialog();
		
	}

}
