package com.talrotec.tikids.activitys.information;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

/**
 * Receives the what codes sent by SubmitThread and SubmitResponseTask2.
 */
final class MessageHandler extends Handler {

	final RemindSituationView owner;

	MessageHandler(RemindSituationView owner) {
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		// 0 follows a failed voice upload and returns the view to text entry with the text and the
		// recording cleared. 1 and 2 both show a toast and reload through onClassChanged.
		switch (message.what) {
		case 0:// FTP failed

			new CustomToast(owner.getHostActivity()).show(owner.activity.getResources().getString(R.string.ftp_error));
			owner.forumIcon.setVisibility(View.GONE);
			owner.teacherVoiceButton.setVisibility(View.VISIBLE);
			owner.teacherMsgButton.setVisibility(View.VISIBLE);
			owner.teacherMessageEdit.setVisibility(View.VISIBLE);
			owner.teacherMessageEdit.setText("");
			owner.msgEditButton.setVisibility(View.GONE);
			owner.holdTalkButton.setVisibility(View.GONE);
			owner.durationText.setVisibility(View.GONE);
			owner.forumIcon.setVisibility(View.GONE);
			owner.playRadioLayout.setVisibility(View.GONE);
			owner.msgDeleteButton.setVisibility(View.GONE);
			owner.teacherVoicePath = "";
			owner.filePath = "";
			break;
		case 1:// message send succeed

			new CustomToast(owner.getHostActivity()).show(owner.activity.getResources().getString(R.string.toast_message_send_succeed));

			owner.onClassChanged();
			break;
		case 2:// message send succeed,save offline summary

			new CustomToast(owner.getHostActivity())
					.show(owner.activity.getResources().getString(R.string.toast_message_send_offline_save_succeed));

			owner.onClassChanged();
			break;
		}
	}

}
