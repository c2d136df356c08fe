/*
 * Confirm button of the SMS cost dialog. It sends an SmsAdequacyProtocol request carrying the
 * current class's UUID and the message length, as a SendSmsTask run by the activity's parent.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.activity.IBaseActivity;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.net.SmsAdequacyProtocol;

import java.util.HashMap;
import java.util.Map;

final class SendSmsClickListener implements View.OnClickListener {

	private final int smsLength;
	
	final SmsToggleListener parent;

	SendSmsClickListener(SmsToggleListener parent, int smsLength) {
		this.smsLength = smsLength;
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		final SmsAdequacyProtocol protocol = new SmsAdequacyProtocol();
		final Map<String, String> params = new HashMap<String, String>();

		params.put("classId", TikidsApp.getInstance().getCurrentClass().fdUuId);
		// smsLength already includes the 6 characters that SmsToggleListener adds to the typed
		// text, so 100 typed characters are sent as "106".
		params.put("smsLength", new StringBuilder(String.valueOf(this.smsLength)).toString());

		// The parent activity must implement IBaseActivity, because the cast on the next line
		// fails otherwise.
		final SendSmsTask task = new SendSmsTask(this, protocol, params);

		((IBaseActivity) this.parent.activity.getParent()).sendTask(task);
	}
}
