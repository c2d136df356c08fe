/*
 * Cancel button of the SMS cost dialog built by SmsToggleListener; it only unchecks the activity's
 * SMS checkbox.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class CancelSmsClickListener implements View.OnClickListener {
	
	final SmsToggleListener parent;

	CancelSmsClickListener(SmsToggleListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		this.parent.activity.smsCheckBox.setChecked(false);
	}
}
