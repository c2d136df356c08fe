/*
 * Confirms the class picked in the switch dialog. The first entry of emptyList2, filled by the
 * class check listeners, becomes the app's current class. The dialog then closes and the label
 * shows the current class name, which is unchanged if the list was empty.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.Classes;

/**
 * 
 * 确认班级切换
 * 
 * 
 */
final class ConfirmClassListener implements View.OnClickListener {
	final SettingActivity activity;

	ConfirmClassListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.emptyList2 != null && activity.emptyList2.size() > 0) {
			TikidsApp.getInstance().setCurrentClass((Classes) activity.emptyList2.get(0));
		}
		activity.currentDialog.dismiss();
		activity.currentClassView.setText(TikidsApp.getInstance().getCurrentClass().fdClassName);
	}
}
