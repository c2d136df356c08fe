/*
 * Dialog in the FullHeightDialog style. Its show sets the window decor view's visibility to one
 * value before the base show runs and to another right after it returns.
 */
package com.talrotec.tikids.activitys;

import android.app.Dialog;
import android.content.Context;

import com.talrotec.tikids.assistant.unicom.R;

final class FullHeightPopupDialog extends Dialog {

	final SettingActivity activity;

	FullHeightPopupDialog(SettingActivity settingActivity, Context context) {
		super(context, R.style.FullHeightDialog);
		activity = settingActivity;
	}

	@Override
	public final void show() {
		getWindow().getDecorView().setVisibility(8);
		super.show();
		getWindow().getDecorView().setVisibility(0);
	}

}
