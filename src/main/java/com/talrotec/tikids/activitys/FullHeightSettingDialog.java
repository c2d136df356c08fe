/*
 * Dialog in the FullHeightDialog style for settings. The decor view is set GONE around the base
 * show call and made VISIBLE only after it returns, so it is never VISIBLE during that call.
 */
package com.talrotec.tikids.activitys;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;

/**
 *@Description 实现Dialog全屏化
 */

final class FullHeightSettingDialog extends Dialog {

	final SettingActivity activity;

	FullHeightSettingDialog(SettingActivity settingActivity, Context context) {
		super(context, R.style.FullHeightDialog);
		this.activity = settingActivity;
	}

	@Override
	public final void show() {
		this.getWindow().getDecorView().setVisibility(View.GONE);
		super.show();
		this.getWindow().getDecorView().setVisibility(View.VISIBLE);
	}
}
