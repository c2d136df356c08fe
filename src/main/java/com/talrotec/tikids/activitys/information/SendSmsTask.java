/*
 * Handles the reply to the SMS check request. A false reply unchecks the SMS box and shows the
 * notification_msg_no_money string as a toast; a true reply leaves everything as it is.
 */
package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

final class SendSmsTask extends NetTask {

	final SendSmsClickListener parent;

	SendSmsTask(SendSmsClickListener parent, IProtocalDisposeJSON protocol, Object reqObj) {
		super(protocol, reqObj);
		this.parent = parent;
	}

	@Override
	protected final void onResponse(NetTask task, Object response) {
		// The response must be a Boolean; any other type throws ClassCastException here.
		final boolean result = ((Boolean) response).booleanValue();
		if (!result) {
			this.parent.parent.activity.smsCheckBox.setChecked(false);
			final CustomToast toast = new CustomToast(this.parent.parent.activity.getParent());
			toast.show(this.parent.parent.activity.getResources().getString(R.string.notification_msg_no_money));
		}
	}
}
