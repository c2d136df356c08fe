/*
 * Click handler that closes whichever dialog SettingActivity currently holds in currentDialog; it
 * keeps no state of its own.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

/**
 * 确认对话框取消监听
 * 
 * 
 */
final class CancelDialogListener implements View.OnClickListener {
	final SettingActivity activity;

	CancelDialogListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.currentDialog.dismiss();
	}
}
