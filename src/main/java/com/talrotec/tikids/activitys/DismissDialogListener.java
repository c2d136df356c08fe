/*
 * Click handler that closes the settings screen's currentDialog, doing the same as the other
 * dismiss listeners.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

/**
 * 确认对话框关闭监听
 * 
 * 
 */
final class DismissDialogListener implements View.OnClickListener {

	final SettingActivity activity;

	DismissDialogListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.currentDialog.dismiss();
	}
}
