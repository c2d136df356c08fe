/*
 * Reports the outcome of a send on the page. Codes 1 and 2 show the send-succeed and offline-save
 * toasts, then call onClassChanged. Code 0 shows the ftp_error toast and puts the composer back
 * into text mode. Any other code does nothing.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Handler;
import android.os.Message;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

final class UiHandler extends Handler {
	final RemindSendPage page;

	UiHandler(RemindSendPage remindsendpage) {
		super();
		page = remindsendpage;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2: // '\002'
			(new CustomToast(page.getHostActivity())).show(page.activity.getResources().getString(
					R.string.toast_message_send_offline_save_succeed));
			// return ends handling here, so the failure reset below never runs for a success code.
			page.onClassChanged();
			return;

		case 1: // '\001'
			(new CustomToast(page.getHostActivity())).show(page.activity.getResources().getString(
					R.string.toast_message_send_succeed));
			page.onClassChanged();
			return;

		// On failure the composer goes back to empty text mode, the recording dropped: visibility 0 is VISIBLE and 8 is
		// GONE.
		case 0: // '\0'
			(new CustomToast(page.getHostActivity())).show(page.activity.getResources().getString(R.string.ftp_error));
			page.radioMsgIcon.setVisibility(8);
			// This is the same text-mode layout MsgEditClickListener sets, except that playback is
			// not stopped here.
			page.voiceMsgButton.setVisibility(0);
			page.commonMsgButton.setVisibility(0);
			page.teacherMsgEditText.setVisibility(0);
			page.teacherMsgEditText.setText("");
			page.msgEditButton.setVisibility(8);
			page.holdToTalkButton.setVisibility(8);
			page.durationView.setVisibility(8);
			page.radioMsgIcon.setVisibility(8);
			page.radioMsgLayout.setVisibility(8);
			page.msgDeleteButton.setVisibility(8);
			page.voiceText = "";
			page.filePath = "";
			break;
		}
	}
}
