/*
 * Switches the composer back to text mode. It stops playback, empties and shows the text field and
 * its voice and common-message buttons, and hides the edit, hold-to-talk and voice-message views.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class MsgEditClickListener implements android.view.View.OnClickListener {
	final RemindSendPage page;

	MsgEditClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onClick(View view) {
		page.dismissPopups();
		page.audioHelper.stopPlayback();
		page.teacherMsgEditText.setText("");
		page.voiceMsgButton.setVisibility(0);
		page.commonMsgButton.setVisibility(0);
		page.teacherMsgEditText.setVisibility(0);
		page.msgEditButton.setVisibility(8);
		page.holdToTalkButton.setVisibility(8);
		page.durationView.setVisibility(8);
		page.radioMsgIcon.setVisibility(8);
		page.radioMsgLayout.setVisibility(8);
		page.msgDeleteButton.setVisibility(8);
		// Both paths are emptied here, but the recording file itself is not deleted by this
		// listener.
		page.voiceText = "";
		page.filePath = "";
	}
}
