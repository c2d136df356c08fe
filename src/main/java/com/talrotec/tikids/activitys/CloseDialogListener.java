/*
 * Click handler that dismisses SettingActivity's currentDialog and keeps no state of its own.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

/**
 * 
 * 对话框取消／关闭监听
 * 
 * 
 */
final class CloseDialogListener implements View.OnClickListener {
	final SettingActivity activity;

	CloseDialogListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.currentDialog.dismiss();
	}
}
